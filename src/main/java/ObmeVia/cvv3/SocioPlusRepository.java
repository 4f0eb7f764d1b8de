/*
 * Declares the beneficiary operations, each returning an Observable. They cover reading the
 * current data, looking up beneficiaries with three string values, and replacing the beneficiary
 * list. The last submits a beneficiary change for a contract with two further string values.
 */
package ObmeVia.cvv3;

import ObmeVia.model6.BaseResponse;
import ObmeVia.beneficiary2.Beneficiary2;
import ObmeVia.beneficiary2.BeneficiaryResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;

import rx.Observable;

public interface SocioPlusRepository {

    Observable<ConsultBeneficiariesTOResponse> fetchSocioPlusData();

    Observable<ConsultBeneficiariesResponse> fetchBeneficiaries(String socioPlusNumber, String email, String registerName);

    Observable<BaseResponse> updateBeneficiaries(List<Beneficiary> tarifas);

    Observable<BeneficiaryResponse> submitBeneficiaryChange(String socioPlus, String status, String nroSucursal, List<Beneficiary2> beneficiarios);
}
