/*
 * Holds the account number and coordinates sent when querying envelopes, each defaulting to an
 * empty string when left out of the constructor, and is Serializable.
 */
package mx.com.dradatro.bancadigital.envelopes.data

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import java.io.Serializable

class QueryEnvelopeRequest(
    @SerializedName("numeroCuenta") private var numeroCuenta: String? = "",
    @SerializedName("latitud")  var latitud: String? = "",
    @SerializedName("longitud") var longitud: String? = ""
): BaseRequest<QueryEnvelopeRequest>(), Serializable{
    override fun toString(): String {
        return "QueryEnvelopeRequest(numeroCuenta=$numeroCuenta, latitud=$latitud, longitud=$longitud)"
    }

    override fun hashCode(): Int {
        // latitud and longitud are public vars, so changing either after the request is put in a
        // hash-based collection changes its hash and it can no longer be found there.
        var result = numeroCuenta.hashCode()
        result = 31 * result + latitud.hashCode()
        result = 31 * result + longitud.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryEnvelopeRequest) return false
        return numeroCuenta == other.numeroCuenta && latitud == other.latitud && longitud == other.longitud
    }


}
