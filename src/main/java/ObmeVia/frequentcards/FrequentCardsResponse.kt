package ObmeVia.frequentcards

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Only frequentCards is readable from outside; productos and binesTAZ are filled by
 * deserialization but never exposed.
 */
class FrequentCardsResponse : BaseResponse() {
    //
    // The expose fields
    //
    @a_2
    @c("productos")
    private var productos: List<Any>? = null

    /**
     * Null when the response omits "frecuentesTDC", so callers must handle null as well as an
     * empty list.
     */
    @a_2
    @c("frecuentesTDC")
    var frequentCards: List<CardInfo>? = null
        private set

    @a_2
    @c("binesTAZ")
    private var binesTAZ: List<String>? = null
}
