/*
 * Implements SocioPlusService on top of the beneficiary API: each method builds a request holding
 * the token code and application value and returns the API's Observable as is. The two reads send
 * the same EmptyTORequest shape to different endpoints, and the two saves take the same
 * Beneficiary list but wrap it in different request types.
 */
package ObmeVia.socioplus3

import ObmeVia.beneficiary.BeneficiariesApiV2 as BeneficiaryApi
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.BeneficiaryRequest
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsBoxRequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse
import rx.Observable

class SocioPlusServiceImpl(private val api: BeneficiaryApi) : SocioPlusService {

    /**
     * app is put into the request as aplicacion.
     */
    override fun sendSavingsBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>) =

            SavingsBoxRequest().apply {
                // Inside apply, this is the request, while the bare tokenCode is the parameter,
                // because parameters shadow the receiver's members.
                this.tokenCode = tokenCode
                // the request carries the caller's app as aplicacion
                this.aplicacion = app
                // Each Beneficiary becomes a BeneficiaryRequest through its with-calls, keeping
                // list order; an empty list gives an empty beneficiaries list.
                this.beneficiaries = listBeneficiarios.map { beneficiary ->
                    BeneficiaryRequest()
                            .withNames(beneficiary.names)
                            .withLastName(beneficiary.lastName)
                            .withSecondLastName(beneficiary.secondLastName)
                            .withBirthday(beneficiary.birthday)
                            .withIdRelationship(beneficiary.idRelationship)
                            .withRelationship(beneficiary.relationship)
                            .withPercentage(beneficiary.percentage)
                }
            }.let {
                // With an expression body and no declared type, the method returns whatever type
                // saveSavingsBoxBeneficiaries returns.
                api.saveSavingsBoxBeneficiaries(it)
            }

    override fun fetchSocioInfo(tokenCode: String, application: String): Observable<ConsultBeneficiariesTOResponse> {

        val emptyTORequest = EmptyTORequest()
        emptyTORequest.tokenCode = tokenCode
        emptyTORequest.aplicacion = application
        return api.fetchSavingsBoxBeneficiaries(emptyTORequest)
    }

    override fun fetchSocioStatus(tokenCode: String, aplication: String): Observable<ConsultBeneficiariesTOResponse> {

        val emptyTORequest = EmptyTORequest()
        emptyTORequest.tokenCode = tokenCode
        emptyTORequest.aplicacion = aplication
        // Same request as fetchSocioInfo, sent to fetchBeneficiary instead.
        return api.fetchBeneficiary(emptyTORequest)
    }

    /**
     * app is put into the request as aplicacion here as well.
     */
    override fun sendSocioBeneficiaries(tokenCode: String, app: String, listBeneficiarios: List<Beneficiary>): Observable<BaseResponse> {

        // The beneficiary list goes in through the constructor, so only token and application are
        // set afterwards.
        return CreateBeneficiariesTORequest(listBeneficiarios).apply {
            this.tokenCode = tokenCode
            // the request carries the caller's app as aplicacion
            this.aplicacion = app
        }.let {
            api.createBeneficiary(it)
        }
    }
}
