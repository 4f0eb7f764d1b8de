/*
 * Holds a table, filled once when the class initializes, that turns a ForYouEvents constant into a
 * case number from 1 to 6.
 */
package mx.com.dradatro.bancadigital.foryou.data.analytics;

// Maps each ForYouTracker.ForYouEvents ordinal to its switch case index.
public final class ForYouEventsSwitchMap {
    /**
     * Looked up as forYouEventOrdinals[e.ordinal()]; for example ON_FOR_YOU_TAG_4 gives 4, and any
     * constant not listed below gives 0.
     */
    public static final int[] forYouEventOrdinals = new int[ForYouTracker.ForYouEvents.values().length];

    static {
        forYouEventOrdinals[ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_1.ordinal()] = 1;
        forYouEventOrdinals[ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_2.ordinal()] = 2;
        forYouEventOrdinals[ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_3.ordinal()] = 3;
        forYouEventOrdinals[ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_4.ordinal()] = 4;
        forYouEventOrdinals[ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_5.ordinal()] = 5;
        forYouEventOrdinals[ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_6.ordinal()] = 6;
    }
}
