/*
 * A request body holding only a voucher under the JSON key boleta, set through a chaining setter
 * that returns this instance.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class VoucherRequest: BaseRequest<VoucherRequest>() {
    @SerializedName(value = "boleta")
    @Expose
    private var voucher: String? = null
    fun setVoucher(voucher: String): VoucherRequest =
        apply { this.voucher = voucher }
}
