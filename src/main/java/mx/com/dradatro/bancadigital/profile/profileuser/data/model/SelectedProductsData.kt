/*
 * Maps the "cuentaEje", "tarjetaEje" and "numeroCelular" keys onto private fields. Gson fills them
 * through reflection, so no setters are declared, and each stays empty when its key is absent.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class SelectedProductsData : BaseResponse() {

    @SerializedName("cuentaEje")
    @Expose
    private var selectedAccount: String = ""

    @SerializedName("tarjetaEje")
    @Expose
    private var selectedCard: String = ""

    @SerializedName("numeroCelular")
    @Expose
    private var phoneNumber: String = ""
}
