/*
 * Implements TorApi over a CreditApi service: each method copies its arguments into a request
 * object, sets the tokenCode and application on it, and returns the CreditApi Observable for the
 * matching endpoint. Six of the nine methods add subscribeOn(Schedulers.io()) and an identity
 * flatMap through one of the tor3 mapper objects, while getCustomerStatus, sendCardData and
 * getTransferDetail return the service Observable as is. Signatures are encrypted with
 * AesBase64Cipher.encryptClean before they are placed in a request, and getAddress also attaches
 * the icu of the current login. No method observes on a particular thread, so callers choose where
 * results arrive.
 */
package ObmeVia.tor3

import ObmeVia.credit10.CreditApi
import ObmeVia.crypto.AesBase64Cipher
import rx.schedulers.Schedulers
import ObmeVia.nip2.CardNotifyRequest
import ObmeVia.nip2.CardPaymentRequest
import ObmeVia.nip2.NipResult
import ObmeVia.nip2.NipValidation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.tor.data.api.model.AppointmentSchedule
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardLimitUpdateRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CreditApplicationRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CardPaymentRequest as CreditConfirmResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.data.api.model.DomicileResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.EmptyTorRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.NameRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.ProductOptionRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.TokenHeaders
import mx.com.dradatro.bancadigital.tor.data.api.model.TorConfirmRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.TorContinueResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TotalAmountRequest

import rx.Observable

/**
 * Keeps no mutable state of its own; every call builds a fresh request, and the only instance
 * field is the CreditApi passed in.
 */
class TorApiImpl (private val apiService: CreditApi) : TorApi {

    companion object {
        private val TAG = "TOR:: " + TorApiImpl::class.java.canonicalName
    }

    /**
     * Creates a new LogInGatewayImpl on every call and returns the icu of its currentLogIn, so the
     * value reflects whichever login is current when getAddress runs.
     */
    private fun getLogInIcu(): String {
        val logIn: LogIn = LogInGatewayImpl().currentLogIn
        return logIn.icu
    }

    override fun confirmSending(tokenCode: String, application: String, firma: String, latitud: String,
                                longitud: String, domicile: CustomerDomicile, amount: Int, idSolicitud: String,
                                correo: String, instantCredit: Boolean, idProd: String,
                                cdpAvailable: Int, cdpReserved: Int, creditLimitMin: Int,
                                creditLimitMax: Int, operacion: String): Observable<CreditConfirmResponse> {
        // Copies each CustomerDomicile field onto the request, including asesor, which becomes the
        // advisor; the other arguments follow, and only the signature is transformed.
        val creditRequest = CreditApplicationRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(application)
            setCity(domicile.poblacion)
            setStreet(domicile.calle)
            setPostalCode(domicile.codigoPostal)
            setState(domicile.estado)
            setCountry(domicile.pais)
            setExteriorNumber(domicile.numeroExterior)
            setNeighborhood(domicile.colonia)
            setInteriorNumber(domicile.numeroInterior)
            setAdvisor(domicile.asesor)
            // The signature is stored only in encrypted form; confirmProductSending applies the
            // same encryptClean to its firma.
            setSignature(AesBase64Cipher.encryptClean(firma))
            setLatitude(latitud)
            setLongitude(longitud)
            // Named arguments resolve against the type used at the call site, so this value is
            // named operation when called through TorApi and operacion when called through
            // TorApiImpl.
            setOperation(operacion)
            setAmount(amount)
            setRequestId(idSolicitud)
            setEmail(correo)
            setInstantCredit(instantCredit)
            setProductId(idProd)
            setCdpAvailable(cdpAvailable)
            setCdpReserved(cdpReserved)
            setCreditLimitMin(creditLimitMin)
            setCreditLimitMax(creditLimitMax)

        }
        // The work is subscribed on Schedulers.io() and no observeOn is applied, so results arrive on that
        // scheduler's thread rather than the caller's.
        return apiService.generateFincado(creditRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(DomicileConfirmMapper)
    }

    override fun getLcrQuery(tokenCode: String, application: String, totalAmount: Int): Observable<CapacityTermsResponse> {
        // Sends only the tokenCode, application and totalAmount; the CapacityTermsResponse passes
        // through LcrQueryMapper unchanged on the io thread.
        val totalAmountRequest = TotalAmountRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(application)
            setTotalAmount(totalAmount)
        }
        return apiService.getCreditLimitAmounts(totalAmountRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(LcrQueryMapper)
    }

    override fun getCustomerStatus(tokenCode: String, application: String): Observable<TorContinueResponse> {
        val emptyRequest = EmptyTorRequest().apply {
            withAplicacion(application)
            withTokenCode(tokenCode)
        }
        // Returned with no subscribeOn or mapper, so the thread that runs the request is left to
        // the Observable from getCoexistenceRepurchase and to the subscriber's own scheduling.
        return apiService.getCoexistenceRepurchase(emptyRequest)
    }

