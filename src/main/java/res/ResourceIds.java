/*
 * Holds constant int arrays and int constants that give positions inside those arrays; there are
 * no methods and no state beyond these static final fields. A name such as ATTRS_16842994_COUNT_8
 * carries the array's first entry and its length. An index constant adds INDEX_n, whose value is
 * n, so ATTRS_16842994_COUNT_8_INDEX_3 is position 3 of that eight-entry array. All index
 * constants come first and the arrays follow, so a reader pairs them by the shared
 * ATTRS_..._COUNT_.. prefix.
 */
package res;

/**
 * Attribute id arrays and the indices of their entries.
 */
public final class ResourceIds {

    /**
     * Positions in ATTRS_2130968650_COUNT_29, whose valid range is 0 to 28. Constants exist only
     * for 0-3, 7, 9, 10, 12-15, 17, 20, 22 and 25-28. For example, INDEX_3 reads 2130968896 and
     * INDEX_28 reads the last entry, 2130969758.
     */
    public static final int ATTRS_2130968650_COUNT_29_INDEX_0 = 0;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_1 = 1;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_2 = 2;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_3 = 3;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_7 = 7;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_9 = 9;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_10 = 10;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_12 = 12;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_13 = 13;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_14 = 14;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_15 = 15;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_17 = 17;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_20 = 20;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_22 = 22;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_25 = 25;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_26 = 26;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_27 = 27;
    public static final int ATTRS_2130968650_COUNT_29_INDEX_28 = 28;
    /**
     * Each of these two arrays has one entry, so 0 is its only valid position and any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_16842931_COUNT_1_INDEX_0 = 0;
    public static final int ATTRS_16843071_COUNT_1_INDEX_0 = 0;
    /**
     * These index ATTRS_2130968650_COUNT_6, not the 29-entry array that starts with the same id.
     * Position 2 here reads 2130968811, but position 2 of the longer array reads 2130968658, so
     * the constants are not interchangeable. Position 1 has no constant.
     */
    public static final int ATTRS_2130968650_COUNT_6_INDEX_0 = 0;
    public static final int ATTRS_2130968650_COUNT_6_INDEX_2 = 2;
    public static final int ATTRS_2130968650_COUNT_6_INDEX_3 = 3;
    public static final int ATTRS_2130968650_COUNT_6_INDEX_4 = 4;
    public static final int ATTRS_2130968650_COUNT_6_INDEX_5 = 5;
    /**
     * All eight positions 0 to 7 of ATTRS_16842994_COUNT_8 have constants; INDEX_0 reads 16842994
     * and INDEX_7 reads 2130969559.
     */
    public static final int ATTRS_16842994_COUNT_8_INDEX_0 = 0;
    public static final int ATTRS_16842994_COUNT_8_INDEX_1 = 1;
    public static final int ATTRS_16842994_COUNT_8_INDEX_2 = 2;
    public static final int ATTRS_16842994_COUNT_8_INDEX_3 = 3;
    public static final int ATTRS_16842994_COUNT_8_INDEX_4 = 4;
    public static final int ATTRS_16842994_COUNT_8_INDEX_5 = 5;
    public static final int ATTRS_16842994_COUNT_8_INDEX_6 = 6;
    public static final int ATTRS_16842994_COUNT_8_INDEX_7 = 7;
    /**
     * Only positions 1 to 3 of ATTRS_16843033_COUNT_4 are named; entry 0, 16843033, has no
     * constant, and INDEX_3 reads 2130969742.
     */
    public static final int ATTRS_16843033_COUNT_4_INDEX_1 = 1;
    public static final int ATTRS_16843033_COUNT_4_INDEX_2 = 2;
    public static final int ATTRS_16843033_COUNT_4_INDEX_3 = 3;
    /**
     * All four positions of ATTRS_16843074_COUNT_4; INDEX_1 reads 2130969735.
     */
    public static final int ATTRS_16843074_COUNT_4_INDEX_0 = 0;
    public static final int ATTRS_16843074_COUNT_4_INDEX_1 = 1;
    public static final int ATTRS_16843074_COUNT_4_INDEX_2 = 2;
    public static final int ATTRS_16843074_COUNT_4_INDEX_3 = 3;
    /**
     * Three arrays begin with 16842804, with lengths 7, 22 and 29, so the COUNT part picks the
     * array. INDEX_1 here reads 16843117, while INDEX_1 of the 22-entry array reads 2130968643 and
     * INDEX_1 of the 29-entry array reads 16842970.
     */
    public static final int ATTRS_16842804_COUNT_7_INDEX_0 = 0;
    public static final int ATTRS_16842804_COUNT_7_INDEX_1 = 1;
    public static final int ATTRS_16842804_COUNT_7_INDEX_2 = 2;
    public static final int ATTRS_16842804_COUNT_7_INDEX_3 = 3;
    public static final int ATTRS_16842804_COUNT_7_INDEX_4 = 4;
    public static final int ATTRS_16842804_COUNT_7_INDEX_5 = 5;
    public static final int ATTRS_16842804_COUNT_7_INDEX_6 = 6;
    /**
     * Positions in ATTRS_16842804_COUNT_22, valid 0 to 21; constants cover 1 to 15, 18 and 19. For
     * example, INDEX_15 reads 2130969054 and INDEX_19 reads 2130969279.
     */
    public static final int ATTRS_16842804_COUNT_22_INDEX_1 = 1;
    public static final int ATTRS_16842804_COUNT_22_INDEX_2 = 2;
    public static final int ATTRS_16842804_COUNT_22_INDEX_3 = 3;
    public static final int ATTRS_16842804_COUNT_22_INDEX_4 = 4;
    public static final int ATTRS_16842804_COUNT_22_INDEX_5 = 5;
    public static final int ATTRS_16842804_COUNT_22_INDEX_6 = 6;
    public static final int ATTRS_16842804_COUNT_22_INDEX_7 = 7;
    public static final int ATTRS_16842804_COUNT_22_INDEX_8 = 8;
    public static final int ATTRS_16842804_COUNT_22_INDEX_9 = 9;
    public static final int ATTRS_16842804_COUNT_22_INDEX_10 = 10;
    public static final int ATTRS_16842804_COUNT_22_INDEX_11 = 11;
    public static final int ATTRS_16842804_COUNT_22_INDEX_12 = 12;
    public static final int ATTRS_16842804_COUNT_22_INDEX_13 = 13;
    public static final int ATTRS_16842804_COUNT_22_INDEX_14 = 14;
    public static final int ATTRS_16842804_COUNT_22_INDEX_15 = 15;
    public static final int ATTRS_16842804_COUNT_22_INDEX_18 = 18;
    public static final int ATTRS_16842804_COUNT_22_INDEX_19 = 19;
    /**
     * Positions in the 127-entry ATTRS_16842839_COUNT_127, valid 0 to 126. Constants exist for 0,
     * 1, 86 and the last eleven, 116 to 126. INDEX_86 reads 2130969456, INDEX_116 reads
     * 2130969804, and INDEX_126 reads the final entry, 2130969827.
     */
    public static final int ATTRS_16842839_COUNT_127_INDEX_0 = 0;
    public static final int ATTRS_16842839_COUNT_127_INDEX_1 = 1;
    public static final int ATTRS_16842839_COUNT_127_INDEX_86 = 86;
    public static final int ATTRS_16842839_COUNT_127_INDEX_116 = 116;
    public static final int ATTRS_16842839_COUNT_127_INDEX_117 = 117;
    public static final int ATTRS_16842839_COUNT_127_INDEX_118 = 118;
    public static final int ATTRS_16842839_COUNT_127_INDEX_119 = 119;
    public static final int ATTRS_16842839_COUNT_127_INDEX_120 = 120;
    public static final int ATTRS_16842839_COUNT_127_INDEX_121 = 121;
    public static final int ATTRS_16842839_COUNT_127_INDEX_122 = 122;
    public static final int ATTRS_16842839_COUNT_127_INDEX_123 = 123;
    public static final int ATTRS_16842839_COUNT_127_INDEX_124 = 124;
    public static final int ATTRS_16842839_COUNT_127_INDEX_125 = 125;
    public static final int ATTRS_16842839_COUNT_127_INDEX_126 = 126;
    /**
     * Only position of the one-entry ATTRS_2130968624_COUNT_1.
     */
    public static final int ATTRS_2130968624_COUNT_1_INDEX_0 = 0;
    /**
     * All four positions of ATTRS_16843016_COUNT_4; INDEX_2 reads 2130968756.
     */
    public static final int ATTRS_16843016_COUNT_4_INDEX_0 = 0;
    public static final int ATTRS_16843016_COUNT_4_INDEX_1 = 1;
    public static final int ATTRS_16843016_COUNT_4_INDEX_2 = 2;
    public static final int ATTRS_16843016_COUNT_4_INDEX_3 = 3;
    /**
     * The first id here differs by one from the array above, so the prefixes are easy to mix up.
     * INDEX_1 here reads 2130968722, whereas INDEX_1 of ATTRS_16843016_COUNT_4 reads 2130968755.
     */
    public static final int ATTRS_16843015_COUNT_4_INDEX_0 = 0;
    public static final int ATTRS_16843015_COUNT_4_INDEX_1 = 1;
    public static final int ATTRS_16843015_COUNT_4_INDEX_2 = 2;
    public static final int ATTRS_16843015_COUNT_4_INDEX_3 = 3;
    /**
     * All eight positions of ATTRS_2130968636_COUNT_8; INDEX_4 reads 2130968978.
     */
    public static final int ATTRS_2130968636_COUNT_8_INDEX_0 = 0;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_1 = 1;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_2 = 2;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_3 = 3;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_4 = 4;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_5 = 5;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_6 = 6;
    public static final int ATTRS_2130968636_COUNT_8_INDEX_7 = 7;
    /**
     * These index the nine-entry array, not the 30-entry one with the same first id. INDEX_5 here
     * reads 2130968962, while INDEX_5 of ATTRS_16842927_COUNT_30 reads 2130968896.
     */
    public static final int ATTRS_16842927_COUNT_9_INDEX_0 = 0;
    public static final int ATTRS_16842927_COUNT_9_INDEX_1 = 1;
    public static final int ATTRS_16842927_COUNT_9_INDEX_2 = 2;
    public static final int ATTRS_16842927_COUNT_9_INDEX_3 = 3;
    public static final int ATTRS_16842927_COUNT_9_INDEX_4 = 4;
    public static final int ATTRS_16842927_COUNT_9_INDEX_5 = 5;
    public static final int ATTRS_16842927_COUNT_9_INDEX_6 = 6;
    public static final int ATTRS_16842927_COUNT_9_INDEX_7 = 7;
    public static final int ATTRS_16842927_COUNT_9_INDEX_8 = 8;
    /**
     * Both positions of ATTRS_16843436_COUNT_2.
     */
    public static final int ATTRS_16843436_COUNT_2_INDEX_0 = 0;
    public static final int ATTRS_16843436_COUNT_2_INDEX_1 = 1;
    /**
     * All six positions of ATTRS_16842766_COUNT_6; INDEX_2 reads 16842960, which is also entry 2
     * of ATTRS_16842754_COUNT_23.
     */
    public static final int ATTRS_16842766_COUNT_6_INDEX_0 = 0;
    public static final int ATTRS_16842766_COUNT_6_INDEX_1 = 1;
    public static final int ATTRS_16842766_COUNT_6_INDEX_2 = 2;
    public static final int ATTRS_16842766_COUNT_6_INDEX_3 = 3;
    public static final int ATTRS_16842766_COUNT_6_INDEX_4 = 4;
    public static final int ATTRS_16842766_COUNT_6_INDEX_5 = 5;
    /**
     * All 23 positions of ATTRS_16842754_COUNT_23, 0 to 22. INDEX_13 reads 2130968591, and
     * INDEX_22 reads the last entry, 2130969767.
     */
    public static final int ATTRS_16842754_COUNT_23_INDEX_0 = 0;
    public static final int ATTRS_16842754_COUNT_23_INDEX_1 = 1;
    public static final int ATTRS_16842754_COUNT_23_INDEX_2 = 2;
    public static final int ATTRS_16842754_COUNT_23_INDEX_3 = 3;
    public static final int ATTRS_16842754_COUNT_23_INDEX_4 = 4;
    public static final int ATTRS_16842754_COUNT_23_INDEX_5 = 5;
    public static final int ATTRS_16842754_COUNT_23_INDEX_6 = 6;
    public static final int ATTRS_16842754_COUNT_23_INDEX_7 = 7;
    public static final int ATTRS_16842754_COUNT_23_INDEX_8 = 8;
    public static final int ATTRS_16842754_COUNT_23_INDEX_9 = 9;
    public static final int ATTRS_16842754_COUNT_23_INDEX_10 = 10;
    public static final int ATTRS_16842754_COUNT_23_INDEX_11 = 11;
    public static final int ATTRS_16842754_COUNT_23_INDEX_12 = 12;
    public static final int ATTRS_16842754_COUNT_23_INDEX_13 = 13;
    public static final int ATTRS_16842754_COUNT_23_INDEX_14 = 14;
    public static final int ATTRS_16842754_COUNT_23_INDEX_15 = 15;
    public static final int ATTRS_16842754_COUNT_23_INDEX_16 = 16;
    public static final int ATTRS_16842754_COUNT_23_INDEX_17 = 17;
    public static final int ATTRS_16842754_COUNT_23_INDEX_18 = 18;
    public static final int ATTRS_16842754_COUNT_23_INDEX_19 = 19;
    public static final int ATTRS_16842754_COUNT_23_INDEX_20 = 20;
    public static final int ATTRS_16842754_COUNT_23_INDEX_21 = 21;
    public static final int ATTRS_16842754_COUNT_23_INDEX_22 = 22;
    /**
     * Only positions 1, 5, 7 and 8 of ATTRS_16842926_COUNT_9 are named. INDEX_5 reads 16843056,
     * and INDEX_8, the last valid position, reads 2130969601.
     */
    public static final int ATTRS_16842926_COUNT_9_INDEX_1 = 1;
    public static final int ATTRS_16842926_COUNT_9_INDEX_5 = 5;
    public static final int ATTRS_16842926_COUNT_9_INDEX_7 = 7;
    public static final int ATTRS_16842926_COUNT_9_INDEX_8 = 8;
    /**
     * Positions 0 and 2 of the three-entry ATTRS_16843126_COUNT_3; INDEX_2 reads 2130969445 and
     * position 1 has no constant.
     */
    public static final int ATTRS_16843126_COUNT_3_INDEX_0 = 0;
    public static final int ATTRS_16843126_COUNT_3_INDEX_2 = 2;
    /**
     * Both positions of ATTRS_2130969447_COUNT_2.
     */
    public static final int ATTRS_2130969447_COUNT_2_INDEX_0 = 0;
    public static final int ATTRS_2130969447_COUNT_2_INDEX_1 = 1;
    /**
     * Positions in ATTRS_16842804_COUNT_29, valid 0 to 28; constants cover 1, 2, 5, 6, 12-15,
     * 18-23, 25, 26 and 28. INDEX_12 reads 2130968804 and INDEX_28 reads 2130969810.
     */
    public static final int ATTRS_16842804_COUNT_29_INDEX_1 = 1;
    public static final int ATTRS_16842804_COUNT_29_INDEX_2 = 2;
    public static final int ATTRS_16842804_COUNT_29_INDEX_5 = 5;
    public static final int ATTRS_16842804_COUNT_29_INDEX_6 = 6;
    public static final int ATTRS_16842804_COUNT_29_INDEX_12 = 12;
    public static final int ATTRS_16842804_COUNT_29_INDEX_13 = 13;
    public static final int ATTRS_16842804_COUNT_29_INDEX_14 = 14;
    public static final int ATTRS_16842804_COUNT_29_INDEX_15 = 15;
    public static final int ATTRS_16842804_COUNT_29_INDEX_18 = 18;
    public static final int ATTRS_16842804_COUNT_29_INDEX_19 = 19;
    public static final int ATTRS_16842804_COUNT_29_INDEX_20 = 20;
    public static final int ATTRS_16842804_COUNT_29_INDEX_21 = 21;
    public static final int ATTRS_16842804_COUNT_29_INDEX_22 = 22;
    public static final int ATTRS_16842804_COUNT_29_INDEX_23 = 23;
    public static final int ATTRS_16842804_COUNT_29_INDEX_25 = 25;
    public static final int ATTRS_16842804_COUNT_29_INDEX_26 = 26;
    public static final int ATTRS_16842804_COUNT_29_INDEX_28 = 28;
    /**
     * All five positions of ATTRS_16842930_COUNT_5; INDEX_4 reads 2130969480.
     */
    public static final int ATTRS_16842930_COUNT_5_INDEX_0 = 0;
    public static final int ATTRS_16842930_COUNT_5_INDEX_1 = 1;
    public static final int ATTRS_16842930_COUNT_5_INDEX_2 = 2;
    public static final int ATTRS_16842930_COUNT_5_INDEX_3 = 3;
    public static final int ATTRS_16842930_COUNT_5_INDEX_4 = 4;
    /**
     * Positions 0-5 and 10-15 of ATTRS_16842901_COUNT_16; 6 to 9 have none. INDEX_10 reads
     * 16843692 and INDEX_15 reads 2130969708.
     */
    public static final int ATTRS_16842901_COUNT_16_INDEX_0 = 0;
    public static final int ATTRS_16842901_COUNT_16_INDEX_1 = 1;
    public static final int ATTRS_16842901_COUNT_16_INDEX_2 = 2;
    public static final int ATTRS_16842901_COUNT_16_INDEX_3 = 3;
    public static final int ATTRS_16842901_COUNT_16_INDEX_4 = 4;
    public static final int ATTRS_16842901_COUNT_16_INDEX_5 = 5;
    public static final int ATTRS_16842901_COUNT_16_INDEX_10 = 10;
    public static final int ATTRS_16842901_COUNT_16_INDEX_11 = 11;
    public static final int ATTRS_16842901_COUNT_16_INDEX_12 = 12;
    public static final int ATTRS_16842901_COUNT_16_INDEX_13 = 13;
    public static final int ATTRS_16842901_COUNT_16_INDEX_14 = 14;
    public static final int ATTRS_16842901_COUNT_16_INDEX_15 = 15;
    /**
     * Every position of ATTRS_16842927_COUNT_30 except 1 has a constant, from 0 and 2 through 29;
     * INDEX_29 reads the last entry, 2130969756.
     */
    public static final int ATTRS_16842927_COUNT_30_INDEX_0 = 0;
    public static final int ATTRS_16842927_COUNT_30_INDEX_2 = 2;
    public static final int ATTRS_16842927_COUNT_30_INDEX_3 = 3;
    public static final int ATTRS_16842927_COUNT_30_INDEX_4 = 4;
    public static final int ATTRS_16842927_COUNT_30_INDEX_5 = 5;
    public static final int ATTRS_16842927_COUNT_30_INDEX_6 = 6;
    public static final int ATTRS_16842927_COUNT_30_INDEX_7 = 7;
    public static final int ATTRS_16842927_COUNT_30_INDEX_8 = 8;
    public static final int ATTRS_16842927_COUNT_30_INDEX_9 = 9;
    public static final int ATTRS_16842927_COUNT_30_INDEX_10 = 10;
    public static final int ATTRS_16842927_COUNT_30_INDEX_11 = 11;
    public static final int ATTRS_16842927_COUNT_30_INDEX_12 = 12;
    public static final int ATTRS_16842927_COUNT_30_INDEX_13 = 13;
    public static final int ATTRS_16842927_COUNT_30_INDEX_14 = 14;
    public static final int ATTRS_16842927_COUNT_30_INDEX_15 = 15;
    public static final int ATTRS_16842927_COUNT_30_INDEX_16 = 16;
    public static final int ATTRS_16842927_COUNT_30_INDEX_17 = 17;
    public static final int ATTRS_16842927_COUNT_30_INDEX_18 = 18;
    public static final int ATTRS_16842927_COUNT_30_INDEX_19 = 19;
    public static final int ATTRS_16842927_COUNT_30_INDEX_20 = 20;
    public static final int ATTRS_16842927_COUNT_30_INDEX_21 = 21;
    public static final int ATTRS_16842927_COUNT_30_INDEX_22 = 22;
    public static final int ATTRS_16842927_COUNT_30_INDEX_23 = 23;
    public static final int ATTRS_16842927_COUNT_30_INDEX_24 = 24;
    public static final int ATTRS_16842927_COUNT_30_INDEX_25 = 25;
    public static final int ATTRS_16842927_COUNT_30_INDEX_26 = 26;
    public static final int ATTRS_16842927_COUNT_30_INDEX_27 = 27;
    public static final int ATTRS_16842927_COUNT_30_INDEX_28 = 28;
    public static final int ATTRS_16842927_COUNT_30_INDEX_29 = 29;
    /**
     * Positions 0 and 4 of ATTRS_16842752_COUNT_5; INDEX_4 is the last entry, 2130969718.
     */
    public static final int ATTRS_16842752_COUNT_5_INDEX_0 = 0;
    public static final int ATTRS_16842752_COUNT_5_INDEX_4 = 4;
    /**
     * All three positions of ATTRS_16842964_COUNT_3.
     */
    public static final int ATTRS_16842964_COUNT_3_INDEX_0 = 0;
    public static final int ATTRS_16842964_COUNT_3_INDEX_1 = 1;
    public static final int ATTRS_16842964_COUNT_3_INDEX_2 = 2;
    /**
     * All three positions of ATTRS_16842960_COUNT_3. Its first id also appears inside other
     * arrays, so a prefix names only entry 0, not every array holding that id.
     */
    public static final int ATTRS_16842960_COUNT_3_INDEX_0 = 0;
    public static final int ATTRS_16842960_COUNT_3_INDEX_1 = 1;
    public static final int ATTRS_16842960_COUNT_3_INDEX_2 = 2;
    /**
     * The arrays start here. Each one shown has the length given by its COUNT and has the name's
     * first number at position 0. This array's 29 entries rise in ascending order, and several
     * other arrays below with no index constants are still declared.
     */
    public static final int[] ATTRS_2130968650_COUNT_29 = { 2130968650, 2130968657, 2130968658, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968942, 2130968961, 2130968962, 2130968994, 2130969112, 2130969120, 2130969126, 2130969127, 2130969131, 2130969150, 2130969172, 2130969297, 2130969429, 2130969480, 2130969487, 2130969488, 2130969607, 2130969611, 2130969744, 2130969758 };
    /**
     * One-entry array whose first id also starts the four-entry ATTRS_16842931_COUNT_4.
     */
    public static final int[] ATTRS_16842931_COUNT_1 = { 16842931 };
    public static final int[] ATTRS_16843071_COUNT_1 = { 16843071 };
    /**
     * Zero-length array, so no index is valid and no index constant refers to it. This array and
     * EMPTY_ATTRS_SECOND are separate objects, so comparing them with == gives false even though
     * both are empty.
     */
    public static final int[] EMPTY_ATTRS_FIRST = { };
    /**
     * Shares entries 0 and 1 and its last entry, 2130969758, with the 29-entry array above.
     */
    public static final int[] ATTRS_2130968650_COUNT_6 = { 2130968650, 2130968657, 2130968811, 2130969112, 2130969611, 2130969758 };
    /**
     * No index constants are declared for this two-entry array.
     */
    public static final int[] ATTRS_2130969021_COUNT_2 = { 2130969021, 2130969156 };
    /**
     * Entry 0 is 16842994 and entry 7 is 2130969559, matching the eight constants declared for it.
     */
    public static final int[] ATTRS_16842994_COUNT_8 = { 16842994, 2130968725, 2130968728, 2130969286, 2130969287, 2130969425, 2130969551, 2130969559 };
    /**
     * Second zero-length array; reading any index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] EMPTY_ATTRS_SECOND = { };
    public static final int[] ATTRS_16843033_COUNT_4 = { 16843033, 2130969577, 2130969741, 2130969742 };
    public static final int[] ATTRS_16843074_COUNT_4 = { 16843074, 2130969735, 2130969736, 2130969737 };
    /**
     * Seven entries; entries 0 to 6 all fall below 2130968578, unlike most arrays here.
     */
    public static final int[] ATTRS_16842804_COUNT_7 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * Twenty-two entries; its last four ids, 2130969090, 2130969099, 2130969653 and 2130969708,
     * are also the last four of ATTRS_16842901_COUNT_16.
     */
    public static final int[] ATTRS_16842804_COUNT_22 = { 16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130968982, 2130968998, 2130969054, 2130969090, 2130969099, 2130969200, 2130969279, 2130969653, 2130969708 };
    /**
     * It has 127 entries: the two ids 16842839 and 16842926 at positions 0 and 1, then 125 ids
     * from 2130968578 up.
     */
    public static final int[] ATTRS_16842839_COUNT_127 = { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968641, 2130968698, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968730, 2130968731, 2130968758, 2130968769, 2130968824, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830, 2130968831, 2130968856, 2130968858, 2130968880, 2130968911, 2130968958, 2130968959, 2130968960, 2130968964, 2130968969, 2130968987, 2130968988, 2130968991, 2130968992, 2130968993, 2130969126, 2130969144, 2130969282, 2130969283, 2130969284, 2130969285, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969456, 2130969457, 2130969458, 2130969479, 2130969481, 2130969495, 2130969497, 2130969498, 2130969499, 2130969524, 2130969525, 2130969526, 2130969527, 2130969569, 2130969570, 2130969618, 2130969676, 2130969678, 2130969679, 2130969680, 2130969682, 2130969683, 2130969684, 2130969685, 2130969696, 2130969697, 2130969761, 2130969762, 2130969764, 2130969765, 2130969804, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827 };
    public static final int[] ATTRS_2130968624_COUNT_1 = { 2130968624 };
    public static final int[] ATTRS_16843016_COUNT_4 = { 16843016, 2130968755, 2130968756, 2130968757 };
    public static final int[] ATTRS_16843015_COUNT_4 = { 16843015, 2130968722, 2130968732, 2130968733 };
    public static final int[] ATTRS_2130968636_COUNT_8 = { 2130968636, 2130968637, 2130968678, 2130968823, 2130968978, 2130969105, 2130969568, 2130969719 };
    public static final int[] ATTRS_16842927_COUNT_9 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968962, 2130968967, 2130969363, 2130969547 };
    /**
     * Four entries with no index constants; it shares only its first id with the one-entry array
     * of the same prefix.
     */
    public static final int[] ATTRS_16842931_COUNT_4 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] ATTRS_16843436_COUNT_2 = { 16843436, 16843437 };
    public static final int[] ATTRS_16842766_COUNT_6 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * Twenty-three entries, the first thirteen below 2130968578 and the last ten at or above it.
     */
    public static final int[] ATTRS_16842754_COUNT_23 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968895, 2130969137, 2130969138, 2130969436, 2130969545, 2130969767 };
    public static final int[] ATTRS_16842926_COUNT_9 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969485, 2130969601 };
    public static final int[] ATTRS_16843126_COUNT_3 = { 16843126, 16843465, 2130969445 };
    /**
     * One entry, with no index constant declared.
     */
    public static final int[] ATTRS_2130969587_COUNT_1 = { 2130969587 };
    public static final int[] ATTRS_2130969447_COUNT_2 = { 2130969447, 2130969454 };
    /**
     * Twenty-nine entries; position 0 holds the same id as the 7- and 22-entry arrays, but the
     * remaining entries differ.
     */
    public static final int[] ATTRS_16842804_COUNT_29 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630, 2130968642, 2130968649, 2130968659, 2130968804, 2130968885, 2130968952, 2130969107, 2130969111, 2130969119, 2130969139, 2130969202, 2130969492, 2130969493, 2130969521, 2130969522, 2130969523, 2130969606, 2130969615, 2130969796, 2130969810 };
    public static final int[] ATTRS_16842930_COUNT_5 = { 16842930, 16843126, 16843131, 16843362, 2130969480 };
    /**
     * Fourteen entries, with no index constants declared for any position.
     */
    public static final int[] ATTRS_16843044_COUNT_14 = { 16843044, 16843045, 16843074, 2130969550, 2130969571, 2130969616, 2130969617, 2130969619, 2130969729, 2130969730, 2130969731, 2130969772, 2130969782, 2130969783 };
    /**
     * Sixteen entries, with the constants above naming positions 0-5 and 10-15.
     */
    public static final int[] ATTRS_16842901_COUNT_16 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969090, 2130969099, 2130969653, 2130969708 };
    /**
     * Thirty entries; position 1, 16843072, is the only one without a constant.
     */
    public static final int[] ATTRS_16842927_COUNT_30 = { 16842927, 16843072, 2130968723, 2130968812, 2130968813, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130969297, 2130969299, 2130969354, 2130969364, 2130969426, 2130969427, 2130969480, 2130969607, 2130969609, 2130969610, 2130969744, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969755, 2130969756 };
    public static final int[] ATTRS_16842752_COUNT_5 = { 16842752, 16842970, 2130969449, 2130969452, 2130969718 };
    public static final int[] ATTRS_16842964_COUNT_3 = { 16842964, 2130968659, 2130968660 };
    /**
     * Last array, three entries: 16842960, 16842994 and 16842995.
     */
    public static final int[] ATTRS_16842960_COUNT_3 = { 16842960, 16842994, 16842995 };
}
