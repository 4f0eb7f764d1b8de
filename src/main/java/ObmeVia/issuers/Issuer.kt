/*
 * Gson model of one issuer entry, as held in IssuerList's emisores array. Its fields are private
 * and filled by deserialisation. Every getter returns its field as stored, except getTopOrder,
 * which rewrites zero.
 */
package ObmeVia.issuers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Issuer {
    @SerializedName("emisorId")
    @Expose
    private var issuerId: Int? = null
    @SerializedName("nombreComercial")
    @Expose
    private var commercialName: String? = null
    @SerializedName("nombreCorto")
    @Expose
    private var shortName: String? = null
    @SerializedName("nombreLargo")
    @Expose
    private var longName: String? = null
    @SerializedName("categoriaId")
    @Expose
    private var categoryId: Int? = null
    @SerializedName("categoria")
    @Expose
    private var category: String? = null
    @SerializedName("ordenTop")
    @Expose
    private var topOrder: Int? = null
    /**
     * This field is non-null with a false default, unlike the nullable partialPayment, so
     * isPriceCategory never returns null.
     */
    @SerializedName("catPrecio")
    @Expose
    private var priceCategory: Boolean = false
    @SerializedName("precios")
    @Expose
    private var prices: ArrayList<Int>? = null
    @SerializedName("pagoParcial")
    @Expose
    private var partialPayment: Boolean? = null
    @SerializedName("palabrasClave")
    @Expose
    private var keywords: String? = null
    @SerializedName("vigencia")
    @Expose
    private var validity: ArrayList<String>? = null
    @SerializedName("tiempoCanje")
    @Expose
    private var redeemTime: String? = null

    fun getCategory(): String? {
        return category
    }

    fun getCategoryId(): Int? {
        return categoryId
    }

    fun getIssuerId(): Int? {
        return issuerId
    }

    fun getCommercialName(): String? {
        return commercialName
    }

    fun getShortName(): String? {
        return shortName
    }

    /**
     * A stored 0 is reported as 100. For example, 0 gives 100, 3 gives 3, and a missing value
     * stays null.
     */
    fun getTopOrder(): Int? {
        return if (topOrder == 0) 100 else topOrder
    }

    fun getPartialPayment(): Boolean? {
        return partialPayment
    }

    fun getKeywords(): String? {
        return keywords
    }

    /**
     * Returns the stored list itself under a read-only type. getValidity, by contrast, hands out
     * the mutable ArrayList.
     */
    fun getPrices(): List<Int>? {
        return prices
    }

    fun getRedeemTime(): String? {
        return redeemTime
    }

    fun getValidity(): ArrayList<String>? {
        return validity
    }

    fun isPriceCategory(): Boolean {
        return priceCategory
    }
}
