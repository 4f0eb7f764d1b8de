/*
 * Gson-mapped pair of strings under "areaMetropolitana" and "areaForanea". equals checks both
 * strings, with null matching only null, and hashCode is built from the same two fields so equal
 * objects hash alike.
 */
package ObmeVia.productdetail

import com.google.gson.annotations.SerializedName

class ShippingAvailability {

    @SerializedName("areaMetropolitana")
    var metropolitanArea: String? = null
    @SerializedName("areaForanea")
    var foreignStates: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShippingAvailability) return false
        // Returns false if metropolitanArea differs; otherwise true only when foreignStates match
        // or both are null.
        val that = other as ShippingAvailability?
        return if (if (metropolitanArea != null) metropolitanArea != that!!.metropolitanArea else that!!.metropolitanArea != null) false else !if (foreignStates != null) foreignStates != that.foreignStates else that.foreignStates != null
    }

    /**
     * With metropolitanArea "a" and foreignStates null, this gives 97 * 31 = 3007.
     */
    override fun hashCode(): Int {
        var result = if (metropolitanArea != null) metropolitanArea!!.hashCode() else 0
        result = 31 * result + if (foreignStates != null) foreignStates!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("Envio("
                + "areaMetropolitana=" + metropolitanArea + ", "
                + "estadosForaneos=" + foreignStates
                + ")")
    }
}
