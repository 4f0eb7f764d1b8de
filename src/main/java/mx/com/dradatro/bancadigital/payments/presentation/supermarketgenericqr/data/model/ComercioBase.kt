/*
 * A merchant record that Gson fills from JSON and Android can pass between components as a
 * Parcelable. The parcel constructor must read the eight fields in the same order that
 * writeToParcel writes them, so a new or moved field has to change in both places. equals,
 * hashCode and toString all cover exactly these eight fields.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Each JSON key matches its property name. The two flags default to false and every other property
 * defaults to null.
 */
class ComercioBase(@SerializedName(value = "idComercio") val idComercio: String? = null,
                   @SerializedName(value =  "nombreComercio") val nombreComercio: String? = null,
                   @SerializedName(value =  "nombreCorto") val nombreCorto: String? = null,
                   @SerializedName(value =  "generaQR") val generaQR: Boolean = false,
                   @SerializedName(value =  "comercioAbierto") val comercioAbierto: Boolean = false,
                   @SerializedName(value =  "horarioInicio") val horarioInicio: String? = null,
                   @SerializedName(value =  "horarioFin") val horarioFin: String? = null,
                   @SerializedName(value =  "banderaFlujo") val banderaFlujo: Int? = null) :
    Parcelable {


    /**
     * Reads the fields back in writeToParcel's order: three strings, then two booleans stored as
     * one byte each, where any nonzero byte counts as true, then two strings, then banderaFlujo.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
    parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idComercio)
        parcel.writeString(nombreComercio)
        parcel.writeString(nombreCorto)
        parcel.writeByte(if (generaQR) 1 else 0)
        parcel.writeByte(if (comercioAbierto) 1 else 0)
        parcel.writeString(horarioInicio)
        parcel.writeString(horarioFin)
        // writeValue tags the value with its type, so a null banderaFlujo is written as null, and
        // the safe cast in the parcel constructor brings it back as null instead of throwing.
        parcel.writeValue(banderaFlujo)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ComercioBase) return false

        if (idComercio != other.idComercio) return false
        if (nombreComercio != other.nombreComercio) return false
        if (nombreCorto != other.nombreCorto) return false
        if (generaQR != other.generaQR) return false
        if (comercioAbierto != other.comercioAbierto) return false
        if (horarioInicio != other.horarioInicio) return false
        if (horarioFin != other.horarioFin) return false
        if (banderaFlujo != other.banderaFlujo) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting null as 0 and the
     * booleans as 1 or 0. With only idComercio "A" set, the result is 65 times 31 to the seventh
     * power, wrapping silently on overflow.
     */
    override fun hashCode(): Int {
        var result = idComercio?.hashCode() ?: 0
        result = 31 * result + (nombreComercio?.hashCode() ?: 0)
        result = 31 * result + (nombreCorto?.hashCode() ?: 0)
        result = 31 * result + (if (generaQR) 1 else 0)
        result = 31 * result + (if (comercioAbierto) 1 else 0)
        result = 31 * result + (horarioInicio?.hashCode() ?: 0)
        result = 31 * result + (horarioFin?.hashCode() ?: 0)
        result = 31 * result + (banderaFlujo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ComercioBase(idComercio=$idComercio, nombreComercio=$nombreComercio, nombreCorto=$nombreCorto, generaQR=$generaQR, comercioAbierto=$comercioAbierto, horarioInicio=$horarioInicio, horarioFin=$horarioFin, banderaFlujo=$banderaFlujo)"
    }

    /**
     * Android finds this CREATOR when it rebuilds instances, and newArray only allocates an array
     * of nulls.
     */
    companion object CREATOR : Parcelable.Creator<ComercioBase> {
        override fun createFromParcel(parcel: Parcel): ComercioBase {
            return ComercioBase(parcel)
        }

        override fun newArray(size: Int): Array<ComercioBase?> {
            return arrayOfNulls(size)
        }
    }

}
