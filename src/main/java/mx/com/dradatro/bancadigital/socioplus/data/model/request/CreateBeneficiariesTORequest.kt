package mx.com.dradatro.bancadigital.socioplus.data.model.request

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Sent as the "beneficiarios" array; each element serializes with Beneficiary's keys.
 */
data class CreateBeneficiariesTORequest(
    @SerializationFlags
 	@SerializedName("beneficiarios")
    private val beneficiaries: List<Beneficiary>
) : BaseRequest<CreateBeneficiariesTORequest>()
