/*
 * Builds three lookup tables, one per switch, that turn a PaymentsTracker.PaymentsEvent into a
 * small dense case number by indexing with the constant's ordinal(). Every table has one slot per
 * enum constant, so any event's ordinal is a valid index, and slots never assigned keep Java's
 * default int of 0. The tables are filled once, during class initialization. A lookup reads
 * table[event.ordinal()] and switches on the result, with 0 falling to the default branch. The
 * case numbers are independent of ordinal order, because each slot is found from ordinal() at
 * runtime, so reordering the enum constants leaves every mapping intact.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics;

// Maps PaymentsEvent ordinals to switch case indexes (0 means not mapped), one table per switch.
public final class PaymentsEventSwitchMap {
    /**
     * Sized from values().length when the class initializes, so an enum constant added later still
     * gets a slot, holding 0 until a line below assigns it; only ON_DISPLAY_TICKET gets a case in
     * this table.
     */
    public static final int[] TICKET_EVENT_CASES = new int[PaymentsTracker.PaymentsEvent.values().length];
    /**
     * Declared blank final, so the static block must assign it exactly once, and it is created
     * there just before its entries are written.
     */
    public static final int[] SCREEN_EVENT_CASES;
    public static final int[] TAG_EVENT_CASES;

    static {
        // Java runs static initializers in textual order, so the field initializer above has
        // already created this array by the time this line runs.
        TICKET_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_DISPLAY_TICKET.ordinal()] = 1;
        // Screen cases run 1 to 14 over display and button events; for example ON_DISPLAY_ORDER's
        // slot receives 4, so a lookup for that event selects the fourth case, while
        // ON_DISPLAY_TICKET's slot in this table stays 0.
        SCREEN_EVENT_CASES = new int[PaymentsTracker.PaymentsEvent.values().length];
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_MY_CREDIT_CARD.ordinal()] = 1;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_DISPLAY_CREDITS.ordinal()] = 2;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_CREDIT.ordinal()] = 3;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_DISPLAY_ORDER.ordinal()] = 4;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_ORDER.ordinal()] = 5;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_DISPLAY_PAY_CREDIT.ordinal()] = 6;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_PAY_CREDIT.ordinal()] = 7;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_DISPLAY_SELECT_ACCOUNT.ordinal()] = 8;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_DISPLAY_RESUME.ordinal()] = 9;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_CONTINUE_RESUME.ordinal()] = 10;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_TICKET_SHARE.ordinal()] = 11;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_TICKET_CONTINUE.ordinal()] = 12;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_BUTTON_TICKET_FINISH.ordinal()] = 13;
        SCREEN_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_SHOW_MESSAGE_NO_CREDIT.ordinal()] = 14;
        // Tag cases number the ON_CREDIT_TAG group 1 to 3, then ON_WITHOUT_DELAY_TAG_1 to _22 as 4
        // to 25 (suffix plus 3), then ON_LATE_TAG_1 to _21 as 26 to 46 (suffix plus 25); for
        // example ON_LATE_TAG_10 gets 10 + 25 = 35.
        TAG_EVENT_CASES = new int[PaymentsTracker.PaymentsEvent.values().length];
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG.ordinal()] = 1;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG_1.ordinal()] = 2;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG_2.ordinal()] = 3;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_1.ordinal()] = 4;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_2.ordinal()] = 5;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_3.ordinal()] = 6;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_4.ordinal()] = 7;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_5.ordinal()] = 8;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_6.ordinal()] = 9;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_7.ordinal()] = 10;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_8.ordinal()] = 11;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_9.ordinal()] = 12;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_10.ordinal()] = 13;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_11.ordinal()] = 14;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_12.ordinal()] = 15;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_13.ordinal()] = 16;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_14.ordinal()] = 17;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_15.ordinal()] = 18;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_16.ordinal()] = 19;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_17.ordinal()] = 20;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_18.ordinal()] = 21;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_19.ordinal()] = 22;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_20.ordinal()] = 23;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_21.ordinal()] = 24;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_22.ordinal()] = 25;
        // The late tags continue from 25 without a gap, so inserting an entry earlier in this
        // sequence shifts every later number, and any switch reading this table has to use the
        // same numbers.
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_1.ordinal()] = 26;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_2.ordinal()] = 27;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_3.ordinal()] = 28;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_4.ordinal()] = 29;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_5.ordinal()] = 30;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_6.ordinal()] = 31;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_7.ordinal()] = 32;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_8.ordinal()] = 33;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_9.ordinal()] = 34;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_10.ordinal()] = 35;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_11.ordinal()] = 36;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_12.ordinal()] = 37;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_13.ordinal()] = 38;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_14.ordinal()] = 39;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_15.ordinal()] = 40;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_16.ordinal()] = 41;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_17.ordinal()] = 42;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_18.ordinal()] = 43;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_19.ordinal()] = 44;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_20.ordinal()] = 45;
        TAG_EVENT_CASES[PaymentsTracker.PaymentsEvent.ON_LATE_TAG_21.ordinal()] = 46;
    }
}
