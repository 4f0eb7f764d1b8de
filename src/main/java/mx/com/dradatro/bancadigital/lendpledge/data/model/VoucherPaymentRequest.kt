/*
 * Builds the JSON body for paying a voucher. Each private field maps to a Gson key and has a
 * setter that stores the value and returns this instance through apply, so a payment is assembled
 * as one chain of calls before it is sent. Every field stays null until its setter runs. No setter
 * validates or transforms its input, so the caller decides which fields are present and in what
 * format.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Passes its own type to BaseRequest, matching the VoucherPaymentRequest return type of each
 * setter.
 */
class VoucherPaymentRequest : BaseRequest<VoucherPaymentRequest>() {

    @SerializedName(value = "boleta")
    @Expose
    private var voucher: String? = null
    fun setVoucher(voucher: String): VoucherPaymentRequest = apply { this.voucher = voucher }

    @SerializedName(value = "cuentaCargo")
    @Expose
    private var chargeAccount: String? = null
    fun setChargeAccount(chargeAccount: String): VoucherPaymentRequest =
        apply { this.chargeAccount = chargeAccount }

    @SerializedName(value = "cuentaCargoPP")
    @Expose
    private var chargeAccountPP: String? = null
    fun setChargeAccountPP(chargeAccountPP: String): VoucherPaymentRequest =
        apply { this.chargeAccountPP = chargeAccountPP }

    /**
     * amount and amountPP are separate strings, set independently and sent exactly as passed.
     */
    @SerializedName(value = "monto")
    @Expose
    private var amount: String? = null
    fun setAmount(amount: String): VoucherPaymentRequest =
        apply { this.amount = amount }

    @SerializedName(value = "montoPP")
    @Expose
    private var amountPP: String? = null
    fun setAmountPP(amountPP: String): VoucherPaymentRequest =
        apply { this.amountPP = amountPP }

    @SerializedName(value = "token")
    @Expose
    private var token: String? = null
    fun setToken(token: String): VoucherPaymentRequest =
        apply { this.token = token }

    @SerializedName(value = "latitud")
    @Expose
    private var latitude: String? = null
    fun setLatitude(latitude: String): VoucherPaymentRequest =
        apply { this.latitude = latitude }

    @SerializedName(value = "longitud")
    @Expose
    private var longitude: String? = null
    /**
     * The parameter named length is stored in longitude.
     */
    fun setLongitude(length: String): VoucherPaymentRequest =
        apply { this.longitude = length }

    @SerializedName(value = "cu")
    @Expose
    private var uniqueCustomer: String? = null
    fun setUniqueCustomer(uniqueCustomer: String): VoucherPaymentRequest =
        apply { this.uniqueCustomer = uniqueCustomer }

    @SerializedName(value = "producto")
    @Expose
    private var product: String? = null
    fun setProduct(product: String): VoucherPaymentRequest =
        apply { this.product = product }

    /**
     * saleType goes out under the key tipoAbono and, being an Int, is written as a JSON number.
     */
    @SerializedName(value = "tipoAbono")
    @Expose
    private var saleType: Int? = null
    fun setSaleType(saleType: Int): VoucherPaymentRequest =
        apply { this.saleType = saleType }

    @SerializedName(value = "geolocalizacion")
    @Expose
    private var geolocation: String? = null
    fun setGeolocation(geolocation: String): VoucherPaymentRequest =
        apply { this.geolocation = geolocation }

    /**
     * The field icu is serialized under the key icuPP, so renaming the field leaves the JSON key
     * unchanged.
     */
    @SerializedName(value = "icuPP")
    @Expose
    private var icu: String? = null
    fun setIcu(icu: String): VoucherPaymentRequest =
        apply { this.icu = icu }

    @SerializedName(value = "telefono")
    @Expose
    private var phone: String? = null
    fun setPhone(phone: String): VoucherPaymentRequest =
        apply { this.phone = phone }

    @SerializedName(value = "correoElectronico")
    @Expose
    private var email: String? = null
    /**
     * The parameter mail is stored in email, which is sent under correoElectronico.
     */
    fun setEmail(mail: String): VoucherPaymentRequest =
        apply { this.email = mail }

    /**
     * An Int like saleType, so it is written unquoted.
     */
    @SerializedName(value = "idOrigen")
    @Expose
    private var originId: Int? = null
    fun setOriginId(originId: Int): VoucherPaymentRequest =
        apply { this.originId = originId }
}
