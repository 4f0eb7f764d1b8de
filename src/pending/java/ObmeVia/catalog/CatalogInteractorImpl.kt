package ObmeVia.catalog

import ObmeVia.agreement.PersonInfo
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.contact.ContactResponse
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.request10.RenapoResponse
import ObmeVia.service14.ApiService
import ObmeVia.service14.ApiServiceImpl
import rx.Observable

/** [CatalogInteractor] through the app's service calls, which stamp each request with the session. */
class CatalogInteractorImpl(private val service: ApiService = ApiServiceImpl()) : CatalogInteractor {

    override fun getCatalog(catalogType: String, catalogCode: String): Observable<ContactResponse> =
        service.fetchDescription(catalogType, catalogCode)

    override fun getPostalCode(postalCode: String, type: Long, forced: Boolean): Observable<PostalCodeResponse> =
        service.submitAmount(postalCode, type, forced)

    override fun getPersonInfo(curp: String, email: String): Observable<PersonInfo> =
        service.fetchOperation(curp, email)

    override fun getRenapoStatus(): Observable<RenapoResponse> = service.fetchStatus()
    override fun getAdviserInfo(code: String?, type: Int): Observable<AdviserInfoResponse> =
        service.fetchByIndex(code.orEmpty(), type)
}
