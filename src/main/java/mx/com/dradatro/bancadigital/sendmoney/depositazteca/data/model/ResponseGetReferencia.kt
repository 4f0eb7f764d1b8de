package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable

/** The institution of a contract and the reference fields it asks for. */
class ResponseGetReferencia() : BaseResponse(), Parcelable {

    var instituciones: Instituciones? = null
    var referencias: List<Referencia>? = null

    val institucion: Instituciones?
        get() = instituciones

    constructor(parcel: Parcel) : this() {
        codigoOperacion = parcel.readInt()
        descripcion = parcel.readString()
        folio = parcel.readString()
        instituciones = parcel.readSerializable() as Instituciones?
        referencias = parcel.readArrayList(Referencia::class.java.classLoader) as List<Referencia>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(codigoOperacion)
        parcel.writeString(descripcion)
        parcel.writeString(folio)
        parcel.writeSerializable(instituciones)
        parcel.writeList(referencias)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResponseGetReferencia> {
        override fun createFromParcel(parcel: Parcel): ResponseGetReferencia = ResponseGetReferencia(parcel)

        override fun newArray(size: Int): Array<ResponseGetReferencia?> = arrayOfNulls(size)
    }
}
