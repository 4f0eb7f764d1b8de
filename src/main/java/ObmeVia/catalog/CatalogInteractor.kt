package ObmeVia.catalog

import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.agreement.PersonInfo
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.agreement.QueryResponse
import ObmeVia.branch.BranchResponse
import ObmeVia.contact.ContactResponse
import ObmeVia.model10.EmptyRequestModel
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

    /** The postal-code lookup ([getPostalCodes]) as the picker presenters start it: not forced. */
    fun fetchItems(postalCode: String?, type: Long): Observable<PostalCodeResponse> =
        getPostalCodes(postalCode, type, false)

    /** The adviser (or promoter) whose key is [code]; [type] says which kind of key it is. */
    fun getAdviserInfo(code: String?, type: Int): Observable<AdviserInfoResponse>

    /**
     * The identity check of a new customer against the voter registry: first names, email,
     * surnames, birth date and place, gender, the ID's OCR, voter key and emission number, and the
     * CIC. The answer carries the query's folio ([QueryResponse.queryFolio]).
     */
    fun register(name: String?, email: String?, paternalLastName: String?, maternalLastName: String?,
                 birthDate: String?, birthPlace: String?, gender: String?, ocr: String?, voterKey: String?,
                 emission: String?, cic: String?): Observable<QueryResponse>

    /** [register], under the name the level-2 registration uses. */
    fun registerN2(name: String?, email: String?, paternalLastName: String?, maternalLastName: String?,
                   birthDate: String?, birthPlace: String?, gender: String?, ocr: String?, voterKey: String?,
                   emission: String?, cic: String?): Observable<QueryResponse> =
        register(name, email, paternalLastName, maternalLastName, birthDate, birthPlace, gender, ocr, voterKey, emission, cic)

    /** [register], under the name the client lookup uses. */
    fun queryClient(name: String?, email: String?, paternalLastName: String?, maternalLastName: String?,
                    birthDate: String?, birthPlace: String?, gender: String?, ocr: String?, voterKey: String?,
                    emission: String?, cic: String?): Observable<QueryResponse> =
        register(name, email, paternalLastName, maternalLastName, birthDate, birthPlace, gender, ocr, voterKey, emission, cic)

    /** The fields the registry rejected for the identity check [folio] (code 0 when none). */
    fun consultRegistration(folio: String?): Observable<InvalidFieldsResponse>

    /** [consultRegistration], under the names the registration presenters use. */
    fun fetchInvalidFields(folio: String?): Observable<InvalidFieldsResponse> = consultRegistration(folio)

    fun queryInvalidFields(folio: String?): Observable<InvalidFieldsResponse> = consultRegistration(folio)

    /** Sends [code] to the sign-up's code service; the answer's description carries the code sent. */
    fun validateCode(code: String?): Observable<EmptyRequestModel>

    /** Verifies the code [code] the customer typed (0, -5254 and 2 are the outcomes the screen tells apart). */
    fun verifyBranch(code: String?): Observable<BranchResponse>
    /**
     * Registers the adviser [advisorNumber] who attended the customer, at [latitude]/[longitude]:
     * the adviser's business unit, the lookup's [folio] and [tokenCode], its [detail], the
     * [channel], the adviser's [photo] and [coordinates].
     */
    fun submitTransaction(advisorNumber: String?, latitude: String?, longitude: String?, business: String?,
                          folio: String?, tokenCode: String?, detail: String?, channel: Int, photo: String?,
                          coordinates: String?): Observable<ObmeVia.cardpayments.CardResponse>

    /** [getAdviserInfo], under the name the adviser-capture screen uses. */
    fun fetchDetail(code: String?, type: Int): Observable<AdviserInfoResponse> = getAdviserInfo(code, type)
}
