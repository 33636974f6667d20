/*
 * Static int ids whose lettered fields repeat AttrIds.enterAnim, AttrIds.exitAnim and the four
 * AnimIds fragment fields. The named fields reuse AttrIds numbers.
 */
package app.res;

public abstract class LayoutIds {
    public static int attrIdsA = 0x7f040091;
    public static int attrIdsB = 0x7f04013a;
    public static int attrIdsC = 0x7f04015a;
    public static int attrIdsD = 0x7f0403f2;
    public static int attrIdsE = 0x7f0404e3;
    public static int attrIdsF = 0x7f0404f1;

    // The names the code reads. res/values/public.xml pins each number to its resource.
    public static int accentColor = 0x7f010035;
    /**
     * Five names here share 0x7f01001c and three share 0x7f010035. Renumbering one of them leaves
     * its aliases on the old value.
     */
    public static int avatarPlaceholder = 0x7f01001c;
    public static int avatarPlaceholderColor = 0x7f01001c;
    public static int chip_text_color = 0x7f010034;
    public static int defaultAvatarAttr = 0x7f01001c;
    public static int link_color = 0x7f010035;
    public static int linkColor = 0x7f010035;
    public static int placeholderAttr = 0x7f01001c;
    public static int profilePlaceholder = 0x7f01001c;
}
