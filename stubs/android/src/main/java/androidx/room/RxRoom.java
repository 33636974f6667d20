/*
 * Stand-in for RxRoom of androidx.room:room-rxjava2, which no registry serves: a DAO query as an
 * RxJava Single that runs the query when subscribed and fails with EmptyResultSetException when
 * it finds no row.
 */
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.create(emitter -> {
            T result = callable.call();
            if (result == null) {
                emitter.tryOnError(new EmptyResultSetException("Query returned empty result set"));
            } else {
                emitter.onSuccess(result);
            }
        });
    }
}
