package ObmeVia.remote

import ObmeVia.bonus2.BonusResponse
import ObmeVia.model6.BaseResponse
import rx.Observable

/**
 * Gateway taking raw strings instead of request objects; each call takes its own hmac-style
 * argument, passed as given.
 */
interface ChargeGateway {

    fun getOperationStatus(orden:String, hmac:String):Observable<BonusResponse>
    fun getOperationDetails(serie:String, ieps:String, version:String, hmcu:String):Observable<BaseResponse>
    fun getOperationSummary(identificadorMensaje:String, hmacu:String):Observable<BaseResponse>
}
