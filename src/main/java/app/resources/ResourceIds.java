/*
 * Holds tables of integer ids as public static int arrays, along with int fields whose values are
 * positions into some of those arrays. There are no methods, so every member is a field set up
 * during static initialization and the class's only behavior is its data. An array and the index
 * fields declared after it form a pair: attrIdsTIndex5 holds 5, so attrIdsT[attrIdsTIndex5] yields
 * 0x7f040056. No field is final, so any code can reassign an array, null it, or overwrite a slot,
 * and every later reader sees that change because the state is static and shared.
 */
package app.resources;

/**
 * Declared abstract and declares no constructor, so it cannot be created directly with new; its
 * members are reached through the class name. Inserting, deleting or reordering an entry in any
 * array moves every later position. Each index field declared after that array then points at a
 * different id until it is renumbered by hand. Because the index fields are not final, they are
 * not compile-time constants and cannot be used as switch case labels.
 */
public abstract class ResourceIds {

    /**
     * Twenty-nine ids in ascending order. Five of them, 0x7f040048, 0x7f04004f, 0x7f04025d,
     * 0x7f040489 and 0x7f040522, also appear in attrIdsE in the same relative order. The two are
     * separate array objects, so writing a slot here leaves attrIdsE unchanged.
     */
    public static int[] attrIdsA = new int[] {
        0x7f040048, 0x7f04004f, 0x7f040050, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186,
        0x7f040187, 0x7f0401b0, 0x7f0401c3, 0x7f0401c4, 0x7f0401e4, 0x7f04025d, 0x7f040265, 0x7f04026b,
        0x7f04026c, 0x7f040270, 0x7f040283, 0x7f040299, 0x7f040323, 0x7f0403b6, 0x7f0403ea, 0x7f0403f3,
        0x7f0403f4, 0x7f040485, 0x7f040489, 0x7f040514, 0x7f040522
    };

    /**
     * One element, so only index 0 is valid and any other index throws
     * ArrayIndexOutOfBoundsException. The same value, 0x10100b3, is also the first entry of
     * attrIdsE2, attrIdsR5 and attrIdsBigL2.
     */
    public static int[] attrIdsB = new int[] {
        0x10100b3
    };

    /**
     * Single entry 0x101013f. The same value is the first entry of attrIdsBigJ0, position 3 of
     * attrIdsM6 and position 4 of attrIdsM8.
     */
    public static int[] attrIdsC = new int[] {
        0x101013f
    };

    /**
     * Zero length, so a loop over it runs no iterations and reading index 0 throws
     * ArrayIndexOutOfBoundsException. It is a different object from attrIdsN, which is also empty,
     * so comparing the two with == gives false.
     */
    public static int[] attrIdsD = new int[] {};

    /**
     * Six ids. Every entry except 0x7f04012d also occurs in attrIdsA.
     */
    public static int[] attrIdsE = new int[] {
        0x7f040048, 0x7f04004f, 0x7f04012d, 0x7f04025d, 0x7f040489, 0x7f040522
    };

    /**
     * Two ids, so the valid positions are 0 and 1. No index fields are declared for this array.
     */
    public static int[] attrIdsF = new int[] {
        0x7f040201, 0x7f040289
    };

    /**
     * Eight ids in ascending order, with no index fields.
     */
    public static int[] attrIdsG = new int[] {
        0x10100f2, 0x7f040094, 0x7f040098, 0x7f040318, 0x7f040319, 0x7f0403b2, 0x7f04044a,
        0x7f040452
    };

    /**
     * Same six values, in the same order, as attrIdsP6, but held in a separate array. A change
     * meant to affect both must be made in both places.
     */
    public static int[] attrIdsH = new int[] {
        0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d
    };

    /**
     * Its second entry, 0x1010199, is also the first entry of attrIdsJ and the only entry of
     * attrIdsQ6.
     */
    public static int[] attrIdsI = new int[] {
        0x10100d0, 0x1010199
    };

    /**
     * Four ids, starting with the 0x1010199 that attrIdsI holds at position 1.
     */
    public static int[] attrIdsJ = new int[] {
        0x1010199, 0x1010449, 0x101044a, 0x101044b
    };

    /**
     * Nine ids in ascending order. Position 3, 0x7f0401e4, is an id that occurs in many other
     * arrays here, for example attrIdsE0, attrIdsH2 and attrIdsC6.
     */
    public static int[] attrIdsK = new int[] {
        0x10100d4, 0x101048f, 0x1010540, 0x7f0401e4, 0x7f040202, 0x7f04030d, 0x7f04030e, 0x7f04030f,
        0x7f04047b
    };

    /**
     * Four ids, reachable at positions 0 to 3.
     */
    public static int[] attrIdsLList = new int[] {
        0x7f040472, 0x7f040473, 0x7f040477, 0x7f040478
    };

    /**
     * Three ids: 0x7f040308, 0x7f040309 and 0x7f04030a.
     */
    public static int[] attrIdsM = new int[] {
        0x7f040308, 0x7f040309, 0x7f04030a
    };

    /**
     * Empty like attrIdsD, so indexing it always throws.
     */
    public static int[] attrIdsN = new int[] {};

    /**
     * Four ids, with the smallest value first. No index fields are declared for it.
     */
    public static int[] attrIdsO = new int[] {
        0x1010119, 0x7f040467, 0x7f040511, 0x7f040512
    };

    /**
     * Four ids, with the smallest value first. No index fields are declared for it.
     */
    public static int[] attrIdsP = new int[] {
        0x1010142, 0x7f04050a, 0x7f04050b, 0x7f04050c
    };

    /**
     * Seven ids in ascending order.
     */
    public static int[] attrIdsQ = new int[] {
        0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393
    };

    /**
     * Twenty-two ids. It contains 0x7f040246, 0x7f04024f, 0x7f0404b4 and 0x7f0404ec, which are
     * also the last four entries of attrIdsW6. Editing those values here does not change
     * attrIdsW6.
     */
    public static int[] attrIdsR = new int[] {
        0x1010034, 0x7f040041, 0x7f040042, 0x7f040043, 0x7f040044, 0x7f040045, 0x7f0401d0,
        0x7f0401d1, 0x7f0401d2, 0x7f0401d3, 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8,
        0x7f0401e8, 0x7f040222, 0x7f040246, 0x7f04024f, 0x7f0402b5, 0x7f040311, 0x7f0404b4,
        0x7f0404ec
    };

    /**
     * The longest array in the class, with its ids in ascending order. No index fields are
     * declared for it, so any position into it is a plain number wherever it is used.
     */
    public static int[] attrIdsS = new int[] {
        0x1010057, 0x10100ae, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006,
        0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d,
        0x7f04000e, 0x7f040010, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015,
        0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c,
        0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040027,
        0x7f040029, 0x7f04002a, 0x7f04002b, 0x7f04002c, 0x7f04003f, 0x7f040078, 0x7f04008b,
        0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f04009b, 0x7f04009c, 0x7f0400f2,
        0x7f0400fd, 0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013e, 0x7f04013f, 0x7f040140,
        0x7f040141, 0x7f04015a, 0x7f04015c, 0x7f040172, 0x7f040191, 0x7f0401c0, 0x7f0401c1,
        0x7f0401c2, 0x7f0401c6, 0x7f0401cb, 0x7f0401dd, 0x7f0401de, 0x7f0401e1, 0x7f0401e2,
        0x7f0401e3, 0x7f04026b, 0x7f04027d, 0x7f040314, 0x7f040315, 0x7f040316, 0x7f040317,
        0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040320,
        0x7f040321, 0x7f040322, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0403e9, 0x7f0403eb,
        0x7f0403fc, 0x7f0403fe, 0x7f0403ff, 0x7f040400, 0x7f04041b, 0x7f04041c, 0x7f04041d,
        0x7f04041e, 0x7f04045d, 0x7f04045e, 0x7f040490, 0x7f0404cb, 0x7f0404cd, 0x7f0404ce,
        0x7f0404cf, 0x7f0404d1, 0x7f0404d2, 0x7f0404d3, 0x7f0404d4, 0x7f0404df, 0x7f0404e0,
        0x7f040527, 0x7f040528, 0x7f04052b, 0x7f04052c, 0x7f040550, 0x7f04055e, 0x7f04055f,
        0x7f040560, 0x7f040561, 0x7f040562, 0x7f040563, 0x7f040564, 0x7f040565, 0x7f040566,
        0x7f040567
    };

    /**
     * Twenty-seven ids. The fields that follow name every position from 0 to 26, so this array and
     * its fields describe the full layout with no gaps.
     */
    public static int[] attrIdsT = new int[] {
        0x7f04003d, 0x7f040049, 0x7f040053, 0x7f040054, 0x7f040055, 0x7f040056, 0x7f040057,
        0x7f040059, 0x7f04005a, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f04005f,
        0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f04026d, 0x7f04026e, 0x7f0402b4,
        0x7f040369, 0x7f04036d, 0x7f0403bd, 0x7f0403bf, 0x7f04054e, 0x7f04054f
    };

