/*
 * Builds a lookup table that turns each NewReceiveRemesasTracker.SendNewReceiveRemesasEvent
 * constant into a fixed case number, using the constant's ordinal as the index. The table is
 * filled once, in the static initializer, when the class is first used, and after that it is only
 * read. A switch over an event looks up table[event.ordinal()] and branches on the stored number,
 * so the branch depends on the labels assigned here and not on where each constant sits in the
 * enum. Labels run from 1 to 64 in the order the constants are listed, one per constant, with no
 * repeats.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics;

/**
 * Has no instance fields or methods. Its only state is the static table, which every caller shares
 * once the class is initialized.
 */
public final class NewReceiveRemesasEventSwitchMap {
    /**
     * Sized by values().length, so there is one int slot for each enum constant wherever its
     * ordinal falls. Java fills a new int array with 0, and no line below stores 0, so a constant
     * missing from this list reads as 0 and matches none of the labels 1 to 64. A constant added
     * to the enum therefore needs its own line here to get a label.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent = new int[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.values().length];

    static {
        // These stores run once, when the class is initialized, and call ordinal() at that moment.
        // Each label therefore lands in its constant's slot even if the enum's declaration order
        // differs from the order listed here. TAG_1 gets 1, and each label equals its tag number
        // up to TAG_6.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_5.ordinal()] = 5;
        // TAG_6 → 6 is the last entry where label and tag number agree. The next entry is a _2
        // variant, which takes a label of its own.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6.ordinal()] = 6;
        // TAG_6_2 takes 7, which pushes every later plain tag one step ahead: TAG_7 gets 8, not 7.
        // Each further _2 entry adds one more to that offset.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6_2.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_7.ordinal()] = 8;
        // TAG_7_2 → 9 makes the offset two, so TAG_8 on the next line gets 8 + 2 = 10.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_7_2.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_8.ordinal()] = 10;
        // TAG_8_2 takes 11 and raises the offset to three, so TAG_9 gets 12.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_8_2.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_9.ordinal()] = 12;
        // TAG_9_2 takes 13, making the offset four, so TAG_10 gets 14.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_9_2.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_10.ordinal()] = 14;
        // TAG_10_2 takes 15 and brings the offset to five, which then holds for the long run of
        // plain tags that follows.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_10_2.ordinal()] = 15;
        // TAG_11 gets 11 + 5 = 16.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_11.ordinal()] = 16;
        // From TAG_12 through TAG_33 there are no _2 variants, so each label is its tag number
        // plus five: TAG_12 → 17, TAG_20 → 25, TAG_33 → 38.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_12.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_13.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_14.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_15.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_16.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_17.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_18.ordinal()] = 23;
        // Labels must stay distinct. If two constants shared a number, a switch reading this table
        // could not tell them apart, and both would take the same branch.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_19.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_20.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_21.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_22.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_23.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_24.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_25.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_26.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_27.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_28.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_29.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_30.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_31.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_32.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_33.ordinal()] = 38;
        // TAG_33_2 takes 39 and raises the offset to six. Each of the next four tags comes with a
        // _2 partner, and each pair adds one more to the offset.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_33_2.ordinal()] = 39;
        // TAG_34 gets 34 + 6 = 40, and TAG_34_2 then takes 41.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_34.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_34_2.ordinal()] = 41;
        // TAG_35 → 42 and TAG_35_2 → 43, which leaves the offset at eight.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_35.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_35_2.ordinal()] = 43;
        // TAG_36 → 44 and TAG_36_2 → 45, which makes the offset nine.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_36.ordinal()] = 44;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_36_2.ordinal()] = 45;
        // TAG_37 → 46, and then TAG_37_2 → 47 sets the final offset of ten.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_37.ordinal()] = 46;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_37_2.ordinal()] = 47;
        // TAG_38 through TAG_52 have no _2 variants, so each label is its tag number plus ten:
        // TAG_38 → 48 and TAG_52 → 62.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_38.ordinal()] = 48;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_39.ordinal()] = 49;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_40.ordinal()] = 50;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_41.ordinal()] = 51;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_42.ordinal()] = 52;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_43.ordinal()] = 53;
        // A constant can be added anywhere in this list, but only with a label not already used
        // here. Any code that branches on these numbers has to agree with whatever label it is
        // given.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_44.ordinal()] = 54;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_45.ordinal()] = 55;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_46.ordinal()] = 56;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_47.ordinal()] = 57;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_48.ordinal()] = 58;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_49.ordinal()] = 59;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_50.ordinal()] = 60;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_51.ordinal()] = 61;
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_52.ordinal()] = 62;
        // TAG_53_AB_TITLE continues the count at 63 even though its name carries a suffix, because
        // labels follow list position and not names.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_53_AB_TITLE.ordinal()] = 63;
        // TAG_54_AB_TITLE takes 64, the highest label. That makes 64 constants numbered in all,
        // and any other constant of the enum stays at 0.
        $SwitchMap$mx$com$dradatro$bancadigital$remesas$data$analytics$NewReceiveRemesasTracker$SendNewReceiveRemesasEvent[NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_54_AB_TITLE.ordinal()] = 64;
    }
}
