/*
 * Builds a lookup table from each LocationTracker.LocationEvent constant to a case number, so that
 * a switch over that enum can index the table by ordinal(). The table is sized from values() and
 * filled once when the class is initialized. Readers use it through the public array field.
 */
package mx.com.dradatro.bancadigital.location.analytics;

public final class LocationTrackerEventSwitchMap {

    /**
     * Has one slot per enum constant, indexed by ordinal(). Slots not assigned below stay 0, which
     * matches no numbered case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent = new int[LocationTracker.LocationEvent.values().length];

    static {
        // Each case number is the tag's suffix plus one: ON_LOCATION_TAG_0 gets 1, and
        // ON_LOCATION_TAG_12 gets 13. Ordinals are read at class initialization, so reordering the
        // enum keeps these pairs intact.
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_11.ordinal()] = 12;
        // The last of the 13 tags listed here. Any other constant of the enum keeps 0.
        $SwitchMap$mx$com$dradatro$bancadigital$location$analytics$LocationTracker$LocationEvent[LocationTracker.LocationEvent.ON_LOCATION_TAG_12.ordinal()] = 13;
    }

}
