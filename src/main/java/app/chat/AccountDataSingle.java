/*
 * Wraps an AccountResponse's data in a Single with no check of its own. AccountFetchTransformer
 * uses the shared INSTANCE after each refetch, and null data fails because Single.just rejects a
 * null item.
 */
package app.chat;

import com.fenmetro.dust.model.AccountResponse;

import kotlin.jvm.functions.Function1;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


final class AccountDataSingle extends Lambda implements Function1 {
    public static final AccountDataSingle INSTANCE = new AccountDataSingle();

    AccountDataSingle() {
        super(1);
    }

    public final Single toSingle(AccountResponse account) {
        Intrinsics.checkNotNullParameter(account, "account");
        return Single.just(account.getData());
    }

    @Override
    public Object invoke(Object object0) {
        return toSingle((AccountResponse)object0);
    }
}
