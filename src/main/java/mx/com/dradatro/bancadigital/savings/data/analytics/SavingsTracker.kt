/*
 * Declares tracking for a roulette flow: 43 event constants, and two wrappers that both delegate
 * to the abstract track.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

interface SavingsTracker {
    enum class RouletteEvent {
        ON_ROULETTE_TAG_0, ON_ROULETTE_TAG_1, ON_ROULETTE_TAG_2, ON_ROULETTE_TAG_3, ON_ROULETTE_TAG_4, ON_ROULETTE_TAG_5,
        ON_ROULETTE_TAG_6, ON_ROULETTE_TAG_7, ON_ROULETTE_TAG_8, ON_ROULETTE_TAG_9, ON_ROULETTE_TAG_10,ON_ROULETTE_TAG_11,
        ON_ROULETTE_TAG_12, ON_ROULETTE_TAG_13, ON_ROULETTE_TAG_14, ON_ROULETTE_TAG_15, ON_ROULETTE_TAG_16,ON_ROULETTE_TAG_17,
        ON_ROULETTE_TAG_18, ON_ROULETTE_TAG_19, ON_ROULETTE_TAG_20, ON_ROULETTE_TAG_21, ON_ROULETTE_TAG_22,ON_ROULETTE_TAG_23,
        ON_ROULETTE_TAG_24, ON_ROULETTE_TAG_25, ON_ROULETTE_TAG_26, ON_ROULETTE_TAG_27, ON_ROULETTE_TAG_28,ON_ROULETTE_TAG_29,
        ON_ROULETTE_TAG_30, ON_ROULETTE_TAG_31, ON_ROULETTE_TAG_32, ON_ROULETTE_TAG_33, ON_ROULETTE_TAG_34,ON_ROULETTE_TAG_35,
        ON_ROULETTE_TAG_36, ON_ROULETTE_TAG_37, ON_ROULETTE_TAG_38, ON_ROULETTE_TAG_39, ON_ROULETTE_TAG_40,ON_ROULETTE_TAG_41,
        ON_ROULETTE_TAG_42
    }

    /**
     * step is passed as ideFlow and detail as folioError, so what callers give as detail is what
     * track receives as folioError. step is non-null here, while ideFlow also accepts null.
     */
    fun trackerRouletteEvent(
        event: RouletteEvent,
        step: String = "",
        detail: String = ""
    ) = track(event, step, detail)

    /**
     * ideFlow is nullable but folioError is not, so only the flow identifier may be passed as
     * null.
     */
    fun track(event: RouletteEvent, ideFlow: String? = "", folioError: String = "")

    /** Same as track. */
    fun trackEvent(event: RouletteEvent, ideFlow: String? = "", folioError: String = "") =
        track(event, ideFlow, folioError)

}
