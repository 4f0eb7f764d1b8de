/*
 * Contract for four Socio Plus operations, each taking a token code and an app identifier. Two
 * read beneficiary-style data, and two send a beneficiary list and return a base response.
 */
package ObmeVia.socioplus2

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse
import rx.Observable

interface SocioPlusDataSource {
    fun fetchAccountStatus(tokenCode: String, app: String): Observable<ConsultBeneficiariesTOResponse>
    fun fetchCustomerData(tokenCode: String, app: String): Observable<ConsultBeneficiariesTOResponse>
    /**
     * Sends the given beneficiary list for addition.
     */
    fun addBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse>
    fun updateBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse>
}
