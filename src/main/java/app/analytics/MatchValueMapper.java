package app.analytics;

import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

/**
 * Used by extractUrls to turn each regex match into its matched text, with the scheme lowercased.
 * One shared, stateless instance.
 */
final class MatchValueMapper extends Lambda implements Function1 {
    public static final MatchValueMapper INSTANCE = new MatchValueMapper();

    MatchValueMapper() {
        // 1 is the arity of this function.
        super(1);
    }

    public final String matchValue(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Uri.parse(it.getValue()).normalizeScheme().toString();
    }

    @Override
    public Object invoke(Object obj) {
        return matchValue((MatchResult) obj);
    }
}
