/*
 * Gives a switch over hold-me events a case number per event, stored in a static array indexed by
 * ordinal and filled once when the class loads.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics;

// Maps each hold-me event ordinal to its switch case index.
public final class HoldMeEventSwitchMap {
    public static final int[] eventOrdinals;
    static {
        // One slot per event constant; each suffixed event gets its suffix plus one, so
        // ON_HOLDME_TAG_9 gives 10, while the plain ON_HOLDME_TAG gives 1 and unlisted constants
        // stay 0.
        eventOrdinals = new int[HoldMeTracker.HoldmeEvent.values().length];
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG.ordinal()] = 1;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_1.ordinal()] = 2;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_2.ordinal()] = 3;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_3.ordinal()] = 4;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_4.ordinal()] = 5;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_5.ordinal()] = 6;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_6.ordinal()] = 7;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_7.ordinal()] = 8;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_8.ordinal()] = 9;
        eventOrdinals[HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_9.ordinal()] = 10;
    }
}
