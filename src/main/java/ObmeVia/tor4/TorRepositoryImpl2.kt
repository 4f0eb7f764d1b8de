/*
 * Implements TorRepository by forwarding each call to one TorApi built at construction. Every
 * method prepends the session's tokenCode and the user agent from UserAgentProvider, then passes
 * its own parameters unchanged and in the same order. Each method returns the api's Observable as
 * is, adding no scheduling or mapping. The token and user agent are read when each method runs
 * rather than stored in the repository.
 */
package ObmeVia.tor4

import ObmeVia.session.SessionDataRepository
import ObmeVia.config.UserAgentProvider
import ObmeVia.credit10.CreditApi
import ObmeVia.tor3.TorApi
import ObmeVia.tor3.TorApiImpl

import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.data.api.model.CardPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.AppointmentSchedule
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TorContinueResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.NameRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import ObmeVia.nip2.NipResult
import ObmeVia.nip2.NipValidation

import rx.Observable

class TorRepositoryImpl2(

    private val sessionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider

) : TorRepository {

    /**
     * Built once per repository from a CreditApi builder given the same session repository, then
     * reused by every method.
     */
    private val api: TorApi = TorApiImpl(CreditApi.CreditApiBuilder(
        sessionDataRepository
    ).build())

    override fun validateCard(trjFis: String, cnt: String, cvv: String, token: String, latitud: String, longitud: String, numTrjNotifi: String): Observable<NipResult> {
        // Token first, user agent second, then the caller's arguments in declared order; every
        // method here follows this pattern.
        return api.sendCardData(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), trjFis, cnt, cvv, token, latitud, longitud, numTrjNotifi)
    }

    override fun getCustomerProfile(): Observable<TorContinueResponse> {
        // getCustomerProfile needs no arguments of its own, so only the token and user agent reach
        // getCustomerStatus.
        return api.getCustomerStatus(sessionDataRepository.tokenCode, applicationRepository.getUserAgent())
    }


    override fun registerSignedProduct(firma: String, latitud: String, longitud: String, address: CustomerDomicile, tipoDireccion: Int, idSolicitud: String, correo: String, confirm: Boolean, idProd: String, horario: Int, idRuteo: Int, plazo: Int, monto: Int, operacion: String): Observable<CardPaymentRequest> {
        // Forwards all fourteen arguments to confirmSending unchanged, the address object
        // included.
        return api.confirmSending(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), firma, latitud, longitud, address, tipoDireccion, idSolicitud, correo, confirm, idProd, horario, idRuteo, plazo, monto, operacion)
    }

    override fun updateProductOption(idProdSolicitud: String, opcion: String): Observable<TorEligibilityResponse> {
        // updateProductOption is served by the api's getLcrProductQuery; the pairing between the
        // two names exists only in this body.
        return api.getLcrProductQuery(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), idProdSolicitud, opcion)
    }

    override fun getCatalog(): Observable<DomicileResponse> {
        return api.getAddress(sessionDataRepository.tokenCode, applicationRepository.getUserAgent())
    }

    override fun getDomicileDetail(emissionNumber: Int): Observable<CapacityTermsResponse> {
        // emissionNumber is passed on as the only extra argument to getLcrQuery.
        return api.getLcrQuery(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), emissionNumber)
    }

    override fun requestCardOperation(numBin: String, numTarjeta: String, idTarjeta: String, teclaFuncion: Int, danoTarjeta: Int, posLlegadaIntegrado: Int, posLlegadaTarjeta: Int, posLlegadaPinpad: Int, tipoOperacion: String, numTrjNotifi: String): Observable<NameRequest> {
        // The five Int codes keep their interface order when passed to getTransferDetail, so
        // reordering either list breaks the mapping silently.
        return api.getTransferDetail(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), numBin, numTarjeta, idTarjeta, teclaFuncion, danoTarjeta, posLlegadaIntegrado, posLlegadaTarjeta, posLlegadaPinpad, tipoOperacion, numTrjNotifi)
    }

    override fun checkCardNotification(trjFis: String, numTrjNotifi: String): Observable<NipValidation> {
        // checkCardNotification maps to getNipQuery with the card and notification numbers.
        return api.getNipQuery(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), trjFis, numTrjNotifi)
    }

    override fun registerAdvisorSignature(idSol: String, idProd: String, test: Boolean, nState: Int, nScheme: Int, channels: Int, workgroup: Int, term: Int, latitud: String, longitud: String, firma: String, asesor: String, cardBilling: Boolean, socialNetwork: Boolean): Observable<AppointmentSchedule> {
        // Forwards all fourteen arguments to confirmProductSending, keeping the boolean flags in
        // their declared places.
        return api.confirmProductSending(sessionDataRepository.tokenCode, applicationRepository.getUserAgent(), idSol, idProd, test, nState, nScheme, channels, workgroup, term, latitud, longitud, firma, asesor, cardBilling, socialNetwork)
    }

}
