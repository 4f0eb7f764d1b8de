/*
 * Numbers CashOutTracker.CashOutEvent constants CASHOUT_EVENT_TAG1 through CASHOUT_EVENT_TAG14 as
 * 1 through 14, so each number equals the tag's suffix, stored at the constant's ordinal. The
 * table is filled once during class initialization, and constants left unlisted read 0.
 */
package mx.com.dradatro.bancadigital.cashout.model.analytics;

public final class CashOutEventSwitchMap {
    /**
     * Sized from values().length, so the table has one slot per constant; slots for constants not
     * named below stay at the int default of 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent = new int[CashOutTracker.CashOutEvent.values().length];

    static {
        // The number comes from this listing, not the declaration order: if CASHOUT_EVENT_TAG1
        // were declared fifth, slot 4 would hold 1.
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG13.ordinal()] = 13;
        // CASHOUT_EVENT_TAG14 is the last numbered constant; a constant added to the enum needs a
        // new line here, otherwise it maps to 0.
        $SwitchMap$mx$com$dradatro$bancadigital$cashout$model$analytics$CashOutTracker$CashOutEvent[CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG14.ordinal()] = 14;
    }
}
