/*
 * Holds a voucher query result parsed by Gson. voucher and amount stay as received and are
 * decrypted through EncryptLendPledge.decryptSafeUrl on each getter call. The masked name, masked
 * voucher, product and promotion message are exposed read-only.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.crypto.EncryptWS as EncryptLendPledge
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable

class QueryVoucherResponse : BaseResponse(), Parcelable {
    @SerializedName(value = "boleta")
    @Expose
    private var voucher: String? = null
    fun getVoucher(): String? = EncryptLendPledge.decryptSafeUrl(voucher)

    @SerializedName(value = "boletaMask")
    @Expose
    var voucherMask: String? = null
        private set

    @SerializedName(value = "producto")
    @Expose
    var product: String? = null
        private set

    @SerializedName(value = "mensajePromocion")
    @Expose
    var promotionMessage: String? = null
        private set

    @SerializedName(value = "nombreCompletoMask")
    @Expose
    var fullNameMask: String? = null
        private set

    @SerializedName(value = "monto")
    @Expose
    private var amount: String? = null
    fun getAmount(): String? = EncryptLendPledge.decryptSafeUrl(amount)

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    /**
     * Writes the raw stored amount and voucher, not the decrypted getter values, in the order
     * fullNameMask, amount, voucher, voucherMask, product; a null parcel makes every write a
     * no-op.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(fullNameMask)
        parcel?.writeString(amount)
        parcel?.writeString(voucher)
        parcel?.writeString(voucherMask)
        parcel?.writeString(product)
    }
}
