/*
 * Request body that carries progress data, an offer name and a person type on top of BaseRequest,
 * serialized by Gson under the annotated names. Equality, hashing and printing look only at these
 * three fields. copy gives a request whose progress block can be changed without touching the
 * original.
 */
package ObmeVia.offers

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import mx.com.dradatro.bancadigital.seguros.data.model.response.ProgressResponse

class ClientDataRequest(
    @SerializedName("muestraProgreso") var muestraProgreso: ProgressResponse? = null,
    @SerializedName("nombreOferta") var nombreOferta: String? = null,
    @SerializedName("tipoPersona") var tipoPersona: String? = null

) : BaseRequest<ClientDataRequest>() {

    companion object {}

    /**
     * Fields inherited from BaseRequest take no part, so two requests with the same three values
     * are equal whatever their base fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientDataRequest) return false

        if (muestraProgreso != other.muestraProgreso) return false
        if (nombreOferta != other.nombreOferta) return false
        if (tipoPersona != other.tipoPersona) return false

        return true
    }

    override fun hashCode(): Int {

        // Kotlin's hashCode on a nullable value yields 0 for null, so a request with all three
        // fields null hashes to 0. The 31 multiplier mixes the fields in declaration order.
        var result = muestraProgreso.hashCode()
        result = 31 * result + nombreOferta.hashCode()
        result = 31 * result + tipoPersona.hashCode()
        return result
    }

    override fun toString(): String {
        return "DatosClienteRequest(" +
                "muestraProgresoResponse=$muestraProgreso, " +
                "nombreOferta=$nombreOferta, " +
                "tipoPersona=$tipoPersona" +
                ")"
    }

    /**
     * muestraProgreso is copied with its insured persons, so the new request does not share them
     * (the service encrypts the copy in place); the strings are shared as they are.
     */
    fun copy(): ClientDataRequest {
        return ClientDataRequest(
            muestraProgreso = this.muestraProgreso?.let { p -> p.copy(progresoSeguros = p.progresoSeguros?.deepCopy(),
                progresoTerceraPersona = ArrayList(p.progresoTerceraPersona.map { it.deepCopy() })) },
            nombreOferta = this.nombreOferta,
            tipoPersona = this.tipoPersona
        )
    }



}
