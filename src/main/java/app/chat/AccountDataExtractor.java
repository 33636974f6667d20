package app.chat;

import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.AccountResponse;

import gd.l_2;

import hb.r_2;

import hd.m_2;
import hd.n_2;

import io.reactivex.Single;

final class AccountDataExtractor extends n_2 implements l_2 {
    public static final AccountDataExtractor INSTANCE = new AccountDataExtractor();

    AccountDataExtractor() {
        super(1);
    }

    /**
     * Missing data becomes a checked Exception rethrown through sneakyThrow, so it escapes invoke
     * undeclared and fails the enclosing Single. Any other Throwable passes through unchanged.
     */
    public final r_2 extractAccount(AccountResponse response) {
        try {
            m_2.f(response, "response");
            Account account = response.getData();
            if(account == null) {
                throw new Exception("No account found");
            }
            return Single.l(account);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object object0) {
        return extractAccount((AccountResponse)object0);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable is thrown as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
