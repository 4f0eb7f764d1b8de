/*
 * Holds one table, filled once when the class initializes, that maps
 * ChargeQRTracker.ChargeQREvents constants by ordinal to case numbers 1 to 13. A switch over those
 * numbers keeps working if the enum's constants are reordered. The case number for each assigned
 * constant is the numeric suffix in its name plus one.
 */
package mx.com.dradatro.bancadigital.receivemoney.utils;

public final class ChargeQRTrackerSwitchMap {

    /**
     * Sized from ChargeQREvents.values().length so any event's ordinal is a valid index. An event
     * with no assignment below reads 0 and reaches only a default branch.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents = new int[ChargeQRTracker.ChargeQREvents.values().length];

    static {
        // Example: OPTION_MENU_CHARGE_QR_0 gets 1, and DATA_CHARGE_SCREEN_QR_3 gets 4, whatever
        // their ordinals are.
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.OPTION_MENU_CHARGE_QR_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.ACCOUNT_CHARGE_SCREEN_QR_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.ACCOUNT_CONTINUE_CHARGE_BTN_QR_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.DATA_CHARGE_SCREEN_QR_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.DATA_CHARGE_BTN_QR_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.RESUME_CHARGE_SCREEN_QR_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.RESUME_CHARGE_BTN_QR_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.QR_SCREEN_QR_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.QR_BTN_SHARE_QR_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.QR_EMITTER_QR_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.PRINT_SCREEN_QR_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.PRINT_EDIT_BTN_QR_11.ordinal()] = 12;
        // Last entry: PRINT_BTN_PRINT_QR_12 gets 13. A new constant needs its own assignment here,
        // or it keeps the value 0.
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$utils$ChargeQRTracker$ChargeQREvents[ChargeQRTracker.ChargeQREvents.PRINT_BTN_PRINT_QR_12.ordinal()] = 13;
    }

}
