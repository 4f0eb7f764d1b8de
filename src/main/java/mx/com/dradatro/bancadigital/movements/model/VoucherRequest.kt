/*
 * Internal request carrying only a voucher under the JSON key "boleta". setVoucher returns the
 * same object so the call can be chained.
 */
package mx.com.dradatro.bancadigital.movements.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

internal class VoucherRequest : BaseRequest<VoucherRequest>() {

    @Expose
    @SerializedName("boleta")
    private var voucher: String? = null

    fun setVoucher(ticket: String): VoucherRequest {
        voucher = ticket
        return this
    }

}
