/*
 * Builds a lookup table that turns each EnvelopesTracker.EnvelopesEvent constant into a fixed case
 * number from 1 to 64. The single public array is sized from the enum's values() length and filled
 * once by the static initializer, when this class is first initialized; a reader indexes it with a
 * constant's ordinal() and branches on the number it gets back. Because each entry is keyed by the
 * constant itself rather than by a hard-coded position, reordering the enum's constants moves
 * entries within the array but never changes the number any listed constant maps to. No other
 * state is kept and no methods are exposed.
 */
package mx.com.dradatro.bancadigital.envelopes.data.analytics;

/**
 * Holds no instance state; everything it provides is the static array below, which is built the
 * first time this class is initialized.
 */
public final class EnvelopesEventSwitchMap {

    // Maps each EnvelopesEvent ordinal to the case index used by switch statements over the enum.
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent = new int[EnvelopesTracker.EnvelopesEvent.values().length];
    static {
        // Case numbers start at 1 rather than 0 because a new int array is zero-filled, so any
        // slot no line here writes, such as a constant added to the enum without an entry, reads 0
        // and differs from every assigned number. Sizing the array and calling ordinal() both need
        // EnvelopesEvent initialized first, which the JVM does before this block can read its
        // constants. From ON_ENVELOPE_TAG_1 to ON_ENVELOPE_TAG_25 the number equals the name's
        // suffix, so ON_ENVELOPE_TAG_3 yields 3 whatever its ordinal is.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_19.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_20.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_21.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_22.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_23.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_24.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_25.ordinal()] = 25;
        // ON_ENVELOPE_TAG_47 takes case 26 here, ahead of ON_ENVELOPE_TAG_26, so the suffix and
        // the number stop matching from this point. Each number is written as a literal, so moving
        // this line alone leaves every other entry's value unchanged.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_47.ordinal()] = 26;
        // From here to ON_ENVELOPE_TAG_46 each constant maps to its suffix plus one, because 26 is
        // already taken by ON_ENVELOPE_TAG_47. For example, ON_ENVELOPE_TAG_26 yields 27 and
        // ON_ENVELOPE_TAG_30 yields 31.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_26.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_27.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_28.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_29.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_30.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_31.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_32.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_33.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_34.ordinal()] = 35;
        // Still inside the shifted run: ON_ENVELOPE_TAG_35 yields 36, not 35, so a reader matching
        // on the suffix value would land on the wrong constant.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_35.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_36.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_37.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_38.ordinal()] = 39;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_39.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_40.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_41.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_42.ordinal()] = 43;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_43.ordinal()] = 44;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_44.ordinal()] = 45;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_45.ordinal()] = 46;
        // Last entry of the shifted run. ON_ENVELOPE_TAG_46 takes 47, the slot just below where
        // ON_ENVELOPE_TAG_48 resumes, so no number between 1 and 47 is skipped or used twice.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_46.ordinal()] = 47;

        // From ON_ENVELOPE_TAG_48 to ON_ENVELOPE_TAG_63 the number equals the suffix again, since
        // ON_ENVELOPE_TAG_47 already took its value at 26; for example, ON_ENVELOPE_TAG_50 yields
        // 50. The values must stay distinct, because two constants given the same number could not
        // be told apart by anything that branches on it.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_48.ordinal()] = 48;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_49.ordinal()] = 49;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_50.ordinal()] = 50;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_51.ordinal()] = 51;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_52.ordinal()] = 52;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_53.ordinal()] = 53;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_54.ordinal()] = 54;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_55.ordinal()] = 55;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_56.ordinal()] = 56;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_57.ordinal()] = 57;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_58.ordinal()] = 58;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_59.ordinal()] = 59;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_60.ordinal()] = 60;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_61.ordinal()] = 61;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_62.ordinal()] = 62;
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_63.ordinal()] = 63;
        // ON_ENVELOPE_TAG_COPY_AB takes 64, the highest value written, so the 64 listed constants
        // use each number from 1 to 64 exactly once. A constant added to the enum later gets an
        // array slot automatically through values().length but stays at 0 until a line is added
        // here. Because every line names its constant directly, renaming or removing one of them
        // stops this class from compiling instead of leaving a stale entry.
        $SwitchMap$mx$com$dradatro$bancadigital$envelopes$data$analytics$EnvelopesTracker$EnvelopesEvent[EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_COPY_AB.ordinal()] = 64;
    }

}
