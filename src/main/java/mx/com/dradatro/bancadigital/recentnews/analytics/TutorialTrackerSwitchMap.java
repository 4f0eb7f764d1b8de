/*
 * Holds one table, filled once at class initialization, that maps TutorialTracker.TutorialEvent
 * constants by ordinal to case numbers 1 to 9. The numbering does not depend on the enum's
 * declaration order.
 */
package mx.com.dradatro.bancadigital.recentnews.analytics;

public final class TutorialTrackerSwitchMap {

    /**
     * Each ON_IAP_TAG_n constant gets n plus one, so ON_IAP_TAG_0 is 1 and ON_IAP_TAG_8 is 9. Any
     * TutorialEvent constant not assigned in the static block reads 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent = new int[TutorialTracker.TutorialEvent.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$recentnews$analytics$TutorialTracker$TutorialEvent[TutorialTracker.TutorialEvent.ON_IAP_TAG_8.ordinal()] = 9;
    }

}
