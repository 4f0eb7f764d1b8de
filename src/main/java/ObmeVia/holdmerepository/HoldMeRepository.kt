/*
 * Implements HoldMeApi by building one request object per call, stamping it with the user agent
 * from DefaultUserAgentProvider and the token code from SessionDataRepositoryImpl, and handing it
 * to HoldMeService, which is built around that same session repository. Each method returns the
 * service's Observable untouched, so nothing here subscribes, maps or handles errors.
 */
package ObmeVia.holdmerepository

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.holdme.HoldMeService
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseRequest
import ObmeVia.model6.BaseResponse

import android.content.Context

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.CatInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.ConfirmationBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.PedidoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest

import rx.Observable

class HoldMeRepository (private val context: Context) : HoldMeApi {

    /**
     * Source of the Aplicacion value written into every request.
     */
    private val appInfoProvider: UserAgentProvider = DefaultUserAgentProvider()
    /**
     * Shared by the requests, which read the token code from it, and by HoldMeService, which
     * receives the same instance.
     */
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    private val remote: HoldMeService =
        HoldMeService(tokenProvider)

    override fun getHoldMeInfo(): Observable<HoldMeInfoResponse> {
        val d1: BaseRequest<WeekdayPlansRequest> = WeekdayPlansRequest()
        val d2 = d1.withAplicacion(appInfoProvider.getUserAgent())
        val b2 = d2.withTokenCode(tokenProvider.getTokenCode())
        return remote.fetchHoldMeInfo(b2)
    }

    override fun getCatInfo(abonoNormal: String, bonificacion:Int, montoCapital: String, origen: Int, periodicidad:Int, plazo:Long): Observable<CatInfoResponse> {
        val d1 = PedidoBuilder().withAbonoNormal(abonoNormal.toDouble())
        val d2 = d1.withAplicacion(appInfoProvider.getUserAgent())
            .withBonificacion(bonificacion)
            .withMontoCapital(montoCapital.toDouble())
            .withOrigen(origen)
            .withPeriodicidad(periodicidad)
            .withPlazo(plazo.toInt())
        // plazo was narrowed with Long.toInt above, which keeps the low 32 bits: 24L stays 24,
        // while values past Int range wrap.
        val requestCat = d2.withTokenCode(tokenProvider.getTokenCode())
        return remote.fetchCatInfo(requestCat)
    }

    override fun submitHoldMe(icu: String, pedido: ArrayList<PedidoResponse>, cuenta: String, longitud: String, latitud: String, idFront: Int, idCampana: Int, folioOperacion: String, firmaDigital: String): Observable<BaseResponse> {
        // Coordinates arrive as strings and pass through unparsed, unlike the amounts in
        // getCatInfo.
        val d1: BaseRequest<ConfirmationBuilder> = ConfirmationBuilder()
        val d2 = d1.withAplicacion(appInfoProvider.getUserAgent())
        val b2 = d2.withTokenCode(tokenProvider.getTokenCode())
            .withIcu(icu)
            .withPedidos(pedido)
            .withCuenta(cuenta)
            .withLongitud(longitud)
            .withLatitud(latitud)
            .withIdFront(idFront)
            .withIdCampana(idCampana)
            .withFolioOperacion(folioOperacion)
            .withFirmaDigital(firmaDigital)
        return remote.saveHoldMe(b2)
    }
}
