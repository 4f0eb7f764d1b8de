package mx.com.dradatro.bancadigital.creditpayroll.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model.BaseResponse

/**
 * Response data; its fields are private with no accessors here, so they are filled only by
 * deserialization.
 */
class CreditPayrollAuthData : BaseResponse(){

    @SerializedName("institucion")
    @field:SerializationFlags
    private var institution: String? = null

    @SerializedName("idBig")
    @field:SerializationFlags
    private var idBig: String? = null

    /**
     * Mapped from the JSON key "salt".
     */
    @SerializedName("salt")
    @field:SerializationFlags
    private var salt: String? = null


}
