/*
 * Maps each BonusTracker.BonusEvent ordinal to a switch case number in a table the static
 * initializer fills once: BON_TAG_0 through BON_TAG_5 get 1 through 6.
 */
package mx.com.dradatro.bancadigital.bonus.data.analytics;

public final class BonusTrackerSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent;
    static {
        // There is one slot per constant from values(); a constant assigned no value keeps 0,
        // outside the case range 1 to 6, so a switch on it matches no case.
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent = new int[BonusTracker.BonusEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent[BonusTracker.BonusEvent.BON_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent[BonusTracker.BonusEvent.BON_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent[BonusTracker.BonusEvent.BON_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent[BonusTracker.BonusEvent.BON_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent[BonusTracker.BonusEvent.BON_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusTracker$BonusEvent[BonusTracker.BonusEvent.BON_TAG_5.ordinal()] = 6;
    }
}
