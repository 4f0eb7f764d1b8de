package ObmeVia.interactor

import ObmeVia.account.AccountCache
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.agreement.QueryResponse
import ObmeVia.cardpayments.CardResponse
import ObmeVia.contact.ContactResponse
import ObmeVia.offer.OfferResponse
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.request10.RenapoResponse
import ObmeVia.service14.ApiService
import ObmeVia.service14.ApiServiceImpl
import android.content.Context
import mx.com.dradatro.bancadigital.location.SimpleLocation
import rx.Observable

/** [CatalogInteractor] through the app's ApiService, which stamps each request with the session. */
class CatalogInteractorImpl(private val service: ApiService = ApiServiceImpl()) : CatalogInteractor {

    override fun getCatalog(catalog: String?, option: String?): Observable<ContactResponse> =
        service.fetchDescription(catalog, option)

    override fun checkStatus(catalog: String?): Observable<InvalidFieldsResponse> = service.fetchByKey(catalog)

    override fun register(firstName: String?, name: String?, secondLastName: String?, curp: String?, gender: String?,
                          birthDate: String?, email: String?, occupationKey: String?, incomeKey: String?, extra: String?,
                          locationKey: String?): Observable<QueryResponse> =
        service.submitPersonalData(firstName, name, secondLastName, curp, gender, birthDate, email, occupationKey,
            incomeKey, extra, locationKey)

    override fun getAdviserInfo(phoneNumber: String?, isLegal: Int): Observable<AdviserInfoResponse> =
        service.fetchByIndex(phoneNumber, isLegal)

    override fun registerClient(clientId: String?, latitude: String?, longitude: String?, firstName: String?,
                                lastName: String?, mothersLastName: String?, email: String?, productCode: Int,
                                birthDate: String?, gender: String?): Observable<CardResponse> =
        service.submitTransfer(clientId, latitude, longitude, firstName, lastName, mothersLastName, email,
            productCode, birthDate, gender)

    override fun updateRegistration(clientId: String?, accountNumber: String?): Observable<CardResponse> =
        service.fetchPair(clientId, accountNumber)

    override fun registerUser(phoneNumber: String?, username: String?, password: String?, location: SimpleLocation,
                              firstName: String?, lastName: String?, mothersLastName: String?, birthDate: String?,
                              gender: String?, birthState: String?, curp: String?, email: String?, street: String?,
                              exteriorNumber: String?, interiorNumber: String?, neighborhood: String?, postalCode: String?,
                              municipality: String?, state: String?, city: String?, country: String?, occupation: String?,
                              nationality: String?, context: Context, promoCode: String?, rfc: String?,
                              welfare: Boolean): Observable<OfferResponse> =
        service.registerUser(phoneNumber, username, password, location, firstName, lastName, mothersLastName,
            birthDate, gender, birthState, curp, email, street, exteriorNumber, interiorNumber, neighborhood,
            postalCode, municipality, state, city, country, occupation, nationality, context, promoCode, rfc,
            welfare)

    override fun validateUser(username: String?, password: String?): Observable<AccountCache> =
        service.fetchAddress(username, password)

    override fun getPostalCode(postalCode: String?, type: Long, forced: Boolean): Observable<PostalCodeResponse> =
        service.submitAmount(postalCode, type, forced)

    override fun getRenapoStatus(): Observable<RenapoResponse> = service.fetchStatus()
}
