/*
 * Wraps the host context in a no-argument callback that, when invoked, asks the host MainActivity
 * to show its confirm dialog and returns Unit.
 */
package com.fenmetro.dust.ui.view;

import android.content.Context;

import com.fenmetro.dust.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DustContactsView$ActivityCallback
extends Lambda
implements Function0 {
    final Context hostContext;

    DustContactsView$ActivityCallback(Context context) {
        super(0);
        this.hostContext = context;
    }

    @Override
    public Object invoke() {
        this.notifyActivity();
        return Unit.INSTANCE;
    }

    public final void notifyActivity() {
        Context context = this.hostContext;
        // When the context is any other type, the cast yields null and the call does nothing.
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        if (activity != null) {
            activity.showConfirmDialog();
        }
    }
}
