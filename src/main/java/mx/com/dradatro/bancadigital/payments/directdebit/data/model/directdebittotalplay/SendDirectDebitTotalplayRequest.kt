/*
 * Carries the fourteen fields of a direct-debit request as one object that Gson writes to JSON
 * through its annotations and that Android can pass between components as a Parcelable. Callers
 * fill it through the constructor or the setters. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order with the same encoding. A field that is added, removed or
 * moved therefore needs matching edits in both of them, and also in equals, hashCode and toString.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter has a default (null, or false for isDirectDebit), so
 * SendDirectDebitTotalplayRequest() builds an empty request that the setters can fill. The Kotlin
 * property isDirectDebit is serialized under the JSON key activacionDomiciliacion.
 */
class SendDirectDebitTotalplayRequest(
    @SerializedName("referencia")
    @Expose()
    private var referencia: String? = null,
    @SerializedName("idEmisorEncrip")
    @Expose()
    private var idEmisorEncrip: String? = null,
    @SerializedName("idEmisor")
    @Expose()
    private var idEmisor: String? = null,
    @SerializedName("cuentaACargo")
    @Expose()
    private var cuentaACargo: String? = null,
    @SerializedName("montoMaximo")
    @Expose()
    private var montoMaximo: String? = null,
    @SerializedName("fechaPago")
    @Expose()
    private var fechaPago: String? = null,
    @SerializedName("alias")
    @Expose()
    private var alias: String? = null,
    @SerializedName("adicional")
    @Expose()
    private var adicional: String? = null,
    @SerializedName("activacionDomiciliacion")
    @Expose()
    private var isDirectDebit: Boolean = false,
    @SerializedName("nombreEmisor")
    @Expose()
    private var nombreEmisor: String? = null,
    @SerializedName("tokenAcces")
    @Expose()
    private var tokenAcces: String? = null,
    @SerializedName("retencion")
    @Expose()
    private var retencion: Int? = null,
    @SerializedName("cuentaConcentradora")
    @Expose()
    private var cuentaConcentradora: String? = null,
    @SerializedName("comisionEmisor")
    @Expose()
    private var comisionEmisor: Double? = null
) : BaseRequest<SendDirectDebitTotalplayRequest>(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendDirectDebitTotalplayRequest> =
            object : Parcelable.Creator<SendDirectDebitTotalplayRequest> {
                // Reads values back in exactly the order writeToParcel wrote them, so one read out
                // of place shifts every later field. Each nullable number has a flag int read
                // first, and its value is read only when that flag is nonzero.
                override fun createFromParcel(source: Parcel): SendDirectDebitTotalplayRequest {
                    return SendDirectDebitTotalplayRequest(
                        referencia = source.readString(),
                        idEmisorEncrip = source.readString(),
                        idEmisor = source.readString(),
                        cuentaACargo = source.readString(),
                        montoMaximo = source.readString(),
                        fechaPago = source.readString(),
                        alias = source.readString(),
                        adicional = source.readString(),
                        isDirectDebit = source.readInt().let { it != 0 },
                        nombreEmisor = source.readString(),
                        tokenAcces = source.readString(),
                        retencion = source.readInt().let { if (it != 0) source.readInt() else null },
                        cuentaConcentradora = source.readString(),
                        comisionEmisor = source.readInt().let {
                            // A flag of 0 means nothing more is read and comisionEmisor becomes
                            // null. A flag of 1 is followed by the double that writeToParcel
                            // wrote.
                            if (it != 0) source.readDouble()
                            else null
                        }
                    )
                }

                // Gives Android a typed array whose slots are all null, for it to fill when it
                // unparcels a list of these requests.
                override fun newArray(size: Int): Array<SendDirectDebitTotalplayRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * The getter is named after the JSON key rather than after the property it returns.
     */
    fun getActivacionDomiciliacion(): Boolean {
        return isDirectDebit
    }

    fun setAdicional(adicional: String?) {
        this.adicional = adicional
    }

    fun setAlias(alias: String?) {
        this.alias = alias
    }

    fun setComisionEmisor(comisionEmisor: Double?) {
        this.comisionEmisor = comisionEmisor
    }

    fun setCuentaACargo(cuentaACargo: String?) {
        this.cuentaACargo = cuentaACargo
    }

    fun setCuentaConcentradora(cuentaConcentradora: String?) {
        this.cuentaConcentradora = cuentaConcentradora
    }

    /**
     * Writes the same isDirectDebit property that the constructor and the parcel code use.
     */
    fun setActivacionDomiciliacion(activacionDomiciliacion: Boolean) {
        isDirectDebit = activacionDomiciliacion
    }

    fun setFechaPago(fechaPago: String?) {
        this.fechaPago = fechaPago
    }

    fun setIdEmisor(idEmisor: String?) {
        this.idEmisor = idEmisor
    }

    fun setIdEmisorEncrip(idEmisorEncrip: String?) {
        this.idEmisorEncrip = idEmisorEncrip
    }

    fun setMontoMaximo(montoMaximo: String?) {
        this.montoMaximo = montoMaximo
    }

    fun setNombreEmisor(nombreEmisor: String?) {
        this.nombreEmisor = nombreEmisor
    }

    fun setReferencia(referencia: String?) {
        this.referencia = referencia
    }

    fun setRetencion(retencion: Int?) {
        this.retencion = retencion
    }

    fun setTokenAcces(tokenAcces: String?) {
        this.tokenAcces = tokenAcces
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all fourteen fields one by one and has no other criterion. A request that has come
     * back from a parcel equals the one that was written.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendDirectDebitTotalplayRequest) return false

        return referencia == other.referencia
                && idEmisorEncrip == other.idEmisorEncrip
                && idEmisor == other.idEmisor
                && cuentaACargo == other.cuentaACargo
                && montoMaximo == other.montoMaximo
                && fechaPago == other.fechaPago
                && alias == other.alias
                && adicional == other.adicional
                && isDirectDebit == other.isDirectDebit
                && nombreEmisor == other.nombreEmisor
                && tokenAcces == other.tokenAcces
                && retencion == other.retencion
                && cuentaConcentradora == other.cuentaConcentradora
                && comisionEmisor == other.comisionEmisor
    }

    /**
     * Folds each field into a running 31-based sum, starting at 0. A null adds 0 and the boolean
     * adds 1 or 0. For example, with every field null and isDirectDebit true, the result is 1
     * after that step, then 31 times 1 five more times, which gives 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (referencia?.hashCode() ?: 0)
        result = 31 * result + (idEmisorEncrip?.hashCode() ?: 0)
        result = 31 * result + (idEmisor?.hashCode() ?: 0)
        result = 31 * result + (cuentaACargo?.hashCode() ?: 0)
        result = 31 * result + (montoMaximo?.hashCode() ?: 0)
        result = 31 * result + (fechaPago?.hashCode() ?: 0)
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (adicional?.hashCode() ?: 0)
        // The boolean is hashed as 1 or 0, which matches the int encoding that writeToParcel uses
        // for it.
        result = 31 * result + (if (isDirectDebit) 1 else 0)
        result = 31 * result + (nombreEmisor?.hashCode() ?: 0)
        result = 31 * result + (tokenAcces?.hashCode() ?: 0)
        result = 31 * result + (retencion?.hashCode() ?: 0)
        result = 31 * result + (cuentaConcentradora?.hashCode() ?: 0)
        result = 31 * result + (comisionEmisor?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all fourteen fields in declaration order, and a null field appears as the text null.
     */
    override fun toString(): String {
        return "SendDirectDebitTotalplayRequest(" +
                "referencia=" + referencia + ", " +
                "idEmisorEncrip=" + idEmisorEncrip + ", " +
                "idEmisor=" + idEmisor + ", " +
                "cuentaACargo=" + cuentaACargo + ", " +
                "montoMaximo=" + montoMaximo + ", " +
                "fechaPago=" + fechaPago + ", " +
                "alias=" + alias + ", " +
                "adicional=" + adicional + ", " +
                "isDirectDebit=" + isDirectDebit + ", " +
                "nombreEmisor=" + nombreEmisor + ", " +
                "tokenAcces=" + tokenAcces + ", " +
                "retencion=" + retencion + ", " +
                "cuentaConcentradora=" + cuentaConcentradora + ", " +
                "comisionEmisor=" + comisionEmisor +
                ")"
    }

    /**
     * The layout is as follows. Strings are written with writeString. The boolean is written as a
     * single int. Each nullable number is written as a presence flag followed, when present, by
     * its value. createFromParcel decodes this field by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(referencia)
            writeString(idEmisorEncrip)
            writeString(idEmisor)
            writeString(cuentaACargo)
            writeString(montoMaximo)
            writeString(fechaPago)
            writeString(alias)
            writeString(adicional)
            // true is written as 1 and false as 0. The reader maps any nonzero int back to true.
            writeInt(isDirectDebit.let { if(it) 1 else 0 })
            writeString(nombreEmisor)
            writeString(tokenAcces)
            // For example, retencion = 5 writes the ints 1 and 5, while a null writes only 0. The
            // reader uses that flag to decide whether to consume a second int.
            retencion?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(cuentaConcentradora)
            // Works the same way as retencion, except that the value follows the flag 1 as a
            // double, and a null still writes only the int 0.
            comisionEmisor?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
        }
    }
}
