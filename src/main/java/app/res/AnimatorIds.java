package app.res;

/**
 * Resource numbers read by name; res/values/public.xml pins each one.
 */
public abstract class AnimatorIds {

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int backAnimator = 0x7f020024;
}
