package ObmeVia.purchase

import ObmeVia.config.UserAgentProvider
import ObmeVia.recharge3.RechargeParams
import ObmeVia.recharge3.RechargeResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.AccountBuilder
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse
import rx.Observable

/**
 * [PurchaseDataSource] over a [PurchaseApi] client built once from the session data. The
 * requests the data source builds itself (the frequent companies) carry the session token and
 * the application name; the others go as the caller filled them.
 */
class PurchaseDataSourceImpl(
    private val applicationRepository: UserAgentProvider,
    private val sessionDataRepository: SessionDataRepository
) : PurchaseDataSource {

    private val apiService: PurchaseApi = PurchaseApi.PurchaseApiBuilder(sessionDataRepository).build()

    override fun getFrequentCompanies(): Observable<FrecuentAirtimeResponse> =
        apiService.getFrequentCompanies(
            FrequencyResult()
                .withTokenCode(sessionDataRepository.tokenCode)
                .withAplicacion(applicationRepository.userAgent)
        )

    override fun getFrequentCompany(company: String): Observable<FrecuentAirtimeResponse> =
        apiService.getFrequentCompany(
            AccountBuilder()
                .withTokenCode(sessionDataRepository.tokenCode)
                .withAplicacion(applicationRepository.userAgent)
                .setAccount(company)
        )

    override fun getFrequencyInfo(request: FrequencyResult): Observable<ResponseFrequency> =
        apiService.getFrequencyInfo(request)

    override fun sendRecharge(params: RechargeParams): Observable<RechargeResponse> =
        apiService.sendRecharge(params)
}