    override fun getLcrProductQuery(tokenCode: String, application: String,
                                    idProdSolicitud: String, opcion: String): Observable<TorEligibilityResponse> {
        val productOptionRequest = ProductOptionRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(application)
            setRequestProductId(idProdSolicitud)
            setOption(opcion)
        }
        return apiService.getOpenMarketTermsAmounts(productOptionRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(LcrProductMapper)
    }

    override fun confirmProductSending(tokenCode: String, application: String, idSol: String,
                                       idProd: String, credInmediato: Boolean, cdpDisponible: Int,
                                       cdpApartada: Int, limCredMax: Int, limCredMin: Int,
                                       mntPreautorizado: Int, latitud: String, longitud: String,
                                       firma: String, asesor: String, existeCotizacion: Boolean,
                                       llamadaInmediata: Boolean): Observable<AppointmentSchedule> {
        // Each argument maps to the setter with the same name; only firma is changed before it is
        // stored.
        val torConfirmRequest = TorConfirmRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(application)
            setIdSol(idSol)
            setIdProd(idProd)
            setCredInmediato(credInmediato)
            setCdpDisponible(cdpDisponible)
            setCdpApartada(cdpApartada)
            setLimCredMax(limCredMax)
            setLimCredMin(limCredMin)
            setMntPreautorizado(mntPreautorizado)
            setLatitud(latitud)
            setLongitud(longitud)
            setFirma(AesBase64Cipher.encryptClean(firma))
            setAsesor(asesor)
            setExisteCotizacion(existeCotizacion)
            setLlamadaInmediata(llamadaInmediata)
        }
        return apiService.informOpenMarketProduct(torConfirmRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(ProductConfirmMapper)
    }

    override fun sendCardData(tokenCode: String, application: String, trjFis: String,
                              cnt: String, cvv: String, token: String,
                              latitud: String, longitud: String, numTrjNotifi: String): Observable<NipResult> {
        // This CardPaymentRequest is the ObmeVia.nip2 class, not the tor model class with the same
        // simple name, which is imported under the alias CreditConfirmResponse. The setters are
        // chained, so the value returned by setNumTrjNotifi is what gets sent, and cnt, cvv and
        // token are stored exactly as passed.
        val cardPaymentRequest = CardPaymentRequest()
                .withTokenCode(tokenCode)
                .withAplicacion(application)
                .setTrjFis(trjFis)
                .setCnt(cnt)
                .setCvv(cvv)
                .setToken(token)
                .setLatitud(latitud)
                .setLongitud(longitud)
                .setNumTrjNotifi(numTrjNotifi)
        // Returned without subscribeOn or a mapper, so the NipResult arrives on whatever thread
        // the getPinInquiry Observable and the subscriber's chain decide.
        return apiService.getPinInquiry(cardPaymentRequest)
    }

    override fun getNipQuery(tokenCode: String, application: String, trjFis: String, numTrjNotifi: String): Observable<NipValidation> {
        // Needs only trjFis and numTrjNotifi from the card values that sendCardData takes; the
        // NipValidation result passes through NipQueryMapper unchanged.
        val cardNotifyRequest = CardNotifyRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(application)
            setTrjFis(trjFis)
            setNumTrjNotifi(numTrjNotifi)
        }
        return apiService.validatePinInquiryStatus(cardNotifyRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(NipQueryMapper)
    }

    override fun getAddress(tokenCode: String, application: String): Observable<DomicileResponse> {
        // TokenHeaders is built by chained setters, and the value returned by setIcu is the object
        // sent; the icu is read from getLogInIcu when this method is called, not when the
        // Observable is subscribed.
        val tokenHeaders = TokenHeaders()
                .setTokenCode(tokenCode)
                .setAplicacion(application)
                .setIcu(getLogInIcu())
        // Subscribed on io and passed through AddressMapper, which re-emits each DomicileResponse
        // as is.
        return apiService.getCustomerAddress(tokenHeaders).subscribeOn(Schedulers.io()).flatMap(AddressMapper)
    }

    override fun getTransferDetail(tokenCode: String, application: String, numBin: String,
                                   numTarjeta: String, idTarjeta: String, baseCreditLimit: Int,
                                   baseCdp: Int, newCreditLimit: Int,
                                   newCdp: Int, remainder: Int, tipoOperacion: String, numTrjNotifi: String): Observable<NameRequest> {
        // Forwards the card identifiers, the base and new credit limits and cdp values, and
        // remainder as given; nothing here computes remainder or checks it against the limits.
        val cardLimitUpdateRequest = CardLimitUpdateRequest()
                .withTokenCode(tokenCode)
                .withAplicacion(application)
                .setBinNumber(numBin)
                .setCardNumber(numTarjeta)
                .setCardId(idTarjeta)
                .setBaseCreditLimit(baseCreditLimit)
                .setBaseCdp(baseCdp)
                .setNewCreditLimit(newCreditLimit)
                .setNewCdp(newCdp)
                .setRemainder(remainder)
                .setOperationType(tipoOperacion)
                .setNotifiedCardNumber(numTrjNotifi)
        // Like sendCardData, this returns the service Observable with no subscribeOn or mapper,
        // leaving threading to the updateCreditLimitAmounts Observable and the caller.
        return apiService.updateCreditLimitAmounts(cardLimitUpdateRequest)
    }
}
