/*
 * Builds one lookup table that turns a PaymentsOtherTracker.PaymentsOtherEvent into a dense case
 * number through its ordinal(), filled once during class initialization. The array has a slot for
 * every enum constant, so each ordinal is a valid index, and constants not listed below read 0.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics;

// Maps each PaymentsOtherEvent ordinal to its switch case index (0 means not mapped).
public final class PaymentsOtherEventSwitchMap {
    public static final int[] OTHER_EVENT_CASES = new int[PaymentsOtherTracker.PaymentsOtherEvent.values().length];

    static {
        // Case numbers run consecutively from 1 to 17 and do not follow the suffix in the constant
        // names: ON_CREDIT_OTHER_TAG_1 to _3 get 1 to 3, but from ON_CREDIT_OTHER_TAG_5 on each
        // gets its suffix minus 1, so ON_CREDIT_OTHER_TAG_18 gets 17.
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_1.ordinal()] = 1;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_2.ordinal()] = 2;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_3.ordinal()] = 3;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_5.ordinal()] = 4;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_6.ordinal()] = 5;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_7.ordinal()] = 6;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_8.ordinal()] = 7;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_9.ordinal()] = 8;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_10.ordinal()] = 9;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_11.ordinal()] = 10;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_12.ordinal()] = 11;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_13.ordinal()] = 12;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_14.ordinal()] = 13;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_15.ordinal()] = 14;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_16.ordinal()] = 15;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_17.ordinal()] = 16;
        OTHER_EVENT_CASES[PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_18.ordinal()] = 17;
    }
}
