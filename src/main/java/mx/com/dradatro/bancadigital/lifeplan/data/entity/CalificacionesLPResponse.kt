/*
 * Wraps the list of rated articles found under articulos in a response and makes it Parcelable so
 * it can travel between Android components. The parcel holds an int flag for null, then the list
 * size, then each CalificacionArticulo in its own parcel format, and the creator reads them back
 * in exactly that order.
 */
package mx.com.dradatro.bancadigital.lifeplan.data.entity

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class CalificacionesLPResponse(
    @Expose @SerializedName("articulos") var articulos : ArrayList<CalificacionArticulo>? = null
) : BaseResponse(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalificacionesLPResponse> = CalificacionesLPResponseCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        // List equality compares element by element through CalificacionArticulo.equals, so two
        // responses with the same ratings in the same order are equal.
        return if(this===other) true else (other is CalificacionesLPResponse && articulos==other.articulos)
    }

    override fun hashCode(): Int = articulos?.hashCode() ?: 0

    override fun toString(): String = "CalificacionesLPResponse(articulos=$articulos)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 1 indica que hay lista (seguida de su tamaño y elementos), 0 que es nula
        if(articulos!=null) {
            parcel.writeInt(1)
            parcel.run {
                writeInt(articulos!!.size)
                // Each element appends its own id, flag and optional rating with nothing between
                // elements, so the reader relies on the size written just before to know where the
                // list ends.
                articulos!!.forEach { it.writeToParcel(this, 0) }
            }
        } else parcel.writeInt(0)
    }

    class CalificacionesLPResponseCreator : Parcelable.Creator<CalificacionesLPResponse> {
        override fun createFromParcel(parcel: Parcel) = CalificacionesLPResponse(
            articulos = parcel.run {
                if(readInt()!=0) {
                    // For a list of two articles the reader sees 1, then 2, then two article
                    // records; a leading 0 gives null rather than an empty list, which keeps null
                    // and empty distinct.
                    val dataSize = readInt()
                    val data = ArrayList<CalificacionArticulo>(dataSize)
                    for(i in 0 until dataSize) data.add(CalificacionArticulo.CREATOR.createFromParcel(this))
                    data
                } else null
            }
        )
        override fun newArray(size: Int): Array<CalificacionesLPResponse?> = arrayOfNulls(size)
    }
}
