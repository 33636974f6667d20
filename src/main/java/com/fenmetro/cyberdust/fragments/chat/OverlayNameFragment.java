/*
 * Shows a single name as an upper-case overlay in the app's light font. The name and click
 * listener can be set before or after the view exists. Stored values are applied in onCreateView,
 * and later calls update the view directly. A back press acts like a tap on the name.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class OverlayNameFragment extends OverlayFragment {
    public final static String TAG = "CyberDust - OverlayNameFragment";

    private MessagingActivity activity;
    private View rootView;
    private TextView nameView;
    private String name;
    private View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MessagingActivity)getActivity();
        rootView = activity.getLayoutInflater().inflate(R.layout.fragment_overlay_name, null);
        nameView = (TextView)rootView.findViewById(R.id.overlay_name_view);

        nameView.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        nameView.setOnClickListener(clickListener);
        nameView.setText(name);

        return rootView;
    }

    //Setters
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (nameView != null)
            nameView.setOnClickListener(listener);
    }
    public void setName(String name) {
        // Upper-cases with the default locale; name must not be null.
        this.name = name.toUpperCase();
        if (nameView != null)
            nameView.setText(this.name);
    }


    /**
    * Overrides
    **/
    @Override
    public void onBackPressed() {
        // Before the view exists, a back press does nothing.
        if (nameView != null)
            clickListener.onClick(nameView);
    }
}
