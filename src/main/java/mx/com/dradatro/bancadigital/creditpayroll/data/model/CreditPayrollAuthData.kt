/*
 * Response model that Gson fills from the "institucion", "idBig" and "salt" JSON keys, on top of
 * BaseResponse's fields; each field stays null when its key is absent.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class CreditPayrollAuthData : BaseResponse(){

    @SerializedName("institucion")
    @field:Expose
    private var institution: String? = null

    @SerializedName("idBig")
    @field:Expose
    private var idBig: String? = null

    @SerializedName("salt")
    @field:Expose
    private var salt: String? = null


}
