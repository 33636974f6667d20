/*
 * Turns the first occurrence of text2 inside text1 into a link on the TextView. A tap runs
 * clickFunc through ClickableLinkSpan. LinkMovementMethod is set so that taps reach the span.
 */
package app.analytics;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;


public abstract class TextViewLinkKt {
    public static final void setClickableSpan(TextView textView, String text1, String text2, Function0 clickFunc) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(text1, "text1");
        Intrinsics.checkNotNullParameter(text2, "text2");
        Intrinsics.checkNotNullParameter(clickFunc, "clickFunc");
        SpannableString spannableString = new SpannableString(text1);
        // Example: in text1 "Read the Terms" with text2 "Terms", start is 9 and end is 14. If
        // text2 is absent, start is -1, and setSpan throws on the negative index.
        int start = text1.indexOf(text2);
        int end = text2.length() + start;
        SpannableString linkedString = new SpannableString(spannableString);
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge does not
        // join the link.
        linkedString.setSpan(new ClickableLinkSpan(context, clickFunc), start, end, 33);
        textView.setText(linkedString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so tapping the link shows no highlight.
        textView.setHighlightColor(0);
        textView.setEnabled(true);
    }
}
