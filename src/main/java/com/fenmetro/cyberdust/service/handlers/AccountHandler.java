package com.fenmetro.cyberdust.service.handlers;

import android.os.Handler;
import android.os.Looper;

import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

import java.util.List;

/**
 * An account reply delivered on the UI thread as success or failure. A reply that carries an error
 * is a failure with the error's message.
 */
public abstract class AccountHandler implements AccountCompletionHandler {

    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(Account account);

    public abstract void onSuccess(List<Account> accounts);

    public abstract void onCancel();

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success && customError == null) {
                    onSuccess(account);
                } else {
                    onFailure(new Exception(customError != null ? customError.getMessage() : "The request failed"));
                }
            }
        });
    }
}
