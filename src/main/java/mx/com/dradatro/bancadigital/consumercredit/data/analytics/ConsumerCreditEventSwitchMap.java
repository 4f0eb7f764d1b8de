/*
 * Translates each listed ConsumerCreditTracker.ConsumerCreditEvent constant into a positive case
 * code from 1 to 40, stored at the constant's ordinal in one int array. The static block fills the
 * array once, when the class is first initialized, and readers index it with event.ordinal() and
 * switch on the value. The codes are tied to ordinals at run time rather than written as fixed
 * indices, so reordering the enum's constants leaves every lookup correct.
 */
package mx.com.dradatro.bancadigital.consumercredit.data.analytics;

/**
 * Has no instances or methods, and its only state is the static array shared by every reader.
 */
public final class ConsumerCreditEventSwitchMap {

    /**
     * Length comes from values(), so each ordinal of the enum is a valid index; if the enum has
     * constants not assigned below, their slots stay 0 by Java's default and fall to a switch's
     * default branch.
     */
    public final static int[] $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent = new int[ConsumerCreditTracker.ConsumerCreditEvent.values().length];

    static {
        // Codes are handed out in the order of these lines, starting at 1 so that 0 means
        // unmapped; for example, whatever ordinal PRODUCT_LIST has, array[PRODUCT_LIST.ordinal()]
        // reads 1 and selects case 1.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.PRODUCT_LIST.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.ITEM_LIST_SELECTED.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.PRODUCTS_ERROR.ordinal()] = 3;
        // Each code appears only once in the block, because if two constants shared a code, a
        // switch on the codes could not tell them apart and both would run the same branch.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_PRODUCTS_ERROR.ordinal()] =4;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.DETAIL_SCREEN.ordinal()] =5;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.BTN_SEE_MORE_SPECS.ordinal()] =6;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.SPECS_SCREEN.ordinal()] =7;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.BTN_I_WANT_IT_DETAIL_SCREEN.ordinal()] =8;
        // A switch reading this array matches its case labels against these numbers, so changing
        // CONFIGURE_OFFER's 9 moves that event to whichever branch carries the new label.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CONFIGURE_OFFER.ordinal()] =9;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_DISCOUNT.ordinal()] =10;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY.ordinal()] =11;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.PAYMENTS_SCREEN.ordinal()] =12;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_PAYMENT.ordinal()] =13;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.DELIVERY_SCREEN.ordinal()] =14;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.EDIT_ADDRESS_FROM_DELIVERY.ordinal()] =15;
        // Every right-hand side is a constant literal, so which code an event gets does not depend
        // on the order in which the enum declares its constants; only the index does, through
        // ordinal().
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.INPUT_ERRORS_FROM_DELIVERY.ordinal()] =16;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_DELIVERY.ordinal()] =17;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.ADDRESS_SCREEN.ordinal()] =18;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS.ordinal()] =19;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_ADDRESS.ordinal()] =20;
        // Naming a constant that the enum no longer declares stops the class from compiling, so
        // removals in ConsumerCreditEvent must be mirrored here.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.RESUME_SCREEN.ordinal()] =21;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.EDIT_PAYMENTS_RESUME_SCREEN.ordinal()] =22;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.EDIT_ADDRESS_RESUME_SCREEN.ordinal()] =23;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_ORDER.ordinal()] =24;
        // Assigning the same constant twice would let the later line win, but each constant
        // appears here once, so no earlier code is overwritten.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_SCREEN.ordinal()] =25;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.RECOVER_PASSWORD.ordinal()] =26;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CANCEL_AUTHENTICATE.ordinal()] =27;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_TOKEN.ordinal()] =28;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.TOKEN_ERROR.ordinal()] =29;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT.ordinal()] =30;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT_ERROR.ordinal()] =31;
        // The JVM runs static initialization once under a class lock, so readers on other threads
        // see the array only after all 40 codes are written.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.ERROR_SCREEN.ordinal()] =32;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_ERROR_SCREEN.ordinal()] =33;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.SUCCESS_PAGE.ordinal()] =34;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.SHOW_TICKET_FROM_SUCCESS_PAGE.ordinal()] =35;
        // TICKET_SCREEN reads 36, and because the lookup is a direct array index, its cost does
        // not grow with the number of entries.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.TICKET_SCREEN.ordinal()] =36;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.SAVE_TICKET.ordinal()] =37;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_TICKET.ordinal()] =38;
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.ERROR_AVAILABILITY_POSTAL_CODE.ordinal()] =39;
        // Code 40 is the last one used and equals the number of assignments, so a constant added
        // to the enum would read 0 until a line with a new code is added here.
        $SwitchMap$mx$com$dradatro$bancadigital$consumercredit$data$analytics$ConsumerCreditTracker$ConsumerCreditEvent[ConsumerCreditTracker.ConsumerCreditEvent.CONTINUE_WITHOUT_EDIT.ordinal()] =40;

    }


}