    // Positions of entries within attrIdsT
    public static int attrIdsTIndex0;
    /**
     * attrIdsTIndex0 has no initializer, so it holds Java's default value 0. From here each field
     * holds the number in its suffix. For example, attrIdsTIndex1 selects attrIdsT[1] =
     * 0x7f040049, and attrIdsTIndex26 selects the last slot, 0x7f04054f.
     */
    public static int attrIdsTIndex1 = 1;
    public static int attrIdsTIndex2 = 2;
    public static int attrIdsTIndex3 = 3;
    public static int attrIdsTIndex4 = 4;
    public static int attrIdsTIndex5 = 5;
    public static int attrIdsTIndex6 = 6;
    public static int attrIdsTIndex7 = 7;
    public static int attrIdsTIndex8 = 8;
    public static int attrIdsTIndex9 = 9;
    public static int attrIdsTIndex10 = 10;
    public static int attrIdsTIndex11 = 11;
    public static int attrIdsTIndex12 = 12;
    public static int attrIdsTIndex13 = 13;
    public static int attrIdsTIndex14 = 14;
    public static int attrIdsTIndex15 = 15;
    public static int attrIdsTIndex16 = 16;
    public static int attrIdsTIndex17 = 17;
    public static int attrIdsTIndex18 = 18;
    public static int attrIdsTIndex19 = 19;
    public static int attrIdsTIndex20 = 20;
    public static int attrIdsTIndex21 = 21;
    public static int attrIdsTIndex22 = 22;
    public static int attrIdsTIndex23 = 23;
    public static int attrIdsTIndex24 = 24;
    public static int attrIdsTIndex25 = 25;
    public static int attrIdsTIndex26 = 26;

    /**
     * Nine ids, so the valid positions are 0 through 8.
     */
    public static int[] attrIdsBigV = new int[] {
        0x1010139, 0x7f040262, 0x7f040284, 0x7f04037a, 0x7f040443, 0x7f040445, 0x7f040534,
        0x7f040537, 0x7f04053c
    };

    /**
     * The fields for this array begin at 1; position 0, 0x1010139, has no field. attrIdsBigVIndex1
     * selects 0x7f040262.
     */
    public static int attrIdsBigVIndex1 = 1;
    public static int attrIdsBigVIndex2 = 2;
    public static int attrIdsBigVIndex3 = 3;
    public static int attrIdsBigVIndex4 = 4;
    public static int attrIdsBigVIndex5 = 5;
    public static int attrIdsBigVIndex6 = 6;
    public static int attrIdsBigVIndex7 = 7;
    /**
     * The highest field; it selects the last slot, 0x7f04053c. Index 9 or more would throw.
     */
    public static int attrIdsBigVIndex8 = 8;

    /**
     * Seventeen ids, with no index fields. Its third entry, 0x7f0401e4, is shared with many other
     * arrays.
     */
    public static int[] attrIdsE0 = new int[] {
        0x7f040028, 0x7f040051, 0x7f0401e4, 0x7f040214, 0x7f040215, 0x7f040216, 0x7f040217,
        0x7f040218, 0x7f040219, 0x7f04021a, 0x7f040266, 0x7f040372, 0x7f0403b5, 0x7f0403ca,
        0x7f0403cc, 0x7f0403cd, 0x7f04040c
    };

    /**
     * Five ids, but only positions 0 to 2 have fields. Positions 3 and 4 hold 0x7f040422 and
     * 0x7f04042a.
     */
    public static int[] attrIdsF0 = new int[] {
        0x1010140, 0x7f040178, 0x7f040293, 0x7f040422, 0x7f04042a
    };

    /**
     * Default 0, which selects 0x1010140. attrIdsF0Index2 selects 0x7f040293.
     */
    public static int attrIdsF0Index0;
    public static int attrIdsF0Index1 = 1;
    public static int attrIdsF0Index2 = 2;

    /**
     * Twenty-four ids. Positions 14 to 20 are the same seven values that make up most of
     * attrIdsBigD2.
     */
    public static int[] attrIdsJ0 = new int[] {
        0x101011f, 0x1010120, 0x1010440, 0x7f040051, 0x7f04006a, 0x7f04006b, 0x7f04006c,
        0x7f04006d, 0x7f04006e, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040256,
        0x7f040334, 0x7f040335, 0x7f040336, 0x7f0403ca, 0x7f0403cc, 0x7f0403cd, 0x7f0403d1,
        0x7f040422, 0x7f04042a, 0x7f040442
    };

    /**
     * Default 0, which selects 0x101011f. attrIdsJ0Index3 selects 0x7f040051.
     */
    public static int attrIdsJ0Index0;
    public static int attrIdsJ0Index1 = 1;
    public static int attrIdsJ0Index2 = 2;
    public static int attrIdsJ0Index3 = 3;
    public static int attrIdsJ0Index4 = 4;
    public static int attrIdsJ0Index5 = 5;
    public static int attrIdsJ0Index6 = 6;
    public static int attrIdsJ0Index7 = 7;
    public static int attrIdsJ0Index8 = 8;
    public static int attrIdsJ0Index9 = 9;
    public static int attrIdsJ0Index10 = 10;
    public static int attrIdsJ0Index11 = 11;
    public static int attrIdsJ0Index12 = 12;
    public static int attrIdsJ0Index13 = 13;
    public static int attrIdsJ0Index14 = 14;
    public static int attrIdsJ0Index15 = 15;
    public static int attrIdsJ0Index16 = 16;
    public static int attrIdsJ0Index17 = 17;
    public static int attrIdsJ0Index18 = 18;
    public static int attrIdsJ0Index19 = 19;
    public static int attrIdsJ0Index20 = 20;
    public static int attrIdsJ0Index21 = 21;
    /**
     * The numbering jumps from 21 to 23. attrIdsJ0Index21 selects 0x7f040422, and this field
     * selects the last slot, 0x7f040442. Position 22 holds 0x7f04042a and has no field.
     */
    public static int attrIdsJ0Index23 = 23;

