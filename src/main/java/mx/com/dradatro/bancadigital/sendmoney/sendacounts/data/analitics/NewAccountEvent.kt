package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics

/**
 * Each constant maps to exactly one tracker event in NewAccountAnalytics; a new constant needs a
 * new branch there or the when stops compiling.
 */
enum class NewAccountEvent {
    NEW_ACCOUNT_TAG_1, // NV - Carga Inicial
    NEW_ACCOUNT_TAG_2, // SE - continue button
    NEW_ACCOUNT_TAG_3, // SE - save account switch on
    NEW_ACCOUNT_TAG_4, // SE - save account switch off
    NEW_ACCOUNT_TAG_5, // SE - save and continue button
}
