/*
 * Gives each BonusRewardsTracker.BonusEvent constant a switch case number through a table indexed
 * by ordinal, so code can switch on the array value instead of on the ordinal itself. The static
 * initializer fills the array once, when the class is first used. BON_REW_TAG_0 through
 * BON_REW_TAG_16 get 1 through 17, each value being the tag number plus one.
 */
package mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics;

public final class BonusRewardsTrackerSwitchMap {
    /**
     * Being public, static and final fixes only the reference; the array slots stay writable by
     * any caller.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent;
    static {
        // The size comes from values() at initialization, so the table has one slot per constant;
        // a constant with no assignment below gets a slot holding 0, which no case number uses.
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent = new int[BonusRewardsTracker.BonusEvent.values().length];
        // Slots are looked up by ordinal() at runtime, so each constant keeps its case number
        // whatever its position in the enum; for example, BON_REW_TAG_3 always reads 4.
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_13.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_15.ordinal()] = 16;
        // BON_REW_TAG_16 is the last constant given a case, and 17 is the highest value in the
        // table.
        $SwitchMap$mx$com$dradatro$bancadigital$bonus$bonusTaz$analytics$BonusRewardsTracker$BonusEvent[BonusRewardsTracker.BonusEvent.BON_REW_TAG_16.ordinal()] = 17;
    }
}
