/*
 * Request object that carries a list of destination phones and several optional strings. Chained
 * setters fill it, Gson writes each field under its @SerializedName key, and the Parcelable
 * methods let Android pass it between components. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, with descripcion first and the phone list second,
 * and CREATOR rebuilds instances through that constructor.
 */
package mx.com.dradatro.bancadigital.recievecontacts.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class RequestMoneyContactsReq : BaseRequest<RequestMoneyContactsReq>, Serializable, Parcelable {

    /**
     * Starts as an empty list, so a request built without setTelefonoDestino serializes an empty
     * array rather than null.
     */
    @Expose
    @SerializedName("telefonoDestino")
    private var telefonoDestino: List<String> = mutableListOf()

    @Expose
    @SerializedName("descripcion")
    private var descripcion: String? = null

    @Expose
    @SerializedName("referencia")
    private var referencia: String? = null

    @Expose
    @SerializedName("token")
    private var token: String? = null

    @Expose
    @SerializedName("montoSolicitado")
    private var montoSolicitado: String? = null

    @Expose
    @SerializedName("cuentaDestino")
    private var cuentaDestino: String? = null

    @Expose
    @SerializedName("fecha")
    private var fecha: String? = null

    constructor()

    /**
     * readList appends into the list it is given, so the field is reset to a fresh mutable list
     * first. Swapping any two reads would silently put one field's value into another.
     */
    constructor(parcel: Parcel) : this() {
        descripcion = parcel.readString()
        telefonoDestino = mutableListOf()
        parcel.readList(telefonoDestino!!, String::class.java.classLoader)
        referencia = parcel.readString()
        token = parcel.readString()
        montoSolicitado = parcel.readString()
        cuentaDestino = parcel.readString()
        fecha = parcel.readString()
    }

    /**
     * The write order is a contract with the Parcel constructor, so a new field has to be added at
     * the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(descripcion)
        parcel.writeList(telefonoDestino)
        parcel.writeString(referencia)
        parcel.writeString(token)
        parcel.writeString(montoSolicitado)
        parcel.writeString(cuentaDestino)
        parcel.writeString(fecha)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each setter stores its argument and returns this, so a request can be built in one chain,
     * such as RequestMoneyContactsReq().setToken(t).setFecha(f).
     */
    fun setCuentaDestino(cuentaDestino: String) : RequestMoneyContactsReq {
        this.cuentaDestino = cuentaDestino
        return this
    }

    fun setDescripcion(descripcion: String) : RequestMoneyContactsReq {
        this.descripcion = descripcion
        return this
    }

    fun setFecha(fecha: String) : RequestMoneyContactsReq {
        this.fecha = fecha
        return this
    }

    fun setMontoSolicitado(montoSolicitado: String) : RequestMoneyContactsReq {
        this.montoSolicitado = montoSolicitado
        return this
    }

    fun setReferencia(referencia: String) : RequestMoneyContactsReq {
        this.referencia = referencia
        return this
    }

    fun setTelefonoDestino(telefonoDestino: List<String>) : RequestMoneyContactsReq {
        this.telefonoDestino = telefonoDestino
        return this
    }

    fun setToken(token: String) : RequestMoneyContactsReq {
        this.token = token
        return this
    }

    /**
     * Android finds the Parcelable factory by the name CREATOR. newArray only allocates a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<RequestMoneyContactsReq> {
        override fun createFromParcel(parcel: Parcel): RequestMoneyContactsReq {
            return RequestMoneyContactsReq(parcel)
        }

        override fun newArray(size: Int): Array<RequestMoneyContactsReq?> {
            return arrayOfNulls(size)
        }
    }
}
