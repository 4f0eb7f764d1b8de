/*
 * Maps each charge-by-QR analytics event to a pipe-separated step label and sends it through the
 * inherited tracker under one fixed screen name. Each call writes a fixed category and the step
 * label into a single map held by the instance, then passes that map to mTracker.sendEvent. Only
 * the emitter event folds the caller's emitter value into its label; every other event ignores
 * that argument.
 */
package mx.com.dradatro.bancadigital.receivemoney.utils

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

class ChargeQRTrackerImpl(context: Context) : AnalyticsTracker(context), ChargeQRTracker {
    /**
     * Every event is sent under this same screen name; only the step label tells the events apart.
     */
    private val screenName = "cobro_qr_2"
    /**
     * Shared by all calls. It only ever holds the two keys written in trackEvent, and each call
     * overwrites both before sending.
     */
    private val params = HashMap<String, String>()

    /**
     * The when covers every ChargeQREvents constant, and each branch sets the step and sends
     * exactly once. For example, RESUME_CHARGE_BTN_QR_6 sends category "transaccion" with step
     * "cqr|resumen|bcobrar".
     */
    override fun trackEvent(event: ChargeQRTracker.ChargeQREvents, emitter: String) {
        // Set before branching so that every event carries the category, whichever branch runs.
        params["categoria"] = "transaccion"
        when (event) {
            ChargeQRTracker.ChargeQREvents.OPTION_MENU_CHARGE_QR_0 -> {
                params["paso"] = "cqr|menu|bcobrarqr"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.ACCOUNT_CHARGE_SCREEN_QR_1 -> {
                params["paso"] = "cqr|cuenta|p"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.ACCOUNT_CONTINUE_CHARGE_BTN_QR_2 -> {
                params["paso"] = "cqr|cuenta|bcontinuar"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.DATA_CHARGE_SCREEN_QR_3 -> {
                params["paso"] = "cqr|datos|p"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.DATA_CHARGE_BTN_QR_4 -> {
                params["paso"] = "cqr|datos|bcontinuar"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.RESUME_CHARGE_SCREEN_QR_5 -> {
                params["paso"] = "cqr|resumen|p"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.RESUME_CHARGE_BTN_QR_6 -> {
                params["paso"] = "cqr|resumen|bcobrar"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.QR_SCREEN_QR_7 -> {
                params["paso"] = "cqr|qr|p"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.QR_BTN_SHARE_QR_8 -> {
                params["paso"] = "cqr|qr|bcompartir"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.QR_EMITTER_QR_9 -> {
                // The one label built from input: the emitter is appended after the last pipe, so
                // an emitter "A" yields "cqr|qr|bemisor|A".
                params["paso"] = "cqr|qr|bemisor|$emitter"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.PRINT_SCREEN_QR_10 -> {
                params["paso"] = "cqr|imprimir|p"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.PRINT_EDIT_BTN_QR_11 -> {
                params["paso"] = "cqr|imprimir|beditar"
                mTracker.sendEvent(screenName, params)
            }
            ChargeQRTracker.ChargeQREvents.PRINT_BTN_PRINT_QR_12 -> {
                params["paso"] = "cqr|imprimir|bimprimir"
                mTracker.sendEvent(screenName, params)
            }
        }
    }
}
