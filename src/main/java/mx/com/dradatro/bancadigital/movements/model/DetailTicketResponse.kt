/*
 * Gson response for a ticket detail: discount message, terms, settlement message, pledge
 * movements, balance and reformulation, all with private setters so only deserialization fills
 * them. equals, hashCode and toString are written by hand over these six fields. The pledges
 * property exposes the movements list under a second name.
 */
package mx.com.dradatro.bancadigital.movements.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation

class DetailTicketResponse: BaseResponse(), Serializable {
    @SerializedName("mensajeDescuento")
    @Expose
    var discountMessage: String ?= null
        private set

    @SerializedName("terminosCondiciones")
    @Expose
    var terms: String ?= null
        private set

    @SerializedName("objMensajeLiquidacion")
    @Expose
    var settlementMessage: SettlementMessage?= null
        private set

    @SerializedName("movimientos")
    @Expose
    var movementsLendPledge: List<MovementsLendPledge>?= null
        private set

    /** The ticket's movements (movimientos), as the movements presenter lists them. */
    val pledges: List<MovementsLendPledge>?
        get() = movementsLendPledge

    @SerializedName("saldo")
    @Expose
    var balancePrestaPrenda: BalancePrestaPrenda ?= null
        private set

    @SerializedName("reformulacion")
    @Expose
    var reformulation: Reformulation?= null
        private set

    /**
     * Only the six fields declared here are compared; super.equals is not called, so fields from
     * BaseResponse never affect the result. The movement lists compare element by element through
     * MovementsLendPledge.equals, but balancePrestaPrenda compares by reference because
     * BalancePrestaPrenda does not override equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DetailTicketResponse) return false

        if (discountMessage != other.discountMessage) return false
        if (terms != other.terms) return false
        if (settlementMessage != other.settlementMessage) return false
        if (movementsLendPledge != other.movementsLendPledge) return false
        if (balancePrestaPrenda != other.balancePrestaPrenda) return false
        if (reformulation != other.reformulation) return false

        return true
    }

    /**
     * Standard 31-multiplier fold with null counted as 0. If only terms is set with hash h, the
     * four later steps multiply it by 31 each time, giving 923521 * h, with Int overflow wrapping
     * silently.
     */
    override fun hashCode(): Int {
        var result = discountMessage?.hashCode() ?: 0
        result = 31 * result + (terms?.hashCode() ?: 0)
        result = 31 * result + (settlementMessage?.hashCode() ?: 0)
        result = 31 * result + (movementsLendPledge?.hashCode() ?: 0)
        result = 31 * result + (balancePrestaPrenda?.hashCode() ?: 0)
        result = 31 * result + (reformulation?.hashCode() ?: 0)
        return result
    }

    /**
     * balancePrestaPrenda prints as the default class-name-and-hash form, since its class has no
     * toString of its own.
     */
    override fun toString(): String {
        return "DetailTicketResponse(" +
                "discountMessage=$discountMessage, " +
                "terms=$terms, " +
                "settlementMessage=$settlementMessage, " +
                "movementsLendPledge=$movementsLendPledge, " +
                "balancePrestaPrenda=$balancePrestaPrenda, " +
                "reformulation=$reformulation" +
                ")"
    }
}
