/*
 * Maps constants of LendPledgeTracker.LendPledgeEvent to small case numbers. It keeps three int
 * arrays indexed by ordinal(), so a switch can read table[event.ordinal()] and branch on the
 * stored number. All three arrays are filled once, in field-initializer then static-block order,
 * when the class is first initialized, and the JVM runs that initialization only once. A constant
 * that a table does not list keeps the array default of 0, which matches none of the stored
 * numbers (they start at 1), so it falls to a default branch. The tables list disjoint constants:
 * 50 in the first, 8 error tags in the second, 2 in the third.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.analitics;

/**
 * Ordinal lookup tables used by switch statements over {@link LendPledgeTracker.LendPledgeEvent}.
 */
public final class CreditOthersConfirmFragment {
    /**
     * First table. It is sized by values().length, so every ordinal of the enum is a valid index,
     * including constants added later, which read 0 here. It is created in its declaration, which
     * runs before the static block below, so the block can already write into it.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent = new int[LendPledgeTracker.LendPledgeEvent.values().length];
    /**
     * Second table. It is a blank final, assigned once in the static block after the first table
     * is fully filled.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$;
    /**
     * Third table. It is also a blank final, created at the end of the static block, and it holds
     * only two non-zero entries.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$$;

    static {
        // Case numbers follow listing order from 1, so ON_LEND_PLEDGE_TAG_0 reads 1. Each line
        // indexes by ordinal() rather than a fixed position, so reordering the enum's constants
        // moves the slots but keeps each constant's stored number.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_0.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_2.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_3.ordinal()] = 4;
        // Worked example: table[ON_LEND_PLEDGE_TAG_4.ordinal()] is 5, so a switch reading this
        // table takes the branch numbered 5 for that event. Changing the stored value changes
        // which branch that event reaches.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_4.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_5.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_6.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_7.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_8.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_9.ordinal()] = 10;
        // Numbering continues unbroken from the numbered tags into the ticket, authentication and
        // popup tags. Within one table each number is used once, so no two events share a branch.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TICKET_SHARE.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TICKET_BUTTON_FINALIZE.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SCREEN.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_TOKEN.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_SUCCESS_FINGERPRINT.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_FORGET.ordinal()] = 16;
        // DASHBOARD reads 17. The dashboard, popup promotion, information and button tags that
        // follow keep the same one-step numbering.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_DASHBOARD.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_PROMOTIONS.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_INFORMATION.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_INTEREST_BUTTON.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_LIQUIDATE_BUTTON.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_OTHER_BUTTON.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_MOVEMENTS.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_SHOW.ordinal()] = 24;
        // The popup accept and cancel tags, with their discount variants, take 25 through 28 in
        // listing order.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ACCEPT.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_CANCEL.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_SHOW_DISCOUNT.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ACCEPT_DISCOUNT.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_PAYMENT_BRANCH.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_CONTRACT.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_SEND_EMAIL.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_SCREEN_CODE_QR_BARS.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_CHANGE_ACCOUNTS.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TAB.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_MAIL_SCREEN.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_MAIL_BUTTON.ordinal()] = 36;
        // The popup error-code tags sit in this first table, not in the error table below, so a
        // switch reading the second table sends them to its default branch.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_ACCEPT.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_CANCEL.ordinal()] = 39;
        // REFORMULATION_1 through REFORMULATION_10 take 40 to 49 in order. REFORMULATION_11 is not
        // listed in this table, so REFORMULATION_12 follows directly with 50 and REFORMULATION_11
        // reads 0 here.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_1.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_2.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_3.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_4.ordinal()] = 43;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_5.ordinal()] = 44;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_6.ordinal()] = 45;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_7.ordinal()] = 46;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_8.ordinal()] = 47;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_9.ordinal()] = 48;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_10.ordinal()] = 49;
        // This is the last entry of the first table, whose numbers run from 1 to 50 with each used
        // once.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_12.ordinal()] = 50;
        // The second table is created only after the first is filled and is sized the same way.
        // Its numbering restarts at 1 because each table backs its own switch, so equal numbers in
        // different tables do not clash.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$ = new int[LendPledgeTracker.LendPledgeEvent.values().length];
        // Error screen, error buttons, authentication errors, ticket query errors and
        // REFORMULATION_ERROR_N2 take 1 to 8. Every constant listed in the first table reads 0 in
        // this one.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_SCREEN.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EDIT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_ERROR_BUTTON_EXIT.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_TOKEN.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_AUTHENTICATE_DIALOG_ERROR_FINGERPRINT.ordinal()] = 5;
        // Worked example: ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN reads 6 here, while looking
        // it up in the first table gives 0.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_SCREEN.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_QUERY_TICKET_ERROR_BUTTON.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_ERROR_N2.ordinal()] = 8;
        // The third table is built last with the same sizing, so any ordinal of the enum is a
        // valid index.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$$ = new int[LendPledgeTracker.LendPledgeEvent.values().length];
        // ON_LEND_PLEDGE_TAG_TICKET_SCREEN reads 1 and REFORMULATION_11 reads 2; all other
        // constants read 0 here. Each line names its constant directly, so renaming or removing
        // one of these constants in the enum stops this block from compiling.
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TICKET_SCREEN.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$lendpledge$data$analitics$LendPledgeTracker$LendPledgeEvent$$[LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_11.ordinal()] = 2;
    }
}
