/*
 * Request body built by chained setters, each of which assigns one field and returns the same
 * instance, so calls can be written as PurchaseRequest().setAmount(..).setPhone(..). There are no
 * getters, so values leave the object only through Gson serialisation under the shown key names.
 * Every field starts with a non-null default, so a field that is never set is still serialised.
 */
package ObmeVia.issuers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PurchaseRequest : BaseRequest<PurchaseRequest>() {
    /**
     * An Int, so the amount is a whole number, and no unit conversion happens here.
     */
    @SerializedName("monto")
    @Expose
    private var amount: Int = 0
    @SerializedName("fechaCompra")
    @Expose
    private var purchaseDate: String = ""
    @SerializedName("firmaDigital")
    @Expose
    private var digitalSignature: String = ""
    @SerializedName("telefono")
    @Expose
    private var phone: String = ""
    @SerializedName("cuentaCargo")
    @Expose
    private var chargeAccount: String = ""
    @SerializedName("compania")
    @Expose
    private var company: String = ""
    @SerializedName("localizacion")
    @Expose
    private var location: Array<String> = arrayOf("", "")
    @SerializedName("emisorNombreComercial")
    @Expose
    private var issuerCommercialName: String = ""
    @SerializedName("vigencia")
    @Expose
    private var validity: String = ""
    @SerializedName("tiempoCanje")
    @Expose
    private var redeemTime: String = ""

    fun setCompany(compania: String): PurchaseRequest {
        this.company = compania
        return this
    }

    fun setChargeAccount(cuentaCargo: String): PurchaseRequest {
        this.chargeAccount = cuentaCargo
        return this
    }

    fun setIssuerCommercialName(emisorNombreComercial: String): PurchaseRequest {
        this.issuerCommercialName = emisorNombreComercial
        return this
    }

    fun setPurchaseDate(fechaCompra: String): PurchaseRequest {
        this.purchaseDate = fechaCompra
        return this
    }

    fun setDigitalSignature(firmaDigital: String): PurchaseRequest {
        this.digitalSignature = firmaDigital
        return this
    }

    /**
     * Stores the caller's array as is and does not check its length. Any later change to that
     * array therefore shows up in the request.
     */
    fun setLocation(location: Array<String>): PurchaseRequest {
        this.location = location
        return this
    }

    fun setAmount(amount: Int): PurchaseRequest {
        this.amount = amount
        return this
    }

    fun setPhone(telefono: String): PurchaseRequest {
        this.phone = telefono
        return this
    }

    fun setRedeemTime(tiempoCanje: String): PurchaseRequest {
        this.redeemTime = tiempoCanje
        return this
    }

    fun setValidity(vigencia: String): PurchaseRequest {
        this.validity = vigencia
        return this
    }
}
