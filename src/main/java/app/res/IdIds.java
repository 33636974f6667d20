package app.res;

/**
 * Every id here is 0x7f0a0000 plus a low half between 0x004a and 0x0436. For example, attrIdsBigA
 * is 0x7f0a0000 + 0x8f, which is 143. These are plain statics, not compile-time constants, so they
 * can't be switch case labels, and a runtime write changes them for every reader.
 */
public abstract class IdIds {
    /**
     * Declaration order isn't value order. By value, the groups interleave: first the plain
     * letters, then the Big letters, then plain suffix 0, then Big suffix 0, and so on up to
     * suffix 5. Each group ends just below where the next one starts. Sort by value wherever order
     * matters.
     */
    public static int attrIdsBigA = 0x7f0a008f;
    public static int attrIdsBigA0 = 0x7f0a00fa;
    public static int attrIdsBigA1 = 0x7f0a016c;
    public static int attrIdsBigA2 = 0x7f0a0243;
    public static int attrIdsBigA3 = 0x7f0a02e1;
    public static int attrIdsBigA4 = 0x7f0a038d;
    public static int attrIdsBigA5 = 0x7f0a040e;
    /**
     * attrIdsBigA through attrIdsBigK take consecutive ids, 0x7f0a008f to 0x7f0a0099. attrIdsBigL
     * then skips to 0x7f0a009b.
     */
    public static int attrIdsBigB = 0x7f0a0090;
    public static int attrIdsBigB0 = 0x7f0a00fd;
    public static int attrIdsBigB1 = 0x7f0a016f;
    public static int attrIdsBigB2 = 0x7f0a0244;
    public static int attrIdsBigB3 = 0x7f0a02e2;
    public static int attrIdsBigB4 = 0x7f0a039f;
    public static int attrIdsBigB5 = 0x7f0a040f;
    public static int attrIdsBigC = 0x7f0a0091;
    public static int attrIdsBigC0 = 0x7f0a0100;
    public static int attrIdsBigC1 = 0x7f0a0173;
    public static int attrIdsBigC2 = 0x7f0a0245;
    public static int attrIdsBigC3 = 0x7f0a02e3;
    public static int attrIdsBigC4 = 0x7f0a03a0;
    public static int attrIdsBigC5 = 0x7f0a0410;
    public static int attrIdsBigD = 0x7f0a0092;
    public static int attrIdsBigD0 = 0x7f0a0101;
    public static int attrIdsBigD1 = 0x7f0a0175;
    public static int attrIdsBigD2 = 0x7f0a0246;
    public static int attrIdsBigD3 = 0x7f0a02e4;
    public static int attrIdsBigD4 = 0x7f0a03a2;
    public static int attrIdsBigD5 = 0x7f0a0413;
    public static int attrIdsBigE = 0x7f0a0093;
    public static int attrIdsBigE0 = 0x7f0a0102;
    public static int attrIdsBigE1 = 0x7f0a0183;
    public static int attrIdsBigE2 = 0x7f0a0247;
    public static int attrIdsBigE3 = 0x7f0a02e5;
    public static int attrIdsBigE4 = 0x7f0a03ab;
    public static int attrIdsBigE5 = 0x7f0a041b;
    public static int attrIdsBigF = 0x7f0a0094;
    public static int attrIdsBigF0 = 0x7f0a0103;
    public static int attrIdsBigF1 = 0x7f0a0184;
    public static int attrIdsBigF2 = 0x7f0a0248;
    public static int attrIdsBigF3 = 0x7f0a02e6;
    public static int attrIdsBigF4 = 0x7f0a03b7;
    public static int attrIdsBigF5 = 0x7f0a041c;
    public static int attrIdsBigG = 0x7f0a0095;
    public static int attrIdsBigG0 = 0x7f0a0104;
    public static int attrIdsBigG1 = 0x7f0a0185;
    public static int attrIdsBigG2 = 0x7f0a0249;
    public static int attrIdsBigG3 = 0x7f0a02e8;
    public static int attrIdsBigG4 = 0x7f0a03ba;
    public static int attrIdsBigG5 = 0x7f0a0425;
    public static int attrIdsBigH = 0x7f0a0096;
    public static int attrIdsBigH0 = 0x7f0a0108;
    public static int attrIdsBigH1 = 0x7f0a0190;
    public static int attrIdsBigH2 = 0x7f0a024a;
    public static int attrIdsBigH3 = 0x7f0a02ee;
    public static int attrIdsBigH4 = 0x7f0a03bb;
    /**
     * attrIdsBigH5, at 0x7f0a0436, is the highest id in this class. Counting from attrIdsA at
     * 0x7f0a004a, the low halves span 1078 - 74 = 1004 steps for 346 fields, so gaps between ids
     * are normal.
     */
    public static int attrIdsBigH5 = 0x7f0a0436;
    /**
     * From attrIdsBigI onward, the Big letters stop at suffix 4. There is no attrIdsBigI5 through
     * attrIdsBigZ5, so names built by pattern must not assume a 5.
     */
    public static int attrIdsBigI = 0x7f0a0097;
    public static int attrIdsBigI0 = 0x7f0a0114;
    public static int attrIdsBigI1 = 0x7f0a0191;
    public static int attrIdsBigI2 = 0x7f0a024b;
    public static int attrIdsBigI3 = 0x7f0a02ef;
    public static int attrIdsBigI4 = 0x7f0a03bc;
    public static int attrIdsBigJ = 0x7f0a0098;
    public static int attrIdsBigJ0 = 0x7f0a011b;
    public static int attrIdsBigJ1 = 0x7f0a0192;
    public static int attrIdsBigJ2 = 0x7f0a024c;
    public static int attrIdsBigJ3 = 0x7f0a02f2;
    public static int attrIdsBigJ4 = 0x7f0a03bd;
    public static int attrIdsBigK = 0x7f0a0099;
    public static int attrIdsBigK0 = 0x7f0a011c;
    public static int attrIdsBigK1 = 0x7f0a0196;
    public static int attrIdsBigK2 = 0x7f0a024e;
    public static int attrIdsBigK3 = 0x7f0a02f3;
    public static int attrIdsBigK4 = 0x7f0a03bf;
    public static int attrIdsBigL = 0x7f0a009b;
    public static int attrIdsBigL0 = 0x7f0a011d;
    public static int attrIdsBigL1 = 0x7f0a019f;
    public static int attrIdsBigL2 = 0x7f0a024f;
    public static int attrIdsBigL3 = 0x7f0a02f5;
    public static int attrIdsBigL4 = 0x7f0a03c0;
    public static int attrIdsBigM = 0x7f0a009c;
    public static int attrIdsBigM0 = 0x7f0a011e;
    public static int attrIdsBigM1 = 0x7f0a01b1;
    public static int attrIdsBigM2 = 0x7f0a0250;
    public static int attrIdsBigM3 = 0x7f0a02f6;
    public static int attrIdsBigM4 = 0x7f0a03c1;
    public static int attrIdsBigN = 0x7f0a009d;
    public static int attrIdsBigN0 = 0x7f0a011f;
    public static int attrIdsBigN1 = 0x7f0a01b6;
    public static int attrIdsBigN2 = 0x7f0a0251;
    public static int attrIdsBigN3 = 0x7f0a02f7;
    public static int attrIdsBigN4 = 0x7f0a03c4;
    public static int attrIdsBigO = 0x7f0a009e;
    public static int attrIdsBigO0 = 0x7f0a0120;
    public static int attrIdsBigO1 = 0x7f0a01b7;
    public static int attrIdsBigO2 = 0x7f0a0252;
    public static int attrIdsBigO3 = 0x7f0a02f8;
    public static int attrIdsBigO4 = 0x7f0a03c9;
    public static int attrIdsBigP = 0x7f0a00a0;
    public static int attrIdsBigP0 = 0x7f0a0121;
    public static int attrIdsBigP1 = 0x7f0a01b8;
    public static int attrIdsBigP2 = 0x7f0a0253;
    public static int attrIdsBigP3 = 0x7f0a02f9;
    public static int attrIdsBigP4 = 0x7f0a03ca;
    public static int attrIdsBigQ = 0x7f0a00a1;
    public static int attrIdsBigQ0 = 0x7f0a0122;
    public static int attrIdsBigQ1 = 0x7f0a01b9;
    public static int attrIdsBigQ2 = 0x7f0a0254;
    public static int attrIdsBigQ3 = 0x7f0a02fa;
    public static int attrIdsBigQ4 = 0x7f0a03cb;
    public static int attrIdsBigR = 0x7f0a00a2;
    public static int attrIdsBigR0 = 0x7f0a0123;
    public static int attrIdsBigR1 = 0x7f0a01ba;
    public static int attrIdsBigR2 = 0x7f0a0255;
    public static int attrIdsBigR3 = 0x7f0a02fb;
    public static int attrIdsBigR4 = 0x7f0a03de;
    public static int attrIdsBigS = 0x7f0a00ad;
    public static int attrIdsBigS0 = 0x7f0a0124;
    public static int attrIdsBigS1 = 0x7f0a01bb;
    public static int attrIdsBigS2 = 0x7f0a0256;
    public static int attrIdsBigS3 = 0x7f0a02fc;
    public static int attrIdsBigS4 = 0x7f0a03e0;
    public static int attrIdsBigT = 0x7f0a00ae;
    public static int attrIdsBigT0 = 0x7f0a0125;
    public static int attrIdsBigT1 = 0x7f0a01c5;
    public static int attrIdsBigT2 = 0x7f0a0279;
    public static int attrIdsBigT3 = 0x7f0a02fd;
    public static int attrIdsBigT4 = 0x7f0a03e1;
    public static int attrIdsBigU = 0x7f0a00b0;
    public static int attrIdsBigU0 = 0x7f0a0126;
    public static int attrIdsBigU1 = 0x7f0a01c7;
    public static int attrIdsBigU2 = 0x7f0a027b;
    public static int attrIdsBigU3 = 0x7f0a02fe;
    public static int attrIdsBigU4 = 0x7f0a03e2;
    public static int attrIdsBigV = 0x7f0a00b1;
    public static int attrIdsBigV0 = 0x7f0a0127;
    public static int attrIdsBigV1 = 0x7f0a01c8;
    public static int attrIdsBigV2 = 0x7f0a0289;
    public static int attrIdsBigV3 = 0x7f0a02ff;
    public static int attrIdsBigV4 = 0x7f0a03e3;
    public static int attrIdsBigW = 0x7f0a00b3;
    public static int attrIdsBigW0 = 0x7f0a0128;
    public static int attrIdsBigW1 = 0x7f0a01c9;
    public static int attrIdsBigW2 = 0x7f0a028a;
    public static int attrIdsBigW3 = 0x7f0a0301;
    public static int attrIdsBigW4 = 0x7f0a03e4;
    public static int attrIdsBigX = 0x7f0a00be;
    public static int attrIdsBigX0 = 0x7f0a0129;
    public static int attrIdsBigX1 = 0x7f0a01ca;
    public static int attrIdsBigX2 = 0x7f0a028b;
    public static int attrIdsBigX3 = 0x7f0a0302;
    public static int attrIdsBigX4 = 0x7f0a03e5;
    public static int attrIdsBigY = 0x7f0a00bf;
    public static int attrIdsBigY0 = 0x7f0a012a;
    public static int attrIdsBigY1 = 0x7f0a01d5;
    public static int attrIdsBigY2 = 0x7f0a028f;
    public static int attrIdsBigY3 = 0x7f0a0303;
    public static int attrIdsBigY4 = 0x7f0a03e9;
    /**
     * attrIdsBigZ4 (0x7f0a03ea) sits one below attrIdsA5 (0x7f0a03eb). This is where the suffix-4
     * Big group hands over to the suffix-5 plain group.
     */
    public static int attrIdsBigZ = 0x7f0a00c0;
    public static int attrIdsBigZ0 = 0x7f0a012b;
    public static int attrIdsBigZ1 = 0x7f0a01d6;
    public static int attrIdsBigZ2 = 0x7f0a0292;
    public static int attrIdsBigZ3 = 0x7f0a0307;
    public static int attrIdsBigZ4 = 0x7f0a03ea;
    /**
     * attrIdsA, at 0x7f0a004a, is the lowest id here. attrIdsA through attrIdsE are consecutive,
     * with low halves 0x4a to 0x4e.
     */
    public static int attrIdsA = 0x7f0a004a;
    /**
     * attrIdsA0 (0x7f0a00c1) follows directly after attrIdsBigZ (0x7f0a00c0), so the suffix-0
     * group begins right where the Big letters end.
     */
    public static int attrIdsA0 = 0x7f0a00c1;
    public static int attrIdsA1 = 0x7f0a0134;
    public static int attrIdsA2 = 0x7f0a01d9;
    public static int attrIdsA3 = 0x7f0a0293;
    public static int attrIdsA4 = 0x7f0a0308;
    public static int attrIdsA5 = 0x7f0a03eb;
    public static int attrIdsB = 0x7f0a004b;
    public static int attrIdsB0 = 0x7f0a00c2;
    public static int attrIdsB1 = 0x7f0a0136;
    public static int attrIdsB2 = 0x7f0a01de;
    public static int attrIdsB3 = 0x7f0a0295;
    public static int attrIdsB4 = 0x7f0a0311;
    public static int attrIdsB5 = 0x7f0a03ed;
    public static int attrIdsC = 0x7f0a004c;
    public static int attrIdsC0 = 0x7f0a00c4;
    public static int attrIdsC1 = 0x7f0a0138;
    public static int attrIdsC2 = 0x7f0a01df;
    public static int attrIdsC3 = 0x7f0a0296;
    public static int attrIdsC4 = 0x7f0a0315;
    public static int attrIdsC5 = 0x7f0a03f2;
    public static int attrIdsD = 0x7f0a004d;
    public static int attrIdsD0 = 0x7f0a00d2;
    public static int attrIdsD1 = 0x7f0a013a;
    public static int attrIdsD2 = 0x7f0a01e4;
    public static int attrIdsD3 = 0x7f0a029a;
    public static int attrIdsD4 = 0x7f0a0319;
    public static int attrIdsD5 = 0x7f0a03f3;
    public static int attrIdsE = 0x7f0a004e;
    public static int attrIdsE0 = 0x7f0a00d3;
    public static int attrIdsE1 = 0x7f0a0140;
    public static int attrIdsE2 = 0x7f0a01e5;
    public static int attrIdsE3 = 0x7f0a029b;
    public static int attrIdsE4 = 0x7f0a031c;
    public static int attrIdsE5 = 0x7f0a03f4;
    public static int attrIdsF = 0x7f0a005b;
    public static int attrIdsF0 = 0x7f0a00d4;
    public static int attrIdsF1 = 0x7f0a0142;
    public static int attrIdsF2 = 0x7f0a01e6;
    public static int attrIdsF3 = 0x7f0a029c;
    public static int attrIdsF4 = 0x7f0a0328;
    public static int attrIdsF5 = 0x7f0a03f5;
    /**
     * Low halves of the plain letters aren't evenly spaced. attrIdsF is 0x5b and attrIdsG is 0x65,
     * a step of 10, while A through E step by 1.
     */
    public static int attrIdsG = 0x7f0a0065;
    public static int attrIdsG0 = 0x7f0a00d5;
    public static int attrIdsG1 = 0x7f0a0143;
    public static int attrIdsG2 = 0x7f0a01e7;
    public static int attrIdsG3 = 0x7f0a029e;
    public static int attrIdsG4 = 0x7f0a032f;
    public static int attrIdsG5 = 0x7f0a03f6;
    public static int attrIdsH = 0x7f0a0066;
    public static int attrIdsH0 = 0x7f0a00d6;
    public static int attrIdsH1 = 0x7f0a0144;
    public static int attrIdsH2 = 0x7f0a01e8;
    public static int attrIdsH3 = 0x7f0a02a1;
    public static int attrIdsH4 = 0x7f0a0333;
    public static int attrIdsH5 = 0x7f0a03f7;
    public static int attrIdsI = 0x7f0a0067;
    public static int attrIdsI0 = 0x7f0a00d7;
    public static int attrIdsI1 = 0x7f0a0145;
    public static int attrIdsI2 = 0x7f0a01f8;
    public static int attrIdsI3 = 0x7f0a02a2;
    public static int attrIdsI4 = 0x7f0a0337;
    public static int attrIdsI5 = 0x7f0a03f8;
    public static int attrIdsJ = 0x7f0a0068;
    public static int attrIdsJ0 = 0x7f0a00d8;
    public static int attrIdsJ1 = 0x7f0a0146;
    public static int attrIdsJ2 = 0x7f0a01f9;
    public static int attrIdsJ3 = 0x7f0a02a3;
    public static int attrIdsJ4 = 0x7f0a0338;
    public static int attrIdsJ5 = 0x7f0a03fa;
    public static int attrIdsK = 0x7f0a0069;
    public static int attrIdsK0 = 0x7f0a00db;
    public static int attrIdsK1 = 0x7f0a0147;
    public static int attrIdsK2 = 0x7f0a01fa;
    public static int attrIdsK3 = 0x7f0a02a4;
    public static int attrIdsK4 = 0x7f0a033a;
    public static int attrIdsK5 = 0x7f0a03fb;
    /**
     * attrIdsLList keeps this spelling. Renaming a public field breaks every reference to it. By
     * value, it sits between attrIdsK (0x7f0a0069) and attrIdsM (0x7f0a0070).
     */
    public static int attrIdsLList = 0x7f0a006a;
    public static int attrIdsL0 = 0x7f0a00dc;
    public static int attrIdsL1 = 0x7f0a0148;
    public static int attrIdsL2 = 0x7f0a0200;
    public static int attrIdsL3 = 0x7f0a02ab;
    public static int attrIdsL4 = 0x7f0a033c;
    public static int attrIdsL5 = 0x7f0a03fc;
    public static int attrIdsM = 0x7f0a0070;
    public static int attrIdsM0 = 0x7f0a00de;
    public static int attrIdsM1 = 0x7f0a0149;
    public static int attrIdsM2 = 0x7f0a0201;
    public static int attrIdsM3 = 0x7f0a02ac;
    public static int attrIdsM4 = 0x7f0a033d;
    public static int attrIdsM5 = 0x7f0a03fd;
    public static int attrIdsN = 0x7f0a0071;
    public static int attrIdsN0 = 0x7f0a00e3;
    public static int attrIdsN1 = 0x7f0a014e;
    public static int attrIdsN2 = 0x7f0a0204;
    public static int attrIdsN3 = 0x7f0a02ad;
    public static int attrIdsN4 = 0x7f0a033e;
    public static int attrIdsN5 = 0x7f0a03fe;
    public static int attrIdsO = 0x7f0a0072;
    public static int attrIdsO0 = 0x7f0a00e4;
    public static int attrIdsO1 = 0x7f0a014f;
    public static int attrIdsO2 = 0x7f0a0205;
    public static int attrIdsO3 = 0x7f0a02be;
    public static int attrIdsO4 = 0x7f0a033f;
    public static int attrIdsO5 = 0x7f0a03ff;
    public static int attrIdsP = 0x7f0a0078;
    public static int attrIdsP0 = 0x7f0a00e5;
    public static int attrIdsP1 = 0x7f0a0150;
    public static int attrIdsP2 = 0x7f0a0206;
    public static int attrIdsP3 = 0x7f0a02c6;
    public static int attrIdsP4 = 0x7f0a0341;
    public static int attrIdsP5 = 0x7f0a0400;
    public static int attrIdsQ = 0x7f0a0079;
    public static int attrIdsQ0 = 0x7f0a00e6;
    public static int attrIdsQ1 = 0x7f0a0151;
    public static int attrIdsQ2 = 0x7f0a020a;
    public static int attrIdsQ3 = 0x7f0a02ca;
    public static int attrIdsQ4 = 0x7f0a0345;
    public static int attrIdsQ5 = 0x7f0a0401;
    public static int attrIdsR = 0x7f0a007b;
    public static int attrIdsR0 = 0x7f0a00ea;
    public static int attrIdsR1 = 0x7f0a0152;
    public static int attrIdsR2 = 0x7f0a0210;
    public static int attrIdsR3 = 0x7f0a02d0;
    public static int attrIdsR4 = 0x7f0a0346;
    public static int attrIdsR5 = 0x7f0a0402;
    public static int attrIdsS = 0x7f0a007c;
    public static int attrIdsS0 = 0x7f0a00eb;
    public static int attrIdsS1 = 0x7f0a015f;
    public static int attrIdsS2 = 0x7f0a0213;
    public static int attrIdsS3 = 0x7f0a02d3;
    public static int attrIdsS4 = 0x7f0a0349;
    public static int attrIdsS5 = 0x7f0a0403;
    public static int attrIdsT = 0x7f0a007e;
    public static int attrIdsT0 = 0x7f0a00ec;
    public static int attrIdsT1 = 0x7f0a0160;
    public static int attrIdsT2 = 0x7f0a021a;
    public static int attrIdsT3 = 0x7f0a02d4;
    public static int attrIdsT4 = 0x7f0a034f;
    public static int attrIdsT5 = 0x7f0a0404;
    public static int attrIdsU = 0x7f0a0088;
    public static int attrIdsU0 = 0x7f0a00f0;
    public static int attrIdsU1 = 0x7f0a0161;
    public static int attrIdsU2 = 0x7f0a021e;
    public static int attrIdsU3 = 0x7f0a02d5;
    public static int attrIdsU4 = 0x7f0a0357;
    public static int attrIdsU5 = 0x7f0a0406;
    public static int attrIdsV = 0x7f0a0089;
    public static int attrIdsV0 = 0x7f0a00f4;
    public static int attrIdsV1 = 0x7f0a0162;
    public static int attrIdsV2 = 0x7f0a021f;
    public static int attrIdsV3 = 0x7f0a02d6;
    public static int attrIdsV4 = 0x7f0a0381;
    public static int attrIdsV5 = 0x7f0a0407;
    public static int attrIdsW = 0x7f0a008b;
    public static int attrIdsW0 = 0x7f0a00f5;
    public static int attrIdsW1 = 0x7f0a0163;
    public static int attrIdsW2 = 0x7f0a0220;
    public static int attrIdsW3 = 0x7f0a02d9;
    public static int attrIdsW4 = 0x7f0a0383;
    public static int attrIdsW5 = 0x7f0a0408;
    public static int attrIdsX = 0x7f0a008c;
    public static int attrIdsX0 = 0x7f0a00f7;
    public static int attrIdsX1 = 0x7f0a0164;
    public static int attrIdsX2 = 0x7f0a0221;
    public static int attrIdsX3 = 0x7f0a02de;
    public static int attrIdsX4 = 0x7f0a0388;
    public static int attrIdsX5 = 0x7f0a0409;
    public static int attrIdsY = 0x7f0a008d;
    public static int attrIdsY0 = 0x7f0a00f8;
    public static int attrIdsY1 = 0x7f0a0165;
    public static int attrIdsY2 = 0x7f0a0222;
    public static int attrIdsY3 = 0x7f0a02df;
    public static int attrIdsY4 = 0x7f0a038a;
    public static int attrIdsY5 = 0x7f0a040a;
    /**
     * attrIdsZ (0x7f0a008e) is one below attrIdsBigA (0x7f0a008f), so the plain base letters run
     * straight into the Big ones.
     */
    public static int attrIdsZ = 0x7f0a008e;
    public static int attrIdsZ0 = 0x7f0a00f9;
    public static int attrIdsZ1 = 0x7f0a016b;
    public static int attrIdsZ2 = 0x7f0a0226;
    public static int attrIdsZ3 = 0x7f0a02e0;
    public static int attrIdsZ4 = 0x7f0a038b;
    /**
     * attrIdsZ5 (0x7f0a040d) is one below attrIdsBigA5 (0x7f0a040e), so the suffix-5 ids continue
     * from the plain letters into the Big ones.
     */
    public static int attrIdsZ5 = 0x7f0a040d;
}
