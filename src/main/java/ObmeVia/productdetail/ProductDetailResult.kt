/*
 * Maps a product-detail payload through Gson, nesting Specification, ShippingAvailability and
 * InstallmentPlan objects, and gives it value semantics. equals, hashCode and toString each walk
 * all eight fields in the same order, and null counts as a value of its own. The nested lists
 * compare element by element through the nested classes' own equals.
 */
package ObmeVia.productdetail

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ProductDetailResult {

    @SerializedName("marca")
    var brand: String? = null
    @SerializedName("fechaEntregaDisponible")
    var availableDeliveryDate: String? = null
    @SerializedName("caracteristicasPrincipales")
    var mainFeatures: List<String>? = null
    @SerializedName("descripcion")
    var description: String? = null
    @SerializedName("especificaciones")
    var specifications: List<Specification>? = null
    @SerializedName("disponibilidadEnvio")
    var shippingAvailability: ShippingAvailability? = null
    @SerializedName("modelo")
    var model: String? = null
    /**
     * Declared as ArrayList, so Gson builds that type for "plazos"; equality still compares
     * elements through InstallmentPlan.equals.
     */
    @SerializedName("plazos")
    var installmentPlans: ArrayList<InstallmentPlan>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailResult) return false
        val that = other as ProductDetailResult?
        if (if (brand != null) brand != that!!.brand else that!!.brand != null) return false
        if (if (availableDeliveryDate != null) availableDeliveryDate != that.availableDeliveryDate else that.availableDeliveryDate != null) return false
        if (if (mainFeatures != null) mainFeatures != that.mainFeatures else that.mainFeatures != null) return false
        if (if (description != null) description != that.description else that.description != null) return false
        if (if (specifications != null) specifications != that.specifications else that.specifications != null) return false
        if (if (shippingAvailability != null) shippingAvailability != that.shippingAvailability else that.shippingAvailability != null) return false
        // For the last two fields, this returns false when the models differ, and otherwise true
        // only when the plan lists match or both are null.
        return if (if (model != null) model != that.model else that.model != null) false else !if (installmentPlans != null) installmentPlans != that.installmentPlans else that.installmentPlans != null
    }

    /**
     * Chains fields with multiplier 31 and uses 0 for null, so equal objects hash alike. For
     * example, with only brand "A" set, the result is 65 multiplied by 31 seven times, wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var result = if (brand != null) brand!!.hashCode() else 0
        result = 31 * result + if (availableDeliveryDate != null) availableDeliveryDate!!.hashCode() else 0
        result = 31 * result + if (mainFeatures != null) mainFeatures!!.hashCode() else 0
        result = 31 * result + if (description != null) description!!.hashCode() else 0
        result = 31 * result + if (specifications != null) specifications!!.hashCode() else 0
        result = 31 * result + if (shippingAvailability != null) shippingAvailability!!.hashCode() else 0
        result = 31 * result + if (model != null) model!!.hashCode() else 0
        result = 31 * result + if (installmentPlans != null) installmentPlans!!.hashCode() else 0
        return result
    }

    /**
     * Labels are Spanish names that do not always match the JSON keys: "fechaEntrega" and "envio"
     * are shortened forms.
     */
    override fun toString(): String {
        return ("ProductDetailResultado("
                + "marca=" + brand + ", "
                + "fechaEntrega=" + availableDeliveryDate + ", "
                + "caracteristicasPrincipales=" + mainFeatures + ", "
                + "descripcion=" + description + ", "
                + "especificaciones=" + specifications + ", "
                + "envio=" + shippingAvailability + ", "
                + "modelo=" + model + ", "
                + "plazos=" + installmentPlans
                + ")")
    }
}
