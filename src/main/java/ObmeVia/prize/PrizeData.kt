package ObmeVia.prize

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Every value arrives as a string, including prizeAmount, and may be null when absent.
 */
class PrizeData {
    @a_2
    @c("ganador")
    var winner: String? = null
        private set

    @a_2
    @c("mensaje")
    var message: String? = null
        private set

    @a_2
    @c("idCampania")
    var campaignId: String? = null
        private set

    @a_2
    @c("importePremio")
    var prizeAmount: String? = null
        private set

    @a_2
    @c("folioCupon")
    var couponFolio: String? = null
        private set

    @a_2
    @c("urlPremio")
    private var prizeUrl: String = ""
}
