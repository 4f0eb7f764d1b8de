package mx.com.dradatro.bancadigital.configuration.data.analitics;

/**
 * Each constant selects one analytics event in trackAccountInformation.
 */
public enum AccountInformationTracker$AccountInformationEvent {
    ON_ACCOUNT_INFO_TAG, ON_ACCOUNT_INFO_TAG_1, ON_ACCOUNT_INFO_TAG_2, ON_ACCOUNT_INFO_TAG_3, ON_ACCOUNT_INFO_TAG_4
}
