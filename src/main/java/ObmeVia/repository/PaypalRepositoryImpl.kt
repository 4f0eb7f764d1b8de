package ObmeVia.repository

import ObmeVia.cards2.CardApi
import ObmeVia.cards2.CardApiImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.common.util.currentDateStringOptional
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.paypal.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.paypal.data.model.CardItem
import mx.com.dradatro.bancadigital.paypal.data.model.DeviceSessionRequest
import mx.com.dradatro.bancadigital.paypal.data.model.EnrollCardsResponse
import mx.com.dradatro.bancadigital.paypal.data.model.OperationStatus
import mx.com.dradatro.bancadigital.paypal.data.model.TokenCardsRequest
import mx.com.dradatro.bancadigital.paypal.data.model.ValidCardsResponse
import rx.Observable

/**
 * PayPal calls through the PayPal card API: valid cards, card linking, and the device session
 * (CardApi.queryCard, served by the enrollment-finalizing endpoint). The session token,
 * application and device id are read on each call, so a session refreshed in the repository is
 * picked up.
 */
class PaypalRepositoryImpl(
    private val sessionDataRepository: SessionDataRepository = SessionDataRepositoryImpl()
) : PaypalRepository {

    private val userAgentProvider: UserAgentProvider = DefaultUserAgentProvider()
    private val api: CardApi = CardApiImpl(sessionDataRepository)

    override fun enroll(location: SimpleLocation): Observable<OperationStatus> {
        val request = DeviceSessionRequest().apply {
            aplicacion = userAgentProvider.userAgent
            infoHash = sessionDataRepository.deviceId ?: ""
            latitud = location.latitude.toString()
            longitud = location.longitude.toString()
            timeStamp = currentDateStringOptional()
        }
        return api.queryCard(request)
    }

    override fun getValidCards(): Observable<ValidCardsResponse> {
        val request = AppTokenRequest().apply {
            tokenCode = sessionDataRepository.tokenCode ?: ""
            aplicacion = userAgentProvider.userAgent
        }
        return api.validCards(request)
    }

    override fun enrollCards(tarjetas: ArrayList<CardItem>, tokenDinamico: String): Observable<EnrollCardsResponse> {
        val request = TokenCardsRequest().apply {
            tokenCode = sessionDataRepository.tokenCode ?: ""
            aplicacion = userAgentProvider.userAgent
            this.tarjetas = tarjetas
            this.tokenDinamico = tokenDinamico
        }
        return api.enrollCards(request)
    }
}
