/*
 * A span that runs the supplied function on each click, whichever view was tapped, and draws its
 * text with no underline in a color taken from the theme.
 */
package app.analytics;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.res.LayoutIds;
import app.ui.ViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ClickableLinkSpan extends ClickableSpan {

    private final Context context;
    private final Function0 clickAction;

    public ClickableLinkSpan(Context context, Function0 clickFunc) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clickFunc, "clickFunc");
        this.context = context;
        this.clickAction = clickFunc;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        clickAction.invoke();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The base call applies the default link styling first, so the two settings below override
        // its underline and its color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);

        ds.setColor(ViewUtils.getThemeColor(context, LayoutIds.link_color));
    }
}
