package ObmeVia.gateway

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import rx.Observable

/** Questions about a transfer between two accounts before it is sent. */
interface AccountGateway {

    /** The commission and amount limits of a transfer from the request's origin to its destination. */
    fun getCommission(request: DestinationAccountRequest): Observable<ResponseGetCommission>
}
