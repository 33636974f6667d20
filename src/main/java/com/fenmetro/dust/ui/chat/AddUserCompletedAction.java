/*
 * Callback handed to AddUserFragment by the group settings screen. When invoked, it asks the
 * fragment's ConversationViewModel to reload conversation info and returns Unit.
 */
package com.fenmetro.dust.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AddUserCompletedAction extends Lambda implements Function0 {
    final GroupSettingsFragment fragment;

    @Override
    public Object invoke() {
        onDismiss();
        return Unit.INSTANCE;
    }

    public final void onDismiss() {
        GroupSettingsFragment.getViewModel(this.fragment).loadConversationInfo();
    }

    AddUserCompletedAction(GroupSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
