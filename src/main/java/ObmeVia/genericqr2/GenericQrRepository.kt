/*
 * Sends a merchant QR request and returns the reply as an Observable. Each call stamps the request
 * with the user agent and the current session token before posting.
 */
package ObmeVia.genericqr2

import ObmeVia.config.UserAgentProvider
import rx.functions.Func1
import ObmeVia.qrpayment4.GenericQrApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.ComercioRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse
import rx.Observable

class GenericQrRepository(
	private val appRepo: UserAgentProvider,
	private val sessionDataRepository: SessionDataRepository
) : GenericQrService {

	private val genericQrApi: GenericQrApi

	/**
	 * The API client is built once, from the session repository, when the repository is
	 * constructed.
	 */
	init {
		genericQrApi = GenericQrApi.Builder(sessionDataRepository).build()
	}

	override fun fetchGenericQr(request: ComercioRequest): Observable<GenericQrResponse> =
		genericQrApi.postGenericQr(request.withAplicacion(appRepo.userAgent).withTokenCode(sessionDataRepository.tokenCode))
			.flatMap(JustResponseMapper)

	/**
	 * Re-emits each response unchanged through Observable.just, so the flatMap adds no
	 * transformation.
	 */
	private object JustResponseMapper : Func1<GenericQrResponse, Observable<GenericQrResponse>> {
		override fun call(response: GenericQrResponse): Observable<GenericQrResponse> = Observable.just(response)
	}
}
