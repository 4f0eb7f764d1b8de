/*
 * Gson model for one travel package. @SerializedName maps the JSON keys to the properties, and
 * every field is nullable with a null default, so a missing key leaves its property null. equals,
 * hashCode and toString are written by hand and cover all eight fields, which gives the class
 * value semantics.
 */
package ObmeVia.travelpackage

import com.google.gson.annotations.SerializedName

class TravelPackage(
    @SerializedName(value = "idPaquete")
    val packageId: Int? = null,

    @SerializedName(value = "urlImagen")
    val imageUrl: String? = null,

    @SerializedName(value = "ciudadDestino")
    val destinationCity: String? = null,

    @SerializedName(value = "precioTotal")
    val totalPrice: Double? = null,

    @SerializedName(value = "fechaSalidaViaje")
    val departureDate: String? = null,

    @SerializedName(value = "fechaRegresoViaje")
    val returnDate: String? = null,

    @SerializedName(value = "semanalidades")
    val weeks: Int? = null,

    @SerializedName(value = "pagoSemanal")
    val weeklyPayment: Double? = null
) {
    /**
     * Two packages are equal only when all eight fields match, with null matching only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TravelPackage) return false
        return packageId == other.packageId &&
                imageUrl == other.imageUrl &&
                destinationCity == other.destinationCity &&
                totalPrice == other.totalPrice &&
                departureDate == other.departureDate &&
                returnDate == other.returnDate &&
                weeks == other.weeks &&
                weeklyPayment == other.weeklyPayment
    }

    /**
     * Each field adds its hash, or 0 when null, after multiplying the running total by 31, which
     * keeps it consistent with equals. For example, packageId 1 with every other field null gives
     * 31^7, which wraps around in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = packageId?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (destinationCity?.hashCode() ?: 0)
        result = 31 * result + (totalPrice?.hashCode() ?: 0)
        result = 31 * result + (departureDate?.hashCode() ?: 0)
        result = 31 * result + (returnDate?.hashCode() ?: 0)
        result = 31 * result + (weeks?.hashCode() ?: 0)
        result = 31 * result + (weeklyPayment?.hashCode() ?: 0)
        return result
    }

    /**
     * The output uses the JSON key names and the label "Paquete", not the Kotlin property names.
     */
    override fun toString(): String {
        return "Paquete(" +
                "idPaquete=$packageId, " +
                "urlImagen=$imageUrl, " +
                "ciudadDestino=$destinationCity, " +
                "precioTotal=$totalPrice, " +
                "fechaSalidaViaje=$departureDate, " +
                "fechaRegresoViaje=$returnDate, " +
                "semanalidades=$weeks, " +
                "pagoSemanal=$weeklyPayment" +
                ")"
    }
}
