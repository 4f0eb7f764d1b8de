/*
 * Holds one article's id and rating, mapped to JSON by the Gson annotations and passed between
 * Android components as a Parcelable. writeToParcel and the nested creator must stay in step: the
 * id string comes first, then an int flag, and the rating double follows only when that flag is
 * nonzero.
 */
package mx.com.dradatro.bancadigital.lifeplan.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class CalificacionArticulo(
        @Expose @SerializedName("id") private var articuloId : String? = null,
        @Expose @SerializedName("calificacion") private var calificacion : Double? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalificacionArticulo> = CalificacionArticuloCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return if(this===other) true
        else (other is CalificacionArticulo &&
                articuloId==other.articuloId &&
                calificacion==other.calificacion)
    }

    /**
     * Combines the same two fields that equals compares, counting null as 0, so objects that are
     * equal always hash the same.
     */
    override fun hashCode(): Int {
        var result = articuloId?.hashCode() ?: 0
        result = 31*result+(calificacion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "CalificacionArticulo(id=$articuloId, calificacion=$calificacion)"

    /**
     * Changing this write order or the flag without changing createFromParcel would misread every
     * later field, including those of the other articles in a CalificacionesLPResponse parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articuloId)
        // 1 indica que hay calificación, 0 que es nula
        if(calificacion!=null) {
            parcel.writeInt(1)
            parcel.writeDouble(calificacion!!)
        } else parcel.writeInt(0)
    }

    class CalificacionArticuloCreator : Parcelable.Creator<CalificacionArticulo> {
        override fun createFromParcel(parcel: Parcel) = CalificacionArticulo(
                articuloId = parcel.readString(),
                calificacion = parcel.run { if(readInt()!=0) readDouble() else null }
        )
        override fun newArray(size: Int): Array<CalificacionArticulo?> = arrayOfNulls(size)
    }
}