    /**
     * One element, 0x7f04002d.
     */
    public static int[] attrIdsBigH0 = new int[] {
        0x7f04002d
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsBigI0 = new int[] {
        0x7f0403fa, 0x7f040441
    };

    /**
     * Thirteen ids. Its last five, 0x7f040188, 0x7f040189, 0x7f04018b, 0x7f04018c and 0x7f04018e,
     * also appear in attrIdsT5Big. attrIdsT5Big adds 0x7f04018a and 0x7f04018d between them.
     */
    public static int[] attrIdsBigJ0 = new int[] {
        0x101013f, 0x1010140, 0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400de, 0x7f0400df,
        0x7f0400e0, 0x7f040188, 0x7f040189, 0x7f04018b, 0x7f04018c, 0x7f04018e
    };

    /**
     * Eleven consecutive ids, from 0x7f0400e2 to 0x7f0400ec.
     */
    public static int[] attrIdsBigK0 = new int[] {
        0x7f0400e2, 0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0400e7, 0x7f0400e8,
        0x7f0400e9, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec
    };

    /**
     * The only field for this array. It defaults to 0 and selects 0x7f0400e2.
     */
    public static int attrIdsBigK0Index0;

    /**
     * Four ids, so the valid positions are 0 to 3.
     */
    public static int[] attrIdsBigM0 = new int[] {
        0x1010108, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1
    };

    /**
     * Forty-two ids, so the valid positions are 0 to 41.
     */
    public static int[] attrIdsBigN0 = new int[] {
        0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f0400f5,
        0x7f0400f6, 0x7f0400fa, 0x7f0400fb, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040102,
        0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106, 0x7f040107, 0x7f040108, 0x7f04010d,
        0x7f04010e, 0x7f04010f, 0x7f040111, 0x7f040126, 0x7f040127, 0x7f040128, 0x7f040129,
        0x7f04012a, 0x7f04012b, 0x7f04012c, 0x7f0401f6, 0x7f040263, 0x7f040271, 0x7f040275,
        0x7f04040e, 0x7f040422, 0x7f04042a, 0x7f040447, 0x7f0404e1, 0x7f0404f3
    };

    /**
     * Default 0, which selects 0x1010034. attrIdsBigN0Index1 selects 0x1010095.
     */
    public static int attrIdsBigN0Index0;
    public static int attrIdsBigN0Index1 = 1;
    /**
     * The numbering skips 2, so position 2, 0x1010098, has no field. This field selects 0x10100ab.
     */
    public static int attrIdsBigN0Index3 = 3;
    public static int attrIdsBigN0Index4 = 4;
    public static int attrIdsBigN0Index5 = 5;
    public static int attrIdsBigN0Index6 = 6;
    public static int attrIdsBigN0Index7 = 7;
    public static int attrIdsBigN0Index8 = 8;
    public static int attrIdsBigN0Index9 = 9;
    public static int attrIdsBigN0Index10 = 10;
    public static int attrIdsBigN0Index11 = 11;
    public static int attrIdsBigN0Index12 = 12;
    public static int attrIdsBigN0Index13 = 13;
    public static int attrIdsBigN0Index14 = 14;
    public static int attrIdsBigN0Index15 = 15;
    public static int attrIdsBigN0Index16 = 16;
    public static int attrIdsBigN0Index17 = 17;
    public static int attrIdsBigN0Index18 = 18;
    public static int attrIdsBigN0Index19 = 19;
    public static int attrIdsBigN0Index20 = 20;
    public static int attrIdsBigN0Index21 = 21;
    public static int attrIdsBigN0Index22 = 22;
    public static int attrIdsBigN0Index23 = 23;
    public static int attrIdsBigN0Index24 = 24;
    public static int attrIdsBigN0Index25 = 25;
    public static int attrIdsBigN0Index26 = 26;
    public static int attrIdsBigN0Index27 = 27;
    public static int attrIdsBigN0Index28 = 28;
    public static int attrIdsBigN0Index29 = 29;
    public static int attrIdsBigN0Index30 = 30;
    public static int attrIdsBigN0Index31 = 31;
    public static int attrIdsBigN0Index32 = 32;
    public static int attrIdsBigN0Index33 = 33;
    public static int attrIdsBigN0Index34 = 34;
    public static int attrIdsBigN0Index35 = 35;
    public static int attrIdsBigN0Index36 = 36;
    public static int attrIdsBigN0Index37 = 37;
    /**
     * The numbering skips 38. attrIdsBigN0Index37 selects 0x7f040422, and this field selects
     * 0x7f040447. Position 38, 0x7f04042a, has no field.
     */
    public static int attrIdsBigN0Index39 = 39;
    public static int attrIdsBigN0Index40 = 40;
    /**
     * The last slot, 0x7f0404f3.
     */
    public static int attrIdsBigN0Index41 = 41;

    /**
     * Seven ids. Fields for positions 0 to 6 cover every slot.
     */
    public static int[] attrIdsBigC1 = new int[] {
        0x7f0400f4, 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04041f, 0x7f040453, 0x7f040454
    };

    /**
     * Default 0, which selects 0x7f0400f4. attrIdsBigC1Index6 selects 0x7f040454.
     */
    public static int attrIdsBigC1Index0;
    public static int attrIdsBigC1Index1 = 1;
    public static int attrIdsBigC1Index2 = 2;
    public static int attrIdsBigC1Index3 = 3;
    public static int attrIdsBigC1Index4 = 4;
    public static int attrIdsBigC1Index5 = 5;
    public static int attrIdsBigC1Index6 = 6;

    /**
     * Three ids, each with a field below.
     */
    public static int[] attrIdsBigK1 = new int[] {
        0x7f040285, 0x7f040287, 0x7f040288
    };

    /**
     * Default 0, which selects 0x7f040285. Indexes 1 and 2 select 0x7f040287 and 0x7f040288.
     */
    public static int attrIdsBigK1Index0;
    public static int attrIdsBigK1Index1 = 1;
    public static int attrIdsBigK1Index2 = 2;

    /**
     * Two ids, each with a field below.
     */
    public static int[] attrIdsBigO1 = new int[] {
        0x7f040122, 0x7f040125
    };

    /**
     * Default 0, which selects 0x7f040122. The next field selects 0x7f040125.
     */
    public static int attrIdsBigO1Index0;
    public static int attrIdsBigO1Index1 = 1;

    /**
     * Three ids, each with a field below.
     */
    public static int[] attrIdsBigR1 = new int[] {
        0x7f040123, 0x7f040353, 0x7f040420
    };

    /**
     * Default 0, which selects 0x7f040123. attrIdsBigR1Index2 selects 0x7f040420.
     */
    public static int attrIdsBigR1Index0;
    public static int attrIdsBigR1Index1 = 1;
    public static int attrIdsBigR1Index2 = 2;

    /**
     * Twenty-four ids, with no index fields.
     */
    public static int[] attrIdsBigV1 = new int[] {
        0x7f040131, 0x7f040132, 0x7f040133, 0x7f04018f, 0x7f040204, 0x7f040205, 0x7f040206,
        0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f040213, 0x7f040251,
        0x7f04036c, 0x7f040415, 0x7f040417, 0x7f04047c, 0x7f040514, 0x7f040516, 0x7f040517,
        0x7f04051e, 0x7f040521, 0x7f040526
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsBigW1 = new int[] {
        0x7f0402bf, 0x7f0402c0
    };

    /**
     * Five ids. The first, 0x10101a5, is also in attrIdsBigB2 and at position 2 of attrIdsBigT4.
     */
    public static int[] attrIdsBigX1 = new int[] {
        0x10101a5, 0x101031f, 0x1010647, 0x7f04002e, 0x7f0402b0
    };

    /**
     * Four ids. It shares 0x1010107, 0x7f040090 and 0x7f04009d with attrIdsB4, but 0x7f04009e
     * occurs only here.
     */
    public static int[] attrIdsBigY1 = new int[] {
        0x1010107, 0x7f040090, 0x7f04009d, 0x7f04009e
    };

    /**
     * A long list that shares most of its long run from 0x7f0402c1 upward with attrIdsA2,
     * attrIdsC2 and attrIdsBigJ2. It is not identical to them: it holds 0x7f0402d3 and 0x7f0402ea,
     * which attrIdsC2 lacks. Each list therefore has to be edited on its own.
     */
    public static int[] attrIdsBigZ1 = new int[] {
        0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
        0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321,
        0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5,
        0x10103b6, 0x10103fa, 0x1010440, 0x7f040031, 0x7f040034, 0x7f040065, 0x7f040066,
        0x7f040067, 0x7f0400ee, 0x7f04017d, 0x7f04017e, 0x7f0401cf, 0x7f040232, 0x7f040233,
        0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a,
        0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f040240, 0x7f040241, 0x7f040242,
        0x7f040243, 0x7f040244, 0x7f040259, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4,
        0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb,
        0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2,
        0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9,
        0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0,
        0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7,
        0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee,
        0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9,
        0x7f0402fa, 0x7f0402fb, 0x7f0402ff, 0x7f04030c, 0x7f0403ac, 0x7f0403ad, 0x7f0403db,
        0x7f0403e2, 0x7f0403e7, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f04053f, 0x7f040541,
        0x7f040543, 0x7f040555
    };

    /**
     * Similar to attrIdsBigZ1 but not the same. For example, it adds 0x10100d5 to 0x10100d9 and
     * 0x7f040115 to 0x7f040119.
     */
    public static int[] attrIdsA2 = new int[] {
        0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x10100f4,
        0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120,
        0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x10103b5, 0x10103b6, 0x1010440, 0x101053b,
        0x101053c, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f0400ee, 0x7f040115, 0x7f040116,
        0x7f040117, 0x7f040118, 0x7f040119, 0x7f04017a, 0x7f04017d, 0x7f04017e, 0x7f040232,
        0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239,
        0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f040240, 0x7f040241,
        0x7f040242, 0x7f040243, 0x7f040244, 0x7f040259, 0x7f0402b8, 0x7f0402c1, 0x7f0402c2,
        0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9,
        0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0,
        0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7,
        0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de,
        0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
        0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec,
        0x7f0402ed, 0x7f0402ee, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7,
        0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402ff, 0x7f040307, 0x7f04030c
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsB2 = new int[] {
        0x7f040180, 0x7f0403e6
    };

    /**
     * Close to attrIdsBigZ1 but skips 0x7f0402d3 and 0x7f0402ea. Two positions that look alike in
     * the two arrays can therefore hold different values after those points.
     */
    public static int[] attrIdsC2 = new int[] {
        0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
        0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f,
        0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327,
        0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f040031, 0x7f040034, 0x7f040065,
        0x7f040066, 0x7f040067, 0x7f0400ee, 0x7f040179, 0x7f04017d, 0x7f04017e, 0x7f0401bf,
        0x7f0401cf, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237,
        0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e,
        0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040259, 0x7f0402c1,
        0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8,
        0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf,
        0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7,
        0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de,
        0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
        0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed,
        0x7f0402ee, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8,
        0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402ff, 0x7f04030c, 0x7f0403ac, 0x7f0403ad,
        0x7f0403db, 0x7f0403e2, 0x7f0403e7, 0x7f0403f7, 0x7f040541, 0x7f040543
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsD2 = new int[] {
        0x7f0402af, 0x7f04047a
    };

    /**
     * Seven ids, beginning with the same 0x10100b3 that attrIdsB holds.
     */
    public static int[] attrIdsE2 = new int[] {
        0x10100b3, 0x7f0402bb, 0x7f0402bc, 0x7f0402be, 0x7f0402ef, 0x7f0402fd, 0x7f0402fe
    };

    /**
     * Eleven ids, with no index fields.
     */
    public static int[] attrIdsF2 = new int[] {
        0x7f04003c, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af,
        0x7f0401b1, 0x7f0401b2, 0x7f0401b3, 0x7f040378
    };

    /**
     * Eight ids, with no index fields.
     */
    public static int[] attrIdsG2 = new int[] {
        0x7f040039, 0x7f04003a, 0x7f040064, 0x7f040139, 0x7f0401d4, 0x7f040255, 0x7f04045c,
        0x7f0404fa
    };

    /**
     * One element, 0x7f0401e4. The same value appears inside attrIdsA, attrIdsK, attrIdsI2,
     * attrIdsM2 and several others.
     */
    public static int[] attrIdsH2 = new int[] {
        0x7f0401e4
    };

    /**
     * Seven ids; position 1 is 0x7f0401e4.
     */
    public static int[] attrIdsI2 = new int[] {
        0x7f040130, 0x7f0401e4, 0x7f04020c, 0x7f04020d, 0x7f040263, 0x7f040447, 0x7f04044b
    };

    /**
     * Two ids. attrIdsN2 repeats the first of them.
     */
    public static int[] attrIdsJ2 = new int[] {
        0x7f040068, 0x7f040069
    };

    /**
     * Default 0, which selects 0x7f040068. The next field selects 0x7f040069.
     */
    public static int attrIdsJ2Index0;
    public static int attrIdsJ2Index1 = 1;

    /**
     * Seventeen ids, with no index fields.
     */
    public static int[] attrIdsM2 = new int[] {
        0x101000e, 0x7f040051, 0x7f040052, 0x7f040077, 0x7f0401e4, 0x7f0401f6, 0x7f04021b,
        0x7f04021c, 0x7f040263, 0x7f04026f, 0x7f04036b, 0x7f0403f1, 0x7f04040e, 0x7f040422,
        0x7f04042a, 0x7f040447, 0x7f04054a
    };

    /**
     * One element, the same value as attrIdsJ2[0].
     */
    public static int[] attrIdsN2 = new int[] {
        0x7f040068
    };

    /**
     * Default 0, the only valid position.
     */
    public static int attrIdsN2Index0;

    /**
     * Two ids, each with a field below.
     */
    public static int[] attrIdsP2 = new int[] {
        0x7f0402a4, 0x7f040312
    };

    /**
     * Default 0, which selects 0x7f0402a4. The next field selects 0x7f040312.
     */
    public static int attrIdsP2Index0;
    public static int attrIdsP2Index1 = 1;

    /**
     * Seven consecutive ids, from 0x7f040247 to 0x7f04024d.
     */
    public static int[] attrIdsS2 = new int[] {
        0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f04024c, 0x7f04024d
    };

    /**
     * Ten ids, with no index fields.
     */
    public static int[] attrIdsT2 = new int[] {
        0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f040245, 0x7f04024e, 0x7f04024f,
        0x7f040250, 0x7f040548
    };

    /**
     * Three ids, each with a field below.
     */
    public static int[] attrIdsU2 = new int[] {
        0x1010109, 0x1010200, 0x7f040253
    };

    /**
     * Default 0, which selects 0x1010109. attrIdsU2Index2 selects 0x7f040253.
     */
    public static int attrIdsU2Index0;
    public static int attrIdsU2Index1 = 1;
    public static int attrIdsU2Index2 = 2;

    /**
     * Three ids. attrIdsZ2 holds the same values with the middle entry, 0x10100d0, left out.
     */
    public static int[] attrIdsY2 = new int[] {
        0x1010003, 0x10100d0, 0x10100d1
    };

    /**
     * Two ids. Position 1 here is position 2 of attrIdsY2, so the same id sits at different
     * positions in the two arrays.
     */
    public static int[] attrIdsZ2 = new int[] {
        0x1010003, 0x10100d1
    };

    /**
     * Twelve ids, with no index fields.
     */
    public static int[] attrIdsBigA2 = new int[] {
        0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
        0x1010510, 0x1010511, 0x1010512, 0x1010513
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsBigB2 = new int[] {
        0x10101a5, 0x1010514
    };

    /**
     * Fourteen ids, with no index fields.
     */
    public static int[] attrIdsBigC2 = new int[] {
        0x7f040030, 0x7f040074, 0x7f04008a, 0x7f040190, 0x7f0401a5, 0x7f04027e, 0x7f04027f,
        0x7f040280, 0x7f040281, 0x7f0403c8, 0x7f040410, 0x7f040411, 0x7f040412, 0x7f040557
    };

    /**
     * Eight ids. All of them except 0x7f0403cf also appear in attrIdsJ0 at positions 14 to 20.
     */
    public static int[] attrIdsBigD2 = new int[] {
        0x7f040334, 0x7f040335, 0x7f040336, 0x7f0403ca, 0x7f0403cc, 0x7f0403cd, 0x7f0403cf,
        0x7f0403d1
    };

    /**
     * Nineteen ids, with no index fields.
     */
    public static int[] attrIdsBigE2 = new int[] {
        0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326,
        0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f0401a9, 0x7f040254, 0x7f0403ac,
        0x7f0403ae, 0x7f04053f, 0x7f040541, 0x7f040543
    };

    /**
     * Twenty-one ids. Its first sixteen match attrIdsBigH2. Its last five run from 0x7f040559 to
     * 0x7f04055d, while attrIdsBigH2 ends at 0x7f040558 to 0x7f04055c.
     */
    public static int[] attrIdsBigF2 = new int[] {
        0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
        0x10103fa, 0x1010440, 0x7f0401a9, 0x7f040254, 0x7f0403ac, 0x7f0403ae, 0x7f040541,
        0x7f040543, 0x7f040559, 0x7f04055a, 0x7f04055b, 0x7f04055c, 0x7f04055d
    };

    /**
     * Twelve ids, with no index fields.
     */
    public static int[] attrIdsBigG2 = new int[] {
        0x7f0401a9, 0x7f0401cf, 0x7f040254, 0x7f0402ad, 0x7f0403ae, 0x7f0403db, 0x7f0403dd,
        0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f040455, 0x7f040541
    };

    /**
     * Twenty-one ids. Positions 16 to 20 are shifted by one id compared with attrIdsBigF2, so
     * position 16 is 0x7f040558 here but 0x7f040559 there.
     */
    public static int[] attrIdsBigH2 = new int[] {
        0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
        0x10103fa, 0x1010440, 0x7f0401a9, 0x7f040254, 0x7f0403ac, 0x7f0403ae, 0x7f040541,
        0x7f040543, 0x7f040558, 0x7f040559, 0x7f04055a, 0x7f04055b, 0x7f04055c
    };

    /**
     * Thirteen ids, with no index fields.
     */
    public static int[] attrIdsBigI2 = new int[] {
        0x7f040254, 0x7f0403ae, 0x7f0403af, 0x7f0403b0, 0x7f0403c0, 0x7f0403c2, 0x7f0403c3,
        0x7f040545, 0x7f040546, 0x7f040547, 0x7f040552, 0x7f040553, 0x7f040554
    };

    /**
     * A long list sharing the 0x7f0402c1 run with attrIdsBigZ1. It skips 0x7f0402e3 inside that
     * run.
     */
    public static int[] attrIdsBigJ2 = new int[] {
        0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5,
        0x10103b6, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f0400ee, 0x7f04017d, 0x7f04017e,
        0x7f040259, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6,
        0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
        0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4,
        0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db,
        0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2,
        0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea,
        0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5,
        0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402ff,
        0x7f04030c, 0x7f04036a, 0x7f04036f, 0x7f040379, 0x7f04037d
    };

    /**
     * Nine ids, with no index fields.
     */
    public static int[] attrIdsBigK2 = new int[] {
        0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f0401c4, 0x7f0401c9, 0x7f040370,
        0x7f040446
    };

    /**
     * Four ids, beginning with 0x10100b3 like attrIdsB.
     */
    public static int[] attrIdsBigL2 = new int[] {
        0x10100b3, 0x10100f4, 0x10100f5, 0x1010181
    };

    /**
     * Two ids, each with a field below.
     */
    public static int[] attrIdsBigM2 = new int[] {
        0x7f040282, 0x7f040286
    };

    /**
     * Default 0, which selects 0x7f040282. The next field selects 0x7f040286.
     */
    public static int attrIdsBigM2Index0;
    public static int attrIdsBigM2Index1 = 1;

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsBigP2 = new int[] {
        0x10102ac, 0x10102ad
    };

    /**
     * Five ids. Fields 0 to 4 below cover every slot.
     */
    public static int[] attrIdsBigQ2 = new int[] {
        0x7f04004a, 0x7f04004b, 0x7f04004c, 0x7f04004d, 0x7f040051
    };

    /**
     * Default 0, which selects 0x7f04004a. attrIdsBigQ2Index4 selects 0x7f040051.
     */
    public static int attrIdsBigQ2Index0;
    public static int attrIdsBigQ2Index1 = 1;
    public static int attrIdsBigQ2Index2 = 2;
    public static int attrIdsBigQ2Index3 = 3;
    public static int attrIdsBigQ2Index4 = 4;

    /**
     * Six consecutive ids, from 0x7f040337 to 0x7f04033c.
     */
    public static int[] attrIdsBigW2 = new int[] {
        0x7f040337, 0x7f040338, 0x7f040339, 0x7f04033a, 0x7f04033b, 0x7f04033c
    };

    /**
     * Seven ids. Fields 0 to 6 below cover every slot.
     */
    public static int[] attrIdsBigX2 = new int[] {
        0x1010220, 0x101048c, 0x7f0401dc, 0x7f04044e, 0x7f04044f, 0x7f040450, 0x7f040451
    };

    /**
     * Default 0, which selects 0x1010220. attrIdsBigX2Index6 selects 0x7f040451.
     */
    public static int attrIdsBigX2Index0;
    public static int attrIdsBigX2Index1 = 1;
    public static int attrIdsBigX2Index2 = 2;
    public static int attrIdsBigX2Index3 = 3;
    public static int attrIdsBigX2Index4 = 4;
    public static int attrIdsBigX2Index5 = 5;
    public static int attrIdsBigX2Index6 = 6;

    /**
     * Twenty-two ids, so the valid positions are 0 to 21.
     */
    public static int[] attrIdsF3 = new int[] {
        0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040051, 0x7f040052,
        0x7f040199, 0x7f0401e4, 0x7f040270, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040276,
        0x7f040277, 0x7f04040e, 0x7f040422, 0x7f04042a, 0x7f04047d, 0x7f04047e, 0x7f040523
    };

    /**
     * Default 0, which selects 0x10100d4. attrIdsF3Index16 selects 0x7f04040e.
     */
    public static int attrIdsF3Index0;
    public static int attrIdsF3Index1 = 1;
    public static int attrIdsF3Index2 = 2;
    public static int attrIdsF3Index3 = 3;
    public static int attrIdsF3Index4 = 4;
    public static int attrIdsF3Index5 = 5;
    public static int attrIdsF3Index6 = 6;
    public static int attrIdsF3Index7 = 7;
    public static int attrIdsF3Index8 = 8;
    public static int attrIdsF3Index9 = 9;
    public static int attrIdsF3Index10 = 10;
    public static int attrIdsF3Index11 = 11;
    public static int attrIdsF3Index12 = 12;
    public static int attrIdsF3Index13 = 13;
    public static int attrIdsF3Index14 = 14;
    public static int attrIdsF3Index15 = 15;
    public static int attrIdsF3Index16 = 16;
    /**
     * The numbering jumps from 16 to 19. Positions 17 and 18 hold 0x7f040422 and 0x7f04042a and
     * have no fields. This field selects 0x7f04047d, and attrIdsF3Index21 selects the last slot,
     * 0x7f040523.
     */
    public static int attrIdsF3Index19 = 19;
    public static int attrIdsF3Index20 = 20;
    public static int attrIdsF3Index21 = 21;

    /**
     * Four ids. Fields 0 to 3 below cover every slot.
     */
    public static int[] attrIdsBigA3 = new int[] {
        0x101000e, 0x7f0400f3, 0x7f04041f, 0x7f040454
    };

    /**
     * Default 0, which selects 0x101000e. attrIdsBigA3Index3 selects 0x7f040454.
     */
    public static int attrIdsBigA3Index0;
    public static int attrIdsBigA3Index1 = 1;
    public static int attrIdsBigA3Index2 = 2;
    public static int attrIdsBigA3Index3 = 3;

    /**
     * Eleven ids, so the valid positions are 0 to 10.
     */
    public static int[] attrIdsBigF3 = new int[] {
        0x101020d, 0x7f040051, 0x7f0401b4, 0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0403bb,
        0x7f0403fd, 0x7f04056c, 0x7f04056d, 0x7f04056e
    };

    /**
     * The fields for this array start at 1, so position 0, 0x101020d, has no field. This field
     * selects 0x7f040051.
     */
    public static int attrIdsBigF3Index1 = 1;
    public static int attrIdsBigF3Index2 = 2;
    public static int attrIdsBigF3Index3 = 3;
    public static int attrIdsBigF3Index4 = 4;
    public static int attrIdsBigF3Index5 = 5;
    /**
     * The numbering skips 6, so position 6, 0x7f0403bb, has no field. This field selects
     * 0x7f0403fd, and attrIdsBigF3Index10 selects the last slot, 0x7f04056e.
     */
    public static int attrIdsBigF3Index7 = 7;
    public static int attrIdsBigF3Index8 = 8;
    public static int attrIdsBigF3Index9 = 9;
    public static int attrIdsBigF3Index10 = 10;

    /**
     * Ten ids. Fields 0 to 9 below cover every slot.
     */
    public static int[] attrIdsBigP3 = new int[] {
        0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f040291, 0x7f04029d, 0x7f04029e,
        0x7f0402a5, 0x7f0402a6, 0x7f0402ab
    };

    /**
     * Default 0, which selects 0x10101b7. attrIdsBigP3Index9 selects 0x7f0402ab.
     */
    public static int attrIdsBigP3Index0;
    public static int attrIdsBigP3Index1 = 1;
    public static int attrIdsBigP3Index2 = 2;
    public static int attrIdsBigP3Index3 = 3;
    public static int attrIdsBigP3Index4 = 4;
    public static int attrIdsBigP3Index5 = 5;
    public static int attrIdsBigP3Index6 = 6;
    public static int attrIdsBigP3Index7 = 7;
    public static int attrIdsBigP3Index8 = 8;
    public static int attrIdsBigP3Index9 = 9;

    /**
     * Thirteen ids, with no index fields.
     */
    public static int[] attrIdsA4 = new int[] {
        0x10101e5, 0x7f0400dd, 0x7f0400f5, 0x7f0400f7, 0x7f0400f8, 0x7f0400f9, 0x7f0400fa,
        0x7f04040e, 0x7f040422, 0x7f04042a, 0x7f040474, 0x7f04047d, 0x7f04047e
    };

    /**
     * Eleven ids, so the valid positions are 0 to 10.
     */
    public static int[] attrIdsB4 = new int[] {
        0x1010107, 0x7f040090, 0x7f040093, 0x7f040095, 0x7f040096, 0x7f04009d, 0x7f0400ed,
        0x7f0400fc, 0x7f0401f7, 0x7f0401fe, 0x7f04054c
    };

    /**
     * Default 0, which selects 0x1010107. attrIdsB4Index4 selects 0x7f040096.
     */
    public static int attrIdsB4Index0;
    public static int attrIdsB4Index1 = 1;
    public static int attrIdsB4Index2 = 2;
    public static int attrIdsB4Index3 = 3;
    public static int attrIdsB4Index4 = 4;
    /**
     * The numbering skips 5, so position 5, 0x7f04009d, has no field. This field selects
     * 0x7f0400ed.
     */
    public static int attrIdsB4Index6 = 6;
    public static int attrIdsB4Index7 = 7;
    public static int attrIdsB4Index8 = 8;
    public static int attrIdsB4Index9 = 9;
    /**
     * The last slot, 0x7f04054c. The same id is attrIdsO4[1] and the only entry of attrIdsT6.
     */
    public static int attrIdsB4Index10 = 10;

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsM4 = new int[] {
        0x7f040475, 0x7f040476
    };

    /**
     * Five ids, with no index fields.
     */
    public static int[] attrIdsN4 = new int[] {
        0x7f0401c5, 0x7f0401c7, 0x7f0401c8, 0x7f0401ca, 0x7f0402b6
    };

    /**
     * Two ids, both also in attrIdsB4, at positions 5 and 10 there.
     */
    public static int[] attrIdsO4 = new int[] {
        0x7f04009d, 0x7f04054c
    };

    /**
     * Default 0, which selects 0x7f04009d. The next field selects 0x7f04054c.
     */
    public static int attrIdsO4Index0;
    public static int attrIdsO4Index1 = 1;

    /**
     * Holds only the pair 0x7f040422 and 0x7f04042a. The same pair appears side by side in many
     * other arrays, such as attrIdsM6, attrIdsF3 and attrIdsC6.
     */
    public static int[] attrIdsR4 = new int[] {
        0x7f040422, 0x7f04042a
    };

    /**
     * Default 0, which selects 0x7f040422. The next field selects 0x7f04042a.
     */
    public static int attrIdsR4Index0;
    public static int attrIdsR4Index1 = 1;

    /**
     * Seven ids, with no index fields.
     */
    public static int[] attrIdsU4 = new int[] {
        0x7f0404fd, 0x7f0404fe, 0x7f0404ff, 0x7f040500, 0x7f040538, 0x7f040539, 0x7f04053a
    };

    /**
     * Three ids. It differs from attrIdsZ4 only at position 0.
     */
    public static int[] attrIdsV4 = new int[] {
        0x10104b6, 0x101057f, 0x7f040311
    };

    /**
     * Default 0, which selects 0x10104b6. attrIdsV4Index2 selects 0x7f040311.
     */
    public static int attrIdsV4Index0;
    public static int attrIdsV4Index1 = 1;
    public static int attrIdsV4Index2 = 2;

    /**
     * Three ids. It shares positions 1 and 2 with attrIdsV4 and differs at position 0, which is
     * 0x1010034 here.
     */
    public static int[] attrIdsZ4 = new int[] {
        0x1010034, 0x101057f, 0x7f040311
    };

    /**
     * Default 0, which selects 0x1010034. Positions 1 and 2 match attrIdsV4.
     */
    public static int attrIdsZ4Index0;
    public static int attrIdsZ4Index1 = 1;
    public static int attrIdsZ4Index2 = 2;

    /**
     * Three ids, with no index fields.
     */
    public static int[] attrIdsBigD4 = new int[] {
        0x7f040051, 0x7f040124, 0x7f0402ae
    };

    /**
     * Five ids. Fields 0 to 4 below cover every slot.
     */
    public static int[] attrIdsBigE4 = new int[] {
        0x7f040324, 0x7f040326, 0x7f0403b5, 0x7f040486, 0x7f040515
    };

    /**
     * Default 0, which selects 0x7f040324. attrIdsBigE4Index4 selects 0x7f040515.
     */
    public static int attrIdsBigE4Index0;
    public static int attrIdsBigE4Index1 = 1;
    public static int attrIdsBigE4Index2 = 2;
    public static int attrIdsBigE4Index3 = 3;
    public static int attrIdsBigE4Index4 = 4;

    /**
     * Six ids, with no index fields.
     */
    public static int[] attrIdsBigK4 = new int[] {
        0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0
    };

    /**
     * Twenty-three ids, with no index fields.
     */
    public static int[] attrIdsBigL4 = new int[] {
        0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1,
        0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f04000f, 0x7f040023, 0x7f040025,
        0x7f04002f, 0x7f040181, 0x7f040276, 0x7f040277, 0x7f0403be, 0x7f040444, 0x7f04052e
    };

    /**
     * Nine ids, with no index fields.
     */
    public static int[] attrIdsBigM4 = new int[] {
        0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f0403f0,
        0x7f04047f
    };

    /**
     * Six consecutive ids, from 0x7f04037e to 0x7f040383.
     */
    public static int[] attrIdsBigN4 = new int[] {
        0x7f04037e, 0x7f04037f, 0x7f040380, 0x7f040381, 0x7f040382, 0x7f040383
    };

    /**
     * Ten ids, with no index fields.
     */
    public static int[] attrIdsBigO4 = new int[] {
        0x7f040031, 0x7f040034, 0x7f0401cf, 0x7f0403ab, 0x7f0403ad, 0x7f0403db, 0x7f0403f5,
        0x7f0403f6, 0x7f0403f7, 0x7f040541
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsBigP4 = new int[] {
        0x7f0403c1, 0x7f0403c4
    };

    /**
     * Six ids, with no index fields.
     */
    public static int[] attrIdsBigQ4 = new int[] {
        0x7f040037, 0x7f0401a6, 0x7f0402b8, 0x7f040384, 0x7f0403ac, 0x7f040448
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsBigR4 = new int[] {
        0x7f0401b8, 0x7f0402b9
    };

    /**
     * Three consecutive ids, from 0x7f0404b1 to 0x7f0404b3.
     */
    public static int[] attrIdsBigS4 = new int[] {
        0x7f0404b1, 0x7f0404b2, 0x7f0404b3
    };

    /**
     * Five ids. Fields 0 to 4 below cover every slot.
     */
    public static int[] attrIdsBigT4 = new int[] {
        0x1010155, 0x1010159, 0x10101a5, 0x7f040333, 0x7f040422
    };

    /**
     * Default 0, which selects 0x1010155. attrIdsBigT4Index4 selects 0x7f040422.
     */
    public static int attrIdsBigT4Index0;
    public static int attrIdsBigT4Index1 = 1;
    public static int attrIdsBigT4Index2 = 2;
    public static int attrIdsBigT4Index3 = 3;
    public static int attrIdsBigT4Index4 = 4;

    /**
     * Sixteen ids. Fields 0 to 15 below cover every slot.
     */
    public static int[] attrIdsZ4Big = new int[] {
        0x7f040026, 0x7f040051, 0x7f0401e4, 0x7f04028f, 0x7f040290, 0x7f040295, 0x7f040296,
        0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab,
        0x7f0402b3, 0x7f040371
    };

    /**
     * Default 0, which selects 0x7f040026. attrIdsZ4BigIndex15 selects 0x7f040371.
     */
    public static int attrIdsZ4BigIndex0;
    public static int attrIdsZ4BigIndex1 = 1;
    public static int attrIdsZ4BigIndex2 = 2;
    public static int attrIdsZ4BigIndex3 = 3;
    public static int attrIdsZ4BigIndex4 = 4;
    public static int attrIdsZ4BigIndex5 = 5;
    public static int attrIdsZ4BigIndex6 = 6;
    public static int attrIdsZ4BigIndex7 = 7;
    public static int attrIdsZ4BigIndex8 = 8;
    public static int attrIdsZ4BigIndex9 = 9;
    public static int attrIdsZ4BigIndex10 = 10;
    public static int attrIdsZ4BigIndex11 = 11;
    public static int attrIdsZ4BigIndex12 = 12;
    public static int attrIdsZ4BigIndex13 = 13;
    public static int attrIdsZ4BigIndex14 = 14;
    public static int attrIdsZ4BigIndex15 = 15;

    /**
     * Eight ids, ending with the 0x7f040422 and 0x7f04042a pair.
     */
    public static int[] attrIdsQ5 = new int[] {
        0x7f04025c, 0x7f040298, 0x7f040373, 0x7f0403ca, 0x7f0403cf, 0x7f0403d1, 0x7f040422,
        0x7f04042a
    };

    /**
     * A long list with no index fields. It begins with 0x10100b3, like attrIdsB.
     */
    public static int[] attrIdsR5 = new int[] {
        0x10100b3, 0x10100d4, 0x10100dd, 0x101011f, 0x7f04007a, 0x7f0401c7, 0x7f0401c8,
        0x7f0401da, 0x7f0401e4, 0x7f04025c, 0x7f040290, 0x7f040292, 0x7f040294, 0x7f040295,
        0x7f040296, 0x7f040297, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0,
        0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402a7, 0x7f0402a9, 0x7f0402ab, 0x7f0402ac,
        0x7f040371, 0x7f040422, 0x7f04042a, 0x7f040480, 0x7f040481, 0x7f040482, 0x7f040483,
        0x7f04052f
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsS5 = new int[] {
        0x7f040121, 0x7f0404b0
    };

    /**
     * Nineteen ids, with no index fields.
     */
    public static int[] attrIdsT5 = new int[] {
        0x7f04003e, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f040310, 0x7f040366, 0x7f04036e,
        0x7f0403b1, 0x7f0403b9, 0x7f0403c6, 0x7f04040f, 0x7f040461, 0x7f040462, 0x7f040463,
        0x7f040464, 0x7f040465, 0x7f040530, 0x7f040531, 0x7f040532
    };

    /**
     * Three ids, with no index fields.
     */
    public static int[] attrIdsU5 = new int[] {
        0x1010176, 0x10102c9, 0x7f0403c7
    };

    /**
     * One element, 0x7f040471.
     */
    public static int[] attrIdsV5 = new int[] {
        0x7f040471
    };

    /**
     * Five ids, with no index fields.
     */
    public static int[] attrIdsW5 = new int[] {
        0x10100dc, 0x101031f, 0x7f0402e3, 0x7f0403ac, 0x7f040555
    };

    /**
     * One element, 0x7f040353, which is also position 1 of attrIdsBigR1.
     */
    public static int[] attrIdsX5 = new int[] {
        0x7f040353
    };

    /**
     * Default 0, the only valid position.
     */
    public static int attrIdsX5Index0;

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsZ5 = new int[] {
        0x7f04037b, 0x7f04054d
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static int[] attrIdsA5Arr = new int[] {
        0x7f0403c9, 0x7f0403d0
    };

    /**
     * Twelve ids, but only position 0 gets a field below.
     */
    public static int[] attrIdsB5Arr = new int[] {
        0x10100c4, 0x10100eb, 0x10100f1, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220,
        0x7f040221, 0x7f0402ba, 0x7f04040d, 0x7f04045b, 0x7f040468
    };

    /**
     * Default 0, which selects 0x10100c4. Positions 1 to 11 have no field.
     */
    public static int attrIdsB5ArrIndex0;

    /**
     * One element, 0x7f04028a.
     */
    public static int[] attrIdsD5 = new int[] {
        0x7f04028a
    };

    /**
     * One element, 0x7f04006f.
     */
    public static int[] attrIdsE5 = new int[] {
        0x7f04006f
    };

    /**
     * Default 0, the only valid position.
     */
    public static int attrIdsE5Index0;

    /**
     * Thirteen ids, with no index fields.
     */
    public static int[] attrIdsG5 = new int[] {
        0x1010034, 0x101014f, 0x1010150, 0x7f040051, 0x7f0401b9, 0x7f0401bb, 0x7f0401e4,
        0x7f040252, 0x7f040264, 0x7f0403b5, 0x7f04047d, 0x7f04047e, 0x7f040513
    };

    /**
     * Twenty-nine ids, with no index fields.
     */
    public static int[] attrIdsH5 = new int[] {
        0x1010034, 0x10100da, 0x101011f, 0x101014f, 0x1010150, 0x1010220, 0x1010264, 0x7f040032,
        0x7f040033, 0x7f040040, 0x7f040047, 0x7f040051, 0x7f040126, 0x7f040177, 0x7f0401ba,
        0x7f040257, 0x7f04025c, 0x7f040264, 0x7f040278, 0x7f0402b7, 0x7f0403f8, 0x7f0403f9,
        0x7f040418, 0x7f040419, 0x7f04041a, 0x7f040484, 0x7f04048d, 0x7f04054b, 0x7f040556
    };

    /**
     * Ten ids. Fields 0 to 9 below cover every slot.
     */
    public static int[] attrIdsI5 = new int[] {
        0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f04019a, 0x7f04019b,
        0x7f04019c, 0x7f04019d, 0x7f04019e
    };

    /**
     * Default 0, which selects 0x7f040194. attrIdsI5Index9 selects 0x7f04019e.
     */
    public static int attrIdsI5Index0;
    public static int attrIdsI5Index1 = 1;
    public static int attrIdsI5Index2 = 2;
    public static int attrIdsI5Index3 = 3;
    public static int attrIdsI5Index4 = 4;
    public static int attrIdsI5Index5 = 5;
    public static int attrIdsI5Index6 = 6;
    public static int attrIdsI5Index7 = 7;
    public static int attrIdsI5Index8 = 8;
    public static int attrIdsI5Index9 = 9;

    /**
     * Eleven ids. Its first seven are the consecutive run from 0x7f040188 to 0x7f04018e.
     */
    public static int[] attrIdsT5Big = new int[] {
        0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e,
        0x7f040422, 0x7f04042a, 0x7f04047d, 0x7f04047e
    };

    /**
     * Eight ids, so the valid positions are 0 to 7.
     */
    public static int[] attrIdsU5Big = new int[] {
        0x101011f, 0x1010120, 0x1010440, 0x7f040051, 0x7f04006a, 0x7f040193, 0x7f040422,
        0x7f04042a
    };

    /**
     * Only positions 2 to 6 have fields. This one selects 0x1010440, and attrIdsU5BigIndex6
     * selects 0x7f040422. Positions 0, 1 and 7 have no field.
     */
    public static int attrIdsU5BigIndex2 = 2;
    public static int attrIdsU5BigIndex3 = 3;
    public static int attrIdsU5BigIndex4 = 4;
    public static int attrIdsU5BigIndex5 = 5;
    public static int attrIdsU5BigIndex6 = 6;

    /**
     * Twenty-five ids, with no index fields.
     */
    public static int[] attrIdsA6 = new int[] {
        0x101000e, 0x1010024, 0x1010146, 0x10102de, 0x10102df, 0x7f04025a, 0x7f04025b, 0x7f0402b1,
        0x7f0402b2, 0x7f04037c, 0x7f0404fb, 0x7f0404fc, 0x7f040501, 0x7f040502, 0x7f040503,
        0x7f040507, 0x7f040508, 0x7f040509, 0x7f04050d, 0x7f04050e, 0x7f04050f, 0x7f040534,
        0x7f040535, 0x7f040536, 0x7f04053b
    };

    /**
     * Three consecutive ids, from 0x7f040457 to 0x7f040459.
     */
    public static int[] attrIdsB6 = new int[] {
        0x7f040457, 0x7f040458, 0x7f040459
    };

    /**
     * Ten ids. Fields 0 to 9 below cover every slot.
     */
    public static int[] attrIdsC6 = new int[] {
        0x101011f, 0x7f040024, 0x7f040035, 0x7f04004e, 0x7f040051, 0x7f040052, 0x7f0401e4,
        0x7f040367, 0x7f040422, 0x7f04042a
    };

    /**
     * Default 0, which selects 0x101011f. attrIdsC6Index8 and attrIdsC6Index9 select the pair
     * 0x7f040422 and 0x7f04042a.
     */
    public static int attrIdsC6Index0;
    public static int attrIdsC6Index1 = 1;
    public static int attrIdsC6Index2 = 2;
    public static int attrIdsC6Index3 = 3;
    public static int attrIdsC6Index4 = 4;
    public static int attrIdsC6Index5 = 5;
    public static int attrIdsC6Index6 = 6;
    public static int attrIdsC6Index7 = 7;
    public static int attrIdsC6Index8 = 8;
    public static int attrIdsC6Index9 = 9;

    /**
     * Five ids, with no index fields.
     */
    public static int[] attrIdsN6 = new int[] {
        0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f0403ea
    };

    /**
     * Two ids. The second, 0x7f04017f, is also the first entry of attrIdsP8.
     */
    public static int[] attrIdsO6 = new int[] {
        0x10100d0, 0x7f04017f
    };

    /**
     * A separate array holding the same six values as attrIdsH.
     */
    public static int[] attrIdsP6 = new int[] {
        0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d
    };

    /**
     * One element, 0x1010199, also present in attrIdsI and attrIdsJ.
     */
    public static int[] attrIdsQ6 = new int[] {
        0x1010199
    };

    /**
     * One element, 0x7f0401bc.
     */
    public static int[] attrIdsR6 = new int[] {
        0x7f0401bc
    };

    /**
     * Fourteen ids, with no index fields.
     */
    public static int[] attrIdsS6 = new int[] {
        0x1010124, 0x1010125, 0x1010142, 0x7f040449, 0x7f040460, 0x7f04048e, 0x7f04048f,
        0x7f040491, 0x7f040504, 0x7f040505, 0x7f040506, 0x7f040533, 0x7f04053d, 0x7f04053e
    };

    /**
     * One element, the same 0x7f04054c that ends attrIdsB4 and attrIdsO4.
     */
    public static int[] attrIdsT6 = new int[] {
        0x7f04054c
    };

    /**
     * Three ids, with no index fields.
     */
    public static int[] attrIdsU6 = new int[] {
        0x1010002, 0x10100f2, 0x101014f
    };

    /**
     * Twenty-seven ids, with no index fields.
     */
    public static int[] attrIdsV6 = new int[] {
        0x7f040492, 0x7f040493, 0x7f040494, 0x7f040495, 0x7f040496, 0x7f040498, 0x7f040499,
        0x7f04049a, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049e, 0x7f04049f, 0x7f0404a0,
        0x7f0404a1, 0x7f0404a2, 0x7f0404a3, 0x7f0404a4, 0x7f0404a5, 0x7f0404a6, 0x7f0404a7,
        0x7f0404a8, 0x7f0404aa, 0x7f0404ab, 0x7f0404ad, 0x7f0404ae, 0x7f0404af
    };

    /**
     * Sixteen ids, so the valid positions are 0 to 15.
     */
    public static int[] attrIdsW6 = new int[] {
        0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162,
        0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f040246, 0x7f04024f, 0x7f0404b4, 0x7f0404ec
    };

    /**
     * Default 0, which selects 0x1010095. attrIdsW6Index10 selects 0x10103ac.
     */
    public static int attrIdsW6Index0;
    public static int attrIdsW6Index1 = 1;
    public static int attrIdsW6Index2 = 2;
    public static int attrIdsW6Index3 = 3;
    public static int attrIdsW6Index4 = 4;
    public static int attrIdsW6Index5 = 5;
    public static int attrIdsW6Index6 = 6;
    public static int attrIdsW6Index7 = 7;
    public static int attrIdsW6Index8 = 8;
    public static int attrIdsW6Index9 = 9;
    public static int attrIdsW6Index10 = 10;
    /**
     * After 10, only 12 and 14 have fields. This one selects 0x7f040246, and attrIdsW6Index14
     * selects 0x7f0404b4. Positions 11, 13 and 15 have no field.
     */
    public static int attrIdsW6Index12 = 12;
    public static int attrIdsW6Index14 = 14;

    /**
     * One element, 0x7f0404e7.
     */
    public static int[] attrIdsK6 = new int[] {
        0x7f0404e7
    };

    /**
     * Default 0, the only valid position.
     */
    public static int attrIdsK6Index0;

    /**
     * Seventy-four ids, so the valid positions are 0 to 73.
     */
    public static int[] attrIdsM6 = new int[] {
        0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x1010157, 0x101015a, 0x7f04007f,
        0x7f040080, 0x7f040081, 0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040086,
        0x7f040087, 0x7f040088, 0x7f040089, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2,
        0x7f0401a3, 0x7f0401a4, 0x7f0401a7, 0x7f0401a8, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee,
        0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f8, 0x7f0401f9,
        0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f0401ff, 0x7f040200, 0x7f040203,
        0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040267, 0x7f040268, 0x7f040269,
        0x7f04026a, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403e3,
        0x7f0403e4, 0x7f0403e5, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f040422, 0x7f04042a,
        0x7f04046a, 0x7f04046b, 0x7f04046c, 0x7f04046d, 0x7f04046e, 0x7f04046f, 0x7f040470,
        0x7f04048a, 0x7f04048b, 0x7f04048c
    };

    /**
     * Default 0, which selects 0x101000e. attrIdsM6Index7 selects 0x7f04007f.
     */
    public static int attrIdsM6Index0;
    public static int attrIdsM6Index1 = 1;
    public static int attrIdsM6Index2 = 2;
    public static int attrIdsM6Index3 = 3;
    public static int attrIdsM6Index4 = 4;
    public static int attrIdsM6Index5 = 5;
    public static int attrIdsM6Index6 = 6;
    public static int attrIdsM6Index7 = 7;
    public static int attrIdsM6Index8 = 8;
    public static int attrIdsM6Index9 = 9;
    public static int attrIdsM6Index10 = 10;
    public static int attrIdsM6Index11 = 11;
    public static int attrIdsM6Index12 = 12;
    public static int attrIdsM6Index13 = 13;
    public static int attrIdsM6Index14 = 14;
    public static int attrIdsM6Index15 = 15;
    public static int attrIdsM6Index16 = 16;
    public static int attrIdsM6Index17 = 17;
    public static int attrIdsM6Index18 = 18;
    public static int attrIdsM6Index19 = 19;
    public static int attrIdsM6Index20 = 20;
    public static int attrIdsM6Index21 = 21;
    public static int attrIdsM6Index22 = 22;
    public static int attrIdsM6Index23 = 23;
    public static int attrIdsM6Index24 = 24;
    public static int attrIdsM6Index25 = 25;
    public static int attrIdsM6Index26 = 26;
    public static int attrIdsM6Index27 = 27;
    public static int attrIdsM6Index28 = 28;
    public static int attrIdsM6Index29 = 29;
    public static int attrIdsM6Index30 = 30;
    public static int attrIdsM6Index31 = 31;
    public static int attrIdsM6Index32 = 32;
    public static int attrIdsM6Index33 = 33;
    public static int attrIdsM6Index34 = 34;
    public static int attrIdsM6Index35 = 35;
    public static int attrIdsM6Index36 = 36;
    public static int attrIdsM6Index37 = 37;
    public static int attrIdsM6Index38 = 38;
    public static int attrIdsM6Index39 = 39;
    public static int attrIdsM6Index40 = 40;
    public static int attrIdsM6Index41 = 41;
    public static int attrIdsM6Index42 = 42;
    public static int attrIdsM6Index43 = 43;
    public static int attrIdsM6Index44 = 44;
    public static int attrIdsM6Index45 = 45;
    public static int attrIdsM6Index46 = 46;
    public static int attrIdsM6Index47 = 47;
    public static int attrIdsM6Index48 = 48;
    public static int attrIdsM6Index49 = 49;
    public static int attrIdsM6Index50 = 50;
    public static int attrIdsM6Index51 = 51;
    public static int attrIdsM6Index52 = 52;
    public static int attrIdsM6Index53 = 53;
    public static int attrIdsM6Index54 = 54;
    public static int attrIdsM6Index55 = 55;
    public static int attrIdsM6Index56 = 56;
    public static int attrIdsM6Index57 = 57;
    public static int attrIdsM6Index58 = 58;
    public static int attrIdsM6Index59 = 59;
    public static int attrIdsM6Index60 = 60;
    public static int attrIdsM6Index61 = 61;
    /**
     * The numbering jumps from 61 to 64. Positions 62 and 63 hold 0x7f040422 and 0x7f04042a and
     * have no fields. This field selects 0x7f04046a, and attrIdsM6Index73 selects the last slot,
     * 0x7f04048c.
     */
    public static int attrIdsM6Index64 = 64;
    public static int attrIdsM6Index65 = 65;
    public static int attrIdsM6Index66 = 66;
    public static int attrIdsM6Index67 = 67;
    public static int attrIdsM6Index68 = 68;
    public static int attrIdsM6Index69 = 69;
    public static int attrIdsM6Index70 = 70;
    public static int attrIdsM6Index71 = 71;
    public static int attrIdsM6Index72 = 72;
    public static int attrIdsM6Index73 = 73;

    /**
     * Three ids. Fields 0 to 2 below cover every slot.
     */
    public static int[] attrIdsH8 = new int[] {
        0x1010034, 0x7f0401f4, 0x7f0401f5
    };

    /**
     * Default 0, which selects 0x1010034. attrIdsH8Index2 selects 0x7f0401f5.
     */
    public static int attrIdsH8Index0;
    public static int attrIdsH8Index1 = 1;
    public static int attrIdsH8Index2 = 2;

    /**
     * Thirty ids, with no index fields.
     */
    public static int[] attrIdsL8 = new int[] {
        0x10100af, 0x1010140, 0x7f040092, 0x7f04012e, 0x7f04012f, 0x7f040182, 0x7f040183,
        0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040323, 0x7f040325, 0x7f040368,
        0x7f040371, 0x7f0403b3, 0x7f0403b4, 0x7f0403ea, 0x7f040485, 0x7f040487, 0x7f040488,
        0x7f040514, 0x7f040518, 0x7f040519, 0x7f04051a, 0x7f04051b, 0x7f04051c, 0x7f04051d,
        0x7f04051f, 0x7f040520
    };

    /**
     * Eight ids. Position 4 is 0x101013f, the value attrIdsC holds alone.
     */
    public static int[] attrIdsM8 = new int[] {
        0x1010034, 0x1010098, 0x10100d5, 0x10100f6, 0x101013f, 0x1010140, 0x101014f,
        0x7f040051
    };

    /**
     * Twelve ids, with no index fields.
     */
    public static int[] attrIdsN8 = new int[] {
        0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327,
        0x1010328, 0x10103fa, 0x1010440, 0x7f04053f
    };

    /**
     * Eleven ids, with no index fields.
     */
    public static int[] attrIdsO8 = new int[] {
        0x10100d0, 0x7f040046, 0x7f04017b, 0x7f04017c, 0x7f0401df, 0x7f0402b9, 0x7f0403a9,
        0x7f0403db, 0x7f040469, 0x7f040540, 0x7f040542
    };

    /**
     * Five ids, beginning with 0x7f04017f like the end of attrIdsO6.
     */
    public static int[] attrIdsP8 = new int[] {
        0x7f04017f, 0x7f040408, 0x7f040409, 0x7f04040a, 0x7f04040b
    };

    /**
     * Five ids, with no index fields.
     */
    public static int[] attrIdsQ8 = new int[] {
        0x1010000, 0x10100da, 0x7f0403cb, 0x7f0403ce, 0x7f0404f9
    };

    /**
     * Three ids, with no index fields.
     */
    public static int[] attrIdsR8 = new int[] {
        0x10100d4, 0x7f040051, 0x7f040052
    };

    /**
     * One element, 0x10100c4. The same value begins attrIdsBigZ1, attrIdsA2, attrIdsC2,
     * attrIdsBigJ2 and attrIdsB5Arr.
     */
    public static int[] attrIdsS8 = new int[] {
        0x10100c4
    };

    /**
     * Three ids, so the valid positions are 0 to 2.
     */
    public static int[] attrIdsT8 = new int[] {
        0x10100d0, 0x10100f2, 0x10100f3
    };

}
