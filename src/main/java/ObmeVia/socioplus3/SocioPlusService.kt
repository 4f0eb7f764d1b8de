/*
 * Declares two beneficiary reads and two beneficiary saves, each taking a token code and an
 * application value and returning an RxJava 1 Observable of the server response.
 */
package ObmeVia.socioplus3

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse
import rx.Observable

interface SocioPlusService {

    fun fetchSocioInfo(tokenCode: String, application: String): Observable<ConsultBeneficiariesTOResponse>

    fun fetchSocioStatus(tokenCode: String, aplication: String): Observable<ConsultBeneficiariesTOResponse>

    fun sendSocioBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse>

    fun sendSavingsBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse>
}
