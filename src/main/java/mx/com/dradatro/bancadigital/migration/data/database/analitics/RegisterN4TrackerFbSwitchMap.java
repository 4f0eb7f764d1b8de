/*
 * Maps the ordinals of RegisterN4TrackerFb.RegisterN4FBEvent to switch case numbers:
 * on_Register_N4_FB_TAG_1 gives 1 and on_Register_N4_FB_TAG_2 gives 2. Every other constant of
 * that enum keeps 0 and so reaches a switch's default branch.
 */
package mx.com.dradatro.bancadigital.migration.data.database.analitics;

/**
 * Ordinal lookup table used by switches over the Register N4 tracking events.
 */

public final class RegisterN4TrackerFbSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$migration$data$database$analitics$RegisterN4TrackerFb$RegisterN4FBEvent = new int[RegisterN4TrackerFb.RegisterN4FBEvent.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$migration$data$database$analitics$RegisterN4TrackerFb$RegisterN4FBEvent[RegisterN4TrackerFb.RegisterN4FBEvent.on_Register_N4_FB_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$migration$data$database$analitics$RegisterN4TrackerFb$RegisterN4FBEvent[RegisterN4TrackerFb.RegisterN4FBEvent.on_Register_N4_FB_TAG_2.ordinal()] = 2;
    }
}
