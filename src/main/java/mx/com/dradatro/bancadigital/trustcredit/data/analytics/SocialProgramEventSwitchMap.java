/*
 * Builds one int table indexed by the ordinal of NewSocialProgramsTracker.SocialProgramEvent,
 * numbering SOCIAL_PROGRAM_EVENT_1 through SOCIAL_PROGRAM_EVENT_26 as 1 through 26. Each
 * constant's value therefore equals the number in its name. The table is filled once, in the
 * static initializer, when the class is first initialized. Under Java's class-initialization
 * rules, a thread reading the field from another thread waits until that initialization has
 * finished.
 */
package mx.com.dradatro.bancadigital.trustcredit.data.analytics;

/**
 * Has no instance state, only the shared static table, so everything it offers is reached through
 * the class name.
 */
public final class SocialProgramEventSwitchMap {
    /**
     * Valid indexes run from 0 to values().length - 1. Reading at the ordinal of a constant that
     * is not numbered below yields 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent;

    static {
        // The array is sized by values().length rather than a fixed 26, so every ordinal stays in
        // range when constants are added. Such new constants read 0 until an assignment is added
        // for them.
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent = new int[NewSocialProgramsTracker.SocialProgramEvent.values().length];
        // Each line looks up the ordinal at initialization instead of hard-coding it. For example,
        // if EVENT_1 had ordinal 5, the value 1 would go into slot 5. Reordering the enum
        // therefore leaves the pairing of names and numbers intact.
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_9.ordinal()] = 9;
        // EVENT_10 receives 10 whatever its position in the enum. If it were declared first, slot
        // 0 would hold 10.
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_14.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_19.ordinal()] = 19;
        // The values are distinct and consecutive, so a result of 20 identifies EVENT_20 alone
        // within this table. Likewise, any result from 1 to 26 names exactly one constant.
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_20.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_21.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_22.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_23.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_25.ordinal()] = 25;
        // After this last assignment the table is complete, and no numbered slot exceeds 26.
        // Unlisted slots remain 0 because new int arrays are zero-filled.
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$data$analytics$NewSocialProgramsTracker$SocialProgramEvent[NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_26.ordinal()] = 26;
    }
}
