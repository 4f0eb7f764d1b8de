package mx.com.dradatro.bancadigital.tor.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.apache.commons.lang3.builder.ToStringBuilder

class AmountCdp {

    @Expose
    @SerializedName("monto")
    private var monto = 0

    @Expose
    @SerializedName("cdp")
    private var cdp = 0

    @SerializedName("cdpPP")
    private var cdpPP = 0

    fun getMonto(): Int {
        return monto
    }

    fun getCdp(): Int {
        return cdp
    }

    fun getCdpPP(): Int {
        return cdpPP
    }

    /*
     * The credit-line screen reads each thermometer step as a credit limit (monto), its payment
     * capacity (cdp, sent back as the base and new cdp of a limit change) and the weekly amount
     * left for other credits (cdpPP).
     */
    val creditLimit: Int get() = monto

    val term: Int get() = cdp

    val freeAmount: Int get() = cdpPP

    /**
     * Prints only monto and cdp; cdpPP is not included.
     */
    override fun toString(): String {
        return ToStringBuilder(this)
                .append("monto", monto)
                .append("cdp", cdp)
                .toString()
    }

}
