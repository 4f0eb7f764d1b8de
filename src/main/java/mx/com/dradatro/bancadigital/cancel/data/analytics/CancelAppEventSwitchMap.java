/*
 * Numbers CancelAppTracker.CancelAppEvent constants CANCEL_APP_TAG_1 through CANCEL_APP_TAG_7 as 1
 * through 7, stored at each constant's ordinal, so the case number matches the tag suffix whatever
 * the declaration order.
 */
package mx.com.dradatro.bancadigital.cancel.data.analytics;

public final class CancelAppEventSwitchMap {
    /**
     * Sized from values().length, so a constant added to the enum gets a slot automatically but
     * reads 0 until a line below numbers it; removing a listed constant stops this class from
     * compiling.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent = new int[CancelAppTracker.CancelAppEvent.values().length];

    static {
        // For example, if CANCEL_APP_TAG_1 is declared third, slot 2 holds 1.
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$data$analytics$CancelAppTracker$CancelAppEvent[CancelAppTracker.CancelAppEvent.CANCEL_APP_TAG_7.ordinal()] = 7;
    }
}
