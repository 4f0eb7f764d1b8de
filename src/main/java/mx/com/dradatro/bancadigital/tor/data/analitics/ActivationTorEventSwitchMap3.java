/*
 * Builds a lookup table that turns each activation event's enum ordinal into a fixed small
 * integer, so code can branch on that integer instead of on the enum constant itself. The static
 * block fills the table once, when the class is first initialized, and nothing in this class
 * writes to it afterwards. Each constant's slot is found through ordinal() when the block runs, so
 * the numbers stored here stay with their constants even if the enum's constants are declared in
 * another order. A constant with no line below keeps the default 0 in its slot, which matches none
 * of the assigned numbers from 1 to 33.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics;

/**
 * Holds no instance state; its one static array is shared by every reader, and the first access to
 * that field initializes the class and runs the block before the read returns.
 */
public final class ActivationTorEventSwitchMap3{
    // Maps each ActivationTorEvent ordinal to its switch case index.
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent = new int[IRequestTORTracker.ActivationTorEvent.values().length];

    static {
        // The array was created with length values().length, so every slot starts at 0. Numbering
        // from 1 keeps a real event apart from an unfilled slot: ON_ACTIVATION_TOR_TAG_1 gets 1
        // wherever it sits in the enum.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_11.ordinal()] = 11;
        // Up to TAG_20 the stored number equals the tag's suffix; for example, TAG_12 maps to 12.
        // A branch on 12 therefore handles TAG_12 whatever its ordinal is.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20.ordinal()] = 20;
        // ON_ACTIVATION_TOR_TAG_20_0 takes 21. From here on each case number is one more than the
        // tag's own suffix: TAG_21 maps to 22, and TAG_32 maps to 33.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20_0.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_21.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_22.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_23.ordinal()] = 24;
        // Following that offset, TAG_24 maps to 25, not 24. Code that branches on these numbers
        // has to use the stored value rather than the suffix in the name.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_25.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_26.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_27.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_28.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_29.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_30.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_31.ordinal()] = 32;
        // This is the last entry. With 33 distinct values from 1 to 33, the enum has at least 33
        // constants. Sizing the array from values().length keeps every ordinal index used above in
        // range.
        $SwitchMap$mx$com$dradatro$bancadigital$tor$data$analitics$IRequestTORTracker$ActivationTorEvent[IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_32.ordinal()] = 33;
    }
}
