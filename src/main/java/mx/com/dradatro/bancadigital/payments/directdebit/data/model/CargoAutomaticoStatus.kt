/*
 * Response that adds one private integer, read from JSON key statusCargoAutomatico, to
 * BaseResponse; it stays 0 when absent.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class CargoAutomaticoStatus : BaseResponse() {
    @SerializedName("statusCargoAutomatico")
    @Expose
    private var statusCargoAutomatico: Int = 0
}
