/*
 * Contract for a resettable, copyable style with a name, a description, an HSL animation step,
 * alpha and size.
 */
package app.style;

public interface StyleSource {
    void reset();
    StyleSource copy();
    String getStyleName();
    String getDescription();
    void applyAnimation(long period, float[] hsl);
    void setAlpha(int alpha);
    void setSize(int w, int h);
}
