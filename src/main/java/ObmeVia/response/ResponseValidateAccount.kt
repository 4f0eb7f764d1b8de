/*
 * Holds the account-validation reply: a tracking key, the request states for the omission
 * registration and the account validation, and the default flag, each read from its Spanish JSON
 * key.
 */
package ObmeVia.response

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class ResponseValidateAccount(@SerializedName("claveRastreo")
                                   private var trackingKey: String = "",

                                   @SerializedName("edoPetRegistroOmision")
                                   private var edoPetRegisterOmission: Int = 0,

                                   @SerializedName("edoPetValidacionCuenta")
                                   private var edoPetAccountValidation: Int = 0,

                                   @SerializedName("codiAztecaDefecto")
                                   private var codiAztecaDefault: Boolean = false) : BaseResponse() {

    fun getEdoPetAccountValidation() = this.edoPetAccountValidation
    fun getTrackingKey() = this.trackingKey

    // The codimvvm enrollment's names: the validation state, and the tracking key it stores as
    // the reference id.
    val errorCode: Int get() = edoPetAccountValidation
    /**
     * errorCode and referenceId read the same fields as the two getters above.
     * edoPetRegisterOmission and codiAztecaDefault have no accessor in this class.
     */
    val referenceId: String get() = trackingKey

}
