/*
 * Gson model holding three string sections from keys "Cabecero", "General" and "Pagos", of which
 * only the "Pagos" text has a getter.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientPayments(
    @Expose
    @SerializedName("Cabecero")
    private var header: String? = null,
    @Expose
    @SerializedName("General")
    private var general: String? = null,
    @Expose
    @SerializedName("Pagos")
    private var payments: String? = null
){
    /**Getters*/
    fun getPayments(): String? { return payments }

    /**
     * Prints the JSON key names, not the property names.
     */
    override fun toString(): String =
        "PagosCliente(Cabecero=$header, General=$general, Pagos=$payments)"
}
