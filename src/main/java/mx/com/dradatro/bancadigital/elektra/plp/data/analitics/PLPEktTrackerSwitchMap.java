/*
 * Builds two lookup tables once, when the class loads, one for each tracker event enum. Each table
 * is indexed by a constant's ordinal and holds a small case number, so a switch can read
 * table[event.ordinal()] and branch on fixed ints. Constants not assigned here read as 0.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data.analitics;

// Maps enum ordinals to the case indexes used by switch statements.
public final class PLPEktTrackerSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEvent;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEventAppsFlyer;

    static {
        // The array is sized from values().length, so every ordinal of the enum is a valid index,
        // even for constants that this table leaves at 0.
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEvent = new int[PLPEktTracker.PLPEktEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEvent[PLPEktTracker.PLPEktEvent.ON_PLP_EKT_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEvent[PLPEktTracker.PLPEktEvent.ON_PLP_EKT_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEvent[PLPEktTracker.PLPEktEvent.ON_PLP_EKT_TAG_3.ordinal()] = 3;

        $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEventAppsFlyer = new int[PLPEktTracker.PLPEktEventAppsFlyer.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$plp$data$analitics$PLPEktTracker$PLPEktEventAppsFlyer[PLPEktTracker.PLPEktEventAppsFlyer.ON_PLP_EKT_TAG_1.ordinal()] = 1;
    }
}
