package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

/**
 * This is a top-level enum whose name merely contains a dollar sign; Java does not treat it as a
 * nested type of another class.
 */
public interface CashProvisionTracker {
    enum CashProvisionEvent {
    /**
     * Constants carry no fields; any mapping to tracking values lives in whichever code switches
     * on them.
     */
    ON_CASH_PROVISION_TAG_1, ON_CASH_PROVISION_TAG_2, ON_CASH_PROVISION_TAG_3,
    ON_CASH_PROVISION_TAG_4, ON_CASH_PROVISION_TAG_5, ON_CASH_PROVISION_TAG_6,
    ON_CASH_PROVISION_TAG_7, ON_CASH_PROVISION_TAG_8, ON_CASH_PROVISION_TAG_9,
    ON_CASH_PROVISION_TAG_10, ON_CASH_PROVISION_TAG_11, ON_CASH_PROVISION_TAG_12,
    ON_CASH_PROVISION_TAG_13, ON_CASH_PROVISION_TAG_14, ON_CASH_PROVISION_TAG_15,
    ON_CASH_PROVISION_TAG_16, ON_CASH_PROVISION_TAG_17, ON_CASH_PROVISION_TAG_18,
    ON_CASH_PROVISION_TAG_19, ON_CASH_PROVISION_TAG_20, ON_CASH_PROVISION_TAG_21,
    ON_CASH_PROVISION_TAG_22, ON_CASH_PROVISION_TAG_23, ON_CASH_PROVISION_TAG_24,
    ON_CASH_PROVISION_TAG_25, ON_CASH_PROVISION_TAG_26, ON_CASH_PROVISION_TAG_27,
    ON_CASH_PROVISION_TAG_28, ON_CASH_PROVISION_TAG_29, ON_CASH_PROVISION_TAG_30,
    ON_CASH_PROVISION_TAG_31
}
}
