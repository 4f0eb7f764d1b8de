package ObmeVia.gateway

import ObmeVia.sendmoney3.SendMoneyApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import rx.Observable

/** [AccountGateway] over the send-money api's commission query. */
class AccountGatewayImpl(session: SessionDataRepository) : AccountGateway {

    private val api: SendMoneyApi = SendMoneyApi.SendMoneyApiBuilder(session).build()

    override fun getCommission(request: DestinationAccountRequest): Observable<ResponseGetCommission> =
        api.getCommission(request)
}
