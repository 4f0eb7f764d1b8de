/*
 * Builds a lookup table that turns each RetiroAforeEvent constant into a fixed case number, once
 * at class initialisation. The table is indexed by each constant's ordinal() and sized by
 * values().length, so it follows the enum even if constants are reordered. Twenty-three constants,
 * ON_AFORE_TAG_0 through ON_AFORE_TAG_22, are assigned 1 through 23. Callers read the entry at an
 * event's ordinal and branch on that number rather than on the ordinal itself.
 */
package mx.com.dradatro.bancadigital.afore.data.analytics;

// Maps each RetiroAforeEvent ordinal to its switch case index
public final class RetiroAforeEventSwitchMap {
    /**
     * Any RetiroAforeEvent constant not assigned below keeps the default 0, which lies outside the
     * case numbers 1 to 23; only when every constant of the enum is listed does no slot stay 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent = new int[RetiroAforeTracker.RetiroAforeEvent.values().length];

    static {
        // Numbering is shifted by one because 0 already marks an unlisted constant, so the tags
        // start at 0 while case numbers start at 1: ON_AFORE_TAG_n gets n + 1, so TAG_0 gives 1
        // and TAG_22 gives 23.
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_3.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_9.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_10.ordinal()] = 11;
        // Midway check: ON_AFORE_TAG_11 gets case 12, which keeps the n + 1 rule across the whole
        // block.
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_11.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_12.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_13.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_14.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_15.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_16.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_17.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_18.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_19.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_20.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_21.ordinal()] = 22;
        // Last entry, with 23 as the highest case number; a tag added to the enum needs its own
        // line here, or its slot reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$afore$data$analytics$RetiroAforeTracker$RetiroAforeEvent[RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_22.ordinal()] = 23;
    }
}
