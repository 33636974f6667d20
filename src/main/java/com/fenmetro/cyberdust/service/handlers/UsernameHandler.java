package com.fenmetro.cyberdust.service.handlers;

import android.os.Handler;
import android.os.Looper;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

import java.util.List;

/**
 * Whether a username is taken, delivered on the UI thread; a reply that carries an error is a
 * failure with the error's message.
 */
public abstract class UsernameHandler implements BooleanCompletionHandler {

    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(boolean usernameUsed);

    public abstract void onSuccess(List<Account> accounts);

    public abstract void onCancel();

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success && customError == null) {
                    onSuccess(result);
                } else {
                    onFailure(new Exception(customError != null ? customError.getMessage() : "The username could not be checked"));
                }
            }
        });
    }
}
