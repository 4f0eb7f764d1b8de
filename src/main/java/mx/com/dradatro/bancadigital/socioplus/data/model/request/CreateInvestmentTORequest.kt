/*
 * Gathers a token, two account strings with two amount strings, a beneficiary list, and latitude
 * and longitude strings into one request. Gson writes each field under the Spanish key on its
 * annotation.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * All amounts and coordinates are plain strings, so any number formatting must be done by the
 * caller before construction.
 */
class CreateInvestmentTORequest(
    @Expose
    @SerializedName("token")
    private val token: String,
    @Expose
    @SerializedName("cuentaAlnova")
    private val alnovaAccount: String,
    @Expose
    @SerializedName("cuentaFiduciario")
    private val fidAccount: String,
    @Expose
    @SerializedName("montoFiduciario")
    private val initAmount: String,
    @Expose
    @SerializedName("montoAlnova")
    private val calculatedAmount: String,
    @Expose
    @SerializedName("beneficiarios")
    private val beneficiaries: List<Beneficiary>,
    @Expose
    @SerializedName("latitud")
    private val latitude: String,
    @Expose
    @SerializedName("longitud")
    private val longitude: String
) : BaseRequest<CreateInvestmentTORequest>()
