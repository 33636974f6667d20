package app.res;

/**
 * This is a single id, 0x7f160002. The field isn't final, so callers read its current value at
 * runtime.
 */
public abstract class RawIds {
    public static int attrIdsA = 0x7f160002;
}
