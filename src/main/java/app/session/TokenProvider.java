/*
 * Supplies an auth token either synchronously or as an RxJava Single.
 */
package app.session;

import io.reactivex.Single;

public interface TokenProvider {
    String getToken();

    Single<String> getTokenSingle();
}
