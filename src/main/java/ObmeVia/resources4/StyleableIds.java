/*
 * Holds int arrays of attribute resource ids plus plain int index constants.
 */
package ObmeVia.resources4;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableIds {

    /**
     * The values are resource ids and must not be edited by hand.
     */
    public static final int[] appAttrs = new int[] {2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096};

    /**
     * These constants are plain ints; no code ties them to a particular array, so a caller must
     * pair each one with the array it reads.
     */
    public static final int index0 = 0;
    public static final int index1 = 1;
    public static final int index2 = 2;
    public static final int index3 = 3;
    public static final int index4 = 4;
    public static final int index5 = 5;

    public static final int[] iconAttrs = new int[] {16843173, 16843551, 2130968619};

    /**
     * Only two indices, 0 and 1, are given here, though `iconAttrs` holds three entries.
     */
    public static final int flagIndex0 = 0;
    public static final int flagIndex1 = 1;

    public static final int[] layoutAttrs = new int[] {16843161, 16843849, 16843850, 16843851};

    public static final int[] selectorAttrs = new int[] {16843161};

    public static final int[] textAttrs = new int[] {16842960, 16843161};

    public static final int[] viewAttrs = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Indices 0 to 3, which fall within `layoutAttrs` and `viewAttrs` alike; as above, nothing in
     * code says which array they belong to.
     */
    public static final int modeIndex0 = 0;
    public static final int modeIndex1 = 1;
    public static final int modeIndex2 = 2;
    public static final int modeIndex3 = 3;

    public static final int[] sizeAttrs = new int[] {16843173, 16844052};

    public static final int[] themeAttrs = new int[] {  16844082, 16844083,
                                                        16844095, 16844143, 16844144,
                                                        2130969089, 2130969097, 2130969098, 2130969099,
                                                        2130969900};

    /**
     * `baseAttrs` and `defaultAttrs` hold the same six ids in the same order, but they are
     * separate arrays.
     */
    public static final int[] baseAttrs =
            new int[] {16843036, 16843156, 16843157, 16843158,
                    16843532, 16843533,};

    public static final int[] defaultAttrs =
            new int[] {16843036, 16843156, 16843157, 16843158,
                    16843532, 16843533,};
}
