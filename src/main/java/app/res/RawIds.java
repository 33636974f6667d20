package app.res;

/**
 * This is a single id, 0x7f160002. The field isn't final, so callers read its current value at
 * runtime.
 */
public abstract class RawIds {
    public static int attrIdsA = 0x7f160002;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int alertSound = 0x7f120000;
    public static int defaultSound = 0x7f120013;
    public static int dingSound = 0x7f120001;
    public static int pianoSound = 0x7f120014;
    public static int remoteConfigDefaults = 0x7f160002;
}
