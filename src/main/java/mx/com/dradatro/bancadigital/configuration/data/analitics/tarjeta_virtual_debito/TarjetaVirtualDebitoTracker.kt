package mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito

/**
 * Tracker contract of the TarjetaVirtualDebito events; implemented by TarjetaVirtualDebitoTrackerImpl.
 * The flags below are shared by every tracker instance: the screens set them and each event reads them.
 */
interface TarjetaVirtualDebitoTracker {

    companion object INSTANCE {
        /** True while the card screens were opened from movements rather than from configuration. */
        var isMovementsFlow = false

        /** True when the customer has a PP (virtual) card. */
        var hasCard = false

        fun setFromMovements(fromMovements: Boolean) {
            isMovementsFlow = fromMovements
        }

        fun setHasVirtualCard(hasVirtualCard: Boolean) {
            hasCard = hasVirtualCard
        }

        fun setTrackerVision(hasVirtualCard: Boolean) {
            hasCard = hasVirtualCard
        }
    }


    fun trackEvent(event: TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent)

    fun trackErrorEvent(event: TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent, idError: String)

    enum class TarjetaVirtualDebitoEvent {
        TAG_1,
        TAG_12,
        TAG_2,
        TAG_21,
        TAG_26,
        TAG_3,
        TAG_36,
        TAG_4,
        TAG_5,
        TAG_6,
        TAG_7,
        TAG_8,
        TAG_9,
        TAG_10,
        TAG_11,
        TAG_13,
        TAG_14,
        TAG_15,
        TAG_16,
        TAG_17,
        TAG_18,
        TAG_19,
        TAG_20,
        TAG_22,
        TAG_23,
        TAG_24,
        TAG_25,
        TAG_27,
        TAG_28,
        TAG_29,
        TAG_30,
        TAG_31,
        TAG_32,
        TAG_33,
        TAG_34,
        TAG_35,
        TAG_37,
        TAG_38,
        TAG_39,
        TAG_40,
        TAG_41,
        TAG_42,
        TAG_43,
        TAG_44
    }

}
