/*
 * Builds a lookup table that turns each SendRemesasTracker.SendRemesasEvent constant into a fixed
 * small integer, using the constant's ordinal as the index. The table is filled once, when the
 * class is first initialized. After that, a reader uses map[event.ordinal()] to get a number from
 * 1 to 27 for TAG_1 through TAG_27. The numbers are tied to constant names rather than positions,
 * so reordering the enum leaves each event's number unchanged, while a constant not listed here
 * reads back as 0.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics;

/**
 * Has no instance members; all of its state is the static table below, so nothing is gained by
 * creating an instance.
 */
public final class SendRemesasEventSwitchMap {

    /**
     * Sized from values().length, so there is exactly one slot per enum constant and every ordinal
     * is a valid index. Java zero-fills a new int array, so 0 marks a constant that was given no
     * number. The elements are public and writable, so the numbers hold only as long as no other
     * code stores into the array.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent = new int[SendRemesasTracker.SendRemesasEvent.values().length];

    static {
        // Runs once during class initialization, before any reader can see the table. Each line
        // stores number k in the slot of TAG_k, so the number follows the constant's name. For
        // example, if TAG_1 were moved to the end of the enum, its ordinal would change but
        // map[TAG_1.ordinal()] would still be 1.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_19.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_20.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_21.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_22.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_23.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_24.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_25.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_26.ordinal()] = 26;
        // 27 is the highest number stored. If the enum has more than 27 constants, the extra slots
        // stay 0, and a new constant needs its own line here to get a nonzero number.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$SendRemesasTracker$SendRemesasEvent[SendRemesasTracker.SendRemesasEvent.TAG_27.ordinal()] = 27;
    }
}
