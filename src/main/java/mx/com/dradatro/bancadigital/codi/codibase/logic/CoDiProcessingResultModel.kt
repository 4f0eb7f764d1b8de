package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.os.Parcel
import android.os.Parcelable
import ObmeVia.t6.c

/**
 * The c annotations carry the serialized key for each field, so renaming a property keeps its key.
 * The -1 defaults on e, cic, civ and dataBaseId keep "unset" apart from a real zero.
 */
data class CoDiProcessingResultModel(
    @field:c("isHeader")
    var isHeader: Boolean = false,

    @field:c("notifEnc")
    var notifEnc: String = "",

    @field:c("notifDate")
    var notifDate: Long = 0,

    @field:c("notifBody")
    var notifBody: String = "",

    @field:c("isQr")
    var isQr: Boolean = false,

    @field:c("qrStr")
    var qrStr: String = "",

    @field:c("cc")
    var cc: String = "",

    @field:c("ref")
    var ref: String = "",

    @field:c("tcc")
    var tcc: Int = 0,

    @field:c("tcv")
    var tcv: Int = 0,

    @field:c("id")
    var id: String = "",

    @field:c("mt")
    var mt: Double = 0.0,

    @field:c("cr")
    var cr: String = "",

    @field:c("hs")
    var hs: Long = 0,

    @field:c("hp")
    var hp: Long = 0,

    @field:c("e")
    var e: Int = -1,

    @field:c("nbc")
    var nbc: String = "",

    @field:c("cic")
    var cic: Int = -1,

    @field:c("cbc")
    var cbc: String = "",

    @field:c("dvc")
    var dvc: String = "",

    @field:c("ncc")
    var ncc: String = "",

    @field:c("nbv")
    var nbv: String = "",

    @field:c("civ")
    var civ: Int = -1,

    @field:c("cbv")
    var cbv: String = "",

    @field:c("dvv")
    var dvv: String = "",

    @field:c("ncv")
    var ncv: String = "",

    @field:c("dataBaseId")
    var dataBaseId: Long = -1,
) : Parcelable {

    /**
     * The write order is the wire format shared with createFromParcel. Add, remove or move any
     * field in both places together, at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean slot for this, so the flag travels as an Int, 1 or 0. The reader
        // treats any non-zero value as true.
        parcel.writeInt(if (isHeader) 1 else 0)
        parcel.writeString(notifEnc)
        parcel.writeLong(notifDate)
        parcel.writeString(notifBody)
        parcel.writeInt(if (isQr) 1 else 0)
        parcel.writeString(qrStr)
        parcel.writeString(cc)
        parcel.writeString(ref)
        parcel.writeInt(tcc)
        parcel.writeInt(tcv)
        parcel.writeString(id)
        parcel.writeDouble(mt)
        parcel.writeString(cr)
        parcel.writeLong(hs)
        parcel.writeLong(hp)
        parcel.writeInt(e)
        parcel.writeString(nbc)
        parcel.writeInt(cic)
        parcel.writeString(cbc)
        parcel.writeString(dvc)
        parcel.writeString(ncc)
        parcel.writeString(nbv)
        parcel.writeInt(civ)
        parcel.writeString(cbv)
        parcel.writeString(dvv)
        parcel.writeString(ncv)
        parcel.writeLong(dataBaseId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoDiProcessingResultModel> {
        /**
         * Fields are read back in exactly the order writeToParcel wrote them, so a reordered line
         * on either side silently shifts every later value. The `!!` holds because the non-null
         * String properties always write a real string; a parcel from another source that holds
         * null there throws.
         */
        override fun createFromParcel(parcel: Parcel): CoDiProcessingResultModel {
            return CoDiProcessingResultModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        /**
         * The array starts with every slot null, as the Parcelable.Creator contract expects; the
         * parcel fills it afterwards.
         */
        override fun newArray(size: Int): Array<CoDiProcessingResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
