package app.chat;

import com.fenmetro.dust.model.AccountResponse;

import gd.l_2;

import hb.r_2;

import hd.m_2;
import hd.n_2;

import io.reactivex.Single;

/**
 * Stateless shared instance that wraps an AccountResponse's data in a Single for flatMap chains.
 */
final class AccountDataSingle extends n_2 implements l_2 {
    public static final AccountDataSingle INSTANCE = new AccountDataSingle();

    AccountDataSingle() {
        super(1);
    }

    public final r_2 toSingle(AccountResponse account) {
        m_2.f(account, "account");
        return Single.l(account.getData());
    }

    @Override
    public Object invoke(Object object0) {
        return toSingle((AccountResponse)object0);
    }
}
