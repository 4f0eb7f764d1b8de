/*
 * Turns each new-account screen event into one fixed three-string event sent through the inherited
 * mTracker. Every branch sends "nueva_cuenta" first and "nueva_cuenta_2" third, so only the middle
 * string tells the events apart.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class NewAccountAnalytics(context: Context): AnalyticsTracker(context) {

    fun trackEvent(event: NewAccountEvent) {
        val logMessage = "====>   " + event.name
        when (event) {
            NewAccountEvent.NEW_ACCOUNT_TAG_1 -> {
                mTracker.sendEvent("nueva_cuenta","nueva_cuenta_pantalla", "nueva_cuenta_2")
            }
            NewAccountEvent.NEW_ACCOUNT_TAG_2 -> {
                mTracker.sendEvent("nueva_cuenta","nueva_cuenta_continuar", "nueva_cuenta_2")
            }
            // The save-account switch gives two separate events, one for on and one for off,
            // rather than one event carrying the state.
            NewAccountEvent.NEW_ACCOUNT_TAG_3 -> {
                mTracker.sendEvent("nueva_cuenta","guardar_cuenta_switch_on", "nueva_cuenta_2")
            }
            NewAccountEvent.NEW_ACCOUNT_TAG_4 -> {
                mTracker.sendEvent("nueva_cuenta","guardar_cuenta_switch_off", "nueva_cuenta_2")
            }
            NewAccountEvent.NEW_ACCOUNT_TAG_5 -> {
                mTracker.sendEvent("nueva_cuenta","nueva_cuenta_guardar_y_continuar", "nueva_cuenta_2")
            }
        }
    }
}
