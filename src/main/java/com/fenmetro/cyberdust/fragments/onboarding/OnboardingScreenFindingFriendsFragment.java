/*
 * Shows a progress screen while UploadContactsMapperTask runs, starting the task once the view
 * exists and cancelling it when the view is torn down. MappingResultListener gets this fragment
 * and updates the progress bar, name label and activity through the static accessors.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.tasks.UploadContactsMapperTask;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import unnamed.MappingResultListener;

public class OnboardingScreenFindingFriendsFragment extends Fragment {
    public static final String TAG = "CyberDust - OnboardingScreenFindingFriendsFragment";

    private LauncherActivity activity;
    private ProgressBar progressBar;
    private TextView nameText;
    /**
     * Held so that onDestroyView can cancel the running task.
     */
    private AsyncTask uploadTask;

    private InputMethodManager inputMethodManager;

    // Accessors used by MappingResultListener
    public static LauncherActivity getHostActivity(OnboardingScreenFindingFriendsFragment s) { return s.activity; }
    public static ProgressBar getProgressBar(OnboardingScreenFindingFriendsFragment s) { return s.progressBar; }
    public static TextView getNameText(OnboardingScreenFindingFriendsFragment s) { return s.nameText; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be LauncherActivity; any other host throws
        // ClassCastException here.
        activity = (LauncherActivity)getActivity();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Resize the window for the soft keyboard rather than letting it cover the layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View root = inflater.inflate(R.layout.onboarding_screen_find_friends_layout, container, false);

        progressBar = (ProgressBar)root.findViewById(R.id.onboarding_find_friends_progress_bar);
        TextView findFriendsText = (TextView)root.findViewById(R.id.onboarding_find_friends_text);
        TextView loadingText = (TextView)root.findViewById(R.id.onboarding_find_friends_loading_text);
        nameText = (TextView)root.findViewById(R.id.onboarding_find_friends_name_text);

        findFriendsText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        loadingText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        nameText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        // Start the bar empty every time the view is built.
        progressBar.setProgress(0);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started here rather than in onCreateView, so the fields the listener reads are already
        // assigned. execute() returns the task itself, which is stored for cancellation.
        uploadTask = new UploadContactsMapperTask(activity, new MappingResultListener(this)).execute();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the launcher reports the keyboard as open, toggling it hides it on this screen.
        if (LauncherActivity.isSoftKeyboardOpen()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling means AsyncTask skips onPostExecute after the view is gone; passing true also
        // interrupts the worker thread if it is running.
        uploadTask.cancel(true);
    }
}
