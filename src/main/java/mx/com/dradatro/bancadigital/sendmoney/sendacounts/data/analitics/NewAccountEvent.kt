package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics

/**
 * The five steps of the new-account screen that NewAccountAnalytics sends.
 */
enum class NewAccountEvent {
    NEW_ACCOUNT_TAG_1,
    NEW_ACCOUNT_TAG_2,
    NEW_ACCOUNT_TAG_3,
    NEW_ACCOUNT_TAG_4,
    NEW_ACCOUNT_TAG_5
}
