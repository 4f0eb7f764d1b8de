/*
 * Request body for an offer proposal whose five fields Gson writes under their SerializedName
 * keys. Setters chain, so OfferProposalRequest().setPromotionId(3).setAmount(5000.0) sends term 0,
 * advance payment 0.0 and payoff amount 0.0, the defaults.
 */
package ObmeVia.offerrequest

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class OfferProposalRequest : BaseRequest<OfferProposalRequest>() {

    @SerializedName("idPromocion")
    private var promotionId: Int = 0

    @SerializedName("monto")
    private var amount: Double = 0.0

    @SerializedName("plazo")
    private var term: Int = 0

    @SerializedName("abonoPuntual")
    private var advancePayment: Double = 0.0

    @SerializedName("pagoLiquidar")
    private var payoffAmount: Double = 0.0

    /**
     * Every setter here takes a nullable value but unwraps it with !!, so passing null throws
     * NullPointerException instead of keeping the default.
     */
    fun setAdvancePayment(advancePayment: Double?): OfferProposalRequest {

        this.advancePayment = advancePayment!!
        return this
    }

    fun setPromotionId(promotionId: Int?): OfferProposalRequest{

        this.promotionId = promotionId!!
        return this
    }

    fun setAmount(amount: Double?): OfferProposalRequest{

        this.amount = amount!!

        return this
    }

    fun setPayoffAmount(payoffAmount: Double?): OfferProposalRequest {

        this.payoffAmount = payoffAmount!!

        return this
    }

    fun setTerm(term: Int?): OfferProposalRequest {

        this.term =  term!!
        return this

    }

}
