/*
 * Fills one int table when the class initializes, indexed by TravelCreditTracker.Event ordinal.
 * Each of the 31 listed constants gets its own number from 1 to 31. The numbers follow the order
 * of the assignments below, not the order of the enum. Because the ordinals are read at run time,
 * a lookup with event.ordinal() still returns the same number for a constant if the enum's
 * constants are reordered. Any Event constant without an assignment keeps the default 0, so it
 * never matches a listed number.
 */
package mx.com.dradatro.bancadigital.credittravel.data.analytics;

public final class TravelCreditEventSwitchMap {
    /**
     * The length comes from values().length at class initialization, so every ordinal is in range,
     * including any constant not listed here. An unlisted constant simply maps to 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event = new int[TravelCreditTracker.Event.values().length];

    static {
        // Each line writes at the ordinal of one constant. So INIT_SCREEN_FLOW reads 1 and
        // SELECT_TRAVEL reads 2, whatever positions they hold in the enum.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.INIT_SCREEN_FLOW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.SELECT_TRAVEL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.DIALOG_TO_ASK_TO_GO_WEB.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ACCEPT_GO_WEB.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.CANCEL_GO_WEB.ordinal()] = 5;
        // From here the error events come in groups numbered one after another: each base error,
        // then its _RETRY and _EXIT variants where they exist. For example,
        // ERROR_CONNECTION_SERVICE is 6, ERROR_CONNECTION_RETRY is 7 and ERROR_CONNECTION_EXIT is
        // 8.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_CONNECTION_RETRY.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_CONNECTION_EXIT.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_EMPTY_LIST.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_EMPTY_LIST_RETRY.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_EMPTY_LIST_EXIT.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_SAVE_PACKAGE.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_SAVE_PACKAGE_RETRY.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_SAVE_PACKAGE_EXIT.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_LOAD_WEB.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_LOAD_WEB_RETRY.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_LOAD_WEB_EXIT.ordinal()] = 17;
        // ERROR_REFRESH_SESSION_SERVICE has no retry or exit entry here, so the numbering goes
        // straight on to ERROR_CAT_SERVICE at 19.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_REFRESH_SESSION_SERVICE.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_CAT_SERVICE.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_CAT_SERVICE_RETRY.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_DAPP_SERVICE.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_DAPP_SERVICE_RETRY.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT.ordinal()] = 24;
        // The summary and payment events take 25 to 29. ERROR_ON_PAY has an _EXIT entry at 28 but
        // no _RETRY entry.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.SUMMARY_ON_CREATED.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.SUMMARY_PAY_BTN.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_ON_PAY.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.ERROR_ON_PAY_EXIT.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.SUCCESS_PAY.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.SHARE_TICKET.ordinal()] = 30;
        // This last entry, 31, is the largest value in the table. No two constants share a number,
        // because each is assigned once with a distinct value.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[TravelCreditTracker.Event.READY_TICKET_BTN.ordinal()] = 31;
    }
}
