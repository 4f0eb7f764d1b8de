/*
 * Builds two lookup tables, once during class initialization, that turn a
 * TarjetaVirtualDebitoEvent ordinal into a small positive case number. Forty of the tags get
 * numbers 1 to 40 in eventIndex. Four tags (TAG_12, TAG_21, TAG_26 and TAG_36) are left out of
 * that table and numbered 1 to 4 in eventIndexExtra instead. Callers read an entry by ordinal; a
 * zero means the event has no case in that table.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito;

// Maps each event's ordinal to the case index used when switching over TarjetaVirtualDebitoEvent.
public final class TarjetaVirtualDebitoEventSwitchMap {

    /**
     * Sized from values().length, so every event ordinal is a valid index. Entries the static
     * block never assigns keep Java's default 0, which lies outside the 1 to 40 case range.
     */
    public static final int[] eventIndex = new int[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.values().length];
    /**
     * Same size as eventIndex but with only four nonzero entries. Within the shown assignments, no
     * event is nonzero in both arrays.
     */
    public static final int[] eventIndexExtra = new int[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.values().length];

    static {
        // Case numbers rise by one in tag order. Each value equals the tag number minus the count
        // of lower tags moved to eventIndexExtra.
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_1.ordinal()] = 1;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_2.ordinal()] = 2;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_3.ordinal()] = 3;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_4.ordinal()] = 4;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_5.ordinal()] = 5;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_6.ordinal()] = 6;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_7.ordinal()] = 7;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_8.ordinal()] = 8;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_9.ordinal()] = 9;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_10.ordinal()] = 10;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_11.ordinal()] = 11;

        // TAG_12 is skipped here, so numbering shifts down by one from this point: TAG_13 gets 13
        // - 1 = 12.
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_13.ordinal()] = 12;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_14.ordinal()] = 13;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_15.ordinal()] = 14;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_16.ordinal()] = 15;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_17.ordinal()] = 16;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_18.ordinal()] = 17;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_19.ordinal()] = 18;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_20.ordinal()] = 19;

        // TAG_21 is also skipped, so the offset becomes two: TAG_22 gets 22 - 2 = 20.
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_22.ordinal()] = 20;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_23.ordinal()] = 21;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_24.ordinal()] = 22;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_25.ordinal()] = 23;
        // TAG_26 is skipped between these lines, making the offset three: TAG_27 gets 27 - 3 = 24.
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_27.ordinal()] = 24;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_28.ordinal()] = 25;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_29.ordinal()] = 26;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_30.ordinal()] = 27;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_31.ordinal()] = 28;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_32.ordinal()] = 29;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_33.ordinal()] = 30;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_34.ordinal()] = 31;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_35.ordinal()] = 32;

        // With TAG_36 skipped, the offset is four: TAG_37 gets 33, and the last entry, TAG_44,
        // gets 44 - 4 = 40.
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_37.ordinal()] = 33;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_38.ordinal()] = 34;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_39.ordinal()] = 35;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_40.ordinal()] = 36;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_41.ordinal()] = 37;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_42.ordinal()] = 38;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_43.ordinal()] = 39;
        eventIndex[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_44.ordinal()] = 40;

        // Numbering restarts at 1 for the four tags left out of eventIndex, in ascending tag
        // order. A given case number can therefore mean different events in the two arrays.
        eventIndexExtra[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_12.ordinal()] = 1;
        eventIndexExtra[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_21.ordinal()] = 2;
        eventIndexExtra[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_26.ordinal()] = 3;
        eventIndexExtra[TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_36.ordinal()] = 4;
    }
}
