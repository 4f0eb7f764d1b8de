package ObmeVia.interactor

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

    /** Creates the account with its credentials, device data and location. */
    fun registerUser(accountNumber: String?, phone: String?, password: String?, location: SimpleLocation,
                     timestamp: String?, model: String?, brand: String?, manufacturer: String?, imei: String?,
                     simId: String?, serial: String?, sdkVersion: Int, pushId: String?, googleAccount: String?,
                     rooted: Boolean, bluetoothAddress: String?, wifiAddress: String?, processorSerial: String?,
                     deviceModel: String?, deviceName: String?, userId: String?, appVersion: String?, token: String?,
                     context: Context, country: String?, language: String?, enabled: Boolean): Observable<OfferResponse>

    /** The neighbourhoods, municipality and state of [postalCode]. */
    fun getPostalCode(postalCode: String?, type: Long, forced: Boolean): Observable<PostalCodeResponse>

    /** Whether the CURP registry (RENAPO) answers lookups now. */
    fun getRenapoStatus(): Observable<RenapoResponse>
}
