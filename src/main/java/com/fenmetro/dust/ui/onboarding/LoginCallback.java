package com.fenmetro.dust.ui.onboarding;

import app.analytics.DialogHelper;
import app.ui.FragmentNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Invoked once login succeeds, and the string argument is ignored. Opens phone sign-up, then hides the
 * progress dialog.
 */
final class LoginCallback extends Lambda implements Function1 {
    final OnboardingActivity activity;

    LoginCallback(OnboardingActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        onLoginSuccess((String) value);
        return Unit.INSTANCE;
    }

    public final void onLoginSuccess(String it) {
        FragmentNavigator.showFragment(activity, new LoginPhoneFragment(), true, false);
        DialogHelper.INSTANCE.hideProgress();
    }
}
