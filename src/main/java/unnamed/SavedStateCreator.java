/*
 * Parcelable creator for CheckedRelativeLayout's saved state. Reading delegates to
 * SavedState.fromParcel, and newArray returns an array of the requested size whose entries are all
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmetro.cyberdust.views.common.CheckedRelativeLayout;

/**
 * Rebuilds a CheckedRelativeLayout's saved checked state from a parcel.
 */
public class SavedStateCreator implements Parcelable.Creator<CheckedRelativeLayout.SavedState> {

    @Override
    public CheckedRelativeLayout.SavedState createFromParcel(Parcel in) {
        return CheckedRelativeLayout.SavedState.fromParcel(in);
    }

    @Override
    public CheckedRelativeLayout.SavedState[] newArray(int size) {
        return new CheckedRelativeLayout.SavedState[size];
    }
}
