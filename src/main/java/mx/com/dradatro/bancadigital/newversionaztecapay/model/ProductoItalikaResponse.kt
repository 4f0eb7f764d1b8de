/*
 * Models a motorcycle record returned by the backend, deserialized by Gson from Spanish keys, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel writes the
 * seventeen string fields and then the boolean in declaration order, and the Parcel constructor
 * reads them back in exactly that order, so the two must change together. equals, hashCode and
 * toString are written out by hand over all eighteen properties, the way a data class would
 * generate them.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import android.os.Parcel
import android.os.Parcelable
import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Only motorcycleExists is public; every other property is private and reachable from outside only
 * through toString, equals, hashCode and the parcel.
 */
class ProductoItalikaResponse(
        @SerializedName("numeroSerie") private val serialNumber: String? = null,
        @SerializedName("numeroMotor") private val engineNumber: String? = null,
        @SerializedName("marca") private val brand: String? = null,
        @SerializedName("idPais") private val countryId: String? = null,
        @SerializedName("aduana") private val customs: String? = null,
        @SerializedName("tipoMoto") private val motorcycleType: String? = null,
        @SerializedName("numeroCaja") private val boxNumber: String? = null,
        @SerializedName("modelo") private val model: String? = null,
        @SerializedName("idProducto") private val productId: String? = null,
        @SerializedName("color") private val color: String? = null,
        @SerializedName("pedimento") private val pedimento: String? = null,
        @SerializedName("anio") private val year: String? = null,
        @SerializedName("fechaIngreso") private val entryDate: String? = null,
        @SerializedName("fechaModificacion") private val modificationDate: String? = null,
        @SerializedName("cilindraje") private val displacement: String? = null,
        @SerializedName("folioInscripcionRepuve") private val repuveFolio: String? = null,
        @SerializedName("idEstatus") private val statusId: String? = null,
        @SerializedName("motoExiste") val motorcycleExists: Boolean? = null
) : BaseResponse(), Parcelable {

    /**
     * Reads values positionally, so adding, removing or reordering a property needs the same
     * change in writeToParcel; readValue with as? Boolean yields null when the written value was
     * null or not a Boolean.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean) {

    }

    /**
     * writeString accepts null, and writeValue tags the Boolean with its type so a null
     * motorcycleExists comes back as null rather than false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNumber)
        parcel.writeString(engineNumber)
        parcel.writeString(brand)
        parcel.writeString(countryId)
        parcel.writeString(customs)
        parcel.writeString(motorcycleType)
        parcel.writeString(boxNumber)
        parcel.writeString(model)
        parcel.writeString(productId)
        parcel.writeString(color)
        parcel.writeString(pedimento)
        parcel.writeString(year)
        parcel.writeString(entryDate)
        parcel.writeString(modificationDate)
        parcel.writeString(displacement)
        parcel.writeString(repuveFolio)
        parcel.writeString(statusId)
        parcel.writeValue(motorcycleExists)
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Equal only to another ProductoItalikaResponse with every property equal; != on nullable
     * Strings treats two nulls as equal, so two instances built from empty JSON compare equal, and
     * fields of BaseResponse take no part in the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ProductoItalikaResponse) {
            val o = other
            if (serialNumber != o.serialNumber) return false
            if (engineNumber != o.engineNumber) return false
            if (brand != o.brand) return false
            if (countryId != o.countryId) return false
            if (customs != o.customs) return false
            if (motorcycleType != o.motorcycleType) return false
            if (boxNumber != o.boxNumber) return false
            if (model != o.model) return false
            if (productId != o.productId) return false
            if (color != o.color) return false
            if (pedimento != o.pedimento) return false
            if (year != o.year) return false
            if (entryDate != o.entryDate) return false
            if (modificationDate != o.modificationDate) return false
            if (displacement != o.displacement) return false
            if (repuveFolio != o.repuveFolio) return false
            if (statusId != o.statusId) return false
            if (motorcycleExists != o.motorcycleExists) return false
            return true
        }
        // Also reached for null and for objects of other classes.
        return false
    }

    /**
     * Folds each property into the running result as result = 31 * result + hash, with 0 for null,
     * in the same order equals compares them; for example, if only serialNumber is set, the result
     * is its hash times 31 to the 17th power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = serialNumber?.hashCode() ?: 0
        result = 31 * result + (engineNumber?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (countryId?.hashCode() ?: 0)
        result = 31 * result + (customs?.hashCode() ?: 0)
        result = 31 * result + (motorcycleType?.hashCode() ?: 0)
        result = 31 * result + (boxNumber?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (pedimento?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (entryDate?.hashCode() ?: 0)
        result = 31 * result + (modificationDate?.hashCode() ?: 0)
        result = 31 * result + (displacement?.hashCode() ?: 0)
        result = 31 * result + (repuveFolio?.hashCode() ?: 0)
        result = 31 * result + (statusId?.hashCode() ?: 0)
        result = 31 * result + (motorcycleExists?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the JSON key names, not the Kotlin property names, so log output matches the wire
     * format.
     */
    override fun toString(): String {
        return "ProductoItalikaResponse(numeroSerie=$serialNumber, numeroMotor=$engineNumber, marca=$brand, idPais=$countryId, aduana=$customs, tipoMoto=$motorcycleType, numeroCaja=$boxNumber, modelo=$model, idProducto=$productId, color=$color, pedimento=$pedimento, anio=$year, fechaIngreso=$entryDate, fechaModificacion=$modificationDate, cilindraje=$displacement, folioInscripcionRepuve=$repuveFolio, idEstatus=$statusId, motoExiste=$motorcycleExists)"
    }

    /**
     * Named CREATOR so the Android framework finds it as the static CREATOR field Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ProductoItalikaResponse> {
        /**
         * Delegates to the Parcel constructor, which consumes the values in the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): ProductoItalikaResponse {
            return ProductoItalikaResponse(parcel)
        }

        /**
         * Returns an array of size nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductoItalikaResponse?> {
            return arrayOfNulls(size)
        }
    }

}
