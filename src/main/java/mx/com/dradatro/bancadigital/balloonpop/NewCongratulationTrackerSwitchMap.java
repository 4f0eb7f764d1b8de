/*
 * Maps NewCongratulationTracker.NewLoginEvent ordinals to switch case numbers: ON_NEWLOGIN_TAG_0
 * gives 1, ON_NEWLOGIN_TAG_1 gives 2, and any other constant keeps 0, which matches no case.
 */
package mx.com.dradatro.bancadigital.balloonpop;

public final class NewCongratulationTrackerSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$balloonpop$NewCongratulationTracker$NewLoginEvent;
    static {
        $SwitchMap$mx$com$dradatro$bancadigital$balloonpop$NewCongratulationTracker$NewLoginEvent = new int[NewCongratulationTracker.NewLoginEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$balloonpop$NewCongratulationTracker$NewLoginEvent[NewCongratulationTracker.NewLoginEvent.ON_NEWLOGIN_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$balloonpop$NewCongratulationTracker$NewLoginEvent[NewCongratulationTracker.NewLoginEvent.ON_NEWLOGIN_TAG_1.ordinal()] = 2;
    }
}
