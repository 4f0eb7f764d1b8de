package mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics

/**
 * The Campaing events; the flow's tracker sends one per step.
 */
interface CampaingTracker {

    enum class CampaingEvent {
        TAG_0,
        TAG_1,
        TAG_14,
        TAG_17,
        TAG_2,
        TAG_3,
        TAG_4,
        TAG_5,
        TAG_6,
        TAG_7,
        TAG_8,
        TAG_9,
        TAG_10,
        TAG_11,
        TAG_12,
        TAG_13,
        TAG_15,
        TAG_16,
        TAG_18,
        TAG_19,
        TAG_20,
        TAG_21
    }
}
