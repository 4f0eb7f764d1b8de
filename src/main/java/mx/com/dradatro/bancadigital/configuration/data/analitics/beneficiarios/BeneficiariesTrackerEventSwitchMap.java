/*
 * Builds, once when the class is first used, a table that gives each listed beneficiaries tracker
 * event a fixed number from 1 to 12. Code that branches on these events can look the number up by
 * the event's ordinal, so it does not depend on the enum's declaration order. The static block
 * fills the table and nothing here changes it afterwards.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios;

public final class BeneficiariesTrackerEventSwitchMap {
    /**
     * Indexed by ordinal(). A constant the static block does not list reads 0, which matches none
     * of the numbers 1 to 12.
     */
    public static final  int[]  beneficiariesTrackerEventOrdinals;


    static {
        // Sized from values().length, so every event's ordinal is a valid index, including events
        // not listed below.
        beneficiariesTrackerEventOrdinals = new int[BeneficiariesTracker.BeneficiariesTrackerEvent.values().length];
        // Numbers follow the order of these lines, not the ordinals. If BENEFICIARY_ADD_SCREEN had
        // ordinal 4, slot 4 would hold 1.
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_ADD_SCREEN.ordinal()] = 1;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_ADD_BTN.ordinal()] = 2;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_FORM_SCREEN.ordinal()] = 3;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_FORM_BTN.ordinal()] = 4;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_FORM_ADDRESS_SCREEN.ordinal()] = 5;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_FORM_ADDRESS_BTN.ordinal()] = 6;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_LIST_SCREEN.ordinal()] = 7;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_DELETE.ordinal()] = 8;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_DELETE_CONFIRM.ordinal()] = 9;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_SAVE.ordinal()] = 10;
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_SUCCESS_SCREEN.ordinal()] = 11;
        // Last entry: BENEFICIARY_SUCCESS_BTN gets 12, and no two listed events share a number.
        beneficiariesTrackerEventOrdinals[BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_SUCCESS_BTN.ordinal()] = 12;
    }
}
