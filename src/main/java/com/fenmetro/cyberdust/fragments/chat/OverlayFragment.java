/*
 * Base for overlay fragments that each handle the back button themselves.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.support.v4.app.Fragment;

public abstract class OverlayFragment extends Fragment {
    public abstract void onBackPressed();
}
