/*
 * Wraps a list of Beneficiary objects so that Gson writes them as a JSON array under
 * "beneficiarios".
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class CreateBeneficiariesTORequest(
    @Expose
 	@SerializedName("beneficiarios")
    private val beneficiaries: List<Beneficiary>
) : BaseRequest<CreateBeneficiariesTORequest>()
