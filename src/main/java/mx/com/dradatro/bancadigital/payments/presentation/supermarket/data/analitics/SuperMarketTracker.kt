/*
 * Declares fourteen supermarket analytics events, which SuperMarketTrackerImpl maps to step
 * labels, and a companion object shared by all users.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics

interface SuperMarketTracker {
    enum class SuperMarketEvent {
        ON_SuperMarket_TAG,
        ON_SuperMarket_TAG_1,
        ON_SuperMarket_TAG_2,
        ON_SuperMarket_TAG_3,
        ON_SuperMarket_TAG_4,
        ON_SuperMarket_TAG_5,
        ON_SuperMarket_TAG_6,
        ON_SuperMarket_TAG_7,
        ON_SuperMarket_TAG_8,
        ON_SuperMarket_TAG_9,
        ON_SuperMarket_TAG_10,
        ON_SuperMarket_TAG_11,
        ON_SuperMarket_TAG_12,
        ON_SuperMarket_TAG_13,
    }

    /**
     * Holds three code strings that any caller can change globally, and getOrigin, which returns
     * an empty string when OriginHolder has no origin.
     */
    companion object TrackerConfig {
        var firstCode: String = "IS"
        var secondCode: String = "AR"
        var thirdCode: String = "3D"

        /** Where the current flow started (see OriginHolder), passed to the payment screen as "Origen"; empty when unknown. */
        fun getOrigin(): String = ObmeVia.origin.OriginHolder.getOrigin() ?: ""
    }
}
