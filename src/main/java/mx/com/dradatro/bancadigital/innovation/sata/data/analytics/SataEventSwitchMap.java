/*
 * Builds a lookup table that turns each listed SATATracker.SATAEVENT constant into one of the
 * numbers 1 to 44, so a switch can branch on table[event.ordinal()]. The static initializer fills
 * the table once, when the class is first used. Any read of the field first triggers that
 * initialization, so callers never see a half-built table. Nothing else in the class holds state
 * or runs code.
 */
package mx.com.dradatro.bancadigital.innovation.sata.data.analytics;

/**
 * Declared final and exposing only the static table, so it is used without creating instances.
 */
public final class SataEventSwitchMap {

    // Maps each SATAEVENT ordinal to its switch case index
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT = new int[SATATracker.SATAEVENT.values().length];

    static {
        // The array was sized by values().length, so every constant's ordinal is a valid index.
        // Java zero-fills new int arrays, so a constant left out of this block reads as 0, which
        // matches none of the numbers 1 to 44 assigned here. For example, if this constant is
        // declared first in the enum, its ordinal is 0 and slot 0 becomes 1.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.ALERT_PRODUCTS_MOBILE_DATA_WARNING.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.ALERT_PRODUCTS_BUTTON_OK.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.ALERT_PRODUCTS_BUTTON_CANCEL.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_CHOOSE_ACCOUNT.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_CHOOSE_ACCOUNT_NOT_AVAILABLE.ordinal()] = 5;
        // Numbers rise by one per line with no gaps or repeats, so each listed constant gets its
        // own case; giving two constants the same number would send both through one branch.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PICK_ACCOUNT.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_RESUME.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.RESUME_BUTTON_EDIT_ACCOUNT.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.RESUME_BUTTON_PAY.ordinal()] = 9;
        // Any switch reading this table depends on these exact numbers, so renumbering a line here
        // changes which branch handles that event unless the switch is changed to match.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_AUTHENTICATE.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.AUTHENTICATE_FORGOT_KEY.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_TICKET.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.TICKET_BUTTON.ordinal()] = 13;
        // Each line names its constant directly, so removing or renaming one in
        // SATATracker.SATAEVENT stops this class from compiling, whereas adding a new constant
        // compiles quietly and leaves its slot at 0.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.ERROR_SCREEN.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.ERROR_SCREEN_BUTTON.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_ENJOY.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_PAY.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_PAY_REMINDER.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_CANCELLED.ordinal()] = 19;
        // Ordinals are read from the enum when the class loads, so reordering constants inside
        // SATATracker.SATAEVENT keeps the table correct; only the number on the right decides the
        // case.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_REMINDER_BEFORE.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_BEFORE_CLOSE.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_BEFORE_READY.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_REMINDER_ON_TIME.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_ON_TIME_CLOSE.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_ON_TIME_PAY_BUTTON.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_REMINDER_DUE.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_DUE_CLOSE.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_DUE_PAY_BUTTON.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_REMINDER_FINAL.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_FINAL_CLOSE.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.REMINDER_FINAL_READY.ordinal()] = 31;
        // A constant listed twice would keep only its later number, because each assignment
        // overwrites the same slot.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_PAYMENT_PICK_ACCOUNT.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_CLOSE_BUTTON.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_BACK_BUTTON.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_PICK_ACCOUNT.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_PAYMENT_RESUME.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_RESUME_EDIT.ordinal()] = 37;
        // The values are plain int indexes, so a lookup costs one array read per event no matter
        // how many constants the enum has.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_RESUME_PAY_BUTTON.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_PAYMENT_AUTHENTICATE.ordinal()] = 39;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SCREEN_PAYMENT_TICKET.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.SHARE_TICKET_PAY_MEMBERSHIP.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_TICKET_BUTTON.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_ERROR_SCREEN.ordinal()] = 43;
        // After this final assignment the table holds 44 nonzero entries, one per listed constant,
        // and 0 in any slot for a constant not listed.
        $SwitchMap$mx$com$dradatro$bancadigital$innovation$sata$data$analytics$SATATracker$SATAEVENT[SATATracker.SATAEVENT.PAYMENT_ERROR_BUTTON.ordinal()] = 44;
    }
}
