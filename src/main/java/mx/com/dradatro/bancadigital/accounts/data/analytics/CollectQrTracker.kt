package mx.com.dradatro.bancadigital.accounts.data.analytics

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

/**
 * Tracker contract of the CollectQr events; implemented by CollectQrAnalytics.
 */
interface CollectQrTracker {

    fun trackFlow(tipoFlujo: TipoFlujo, origenFlujo: OrigenFlujo, eventoAppsFlyer: EventoAppsFlyer)

    fun trackChargeQrEvent(event: CollectChargeQrEvent, isLogged: Boolean, ideTypeEmitter: String = "")

    enum class CollectChargeQrEvent {
        SCREEN_CHARGE_WITH_QR_ACTION_BTN_COMPARTIR,
        SCREEN_CHARGE_WITH_QR_ACTION_BTN_EMISOR,
        SCREEN_CHARGE_WITH_QR_ACTION_BTN_INCLUDE_AMOUNT,
        SCREEN_CHARGE_WITH_QR_ACTION_BTN_PRINT,
        SCREEN_CHARGE_WITH_QR,
        SCREEN_PRINT_QR,
        SCREEN_PRINT_QR_ACTION_EDIT,
        SCREEN_PRINT_QR_ACTION_SAVE,
        SCREEN_PRINT_QR_ACTION_BTN_CLOSE,
        SCREEN_PRINT_QR_ACTION_BTN_PRINT,
        SCREEN_UPDATE_AMOUNT,
        SCREEN_UPDATE_AMOUNT_ACTION_BTN_CONTINUE,
        SCREEN_UPDATE_AMOUNT_ACTION_BTN_CLOSE,
        SCREEN_CANCEL_ACCOUNT,
        SCREEN_CANCEL_ACCOUNT_ACTION_BTN_CLOSE;

        /**
         * The "paso" value sent for the event: its name in lower case. The issuer button's step is
         * a template whose placeholder takes the issuer type.
         */
        val step: String
            get() = if (this == SCREEN_CHARGE_WITH_QR_ACTION_BTN_EMISOR) name.lowercase() + "_%s" else name.lowercase()
    }

    enum class CollectQrEvent {
        ON_COLLECT_QR_TAG_1,
        ON_COLLECT_QR_TAG_2,
        ON_COLLECT_QR_TAG_3,
        ON_COLLECT_QR_TAG_4,
        ON_COLLECT_QR_TAG_5,
        ON_COLLECT_QR_TAG_6,
        ON_COLLECT_QR_TAG_7,
        ON_COLLECT_QR_TAG_8,
        ON_COLLECT_QR_TAG_9,
        ON_COLLECT_QR_TAG_10,
        ON_COLLECT_QR_TAG_11,
        ON_COLLECT_QR_TAG_12,
        ON_COLLECT_QR_TAG_13,
        ON_COLLECT_QR_TAG_14,
        ON_COLLECT_QR_TAG_15,
        ON_COLLECT_QR_TAG_16,
        ON_COLLECT_QR_TAG_17,
        ON_COLLECT_QR_TAG_18,
        ON_COLLECT_QR_TAG_19,
        ON_COLLECT_QR_TAG_20,
        ON_COLLECT_QR_TAG_21,
        ON_COLLECT_QR_TAG_22,
        ON_COLLECT_QR_TAG_23
    }
}
