/*
 * Adds a checked state to a RelativeLayout so state-list drawables on it react to checking.
 * setChecked acts only on a real change and goes through toggle, which flips the flag, refreshes
 * the drawable state and redraws. The flag survives instance-state saving by travelling in
 * SavedState next to the parent's state.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import unnamed.SavedStateCreator;

/**
* CheckedRelativeLayout
* RelativeLayout
*/
public class CheckedRelativeLayout extends RelativeLayout
        implements Checkable {

    /**
     * The single extra state that onCreateDrawableState merges in while checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked;

    public CheckedRelativeLayout(Context context) {
        super(context);
        initialize(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {

    }

    @Override
    public void setChecked(boolean checked) {
        // Passing the current value does nothing, so no redundant drawable refresh or redraw
        // happens.
        if (checked != this.checked) {
            toggle();
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
        refreshDrawableState();
        invalidate();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one spare slot beyond extraSpace; mergeDrawableStates writes state_checked into
        // that free room, and without it the merge would have nowhere to go.
        int[] superState =
                super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            mergeDrawableStates(superState, CHECKED_STATE_SET);
        }
        return superState;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.checked = this.checked;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type, or null, is passed to the parent unchanged and the checked
        // flag is left as it is.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // This restores the field, recomputes the drawable state and redraws.
        this.checked = savedState.checked;
        refreshDrawableState();
        invalidate();
    }

    public static class SavedState
            extends View.BaseSavedState {

        private boolean checked;

        public SavedState(Parcelable state) {
            super(state);
        }

        // Accessor used by SavedStateCreator
        public static SavedState fromParcel(Parcel in) {
            return new SavedState(in);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads after super(in) so the order matches writeToParcel, which writes the parent's
            // data before this int; 1 means checked, anything else unchecked.
            this.checked = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Stores the boolean as 1 or 0.
            dest.writeInt(this.checked ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

}
