/*
 * Scrolls the username form's scroll view to the bottom. It runs on the main thread from the
 * debounced username stream and needs a live binding, because getBinding throws otherwise.
 */
package app.onboarding;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScrollToEndAction extends Lambda implements Function0 {
  ScrollToEndAction(UsernameFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final void scrollToEnd() {
    UsernameFragment.getBinding(fragment).mediaContentScroll.fullScroll(View.FOCUS_DOWN);
  }

  @Override
public Object invoke() {
    scrollToEnd();
    return Unit.INSTANCE;
  }
  final UsernameFragment fragment;
}
