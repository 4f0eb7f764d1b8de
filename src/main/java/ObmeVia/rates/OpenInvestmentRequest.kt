package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is a required String except scheduled; amounts, rate, term and coordinates all
 * travel as text, so the caller formats them.
 */
class OpenInvestmentRequest(@field:SerializedName("cuentaOrigen") @field:SerializationFlags private val cuentaOrigen: String, @field:SerializedName("cuentaClabe") @field:SerializationFlags private val cuentaClabe: String, @field:SerializedName("monto") @field:SerializationFlags private val amount: String, @field:SerializedName("tasa") @field:SerializationFlags private val tasa: String, @field:SerializedName("plazo") @field:SerializationFlags private val plazo: String, @field:SerializedName("tokenCode") @field:SerializationFlags private val tokenCode: String, @field:SerializedName("aplicacion") @field:SerializationFlags private val application: String, @field:SerializedName("llave") @field:SerializationFlags private val llave: String, @field:SerializedName("latitud") @field:SerializationFlags private val latitude: String, @field:SerializedName("longitud") @field:SerializationFlags private val longitude: String, @field:SerializedName("programada") @field:SerializationFlags private val scheduled: Boolean, @field:SerializedName("reinversion") @field:SerializationFlags private val instruccion: String, @field:SerializedName("cuentaSit") @field:SerializationFlags private val cuentaSit: String, @field:SerializedName("montoSit") @field:SerializationFlags private val montoSit: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenInvestmentRequest) return false

        // Compares all fourteen fields in order and returns false at the first mismatch; scheduled
        // is compared as a Boolean.
        return if (cuentaOrigen != other.cuentaOrigen) false else if (cuentaClabe != other.cuentaClabe) false else if (amount != other.amount) false else if (tasa != other.tasa) false else if (plazo != other.plazo) false else if (tokenCode != other.tokenCode) false else if (application != other.application) false else if (llave != other.llave) false else if (latitude != other.latitude) false else if (longitude != other.longitude) false else if (scheduled != other.scheduled) false else if (instruccion != other.instruccion) false else if (cuentaSit != other.cuentaSit) false else montoSit == other.montoSit

    }

    override fun hashCode(): Int {
        var result = cuentaOrigen.hashCode()
        result = 31 * result + cuentaClabe.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + tasa.hashCode()
        result = 31 * result + plazo.hashCode()
        result = 31 * result + tokenCode.hashCode()
        result = 31 * result + application.hashCode()
        result = 31 * result + llave.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        // The Boolean adds 1 when true and 0 when false, in the same slot as its place in equals.
        result = 31 * result + if (scheduled) 1 else 0
        result = 31 * result + instruccion.hashCode()
        result = 31 * result + cuentaSit.hashCode()
        result = 31 * result + montoSit.hashCode()
        // The hash follows the constructor order, so reordering fields changes the hash of the
        // same request.
        return result
    }

    override fun toString(): String {
        // The printed name and the programada label differ from the class and property names.
        return "OpenInvestmeniamRequest(cuentaOrigen=" + cuentaOrigen + ", cuentaClabe=" + cuentaClabe + ", amount=" + amount + ", tasa=" + tasa + ", plazo=" + plazo + ", tokenCode=" + tokenCode + ", application=" + application + ", llave=" + llave + ", latitude=" + latitude + ", longitude=" + longitude + ", programada=" + scheduled + ", instruccion=" + instruccion + ", cuentaSit=" + cuentaSit + ", montoSit=" + montoSit + ")"
    }
}
