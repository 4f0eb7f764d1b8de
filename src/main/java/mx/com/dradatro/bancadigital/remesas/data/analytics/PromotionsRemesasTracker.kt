/*
 * Analytics contract that takes one of nine PromotionsRemesasEvent constants, plus optional value
 * and extra strings that both default to empty.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

interface PromotionsRemesasTracker {

    enum class PromotionsRemesasEvent {
        TAG_1,
        TAG_2,
        TAG_3,
        TAG_4,
        TAG_5,
        TAG_6,
        TAG_7,
        TAG_8,
        TAG_9
    }

    fun trackPromotionsRemesasEvent(
        event: PromotionsRemesasEvent,
        value: String = "",
        extra: String = ""
    )
}
