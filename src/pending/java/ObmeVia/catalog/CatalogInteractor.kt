package ObmeVia.catalog

import ObmeVia.agreement.PersonInfo
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.contact.ContactResponse
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.request10.RenapoResponse
import rx.Observable

/** The catalogue calls of the forms: a catalogue by type and code, and the data of a postal code. */
interface CatalogInteractor {

    /** The catalogue [catalogType] (e.g. "OCUPACIONES", "ESTADOS") of [catalogCode]. */
    fun getCatalog(catalogType: String, catalogCode: String): Observable<ContactResponse>

    /** [getCatalog], for callers that may have no code yet (an empty one). */
    fun fetchCatalog(catalogType: String, catalogCode: String?): Observable<ContactResponse> =
        getCatalog(catalogType, catalogCode.orEmpty())

    /** The neighbourhoods, municipality and state of [postalCode]; [forced] repeats a blocked lookup. */
    fun getPostalCode(postalCode: String, type: Long, forced: Boolean): Observable<PostalCodeResponse>

    /** The personal data registered for [curp] (the CURP lookup); [email] goes with the request. */
    fun getPersonInfo(curp: String, email: String): Observable<PersonInfo>

    /** Whether the CURP registry (RENAPO) answers lookups now. */
    fun getRenapoStatus(): Observable<RenapoResponse>
    /** The same lookup as [getPostalCode]; an absent [postalCode] is sent empty. */
    fun getPostalCodes(postalCode: String?, type: Long, forced: Boolean): Observable<PostalCodeResponse> =
        getPostalCode(postalCode.orEmpty(), type, forced)

    /** The adviser (or promoter) whose key is [code]; [type] says which kind of key it is. */
    fun getAdviserInfo(code: String?, type: Int): Observable<AdviserInfoResponse>
}
