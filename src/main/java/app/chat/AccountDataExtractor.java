/*
 * Turns an AccountResponse into a Single of its Account, and serves as the flatMap function in
 * AccountRepository.fetchAccount through the shared INSTANCE and invoke. When the response has no
 * data, the method throws, and the surrounding flatMap then ends in an error instead of emitting
 * an account.
 */
package app.chat;

import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.AccountResponse;

import kotlin.jvm.functions.Function1;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


final class AccountDataExtractor extends Lambda implements Function1 {
    public static final AccountDataExtractor INSTANCE = new AccountDataExtractor();

    AccountDataExtractor() {
        super(1);
    }

    /**
     * The response must be non-null. Otherwise this returns Single.just of the data and never an
     * empty or null Single.
     */
    public final Single extractAccount(AccountResponse response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");
            Account account = response.getData();
            if(account == null) {
                throw new Exception("No account found");
            }
            return Single.just(account);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable without wrapping it, so the checked "No
            // account found" Exception reaches the caller unchanged.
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
        throw (T) thrown;
    }
}
