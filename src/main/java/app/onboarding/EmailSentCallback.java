/*
 * Runs on the main thread after a debounced send: it always hides the progress dialog, then shows
 * the fragment's check-email state only if the fragment's view still exists.
 */
package app.onboarding;

import app.analytics.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmailSentCallback extends Lambda implements Function0 {
  EmailSentCallback(EmailFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final void onEmailSent() {

    DialogHelper.INSTANCE.hideProgress();
    // Without a view the binding is null and showCheckEmailState would throw, so only the dialog
    // is closed.
    if (fragment.getView() == null) {
      return;
    }
    EmailFragment.showCheckEmailState(fragment);

  }

  @Override
public Object invoke() {
    onEmailSent();
    return Unit.INSTANCE;
  }
  final EmailFragment fragment;
}
