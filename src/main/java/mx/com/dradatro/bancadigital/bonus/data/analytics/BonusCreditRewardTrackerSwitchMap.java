/*
 * Maps each BonusCreditRewardTracker.BonusCreditRewardEvent ordinal to a switch case number in a
 * table the static initializer fills once: BON_TAG_0 through BON_TAG_3 get 1 through 4.
 */
package mx.com.dradatro.bancadigital.bonus.data.analytics;

public final class BonusCreditRewardTrackerSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusCreditRewardTracker$BonusCreditRewardEvent;
    static {
        // The length comes from values(), so every constant has a slot; constants not assigned
        // below keep 0 and match none of the cases 1 to 4.
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusCreditRewardTracker$BonusCreditRewardEvent = new int[BonusCreditRewardTracker.BonusCreditRewardEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusCreditRewardTracker$BonusCreditRewardEvent[BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusCreditRewardTracker$BonusCreditRewardEvent[BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusCreditRewardTracker$BonusCreditRewardEvent[BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$data$analytics$BonusCreditRewardTracker$BonusCreditRewardEvent[BonusCreditRewardTracker.BonusCreditRewardEvent.BON_TAG_3.ordinal()] = 4;
    }
}
