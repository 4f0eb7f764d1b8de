/*
 * Gson models for a product-offer response. The envelope holds message, code, a credit-line string
 * and one result. The result holds the product's identity, prices, package dimensions, images,
 * specifications and a list of payment plans. Every class has a no-arg constructor, so the Kotlin
 * initial values stay in place for keys missing from the JSON. Only ProductSpecification is
 * Parcelable, so only it can be put into Bundles or Intents directly.
 */
package mx.com.dradatro.bancadigital.consumercredit.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class ProductDetails {

    @SerializedName("message") var message: String? = null
    @SerializedName("mode_info") var modeInfo: String? = null
    /**
     * Stays 0 when the key is missing.
     */
    @SerializedName("code") var code: Int = 0
    @SerializedName("result") var result: ProductResult? = null
    /**
     * The credit line sits on the envelope, not inside result.
     */
    @SerializedName("lineaCredito") var lineaCredito: String? = null

    class ProductResult {
        @SerializedName("creditInfo") var creditInfo: CreditInfo? = null
        @SerializedName("productId") var productId: String? = null
        @SerializedName("productName") var productName: String? = null
        @SerializedName("descripcionCortaProducto") var shortDescription: String? = null
        @SerializedName("availableQuantity") var availableQuantity: Int = 0
        /**
         * Nullable but starts at 0, so it becomes null only when the JSON holds an explicit null.
         */
        @SerializedName("idLinea") var lineId: Int? = 0
        @SerializedName("ordenOrquestador") var orchestratorOrder: Int = 0
        @SerializedName("estimatedDeliveryTime") var estimatedDeliveryTime: String? = null
        @SerializedName("imageUrl") var imageUrl: String? = null
        @SerializedName("idTipoCliente") var customerType: Int = 0
        @SerializedName("brandName") var brandName: String? = null
        @SerializedName("idOferta") var offerId: Int = 0
        @SerializedName("idPeriodicidad") var periodicityId: Int = 0
        /**
         * These prices start at 0.0, but an explicit JSON null replaces that value, so readers
         * must handle null.
         */
        @SerializedName("price") var price: Double? = 0.0
        @SerializedName("descuento") var discount: Double? = 0.0
        @SerializedName("listPrice") var listPrice: Double? = 0.0
        @SerializedName("productSpecifications") var productSpecifications: ArrayList<ProductSpecification>? = null
        @SerializedName("productDescription") var productDescription: String? = null
        /**
         * Filled from a JSON object whose keys and values are all strings.
         */
        @SerializedName("productCategories") var productCategories: HashMap<String, String>? = null
        @SerializedName("nameComplete") var nameComplete: String? = null

        @SerializedName("dimension") var dimension: Dimension? = null
        @SerializedName("realDimension") var realDimension: RealDimension? = null
        @SerializedName("images") var images: ArrayList<ProductImage>? = null

        /**
         * Each entry describes one repayment term, so several plans can sit under one product.
         */
        @SerializedName("cotizador") var quotes: ArrayList<PaymentPlan>? = null
    }

    /**
     * Read from "dimension". RealDimension has the same shape but is read from "realDimension"
     * with prefixed keys, and the two are never merged.
     */
    class Dimension {
        @SerializedName("height") var height: Double? = 0.0
        @SerializedName("length") var length: Double? = 0.0
        @SerializedName("width") var width: Double? = 0.0
        @SerializedName("weight") var weight: Double? = 0.0
        @SerializedName("cubicweight") var cubicWeight: Double? = 0.0

    }

    class RealDimension {
        @SerializedName("realHeight") var realHeight: Double? = 0.0
        @SerializedName("realLength") var realLength: Double? = 0.0
        @SerializedName("realWidth") var realWidth: Double? = 0.0
        @SerializedName("realWeight") var realWeight: Double? = 0.0
        @SerializedName("realCubicWeight") var realCubicWeight: Double? = 0.0
    }

    /**
     * price and listPrice here are separate from the fields of the same name in ProductResult.
     * maxTerm is a Double, unlike the Int term in PaymentPlan.
     */
    class CreditInfo {
        @SerializedName("price") var price: Double? = 0.0
        @SerializedName("listPrice") var listPrice: Double? = 0.0
        @SerializedName("pagoPuntual") var punctualPayment: Double? = 0.0
        @SerializedName("plazoMaximo") var maxTerm: Double? = 0.0
    }

    /**
     * All amounts are Int, and Gson rejects a fractional JSON number for an Int field, so the
     * payload must send whole numbers.
     */
    class PaymentPlan {
        @SerializedName("plazo") var term: Int = 0
        @SerializedName("abonoPuntual") var punctualPayment: Int = 0
        @SerializedName("abonoDigital") var digitalPayment: Int = 0
        @SerializedName("abonoNormal") var normalPayment: Int = 0
        @SerializedName("ultimoAbono") var lastPayment: Int = 0
        @SerializedName("montoEngancheTotal") var totalDownPayment: Int = 0
        @SerializedName("beneficioTotal") var totalBenefit: Int = 0

        /**
         * These values sit beside the main amounts under their own keys. Nothing here derives one
         * set from the other.
         */
        @SerializedName("abonoPuntualClienteBase") var punctualPaymentBase: Int = 0
        @SerializedName("abonoNormalClienteBase") var normalPaymentBase: Int = 0
        @SerializedName("ultimoAbonoClienteBase") var lastPaymentBase: Int = 0

        @SerializedName("tieneNivelCliente") var hasCustomerLevel: Boolean = false
        @SerializedName("beneficioNivelAbono") var levelPaymentBenefit: Int = 0

        @SerializedName("idPromocionProducto") var promotionId: Int = 0

        @SerializedName("renovacion") var renewal: Boolean = false
    }

    class ProductImage {
        @SerializedName("imageUrl") var imageUrl: String? = null
        @SerializedName("imageName") var imageName: String? = null
        @SerializedName("fileId") var fileId: Int = 0
    }

    class ProductSpecification() : Parcelable {
        @SerializedName("fieldId") var fieldId: Int = 0
        @SerializedName("fieldName") var fieldName: String? = null
        @SerializedName("fieldValues") var fieldValues: ArrayList<String>? = null
        @SerializedName("fieldValueIds") var fieldValueIds: ArrayList<String>? = null

        /**
         * Fields must be read in the same order writeToParcel writes them: name, id, values, then
         * ids. Changing either side alone shifts every later read.
         */
        constructor(parcel: Parcel) : this() {
            fieldName = parcel.readString()
            fieldId = parcel.readInt()
            // If a null list was written, this reads it back as null.
            fieldValues = parcel.createStringArrayList()
            fieldValueIds = parcel.createStringArrayList()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fieldName)
            parcel.writeInt(fieldId)
            parcel.writeStringList(fieldValues)
            parcel.writeStringList(fieldValueIds)
        }

        /**
         * No file descriptors are stored, so no content flags are set.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Because the companion is named CREATOR, Kotlin emits the static CREATOR field that
         * Android looks for when it unparcels this type.
         */
        companion object CREATOR : Parcelable.Creator<ProductSpecification> {
            override fun createFromParcel(parcel: Parcel): ProductSpecification {
                return ProductSpecification(parcel)
            }

            /**
             * The array comes back full of nulls; the framework fills it afterwards.
             */
            override fun newArray(size: Int): Array<ProductSpecification?> {
                return arrayOfNulls(size)

            }
        }
    }
}
