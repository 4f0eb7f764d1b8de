/*
 * Gson-mapped reply with two nullable strings; catPuntual is private, so outside code reads only
 * catNormal and BaseResponse's members.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

data class CatInfoResponse(
    @Expose
    @SerializedName("catNormal")
    val catNormal: String?,
    @Expose
    @SerializedName("catPuntual")
    private val catPuntual: String?
): BaseResponse(), Serializable
