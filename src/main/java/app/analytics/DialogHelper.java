/*
 * Static helpers that build and show themed AlertDialogs for logout, permission, unblock,
 * leave-group, confirm, message and sign-in-error prompts, plus a Snackbar helper and two fragment
 * navigation helpers. Button clicks are forwarded to caller-supplied listeners or functions
 * through small static methods, and several dialogs also send a back-key or outside-tap cancel to
 * the negative listener. The only shared state is one progress dialog and its main-thread timeout:
 * showProgress replaces any current dialog and arms a 40-second timeout, hideProgress disarms the
 * timeout and dismisses, and the timeout itself dismisses and shows a snackbar. The WithDefaults
 * methods fill in omitted arguments from a bitmask before delegating.
 */
package app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.onboarding.ChoiceFragment;
import app.profile.DeleteAccountFragment;
import app.res.MenuIds;
import app.res.PluralIds;
import app.res.StringValueIds;
import app.ui.FragmentNavigator;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogHelper {

    /**
     * Every method here is static and reads no instance state; this instance is only the receiver
     * used by the default-argument bridges and the timeout path.
     */
    public static final DialogHelper INSTANCE = new DialogHelper();

    /**
     * The one progress dialog tracked at a time. Each showProgress replaces it, and hideProgress
     * and the timeout runnable read it to decide whether to dismiss.
     */
    private static AlertDialog progressDialog;

    /**
     * Main-looper handler that holds the pending timeout. It stays null until the first
     * showProgress that finds a window, and each such call creates a new one.
     */
    private static Handler progressTimeoutHandler;

    /**
     * The pending timeout task. It is removed from the handler before a new dialog replaces the
     * old one and again in hideProgress.
     */
    private static Runnable progressTimeoutRunnable;

    private DialogHelper() {
    }

    /**
     * Routes a cancel from the back key or an outside tap to the negative listener with
     * BUTTON_NEGATIVE, so callers see it the same as pressing Cancel.
     */
    private static final void invokeNegativeListener(final DialogInterface.OnClickListener $negativeOnClickListener, final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter($negativeOnClickListener, "$negativeOnClickListener");
        $negativeOnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Ignores the dialog and the button index and only runs the function; the permission dialog
     * uses it for OK.
     */
    private static final void invokeOnClickAction(final Function0 $onClick, final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter($onClick, "$onClick");
        $onClick.invoke();
    }

    /**
     * Does nothing, so the permission dialog's Cancel button only closes the dialog.
     */
    private static final void noOpClick(final DialogInterface dialog, final int which) {
    }

    /**
     * Runs when the 40-second timeout fires. It acts only if the tracked dialog is still showing
     * and the activity that asked for it isn't finishing; it then dismisses the dialog and reports
     * the failure in a snackbar. It reads the static field, so it dismisses whatever dialog is
     * current at that moment, which is why showProgress removes the old timeout before creating a
     * new dialog.
     */
    private static final void dismissTimedOutProgress(final Activity activity) {
        final Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            final Dialog progressDialog2 = progressDialog;
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
            DialogHelper.INSTANCE.showSnackbar(activity, "Failed to load, please try again");
        }
    }

    /**
     * Same mapping as invokeNegativeListener, for the unblock dialog: a cancel reaches the
     * negative listener as BUTTON_NEGATIVE.
     */
    private static final void invokeUnblockCancel(final DialogInterface.OnClickListener $negativeOnClickListener, final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter($negativeOnClickListener, "$negativeOnClickListener");
        $negativeOnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Default-argument bridge. Bit 0x2 marks the second parameter as omitted, so
     * hideDontShowAgain becomes false and the "Don't Show Again" button is shown.
     */
    public static void showConfirmDialogWithDefaults(final DialogHelper dialogHelper, final Activity activity, boolean hideDontShowAgain, final Function1 onClick, final int mask, final Object o) {
        if ((mask & 0x2) != 0x0) {
            hideDontShowAgain = false;
        }
        dialogHelper.showConfirmDialog(activity, hideDontShowAgain, onClick);
    }

    private static final void invokeConfirmTrue(final Function1 $onClick, final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter($onClick, "$onClick");
        $onClick.invoke(Boolean.TRUE);
    }

    private static final void invokeConfirmFalse(final Function1 $onClick, final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter($onClick, "$onClick");
        $onClick.invoke(Boolean.FALSE);
    }

    /**
     * Default-argument bridge for showMessageDialog. Only bits 0x4 (title) and 0x8 (listener) are
     * read, and message is passed as given. With mask 0xC and a non-null context, the title comes
     * from the default_error_title resource and OK only dismisses.
     */
    public static void showMessageDialogWithDefaults(final DialogHelper dialogHelper, final Context context, String message, String title, DialogInterface.OnClickListener onClickListener, final int mask, final Object o) {
        if ((mask & 0x4) != 0x0) {
            if (context != null) {
                title = context.getString(StringValueIds.default_error_title);
            } else {
                title = null;
            }
            // Covers both a null from getString and the null-context branch above.
            if (title == null) {
                title = "An error occurred";
            }
        }
        if ((mask & 0x8) != 0x0) {
            // The default listener only closes the dialog.
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    DialogHelper.dismissDialog(dialog, which);
                }
            };
        }
        dialogHelper.showMessageDialog(context, message, title, onClickListener);
    }

    private static final void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    private static final void invokeTryAgain(final Function0 $tryAgainClick, final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter($tryAgainClick, "$tryAgainClick");
        $tryAgainClick.invoke();
    }

    private static final void invokeSignOut(final Function0 $signOutClick, final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter($signOutClick, "$signOutClick");
        $signOutClick.invoke();
    }

    /**
     * Default-argument bridge: bit 0x2 drops the OK listener and bit 0x4 drops the Cancel
     * listener, and the resulting nulls are passed on unchanged to showLeaveGroupDialog.
     */
    public static void showLeaveGroupDialogWithDefaults(final DialogHelper dialogHelper, final Context context, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener, final int mask, final Object o) {
        if ((mask & 0x2) != 0x0) {
            positiveOnClickListener = null;
        }
        if ((mask & 0x4) != 0x0) {
            negativeOnClickListener = null;
        }
        dialogHelper.showLeaveGroupDialog(context, positiveOnClickListener, negativeOnClickListener);
    }

    /**
     * Checks for null, unlike invokeNegativeListener, because the leave-group listeners may be
     * null after the defaults bridge.
     */
    private static final void invokeLeaveCancel(final DialogInterface.OnClickListener $negativeOnClickListener, final DialogInterface dialog) {
        if ($negativeOnClickListener != null) {
            $negativeOnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * A null context shows nothing and gives no signal to the caller.
     */
    public static void showLogoutDialog(final Context context, final DialogInterface.OnClickListener positiveOnClickListener, final DialogInterface.OnClickListener negativeOnClickListener) {
        Intrinsics.checkNotNullParameter(positiveOnClickListener, "positiveOnClickListener");
        Intrinsics.checkNotNullParameter(negativeOnClickListener, "negativeOnClickListener");
        if (context == null) {
            return;
        }
        final AlertDialog create = new AlertDialog.Builder(context, PluralIds.dialog_theme).create();
        create.setCanceledOnTouchOutside(true);
        create.setCancelable(true);
        create.setTitle("Logout");
        create.setMessage("Are you sure you want to logout?");
        create.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positiveOnClickListener);
        create.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", negativeOnClickListener);
        // Without this, a back key or an outside tap would close the dialog without calling either
        // listener.
        create.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(final DialogInterface dialog) {
                DialogHelper.invokeNegativeListener(negativeOnClickListener, dialog);
            }
        });
        create.show();
    }

    /**
     * The message reads "We need your permission to " followed by permissionText, so the text
     * should complete that sentence. OK runs onClick. Cancel, the back key and an outside tap run
     * nothing, and a null context shows nothing.
     */
    public static void showPermissionDialog(final Context context, final String permissionText, final Function0 onClick) {
        Intrinsics.checkNotNullParameter(permissionText, "permissionText");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        if (context == null) {
            return;
        }
        final AlertDialog create = new AlertDialog.Builder(context, PluralIds.dialog_theme).create();
        create.setCanceledOnTouchOutside(true);
        create.setCancelable(true);
        create.setTitle("Need Permission");
        create.setMessage("We need your permission to " + permissionText);
        create.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                DialogHelper.invokeOnClickAction(onClick, dialog, which);
            }
        });
        create.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                DialogHelper.noOpClick(dialog, which);
            }
        });
        create.show();
    }

    /**
     * Adds a ChoiceFragment over android.R.id.content through the parent fragment manager and puts
     * that transaction on the back stack. The click listener pops the back stack, so a click
     * removes the fragment the same way the back key would. A null fragment shows nothing.
     */
    public static void showContentFragment(final Fragment fragment) {
        final ChoiceFragment choiceFragment2;
        final ChoiceFragment choiceFragment = (choiceFragment2 = new ChoiceFragment());
        choiceFragment2.setClickListener(new Function0() {
            @Override
            public Object invoke() {
                this.popBackStack();
                return Unit.INSTANCE;
            }

            public final void popBackStack() {
                if (fragment != null) {
                    final FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        });
        if (fragment != null) {
            final FragmentManager fragmentManager = fragment.getParentFragmentManager();
            if (fragmentManager != null) {
                final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                if (beginTransaction != null) {
                    beginTransaction.add(android.R.id.content, choiceFragment);
                    // The back-stack entry is what lets popBackStack in the click listener, or the
                    // back key, undo this add.
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                }
            }
        }
    }

    /**
     * Each call builds a new dialog that cannot be cancelled by tap or back. Only hideProgress, the
     * timeout or the next showProgress, which first dismisses it and removes its timeout, removes it.
     */
    public static void showProgress(final Activity activity) {
        if (activity == null) {
            return;
        }
        Activity activity2 = activity;
        // The layout is inflated fresh on each call, so every dialog gets its own view.
        View inflate = LayoutInflater.from(activity2).inflate(MenuIds.progress_dialog, null);
        // Removing the old timeout first keeps it from firing later and dismissing the new dialog.
        // The runnable reads the shared field, not the dialog it was created for.
        if (DialogHelper.progressTimeoutHandler != null && DialogHelper.progressTimeoutRunnable != null) {
            DialogHelper.progressTimeoutHandler.removeCallbacks(DialogHelper.progressTimeoutRunnable);
        }
        if (DialogHelper.progressDialog != null && DialogHelper.progressDialog.isShowing()) {
            DialogHelper.progressDialog.dismiss();
        }
        DialogHelper.progressDialog = new AlertDialog.Builder(activity2, PluralIds.progress_dialog_theme).create();
        // A dialog without a window is never shown, and the else branch only logs. The field still
        // holds that unshown dialog, and hideProgress then skips it because isShowing is false.
        if ((DialogHelper.progressDialog != null ? DialogHelper.progressDialog.getWindow() : null) != null) {
            final AlertDialog progressDialog = DialogHelper.progressDialog;
            if (progressDialog != null) {
                progressDialog.setView(inflate);
            }
            final Dialog progressDialog2 = DialogHelper.progressDialog;
            if (progressDialog2 != null) {
                progressDialog2.setCanceledOnTouchOutside(false);
            }
            final Dialog progressDialog3 = DialogHelper.progressDialog;
            if (progressDialog3 != null) {
                progressDialog3.setCancelable(false);
            }
            final Dialog progressDialog4 = DialogHelper.progressDialog;
            if (progressDialog4 != null) {
                progressDialog4.show();
            }
            // A new handler and runnable are made on each call. The runnable captures this
            // activity, so the timeout snackbar goes to the activity that asked for the dialog.
            DialogHelper.progressTimeoutHandler = new Handler(Looper.getMainLooper());
            DialogHelper.progressTimeoutRunnable = new Runnable() {
                @Override
                public final void run() {
                    DialogHelper.dismissTimedOutProgress(activity);
                }
            };
            final Handler progressTimeoutHandler = DialogHelper.progressTimeoutHandler;
            final String s = "progressTimeoutHandler";
            Handler handler;
            if (progressTimeoutHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException(s);
                handler = null;
            }
            else {
                handler = progressTimeoutHandler;
            }
            final Handler handler2 = handler;
            final Runnable progressTimeoutRunnable = DialogHelper.progressTimeoutRunnable;
            if (progressTimeoutRunnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressTimeoutRunnable");
            }
            // Give up on the progress dialog after 40 seconds
            handler2.postDelayed(progressTimeoutRunnable, 40000L);
        }
        else {
            Logger.logMessage("ERROR: DIALOG ALREADY OPEN");
        }
    }

    /**
     * Nothing is shown for a null activity, a missing content view, or null or blank text. Any
     * exception is swallowed.
     */
    public static void showSnackbar(Activity activity, final String message) {
        try {
            View viewById;
            if (activity != null) {
                viewById = activity.findViewById(android.R.id.content);
            }
            else {
                viewById = null;
            }
            final View view = viewById;
            if (view != null) {
                if (message != null) {
                    if (!StringsKt.isBlank(message)) {
                        // Anchored to the activity's content view and shown for LENGTH_LONG.
                        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Unlike most dialogs here, a null context throws from the null check instead of returning.
     * Cancel, the back key and an outside tap all reach negativeOnClickListener as
     * BUTTON_NEGATIVE.
     */
    public static void showUnblockDialog(final Context context, final DialogInterface.OnClickListener positiveOnClickListener, final DialogInterface.OnClickListener negativeOnClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(positiveOnClickListener, "positiveOnClickListener");
        Intrinsics.checkNotNullParameter(negativeOnClickListener, "negativeOnClickListener");
        final Context context2 = context;
        final AlertDialog create = new AlertDialog.Builder(context2, PluralIds.dialog_theme).create();
        create.setCanceledOnTouchOutside(true);
        create.setCancelable(true);
        create.setTitle("Unblock");
        create.setMessage("Do you want to unblock this user?");
        create.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positiveOnClickListener);
        create.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", negativeOnClickListener);
        create.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(final DialogInterface dialog) {
                DialogHelper.invokeUnblockCancel(negativeOnClickListener, dialog);
            }
        });
        create.show();
    }

    /**
     * Does nothing when no dialog was tracked or it is no longer showing, for example after the
     * timeout fired or after an earlier hideProgress. Otherwise it removes the pending timeout
     * before dismissing, so no failure snackbar appears for a dialog that closed normally.
     */
    public static void hideProgress() {
        final Dialog progressDialog = DialogHelper.progressDialog;
        if (progressDialog != null) {
            final Dialog dialog = progressDialog;
            final boolean b = dialog != null && dialog.isShowing() == true;
            if (b) {
                final Handler progressTimeoutHandler = DialogHelper.progressTimeoutHandler;
                final String s = "progressTimeoutHandler";
                if (progressTimeoutHandler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(s);
                }
                final Runnable progressTimeoutRunnable = DialogHelper.progressTimeoutRunnable;
                if (progressTimeoutRunnable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressTimeoutRunnable");
                }
                progressTimeoutHandler.removeCallbacks(progressTimeoutRunnable);
                final Dialog progressDialog2 = DialogHelper.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
            }
        }
    }

    /**
     * Passes a new DeleteAccountFragment to FragmentNavigator.navigateTo with the flags true and
     * false. A null fragment does nothing.
     */
    public static void openPrimaryScreen(final Fragment fragment) {
        if (fragment != null) {
            FragmentNavigator.navigateTo(fragment, new DeleteAccountFragment(), true, false);
        }
    }

    /**
     * Passing true for hideDontShowAgain hides the second button. OK reports true and "Don't Show Again" reports
     * false. A cancel by back key or outside tap reports nothing.
     */
    public static void showConfirmDialog(final Activity activity, final boolean hideDontShowAgain, final Function1<? super Boolean, kotlin.Unit> onClick) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        final Activity activity2 = activity;
        final AlertDialog create = new AlertDialog.Builder(activity, PluralIds.dialog_theme).create();
        create.setCanceledOnTouchOutside(true);
        create.setCancelable(true);
        // The title and message come from string resources, while the button labels are literals.
        create.setTitle(activity2.getString(StringValueIds.confirm_dialog_title));
        create.setMessage(activity2.getString(StringValueIds.confirm_dialog_message));
        create.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                DialogHelper.invokeConfirmTrue(onClick, dialog, which);
            }
        });
        // When hideDontShowAgain is true the negative slot stays empty and the dialog shows only
        // OK.
        if (!hideDontShowAgain) {
            create.setButton(DialogInterface.BUTTON_NEGATIVE, "Don't Show Again", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    DialogHelper.invokeConfirmFalse(onClick, dialog, which);
                }
            });
        }
        create.show();
    }

    /**
     * A one-button dialog whose OK runs positiveOnClickListener. A null message, title or listener
     * throws from the checks. A null context returns silently, and any exception while building or
     * showing is swallowed, so the caller gets no signal that nothing appeared.
     */
    public static void showMessageDialog(final Context context, final String message, final String title, final DialogInterface.OnClickListener positiveOnClickListener) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(positiveOnClickListener, "positiveOnClickListener");
        if (context == null) {
            return;
        }
        try {
            final Context context2 = context;
            final AlertDialog create = new AlertDialog.Builder(context2, PluralIds.dialog_theme).create();
            create.setCanceledOnTouchOutside(true);
            create.setCancelable(true);
            create.setTitle(title);
            create.setMessage(message);
            create.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positiveOnClickListener);
            create.show();
        }
        catch (Exception ex) {}
    }

    /**
     * The back key and outside taps can't close this dialog, so the user has to pick a button.
     * "Try Again" sits in the negative slot and "Sign Out" in the positive slot, and each only
     * runs its function. A null context, or any exception, leaves nothing shown.
     */
    public static void showSignInErrorDialog(final Context context, final Function0 tryAgainClick, final Function0 signOutClick) {
        Intrinsics.checkNotNullParameter(tryAgainClick, "tryAgainClick");
        Intrinsics.checkNotNullParameter(signOutClick, "signOutClick");
        if (context == null) {
            return;
        }
        try {
            final Context context2 = context;
            final AlertDialog create = new AlertDialog.Builder(context2, PluralIds.dialog_theme).create();
            create.setCanceledOnTouchOutside(false);
            create.setCancelable(false);
            create.setTitle("Sign In Error");
            create.setMessage("Failed to sign in after several attempts. Please try again later or sign out and sign back in.");
            create.setButton(DialogInterface.BUTTON_NEGATIVE, "Try Again", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    DialogHelper.invokeTryAgain(tryAgainClick, dialog, which);
                }
            });
            create.setButton(DialogInterface.BUTTON_POSITIVE, "Sign Out", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    DialogHelper.invokeSignOut(signOutClick, dialog, which);
                }
            });
            create.show();
        }
        catch (Exception ex) {}
    }

    /**
     * Either listener may be null here. A cancel goes to the negative listener only if there is
     * one, and a null context shows nothing.
     */
    public static void showLeaveGroupDialog(final Context context, final DialogInterface.OnClickListener positiveOnClickListener, final DialogInterface.OnClickListener negativeOnClickListener) {
        if (context == null) {
            return;
        }
        final Context context2 = context;
        final AlertDialog create = new AlertDialog.Builder(context2, PluralIds.dialog_theme).create();
        create.setCanceledOnTouchOutside(true);
        create.setCancelable(true);
        create.setTitle("Leave Group");
        create.setMessage("Are you sure you want to leave the group?");
        create.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positiveOnClickListener);
        create.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", negativeOnClickListener);
        create.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(final DialogInterface dialog) {
                DialogHelper.invokeLeaveCancel(negativeOnClickListener, dialog);
            }
        });
        create.show();
    }
}
