/*
 * Holds a dapp payment service response that Gson maps from the keys named in each annotation, on
 * top of the fields BaseResponse carries. Most public properties can be read from outside but set
 * only from inside the class. Several fields are private with no accessor, yet all twelve take
 * part in equals, hashCode and toString. periodoLabel turns periodo and plazo into a Spanish unit
 * word for display.
 */
package ObmeVia.dapp

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ResponsePaymentServiceDappTaz : BaseResponse() {

    /**
     * Unlike the other public properties, this one also has a public setter, so code outside the
     * class can change it.
     */
    @SerializedName("autorizacionCompra")
     var isAutorizacionCompra: Boolean = false

    @SerializedName("plazo")
     var plazo: Int = 0
        private set

    @SerializedName("pagoNormal")
     var pagoNormal: String? = null
        private set

    @SerializedName("pagoPuntual")
    private var pagoPuntual: String? = null

    @SerializedName("periodo")
     var periodo: String? = null
        private set

    @SerializedName("pedido")
    private var pedido: Int = 0

    @SerializedName("canal")
    private var canal: Int = 0

    @SerializedName("sucursal")
    private var sucursal: Int = 0

    @SerializedName("pais")
    private var pais: Int = 0

    @SerializedName("autorizacion")
    private var autorizacion: String? = null

    @SerializedName("reverso")
    private var reverso: Boolean = false

    @SerializedName("ipSucursal")
    private var ipSucursal: String? = null

    /**
     * Needs periodo to be non-null, because the !! throws otherwise. Matching is exact and
     * case-sensitive. A plazo above 1 picks the plural, so "Mensual" with plazo 3 gives "meses",
     * while plazo 1, 0 or a negative value gives "mes". Any other periodo gives an empty string.
     */
    val periodoLabel: String
        get() = when (periodo!!) {
            "Semanal" -> if (plazo > 1) "semanas" else "semana"
            "Quincenal" -> if (plazo > 1) "quincenas" else "quincena"
            "Mensual" -> if (plazo > 1) "meses" else "mes"
            else -> ""
        }

    /**
     * Two instances are equal only when all twelve declared fields match, with nullable strings
     * compared null-safely. Fields from BaseResponse take no part.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ResponsePaymentServiceDappTaz) return false
        val that = o as ResponsePaymentServiceDappTaz?
        return this.isAutorizacionCompra == that!!.isAutorizacionCompra && this.plazo == that.plazo && (if (this.pagoNormal != null) this.pagoNormal == that.pagoNormal else that.pagoNormal == null) && (if (this.pagoPuntual != null) this.pagoPuntual == that.pagoPuntual else that.pagoPuntual == null) && (if (this.periodo != null) this.periodo == that.periodo else that.periodo == null) && this.pedido == that.pedido && this.canal == that.canal && this.sucursal == that.sucursal && this.pais == that.pais && (if (this.autorizacion != null) this.autorizacion == that.autorizacion else that.autorizacion == null) && this.reverso == that.reverso && if (this.ipSucursal != null) this.ipSucursal == that.ipSucursal else that.ipSucursal == null
    }

    /**
     * Folds the same twelve fields as equals, using a factor of 31, with booleans as 1 or 0 and
     * null strings as 0, so equal objects hash alike. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = if (this.isAutorizacionCompra) 1 else 0
        result = result * 31 + this.plazo
        result = result * 31 + if (this.pagoNormal != null) this.pagoNormal!!.hashCode() else 0
        result = result * 31 + if (this.pagoPuntual != null) this.pagoPuntual!!.hashCode() else 0
        result = result * 31 + if (this.periodo != null) this.periodo!!.hashCode() else 0
        result = result * 31 + this.pedido
        result = result * 31 + this.canal
        result = result * 31 + this.sucursal
        result = result * 31 + this.pais
        result = result * 31 + if (this.autorizacion != null) this.autorizacion!!.hashCode() else 0
        result = result * 31 + if (this.reverso) 1 else 0
        result = result * 31 + if (this.ipSucursal != null) this.ipSucursal!!.hashCode() else 0
        return result
    }

    /**
     * Prints the private fields too, autorizacion and ipSucursal among them.
     */
    override fun toString(): String {
        return "ResponsePaymentServiceDappTaz(" +
                "isAutorizacionCompra=" + this.isAutorizacionCompra +
                ", plazo=" + this.plazo +
                ", pagoNormal=" + this.pagoNormal +
                ", pagoPuntual=" + this.pagoPuntual +
                ", periodo=" + this.periodo +
                ", pedido=" + this.pedido +
                ", canal=" + this.canal +
                ", sucursal=" + this.sucursal +
                ", pais=" + this.pais +
                ", autorizacion=" + this.autorizacion +
                ", reverso=" + this.reverso +
                ", ipSucursal=" + this.ipSucursal +
                ")"
    }
}
