package ObmeVia.catalog

import ObmeVia.contact.ContactResponse
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.service14.ApiService
import ObmeVia.service14.ApiServiceImpl
import rx.Observable

/** [CatalogInteractor] through the app's service calls, which stamp each request with the session. */
class CatalogInteractorImpl(private val service: ApiService = ApiServiceImpl()) : CatalogInteractor {

    override fun getCatalog(catalogType: String, catalogCode: String): Observable<ContactResponse> =
        service.fetchDescription(catalogType, catalogCode)

    override fun getPostalCode(postalCode: String, type: Long, forced: Boolean): Observable<PostalCodeResponse> =
        service.submitAmount(postalCode, type, forced)
}
