package com.fenmetro.cyberdust.service.handlers;

import android.os.Handler;
import android.os.Looper;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

import java.util.List;

/**
 * The reply to a friend request delivered on the UI thread as success or failure. The server
 * answers with a flag only, so a success carries no account.
 */
public abstract class FriendHandler implements BooleanCompletionHandler {

    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(Account account);

    public abstract void onSuccess(List<Account> accounts);

    public abstract void onCancel();

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success && result && customError == null) {
                    onSuccess((Account) null);
                } else {
                    onFailure(new Exception(customError != null ? customError.getMessage() : "The friend could not be added"));
                }
            }
        });
    }
}
