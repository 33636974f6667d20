/*
 * Loads a component class named by a styled attribute when constructed. The class is found by name
 * and instantiated through its no-argument constructor, and the instance is passed to b_2.a. Any
 * failure in these steps is logged as a warning rather than thrown. getComponent returns null.
 */
package app.ui2;

import app.res.StyleableAttrs;

import android.content.res.TypedArray;
import android.util.Log;

public class ComponentLoader {

    public ComponentLoader(TypedArray attributes) {
        // Instantiate the class named by the attribute, if any
        String name = attributes.getString(StyleableAttrs.componentClassName);
        // A missing attribute gives null, and then nothing is loaded.
        if (name != null) {
            try {
                Class serviceClass = Class.forName(name);
                Object o = serviceClass.newInstance();
                android.support.v4.media.session.b_2.a(o);
            } catch (Exception e) {
                Log.w("ComponentLoader", "Could not instantiate component class " + name, e);
            }
        }
    }

    public Component getComponent() {
        return null;
    }
}
