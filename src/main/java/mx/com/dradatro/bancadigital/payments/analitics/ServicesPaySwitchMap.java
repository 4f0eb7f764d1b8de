/*
 * Builds two independent ordinal-indexed tables over ServicesPay at class load, each turning a
 * constant into a small integer for a different lookup. The first table recognizes only TAG_25.
 * The second numbers twenty-nine constants from 1 to 29. Any constant not written into a table
 * reads as 0 there.
 */
package mx.com.dradatro.bancadigital.payments.analitics;

// Maps ServicesPay ordinals to switch case indices for two separate switches.
public final class ServicesPaySwitchMap {
    /**
     * Only TAG_25 gets a nonzero value (1) here, so every other constant resolves to 0 in this
     * table.
     */
    public static final int[] servicesPayOrdinals;
    public static final int[] servicesPayAltOrdinals;
    static {
        servicesPayOrdinals = new int[ServicesPay.values().length];
        servicesPayOrdinals[ServicesPay.TAG_25.ordinal()] = 1;
        // Built separately from the first table, so the same constant can map to different
        // integers: TAG_25 is 1 in the first array but 26 here. Reading the wrong array gives a
        // different number.
        servicesPayAltOrdinals = new int[ServicesPay.values().length];
        servicesPayAltOrdinals[ServicesPay.TAG_0.ordinal()] = 1;
        servicesPayAltOrdinals[ServicesPay.TAG_1.ordinal()] = 2;
        servicesPayAltOrdinals[ServicesPay.TAG_2.ordinal()] = 3;
        servicesPayAltOrdinals[ServicesPay.TAG_3.ordinal()] = 4;
        servicesPayAltOrdinals[ServicesPay.TAG_4.ordinal()] = 5;
        servicesPayAltOrdinals[ServicesPay.TAG_5.ordinal()] = 6;
        servicesPayAltOrdinals[ServicesPay.TAG_6.ordinal()] = 7;
        servicesPayAltOrdinals[ServicesPay.TAG_7.ordinal()] = 8;
        servicesPayAltOrdinals[ServicesPay.TAG_8.ordinal()] = 9;
        servicesPayAltOrdinals[ServicesPay.TAG_9.ordinal()] = 10;
        servicesPayAltOrdinals[ServicesPay.TAG_10.ordinal()] = 11;
        servicesPayAltOrdinals[ServicesPay.TAG_11.ordinal()] = 12;
        servicesPayAltOrdinals[ServicesPay.TAG_12.ordinal()] = 13;
        servicesPayAltOrdinals[ServicesPay.TAG_13.ordinal()] = 14;
        servicesPayAltOrdinals[ServicesPay.TAG_14.ordinal()] = 15;
        servicesPayAltOrdinals[ServicesPay.TAG_15.ordinal()] = 16;
        servicesPayAltOrdinals[ServicesPay.TAG_16.ordinal()] = 17;
        servicesPayAltOrdinals[ServicesPay.TAG_17.ordinal()] = 18;
        servicesPayAltOrdinals[ServicesPay.TAG_18.ordinal()] = 19;
        servicesPayAltOrdinals[ServicesPay.TAG_19.ordinal()] = 20;
        servicesPayAltOrdinals[ServicesPay.TAG_20.ordinal()] = 21;
        // TAG_20_1 slots in between TAG_20 and TAG_21 with 22, which pushes later values up, so
        // TAG_21 gets 23.
        servicesPayAltOrdinals[ServicesPay.TAG_20_1.ordinal()] = 22;
        servicesPayAltOrdinals[ServicesPay.TAG_21.ordinal()] = 23;
        servicesPayAltOrdinals[ServicesPay.TAG_22.ordinal()] = 24;
        servicesPayAltOrdinals[ServicesPay.TAG_23.ordinal()] = 25;
        // TAG_25 is numbered before TAG_24, so here TAG_25 is 26 and TAG_24 is 27. Values follow
        // the order of these lines, not the name suffixes.
        servicesPayAltOrdinals[ServicesPay.TAG_25.ordinal()] = 26;
        servicesPayAltOrdinals[ServicesPay.TAG_24.ordinal()] = 27;
        servicesPayAltOrdinals[ServicesPay.TAG_26.ordinal()] = 28;
        servicesPayAltOrdinals[ServicesPay.TAG_27.ordinal()] = 29;
    }
}
