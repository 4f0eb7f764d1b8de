package mx.com.dradatro.bancadigital.socioplus.data.model.request

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Investment creation payload. Amounts and coordinates are strings, so callers format them;
 * beneficiaries reuse the same "beneficiarios" shape as the create-beneficiaries request.
 */
class CreateInvestmentTORequest(
    @SerializationFlags
    @SerializedName("token")
    private val token: String,
    @SerializationFlags
    @SerializedName("cuentaAlnova")
    private val alnovaAccount: String,
    @SerializationFlags
    @SerializedName("cuentaFiduciario")
    private val fidAccount: String,
    @SerializationFlags
    @SerializedName("montoFiduciario")
    private val initAmount: String,
    @SerializationFlags
    @SerializedName("montoAlnova")
    private val calculatedAmount: String,
    @SerializationFlags
    @SerializedName("beneficiarios")
    private val beneficiaries: List<Beneficiary>,
    @SerializationFlags
    @SerializedName("latitud")
    private val latitude: String,
    @SerializationFlags
    @SerializedName("longitud")
    private val longitude: String
) : BaseRequest<CreateInvestmentTORequest>()
