/*
 * Declares the TOR-area backend calls, each taking tokenCode and application first and returning
 * an rx Observable of a typed response. Callers subscribe to start a request and choose where
 * results are observed, since the interface fixes no threading.
 */
package ObmeVia.tor3

import ObmeVia.nip2.NipResult
import ObmeVia.nip2.NipValidation
import mx.com.dradatro.bancadigital.tor.data.api.model.AppointmentSchedule
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardPaymentRequest as CreditConfirmResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.NameRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.TorContinueResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse

import rx.Observable

interface TorApi {

    /**
     * In TorApiImpl, domicile supplies the address fields and the advisor, and firma is encrypted
     * before sending; the two credit limits come min before max here.
     */
    fun confirmSending(tokenCode: String, application: String, firma: String, latitud: String, longitud: String,
                       domicile: CustomerDomicile, amount: Int, idSolicitud: String, correo: String,
                       instantCredit: Boolean, idProd: String, cdpAvailable: Int, cdpReserved: Int,
                       creditLimitMin: Int, creditLimitMax: Int, operation: String): Observable<CreditConfirmResponse>

    fun getLcrQuery(tokenCode: String, application: String, totalAmount: Int): Observable<CapacityTermsResponse>

    fun getCustomerStatus(tokenCode: String, application: String): Observable<TorContinueResponse>

    fun getLcrProductQuery(tokenCode: String, application: String, idProdSolicitud: String, opcion: String): Observable<TorEligibilityResponse>

    /**
     * Unlike confirmSending, the limits are ordered max before min, so callers passing arguments
     * by position must follow this order; TorApiImpl also encrypts firma here.
     */
    fun confirmProductSending(tokenCode: String, application: String, idSol: String, idProd: String,
                              credInmediato: Boolean, cdpDisponible: Int, cdpApartada: Int,
                              limCredMax: Int, limCredMin: Int, mntPreautorizado: Int, latitud: String,
                              longitud: String, firma: String, asesor: String,
                              existeCotizacion: Boolean, llamadaInmediata: Boolean): Observable<AppointmentSchedule>

    /**
     * Takes the card values cnt and cvv as plain strings; TorApiImpl places them in the request
     * without transforming them.
     */
    fun sendCardData(tokenCode: String, application: String, trjFis: String,
                     cnt: String, cvv: String, token: String,
                     latitud: String, longitud: String, numTrjNotifi: String): Observable<NipResult>

    fun getNipQuery(tokenCode: String, application: String, trjFis: String, numTrjNotifi: String): Observable<NipValidation>

    fun getAddress(tokenCode: String, application: String): Observable<DomicileResponse>

    /**
     * Carries the base and new credit limit and cdp values plus remainder in one request; the
     * response type is NameRequest.
     */
    fun getTransferDetail(tokenCode: String, application: String, numBin: String,
                          numTarjeta: String, idTarjeta: String, baseCreditLimit: Int,
                          baseCdp: Int, newCreditLimit: Int, newCdp: Int,
                          remainder: Int, tipoOperacion: String, numTrjNotifi: String): Observable<NameRequest>
}
