/*
 * Builds a fixed lookup from each CoDiTracker.CoDiEvent constant to a small positive case number,
 * so a switch can branch on the value stored at the event's ordinal instead of on the ordinal
 * itself. The one public array is filled once, by the static initializer, the first time the class
 * is used. The field is final but its elements are not, so the table stays as built only as long
 * as no code writes into it. Because slots are found through ordinal() at run time, reordering the
 * enum does not change which case number a constant gets; only the assignments below decide that.
 */
package mx.com.dradatro.bancadigital.codi.data.analytics;

// Maps CoDiEvent ordinals to the case indices used by switch statements.
public final class CoDiEventSwitchMap {
    /**
     * Sized from values().length, so every ordinal of the enum is a valid index. A slot that no
     * assignment below touches stays at Java's default of 0. Case numbers start at 1, so 0 matches
     * no case and sends a switch to its default branch.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent = new int[CoDiTracker.CoDiEvent.values().length];

    static {
        // Case numbers run from 1 to 39 in listing order, and each number is used once.
        // ON_CODI_TAG_0 gets 1, so for ON_CODI_TAG_0 through ON_CODI_TAG_16 the case number is the
        // suffix plus one; for example, ON_CODI_TAG_5 is case 6.
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_10.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_13.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_15.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_16.ordinal()] = 17;
        // The listing moves from ON_CODI_TAG_16 (case 17) directly to ON_CODI_TAG_18 (case 18).
        // From here on the case number equals the tag suffix; for example, ON_CODI_TAG_25 gets 25
        // and ON_CODI_TAG_33 gets 33. A case label written for any constant must use the number
        // assigned here, not the number in its name.
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_19.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_20.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_21.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_22.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_23.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_24.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_25.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_26.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_27.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_28.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_29.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_30.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_31.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_32.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_33.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_34.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_35.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_36.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_37.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_38.ordinal()] = 38;
        // ON_CODI_TAG_39 takes the last number, 39. A constant added to the enum later still gets
        // a slot in the array, because of how it is sized, but reads 0 until an assignment for it
        // is added here.
        $SwitchMap$mx$com$dradatro$bancadigital$codi$data$analytics$CoDiTracker$CoDiEvent[CoDiTracker.CoDiEvent.ON_CODI_TAG_39.ordinal()] = 39;
    }
}
