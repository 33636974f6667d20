/*
 * Static int ids are read by name from an abstract class, so no instance is needed. The fields are
 * not final, so a switch cannot use them as case labels.
 */
package app.res;

public abstract class AttrIds {
    public static int attrIdsA = 0x7f01001c;
    public static int attrIdsB = 0x7f01001e;
    public static int attrIdsC = 0x7f010034;
    public static int attrIdsD = 0x7f010035;
    public static int attrIdsE = 0x7f010036;
    public static int attrIdsF = 0x7f010038;
    public static int attrIdsG = 0x7f010039;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int avatarPlaceholder = 0x7f01001c;
    /**
     * enterAnim and exitAnim hold the same numbers as LayoutIds.attrIdsA and attrIdsB.
     */
    public static int enterAnim = 0x7f040091;
    public static int exitAnim = 0x7f04013a;
    public static int itemInsert = 0x7f0404f2;
    public static int selectionInactive = 0x7f01001e;
}
