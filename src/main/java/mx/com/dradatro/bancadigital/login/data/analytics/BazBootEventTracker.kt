/*
 * Logs "chatbot" analytics events through the inherited mTracker for four BazBootEvent values.
 * Each logged event carries categoria "app2" and a paso string that begins with cha|whatsapp|. Any
 * other value updates the shared map but logs nothing.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

import mx.com.dradatro.bancadigital.login.data.analytics.BazBootTracker.BazBootEvent
import mx.com.dradatro.bancadigital.login.data.analytics.BazBootTracker.BazBootEvent.*

class BazBootEventTracker (context: Context) : AnalyticsTracker(context) {

    // Reused across calls; every logged event overwrites both categoria and paso, so no earlier
    // value carries into the next log.
    private var params: HashMap<String, String> = HashMap()

    private var context: Context = context
    private val chatbotTrackerName = "chatbot"
    private val appCategory = "app2"

    fun trackBazBootEvent(event: BazBootEvent) {

        params["categoria"] = appCategory

        // The seven BAZBOOT_EVENT_TAG values fall to the empty else. Example: BAZBOOT_VIEW_ALERT
        // logs "chatbot" with categoria=app2 and paso=cha|whatsapp|pu.
        when (event) {
            BAZBOOT_CLICK_BUTTON -> {
                params["paso"] = "cha|whatsapp|b"
                mTracker.logEvent(chatbotTrackerName, params)
            }
            BAZBOOT_VIEW_ALERT -> {
                params["paso"] = "cha|whatsapp|pu"
                mTracker.logEvent(chatbotTrackerName, params)
            }
            BAZBOOT_CLICK_BUTTON_CANCEL -> {
                params["paso"] = "cha|whatsapp|pucancelar"
                mTracker.logEvent(chatbotTrackerName, params)
            }
            BAZBOOT_CLICK_BUTTON_ACCEPT -> {
                params["paso"] = "cha|whatsapp|puaceptar"
                mTracker.logEvent(chatbotTrackerName, params)
            }
            else -> {}
        }
    }

}
