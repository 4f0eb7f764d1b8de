/*
 * Maps each UpdateN4RemTracker.UpdateN4RemEvent constant to a fixed integer label, indexed by the
 * constant's ordinal. The static initializer fills the table once, on first use of the class,
 * giving TAG_1 through TAG_19 the numbers 1 through 19. Readers then look up
 * table[event.ordinal()]. The label depends on the constant's name, not its place in the enum, and
 * any constant left out here maps to 0.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics;

public final class UpdateN4RemEventSwitchMap {

    /**
     * Holds one int per enum constant, since its length comes from values().length. Slots start at
     * 0, which no listed constant receives, so 0 means unassigned.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent = new int[UpdateN4RemTracker.UpdateN4RemEvent.values().length];

    static {
        // Each store ties TAG_k to k by name rather than by position. For example, if TAG_2 sat at
        // ordinal 7, table[7] would hold 2, and reordering the constants would leave every label
        // unchanged.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_18.ordinal()] = 18;
        // 19 is the largest label. A constant added to the enum without a matching line here reads
        // as 0.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$UpdateN4RemTracker$UpdateN4RemEvent[UpdateN4RemTracker.UpdateN4RemEvent.TAG_19.ordinal()] = 19;
    }
}
