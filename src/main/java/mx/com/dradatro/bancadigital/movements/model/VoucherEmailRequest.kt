/*
 * Request whose voucher and email go out under the JSON keys "boleta" and "correo". Both setters
 * assign one field and return this same object, so they can be chained before sending.
 */
package mx.com.dradatro.bancadigital.movements.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class VoucherEmailRequest : BaseRequest<VoucherEmailRequest>() {

    @Expose
    @SerializedName("boleta")
    private var voucher: String? = null

    @Expose
    @SerializedName("correo")
    private var email: String? = null

    fun setEmail(email: String): VoucherEmailRequest {
        this.email = email
        return this
    }

    fun setVoucher(ticket: String): VoucherEmailRequest {
        voucher = ticket
        return this
    }

}
