/*
 * Holds a relationship catalog list and a beneficiary list. Gson fills each one from its primary
 * key or its alternate key, so either JSON naming works, and leaves it null when both keys are
 * absent.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.CatRelat

data class ConsultBeneficiariesTOResponse(
    @Expose
    @SerializedName(value = "catRelat", alternate = ["parentescos"])
    var listRelationship: List<CatRelat>? = null,
    @Expose
    @SerializedName(value = "beneficiarios", alternate = ["listaBeneficiario"])
    var listBeneficiaries: List<Beneficiario>? = null,
) : BaseResponse()
