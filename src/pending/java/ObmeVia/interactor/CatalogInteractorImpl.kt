package ObmeVia.interactor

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

    override fun registerUser(accountNumber: String?, phone: String?, password: String?, location: SimpleLocation,
                              timestamp: String?, model: String?, brand: String?, manufacturer: String?, imei: String?,
                              simId: String?, serial: String?, sdkVersion: Int, pushId: String?, googleAccount: String?,
                              rooted: Boolean, bluetoothAddress: String?, wifiAddress: String?, processorSerial: String?,
                              deviceModel: String?, deviceName: String?, userId: String?, appVersion: String?,
                              token: String?, context: Context, country: String?, language: String?,
                              enabled: Boolean): Observable<OfferResponse> =
        service.submitLocationRequest(accountNumber, phone, password, location, timestamp, model, brand,
            manufacturer, imei, simId, serial, sdkVersion, pushId, googleAccount, rooted, bluetoothAddress,
            wifiAddress, processorSerial, deviceModel, deviceName, userId, appVersion, token, context, country,
            language, enabled)

    override fun getPostalCode(postalCode: String?, type: Long, forced: Boolean): Observable<PostalCodeResponse> =
        service.submitAmount(postalCode, type, forced)

    override fun getRenapoStatus(): Observable<RenapoResponse> = service.fetchStatus()
}
