package ObmeVia.issuers

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

class Issuer {
    @SerializedName("emisorId")
    @SerializationFlags
    private var issuerId: Int? = null
    @SerializedName("nombreComercial")
    @SerializationFlags
    private var commercialName: String? = null
    @SerializedName("nombreCorto")
    @SerializationFlags
    private var shortName: String? = null
    @SerializedName("nombreLargo")
    @SerializationFlags
    private var longName: String? = null
    @SerializedName("categoriaId")
    @SerializationFlags
    private var categoryId: Int? = null
    @SerializedName("categoria")
    @SerializationFlags
    private var category: String? = null
    @SerializedName("ordenTop")
    @SerializationFlags
    private var topOrder: Int? = null
    /**
     * Primitive Boolean, so a missing "catPrecio" reads as false rather than null.
     */
    @SerializedName("catPrecio")
    @SerializationFlags
    private var priceCategory: Boolean = false
    @SerializedName("precios")
    @SerializationFlags
    private var prices: ArrayList<Int>? = null
    @SerializedName("pagoParcial")
    @SerializationFlags
    private var partialPayment: Boolean? = null
    @SerializedName("palabrasClave")
    @SerializationFlags
    private var keywords: String? = null
    @SerializedName("vigencia")
    @SerializationFlags
    private var validity: ArrayList<String>? = null
    @SerializedName("tiempoCanje")
    @SerializationFlags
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
     * A top order of 0 reads as 100, so zero-ranked issuers sort after ranked ones when sorted
     * ascending. A null stays null.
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
     * Exposes the backing ArrayList as a read-only List view. It is not a copy.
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
