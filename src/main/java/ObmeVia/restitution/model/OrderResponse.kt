/*
 * Order result that Gson fills by reflection. Only orderId can be read from outside, through a
 * public getter with a private setter, while the other four fields remain private to the class.
 */
package ObmeVia.restitution.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class OrderResponse : BaseResponse() {

    @SerializedName("ordenId")
    var orderId: String? = null
        private set

    @SerializedName("mensajeVtex")
    private var vtexMessage: String? = null

    @SerializedName("mensajePresupuesto")
    private var budgetMessage: String? = null

    @SerializedName("fincado")
    private var finished = false

    @SerializedName("codigoVtex")
    private var vtexCode = 0
}
