/*
 * Common JSON envelope for service replies: string status fields that stay empty when their key is
 * absent, plus a payload of type T.
 */
package mx.com.dradatro.bancadigital.elektra.util.network

import com.google.gson.annotations.SerializedName

open class ApiBaseResponse<T> {

    @SerializedName("codigo")
    val codigo: String = ""

    @SerializedName("mensaje")
    val mensaje: String = ""

    @SerializedName("folio")
    val folio: String = ""

    @SerializedName("advertencia")
    val advertencia: String = ""

    /**
     * Gson fills resultado reflectively even though the setter is private.
     */
    @SerializedName("resultado")
    var resultado: T? = null
        private set

    override fun toString(): String {
        return "TemporalEKTBaseResponse(codigo='$codigo', mensaje='$mensaje', folio='$folio', advertencia='$advertencia', resultado=$resultado)"
    }

}
