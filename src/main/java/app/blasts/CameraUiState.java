/*
 * Declares the observable lists a screen reads (contacts, chats, search users and displayable
 * items), plus setItemSelected to mark one item selected or not.
 */
package app.blasts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.model.Displayable;
import com.fenmetro.dust.model.SearchUser;

import java.util.List;

public interface CameraUiState {
    MutableLiveData<List<Contact>> getLoading();

    MutableLiveData<List<Chat>> getPreviewImage();

    LiveData<List<SearchUser>> getPagerAdapter();

    MutableLiveData<List<Displayable>> getCaptureEnabled();

    MutableLiveData<List<Contact>> getSelectedItems();

    void setItemSelected(Displayable item, boolean isSelected);
}
