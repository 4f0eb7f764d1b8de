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
import android.content.Context
import mx.com.dradatro.bancadigital.location.SimpleLocation
import rx.Observable

/**
 * The sign-up presenters' calls (RegisterN2Presenter, SignUpUsernamePresenter, SignupFormPresenter)
 * under the names they use; each is one ApiService call.
 */
interface CatalogInteractor {

    /** The catalogue [catalog] filtered by [option]. */
    fun getCatalog(catalog: String?, option: String?): Observable<ContactResponse>

    /** The state of [catalog] (which of its fields the server rejects). */
    fun checkStatus(catalog: String?): Observable<InvalidFieldsResponse>

    /** The personal data of a new customer, checked against the registry. */
    fun register(firstName: String?, name: String?, secondLastName: String?, curp: String?, gender: String?,
                 birthDate: String?, email: String?, occupationKey: String?, incomeKey: String?, extra: String?,
                 locationKey: String?): Observable<QueryResponse>

    /** The adviser (or customer) registered with [phoneNumber]; [isLegal] picks the kind of contact. */
    fun getAdviserInfo(phoneNumber: String?, isLegal: Int): Observable<AdviserInfoResponse>

    /** Registers the client [clientId] found by the adviser lookup, with its personal data. */
    fun registerClient(clientId: String?, latitude: String?, longitude: String?, firstName: String?, lastName: String?,
                       mothersLastName: String?, email: String?, productCode: Int, birthDate: String?,
                       gender: String?): Observable<CardResponse>

    /** Links the registered client [clientId] to [accountNumber]. */
    fun updateRegistration(clientId: String?, accountNumber: String?): Observable<CardResponse>

    /**
     * Opens the level-2 account of a new user: credentials, the personal data and address of the
     * sign-up forms, the promotion code and the device's location.
     */
    fun registerUser(phoneNumber: String?, username: String?, password: String?, location: SimpleLocation,
                     firstName: String?, lastName: String?, mothersLastName: String?, birthDate: String?,
                     gender: String?, birthState: String?, curp: String?, email: String?, street: String?,
                     exteriorNumber: String?, interiorNumber: String?, neighborhood: String?, postalCode: String?,
                     municipality: String?, state: String?, city: String?, country: String?, occupation: String?,
                     nationality: String?, context: Context, promoCode: String?, rfc: String?,
                     welfare: Boolean): Observable<OfferResponse>

    /** Checks the chosen [username] (with its [password]) before the account is opened. */
    fun validateUser(username: String?, password: String?): Observable<AccountCache>

    /** The neighbourhoods, municipality and state of [postalCode]. */
    fun getPostalCode(postalCode: String?, type: Long, forced: Boolean): Observable<PostalCodeResponse>

    /** Whether the CURP registry (RENAPO) answers lookups now. */
    fun getRenapoStatus(): Observable<RenapoResponse>
}
