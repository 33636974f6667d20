package paintmodule;

import android.graphics.Color;

/**
 * Colour arithmetic for the timer views.
 */
public class ColorPicker {

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The colour a fraction of the way from one colour to the other, channel by channel; the
     * fraction is clamped to 0..1.
     */
    public static int lerpColor(int from, int to, float fraction) {
        float t = clamp(fraction, 0.0f, 1.0f);
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
