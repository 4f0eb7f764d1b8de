package ObmeVia.withdraw

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer to a withdrawal from a savings investment: the operation code ("0" is success), its
 * description and folio, the withdrawal's reference and the cover sheet (caratula) of the
 * operation, as the investment opening answers it.
 */
class WithdrawResponse {
    @SerializedName("codigoOperacion") @Expose
    var code: String? = null
    @SerializedName("descripcion") @Expose
    var description: String? = null
    @SerializedName("folio") @Expose
    var folio: String? = null
    @SerializedName("tokenCode") @Expose
    var tokenCode: String? = null
    @SerializedName("referencia") @Expose
    var reference: String? = null
    @SerializedName("caratula") @Expose
    var cover: String? = null
}
