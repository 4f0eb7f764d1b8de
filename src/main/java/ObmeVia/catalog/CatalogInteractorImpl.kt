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

    override fun register(name: String?, email: String?, paternalLastName: String?, maternalLastName: String?,
                          birthDate: String?, birthPlace: String?, gender: String?, ocr: String?, voterKey: String?,
                          emission: String?, cic: String?): Observable<QueryResponse> =
        service.submitPersonalData(name, email, paternalLastName, maternalLastName, birthDate, birthPlace, gender,
            ocr, voterKey, emission, cic)

    override fun consultRegistration(folio: String?): Observable<InvalidFieldsResponse> = service.fetchByKey(folio)

    override fun validateCode(code: String?): Observable<EmptyRequestModel> = service.fetchByCode(code)

    override fun verifyBranch(code: String?): Observable<BranchResponse> = service.verifyBranch(code)
    override fun submitTransaction(advisorNumber: String?, latitude: String?, longitude: String?, business: String?,
                                   folio: String?, tokenCode: String?, detail: String?, channel: Int, photo: String?,
                                   coordinates: String?): Observable<ObmeVia.cardpayments.CardResponse> =
        service.submitTransfer(advisorNumber, latitude, longitude, business, folio, tokenCode, detail, channel,
            photo, coordinates)
}
