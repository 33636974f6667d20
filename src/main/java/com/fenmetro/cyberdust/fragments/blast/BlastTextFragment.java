/*
 * Captures the text of a blast and hands it, with any chosen location, to the owning
 * BlastActivity. onCreateView sets up a custom action bar with a pin icon and forces the keyboard
 * open. The editor's send action passes the trimmed text and location to the activity and asks it
 * to show the recipient chooser. onResume refocuses the editor and, if no location is held, takes
 * one from ChooseLocationActivity's static holder and clears that holder so it is used once.
 */
package com.fenmetro.cyberdust.fragments.blast;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.BlastActivity;
import com.fenmetro.cyberdust.activities.ChooseLocationActivity;
import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;
import com.fenmetro.cyberdust.views.common.MultiLineDoneButtonEditText;

public class BlastTextFragment extends Fragment {

    public static final String TAG = "CyberDust - BlastTextFragment";

    private BlastActivity blastActivity;

    private InputMethodManager inputMethodManager;

    private MultiLineDoneButtonEditText textEditor;

    /**
     * Held between onResume and the send action; null means no location goes with the blast.
     */
    private SimpleLocationInfo locationInfo;

    /**
     * Found in the action bar's custom view; its image switches to the active pin while a location
     * is held.
     */
    private ImageView pinImage;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        blastActivity = (BlastActivity) getActivity();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflated against the container without attaching, so the container's layout params
        // apply.
        View view = inflater.inflate(R.layout.blast_text_fragment_layout, container, false);
        textEditor = (MultiLineDoneButtonEditText) view.findViewById(R.id.dust_blast_text_edit_text);

        ActionBar actionBar = blastActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(inflater.inflate(R.layout.actionbar_blast_screen, null), new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.android_title_cyberdust);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Replaces the display flags set by the separate calls above with this combined set,
            // which includes the custom view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            pinImage = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_blast_pin);
        }

        pinImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        textEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false, so the editor's default handling still runs for
                // them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The held location goes with this blast; the field is then reset.
                    inputMethodManager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
                    blastActivity.setMessageText(textEditor.getText().toString().trim(), locationInfo);
                    locationInfo = null;
                    blastActivity.commitChooseRecipients();
                    return true;
                }
                return false;
            }
        });

        blastActivity.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_gray_background)));
        // Forces the keyboard open when the view is created; onResume asks for it again after
        // focusing the editor.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        textEditor.requestFocus();
        textEditor.requestFocusFromTouch();
        inputMethodManager.showSoftInput(textEditor, 0);
        // A location already held is kept; only otherwise is the shared one taken and cleared, so
        // it isn't picked up twice.
        if (locationInfo == null) {
            locationInfo = ChooseLocationActivity.getSimpleLocationInfo();
            ChooseLocationActivity.cleanLocationInfo();
        }
        pinImage.setVisibility(View.VISIBLE);
        // A null location leaves the pin with the image set in its layout.
        if (locationInfo != null) {
            pinImage.setImageResource(R.drawable.android_textblast_activepin);
        }
    }
}
