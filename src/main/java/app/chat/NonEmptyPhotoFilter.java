/*
 * Predicate that returns true only for a non-empty string. uploadAccountPhoto uses the shared
 * INSTANCE so that an empty upload URL ends the chain before the photo request.
 */
package app.chat;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NonEmptyPhotoFilter extends Lambda implements Function1 {
    public static final NonEmptyPhotoFilter INSTANCE = new NonEmptyPhotoFilter();

    NonEmptyPhotoFilter() {
        super(1);
    }

    public final Boolean filter(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return response.length() > 0;
    }

    @Override
    public Object invoke(Object object0) {
        return filter((String)object0);
    }
}
