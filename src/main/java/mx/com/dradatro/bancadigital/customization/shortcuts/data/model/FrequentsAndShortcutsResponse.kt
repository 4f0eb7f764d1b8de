package mx.com.dradatro.bancadigital.customization.shortcuts.data.model

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent

/**
 * The user's saved shortcuts with the frequents of each flow (card payments, account transfers,
 * phone contacts, airtime) and one suggestion per flow. Every list and suggestion is null when the
 * reply leaves it out.
 */
class FrequentsAndShortcutsResponse : BaseResponse() {
    var shortcuts: MutableList<ClsShortcutsList>? = null

    var frequentCards: List<FrecuentesTDC>? = null
    var frequentAccounts: List<FrequentAccount>? = null
    var frequentContacts: List<ContactFrequent>? = null
    var frequentAirtime: List<FrecuentAirtimeData>? = null

    var suggestedCard: FrecuentesTDC? = null
    var suggestedAccount: FrequentAccount? = null
    var suggestedContact: ContactFrequent? = null
    var suggestedAirtime: FrecuentAirtimeData? = null
}
