/*
 * Builds a StyleSource by reflection from the class name in the styleClass attribute.
 */
package app.style;

import app.widget.StyleableAttrs;

import android.content.res.TypedArray;

public class StyleLoader {
    private StyleSource style = null;

    public StyleLoader(TypedArray attrs) {
        String className = attrs.getString(StyleableAttrs.styleClass);
        // Any failure, such as a missing name, an unknown class, the wrong type or no accessible
        // no-argument constructor, falls back to DefaultStyle.
        try {
            style = (StyleSource) Class.forName(className).newInstance();
        } catch (Exception e) {
            style = new DefaultStyle();
        }
    }

    public StyleSource getStyle() {
        return style;
    }
}
