/*
 * StyleSource fallback whose name comes from the inherited styleName helper.
 */
package app.style;

public final class DefaultStyle extends BaseStyle {
    @Override
    public String getStyleName() {
        return styleName();
    }
}
