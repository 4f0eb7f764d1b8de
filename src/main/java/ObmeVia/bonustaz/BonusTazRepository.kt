/*
 * Implements ChargeGateway by turning each operation call into a request object stamped with the
 * user agent and the current session token code. Each request is passed to a ConnectionDataGateway
 * built on the same session repository. Each method returns the gateway's Observable untouched, so
 * subscription and threading are left to the caller.
 */
package ObmeVia.bonustaz

import android.content.Context
import ObmeVia.bonus2.BonusPaymentRequest
import ObmeVia.bonus2.BonusResponse
import ObmeVia.bonus2.PromotionRequest
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.connection.ConnectionDataGateway
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.remote.ChargeGateway
import ObmeVia.remote.RemoteDataSource
import rx.Observable

class BonusTazRepository(private var context: Context) : ChargeGateway {
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val bonusRemote: RemoteDataSource

    private val appInfoProvider: UserAgentProvider = DefaultUserAgentProvider()

    init {
        bonusRemote = ConnectionDataGateway(sessionRepository)
    }

    /**
     * Null and empty order or promotion ids both become empty strings, so the request never
     * carries null; for example, order = null sends "".
     */
    override fun getOperationStatus(order: String?, promotionId: String?): Observable<BonusResponse> {
        return bonusRemote.fetchStatus(
            PromotionRequest()
                .setOrder(if (order.isNullOrEmpty()) "" else order)
                .setPromotionId(if (promotionId.isNullOrEmpty()) "" else promotionId)
                .withAplicacion(appInfoProvider.userAgent)
                .withTokenCode(sessionRepository.getTokenCode())
        )
    }

    /**
     * The non-null assertions make order and _status required, and _status is sent through
     * setAmount. Latitude and longitude go only into this request, not into the summary one.
     */
    override fun getOperationDetails(order: String?, _status: String?, latitude: String, longitude: String): Observable<BaseResponse> {
        return bonusRemote.fetchDetails(
            BonusPaymentRequest()
                .setOrder(order!!)
                .setAmount(_status!!)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .withAplicacion(appInfoProvider.userAgent)
                .withTokenCode(sessionRepository.getTokenCode())
        )
    }

    /**
     * Same request shape as getOperationDetails without the coordinates, sent to fetchOperations
     * instead.
     */
    override fun getOperationSummary(order: String?, _status: String?): Observable<BaseResponse> {
        return bonusRemote.fetchOperations(
            BonusPaymentRequest()
                .setOrder(order!!)
                .setAmount(_status!!)
                .withAplicacion(appInfoProvider.userAgent)
                .withTokenCode(sessionRepository.getTokenCode())
        )
    }

}
