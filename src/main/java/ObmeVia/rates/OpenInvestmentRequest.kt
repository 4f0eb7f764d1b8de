/*
 * Request body for opening an investment, with fourteen fields sent under keys such as
 * "cuentaOrigen", "monto", "tasa" and "plazo". Every value except the scheduled flag is a string,
 * including amount, rate, term and coordinates, so numbers must be turned into text before
 * construction. Equality and hashing cover all fourteen fields.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter is non-null, so Gson writes every key. The Kotlin names instruccion and
 * scheduled map to "reinversion" and "programada".
 */
class OpenInvestmentRequest(@field:SerializedName("cuentaOrigen") @field:Expose private val cuentaOrigen: String, @field:SerializedName("cuentaClabe") @field:Expose private val cuentaClabe: String, @field:SerializedName("monto") @field:Expose private val amount: String, @field:SerializedName("tasa") @field:Expose private val tasa: String, @field:SerializedName("plazo") @field:Expose private val plazo: String, @field:SerializedName("tokenCode") @field:Expose private val tokenCode: String, @field:SerializedName("aplicacion") @field:Expose private val application: String, @field:SerializedName("llave") @field:Expose private val llave: String, @field:SerializedName("latitud") @field:Expose private val latitude: String, @field:SerializedName("longitud") @field:Expose private val longitude: String, @field:SerializedName("programada") @field:Expose private val scheduled: Boolean, @field:SerializedName("reinversion") @field:Expose private val instruccion: String, @field:SerializedName("cuentaSit") @field:Expose private val cuentaSit: String, @field:SerializedName("montoSit") @field:Expose private val montoSit: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenInvestmentRequest) return false

        // Walks the fields in declaration order and returns false at the first mismatch. Only a
        // full match reaches the final montoSit check.
        return if (cuentaOrigen != other.cuentaOrigen) false else if (cuentaClabe != other.cuentaClabe) false else if (amount != other.amount) false else if (tasa != other.tasa) false else if (plazo != other.plazo) false else if (tokenCode != other.tokenCode) false else if (application != other.application) false else if (llave != other.llave) false else if (latitude != other.latitude) false else if (longitude != other.longitude) false else if (scheduled != other.scheduled) false else if (instruccion != other.instruccion) false else if (cuentaSit != other.cuentaSit) false else montoSit == other.montoSit

    }

    /**
     * Each of the fourteen terms is folded in with the multiplier 31, and Int overflow wraps
     * silently.
     */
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
        // The flag adds 1 or 0 instead of Boolean.hashCode, which stays consistent with equals.
        // Three more fields are folded in after it, so two requests differing only in scheduled
        // hash 31^3 = 29791 apart.
        result = 31 * result + if (scheduled) 1 else 0
        result = 31 * result + instruccion.hashCode()
        result = 31 * result + cuentaSit.hashCode()
        result = 31 * result + montoSit.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenInvestmeniamRequest(cuentaOrigen=" + cuentaOrigen + ", cuentaClabe=" + cuentaClabe + ", amount=" + amount + ", tasa=" + tasa + ", plazo=" + plazo + ", tokenCode=" + tokenCode + ", application=" + application + ", llave=" + llave + ", latitude=" + latitude + ", longitude=" + longitude + ", programada=" + scheduled + ", instruccion=" + instruccion + ", cuentaSit=" + cuentaSit + ", montoSit=" + montoSit + ")"
    }
}
