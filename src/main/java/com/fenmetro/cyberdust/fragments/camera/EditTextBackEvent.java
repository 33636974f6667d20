package com.fenmetro.cyberdust.fragments.camera;

import android.view.View;

import com.fenmetro.cyberdust.common.racomponents.RAEditText;

/**
 * Back pressed while the soft keyboard of an edit text is showing; the back key is consumed.
 */
public abstract class EditTextBackEvent implements RAEditText.OnBackKeyPressedListener {

    public abstract void onSoftBackPress();

    @Override
    public boolean onBackKeyPressed(View v) {
        onSoftBackPress();
        return true;
    }
}
