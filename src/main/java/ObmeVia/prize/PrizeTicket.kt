/*
 * Request body with five nullable String fields, each serialized under its own key. Each field has
 * a getter, a plain setter and a with variant. Setters and with calls write the same field, so
 * they can be mixed freely, and the with variants allow a ticket to be built in one chained
 * expression.
 */
package ObmeVia.prize

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PrizeTicket : BaseRequest<PrizeTicket>() {

    @Expose
    @SerializedName("id_campania")
    private var campaignId: String? = null

    @Expose
    @SerializedName("descripcion")
    private var description: String? = null

    @Expose
    @SerializedName("importePremio")
    private var prizeAmount: String? = null

    @Expose
    @SerializedName("folioBoleto")
    private var ticketFolio: String? = null

    @Expose
    @SerializedName("fecha")
    private var date: String? = null

    /**
     * Getters return whatever was last set, or null if nothing was set.
     */
    fun getDescription(): String? {
        return description
    }

    fun getDate(): String? {
        return date
    }

    fun getTicketFolio(): String? {
        return ticketFolio
    }

    fun getCampaignId(): String? {
        return campaignId
    }

    fun getPrizeAmount(): String? {
        return prizeAmount
    }

    /**
     * Plain setters return Unit, so they cannot be chained.
     */
    fun setDescription(description: String?) {
        this.description = description
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setTicketFolio(ticketFolio: String?) {
        this.ticketFolio = ticketFolio
    }

    fun setCampaignId(campaignId: String?) {
        this.campaignId = campaignId
    }

    fun setPrizeAmount(prizeAmount: String?) {
        this.prizeAmount = prizeAmount
    }

    /**
     * Each with call overwrites the field and returns this same instance, not a copy, so every
     * reference to the ticket sees the change.
     */
    fun withDescription(description: String?): PrizeTicket {
        this.description = description
        return this
    }

    fun withDate(date: String?): PrizeTicket {
        this.date = date
        return this
    }

    fun withTicketFolio(ticketFolio: String?): PrizeTicket {
        this.ticketFolio = ticketFolio
        return this
    }

    fun withCampaignId(campaignId: String?): PrizeTicket {
        this.campaignId = campaignId
        return this
    }

    fun withPrizeAmount(prizeAmount: String?): PrizeTicket {
        this.prizeAmount = prizeAmount
        return this
    }
}
