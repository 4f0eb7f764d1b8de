package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request holding only the boleta value, set through a chained setter.
 */
class VoucherRequest: BaseRequest<VoucherRequest>() {
    @SerializedName(value = "boleta")
    @SerializationFlags
    private var voucher: String? = null
    fun setVoucher(voucher: String): VoucherRequest =
        apply { this.voucher = voucher }
}
