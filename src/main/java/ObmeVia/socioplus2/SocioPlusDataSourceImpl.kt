/*
 * Implements the Socio Plus contract by passing every call straight to SocioPlusService. The names
 * do not match one to one: account status maps to fetchSocioStatus, customer data to
 * fetchSocioInfo, adding to sendSavingsBeneficiaries, updating to sendSocioBeneficiaries. Each
 * Observable is returned unchanged, with no scheduling, mapping or error handling added here.
 */
package ObmeVia.socioplus2

import ObmeVia.model6.BaseResponse
import ObmeVia.socioplus3.SocioPlusService
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse
import rx.Observable

class SocioPlusDataSourceImpl constructor(private val repository: SocioPlusService) :
    SocioPlusDataSource {

  override fun fetchAccountStatus(tokenCode: String, app: String): Observable<ConsultBeneficiariesTOResponse> {
    return repository.fetchSocioStatus(tokenCode, app)
  }

  override fun fetchCustomerData(
      tokenCode: String, app: String): Observable<ConsultBeneficiariesTOResponse> {
    return repository.fetchSocioInfo(tokenCode, app)
  }

  override fun addBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse> {
    return repository.sendSavingsBeneficiaries(tokenCode, app, listBeneficiarios)
  }

  override fun updateBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse> {
    return repository.sendSocioBeneficiaries(tokenCode, app, listBeneficiarios)
  }
}
