package unnamed;

import android.content.DialogInterface;

import com.fenmetro.cyberdust.fragments.login.ResetPasswordFragment;

/**
 * After the temporary password is sent, goes back to the login screen.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {

    private final ResetPasswordFragment fragment;

    public DialogOkListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ResetPasswordFragment.getFragmentManagerField(fragment).popBackStack();
    }
}
