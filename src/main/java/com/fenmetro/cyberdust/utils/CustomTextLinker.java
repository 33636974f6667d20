package com.fenmetro.cyberdust.utils;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns every match of a rule in a text into a link that hands the matched text to the rule's
 * handler. The text view needs a LinkMovementMethod for the links to react to taps.
 */
public class CustomTextLinker {

    public interface LinkHandler {
        void onLinkClicked(String linkText);
    }

    private final Spannable text;

    public CustomTextLinker(Spannable text) {
        this.text = text;
    }

    public void addRule(Pattern pattern, final LinkHandler handler) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            final String linkText = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handler.onLinkClicked(linkText);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
