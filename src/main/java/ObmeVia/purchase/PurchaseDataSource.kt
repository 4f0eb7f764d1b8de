package ObmeVia.purchase

import ObmeVia.recharge3.RechargeParams
import ObmeVia.recharge3.RechargeResponse
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse
import rx.Observable

/**
 * The air-time purchase calls the frequent-payments repository makes; each observable sends its
 * request when subscribed.
 */
interface PurchaseDataSource {

    /** The companies the customer has bought air time from. */
    fun getFrequentCompanies(): Observable<FrecuentAirtimeResponse>

    /** The frequent companies of one account, [company] being the account as the caller encrypted it. */
    fun getFrequentCompany(company: String): Observable<FrecuentAirtimeResponse>

    /** The purchase frequencies; [request] carries the caller's token and application. */
    fun getFrequencyInfo(request: FrequencyResult): Observable<ResponseFrequency>

    /** Sends the recharge [params] as the caller filled them. */
    fun sendRecharge(params: RechargeParams): Observable<RechargeResponse>
}
