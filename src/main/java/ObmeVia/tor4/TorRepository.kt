/*
 * Declares the operations of a card, product and signature flow, each returning an rx Observable
 * of one response model. It fixes only parameter lists and result types; credentials and transport
 * are left to the implementing class, which in TorRepositoryImpl2 adds the session token and user
 * agent itself. Location travels as latitud and longitud strings, card numbers as strings, and
 * codes as Int.
 */
package ObmeVia.tor4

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

interface TorRepository {

    /**
     * All seven parameters are Strings, so arguments given in the wrong order still compile; they
     * reach the api in this same order.
     */
    fun validateCard(trjFis: String,
                     cnt: String,
                     cvv: String,
                     token: String,
                     latitud: String,
                     longitud: String,
                     numTrjNotifi: String
    ): Observable<NipResult>


    fun getCustomerProfile(): Observable<TorContinueResponse>



    /**
     * The address travels as one CustomerDomicile object, while its type is given separately as
     * the Int tipoDireccion.
     */
    fun registerSignedProduct(firma: String,
                              latitud: String,
                              longitud: String,
                              address: CustomerDomicile,
                              tipoDireccion: Int,
                              idSolicitud: String,
                              correo: String,
                              confirm: Boolean,
                              idProd: String,
                              horario: Int,
                              idRuteo: Int,
                              plazo: Int,
                              monto: Int,
                              operacion: String
    ): Observable<CardPaymentRequest>

    fun updateProductOption(idProdSolicitud: String, opcion: String): Observable<TorEligibilityResponse>

    fun getCatalog(): Observable<DomicileResponse>

    /**
     * Takes a single Int, which the shown implementation forwards to the api's getLcrQuery.
     */
    fun getDomicileDetail(emissionNumber: Int): Observable<CapacityTermsResponse>

    /**
     * Five Int codes follow the three card strings in a row, with tipoOperacion and numTrjNotifi
     * last; the positional order must match the implementation's forwarding.
     */
    fun requestCardOperation(numBin: String,
                             numTarjeta: String,
                             idTarjeta: String,
                             teclaFuncion: Int,
                             danoTarjeta: Int,
                             posLlegadaIntegrado: Int,
                             posLlegadaTarjeta: Int,
                             posLlegadaPinpad: Int,
                             tipoOperacion: String,
                             numTrjNotifi: String
    ): Observable<NameRequest>

    /**
     * Takes the same trjFis and numTrjNotifi values that validateCard receives, without the other
     * card data.
     */
    fun checkCardNotification(trjFis: String, numTrjNotifi: String): Observable<NipValidation>

    /**
     * Fourteen parameters mixing String, Boolean and Int; test, cardBilling and socialNetwork are
     * flags passed straight through.
     */
    fun registerAdvisorSignature(idSol: String,
                             idProd: String,
                             test: Boolean,
                             nState: Int,
                             nScheme: Int,
                             channels: Int,
                             workgroup: Int,
                             term: Int,
                             latitud: String,
                             longitud: String,
                             firma: String,
                             asesor: String,
                             cardBilling: Boolean,
                             socialNetwork: Boolean
    ): Observable<AppointmentSchedule>




}
