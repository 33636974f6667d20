/*
 * String helpers: Base64 encoding and decoding through UTF-8, the first visible character for
 * display, and web-address extraction. Both Base64 directions use NO_WRAP, so encoded text has no
 * line breaks, and decoding an encoded string returns the original text.
 */
package app.analytics;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class TextUtilsKt {
    public static final String base64Decode(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Intrinsics.checkNotNull(bytes);
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        return new String(bytes, charset);
    }

    public static final String base64Encode(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        try {
            // keeps the checked exception reachable for the catch below
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            byte[] bytes = text.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(...)");
            return encoded;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a leading surrogate pair, such as an emoji, whole and unchanged. Otherwise it
     * returns the first char capitalized.
     */
    public static final String firstCharacter(String text) {
        String result;
        Intrinsics.checkNotNullParameter(text, "<this>");
        // A one-character string skips the surrogate-pair test and goes straight to
        // capitalization.
        if (text.length() > 1) {
            String prefix = text.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
            // a surrogate pair forms one character, so both halves are kept
            if (new Regex("[\ud800\udc00-\udbff\udfff]").matches(prefix)) {
                result = text.substring(0, 2);
                Intrinsics.checkNotNullExpressionValue(result, "substring(...)");
                return result;
            }
        }

        // Example: "bob" gives "B", and "7x" gives "7". An empty string makes first() throw
        // NoSuchElementException.
        result = StringsKt.capitalize(String.valueOf(StringsKt.first(text)));
        return result;
    }

    public static final List extractUrls(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Regex urlPattern = new Regex("https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}", RegexOption.IGNORE_CASE);
        // Matching ignores case, and the text keeps its casing: only the scheme is lowercased.
        return SequencesKt.toList(SequencesKt.map(urlPattern.findAll(text, 0), MatchValueMapper.INSTANCE));
    }
}
