package app.blasts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenmetro.dust.model.Displayable;

/**
 * LiveData state for a screen with a loading flag, a preview, a pager and selectable items.
 */
public interface CameraUiState {
    MutableLiveData getLoading();

    MutableLiveData getPreviewImage();

    LiveData getPagerAdapter();

    MutableLiveData getCaptureEnabled();

    MutableLiveData getSelectedItems();

    void setItemSelected(Displayable item, boolean isSelected);
}
