/*
 * Receives the view model's answer on whether the username is taken and stores it on the fragment.
 * If taken, it shows the taken message and disables and hides the next button. If not taken, and
 * the field is non-empty and still submittable, it shows and enables the button and nudges the
 * username relay. In any other case it changes nothing, so the button stays hidden as the text
 * watcher left it.
 */
package app.onboarding;

import android.view.View;

import app.res.StringValueIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UsernameAvailabilityCallback extends Lambda implements Function1 {
  UsernameAvailabilityCallback(UsernameFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  public final void onAvailabilityResult(boolean taken) {
    UsernameFragment.setUsernameTaken(fragment,taken);
    // Reads back the flag just set, so this is the same as testing taken.
    if(UsernameFragment.isUsernameTaken(fragment)) {
      UsernameFragment.getBinding(fragment).mediaSubTitle.setText(StringValueIds.usernameTaken);
      UsernameFragment.getBinding(fragment).mediaSubTitle.setVisibility(View.VISIBLE);
      UsernameFragment.getBinding(fragment).sizeTextView.setEnabled(false);
      UsernameFragment.getBinding(fragment).sizeTextView.setVisibility(View.INVISIBLE);
    } else if(UsernameFragment.hasUsername(fragment) && UsernameFragment.canSubmit(fragment)) {
      UsernameFragment.getBinding(fragment).sizeTextView.setEnabled(true);
      UsernameFragment.getBinding(fragment).sizeTextView.setVisibility(View.VISIBLE);
      // The value is ignored downstream; the emission only starts the debounced scroll to the
      // bottom of the form.
      UsernameFragment.getUsernameSubject(fragment).accept("");
    }

  }

  @Override
public Object invoke(Object obj) {
    onAvailabilityResult(((Boolean) obj).booleanValue());
    return Unit.INSTANCE;
  }
  final UsernameFragment fragment;
}
