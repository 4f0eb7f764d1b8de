/*
 * Builds, once at class initialization, a lookup table that turns each
 * PaymentOrderTracker.PaymentOrderEvent into a fixed small integer. A caller indexes the array
 * with the event's ordinal() and gets 1 through 35 for the listed constants. Positions come from
 * ordinal() read at run time rather than from hard-coded numbers. Reordering the enum's constants
 * therefore keeps the integer each event resolves to.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.analitics;

// Maps PaymentOrderEvent ordinals to switch case indices.
@SuppressWarnings("ALL")
public final class PaymentOrderEventSwitchMap {
    /**
     * Indexed by ordinal. It holds 0 for any event not assigned below, so a constant later added
     * to the enum resolves to 0 until a line for it is written here.
     */
    public static final int[] paymentOrderEventOrdinals;
    static {
        // Sized from values().length, so every ordinal of the enum is a valid index and no lookup
        // can run past the end of the array.
        paymentOrderEventOrdinals = new int[PaymentOrderTracker.PaymentOrderEvent.values().length];
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_1.ordinal()] = 1;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_2.ordinal()] = 2;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_3.ordinal()] = 3;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_4.ordinal()] = 4;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_5.ordinal()] = 5;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_6.ordinal()] = 6;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_7.ordinal()] = 7;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_8.ordinal()] = 8;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_9.ordinal()] = 9;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_10.ordinal()] = 10;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_11.ordinal()] = 11;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_12.ordinal()] = 12;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_13.ordinal()] = 13;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_14.ordinal()] = 14;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_15.ordinal()] = 15;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_16.ordinal()] = 16;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_17.ordinal()] = 17;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_18.ordinal()] = 18;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_19.ordinal()] = 19;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_20.ordinal()] = 20;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_21.ordinal()] = 21;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_22.ordinal()] = 22;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_23.ordinal()] = 23;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_24.ordinal()] = 24;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_25.ordinal()] = 25;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_26.ordinal()] = 26;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_27.ordinal()] = 27;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_28.ordinal()] = 28;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_29.ordinal()] = 29;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_30.ordinal()] = 30;
        // The assigned integers stay consecutive even where the constant names skip a number.
        // TAG_32 gets 31, and each entry from here on sits one below its name's suffix, so match
        // on the stored integer rather than on the name.
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_32.ordinal()] = 31;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_33.ordinal()] = 32;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_34.ordinal()] = 33;
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_35.ordinal()] = 34;
        // 35 is the highest value written, so a lookup yields 0 through 35, with 0 meaning the
        // event has no entry.
        paymentOrderEventOrdinals[PaymentOrderTracker.PaymentOrderEvent.TAG_36.ordinal()] = 35;
    }
}
