/*
 * Sends supermarket analytics events through the inherited mTracker. The params map is filled once
 * at construction with a fixed category and event name. It also gets a "comercio" entry, but only
 * when commerce is not empty. Each trackEvent call overwrites "paso" with the label for its event
 * and then sends the map, so every other key carries over unchanged between calls.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker.SuperMarketEvent

class SuperMarketTrackerImpl(context: Context, commerce: String = ""): AnalyticsTracker(context), SuperMarketTracker {
    private val eventName = "supermercados"
    private val params: HashMap<String, String> = HashMap()

    init {
        params["categoria"] = "app2"
        params["evento"] = eventName
        // With the default empty commerce, the "comercio" key is never set.
        if(!commerce.equals("")) {
            params["comercio"] = commerce
        }
    }

    fun trackEvent(event: SuperMarketEvent) {
        // Each event has one three-part label separated by pipes; for example,
        // ON_SuperMarket_TAG_3 sets "sup|codigo|p".
        when(event) {
            SuperMarketEvent.ON_SuperMarket_TAG -> params["paso"] = "sup|supermercados|b"
            SuperMarketEvent.ON_SuperMarket_TAG_1 -> params["paso"] = "sup|desdequecuenta|p"
            SuperMarketEvent.ON_SuperMarket_TAG_2 -> params["paso"] = "sup|aquecomercio|p"
            SuperMarketEvent.ON_SuperMarket_TAG_3 -> params["paso"] = "sup|codigo|p"
            SuperMarketEvent.ON_SuperMarket_TAG_4 -> params["paso"] = "sup|codigo|bqr"
            SuperMarketEvent.ON_SuperMarket_TAG_5 -> params["paso"] = "sup|codigo|bbarras"
            SuperMarketEvent.ON_SuperMarket_TAG_6 -> params["paso"] = "sup|codigo|bnip"
            SuperMarketEvent.ON_SuperMarket_TAG_7 -> params["paso"] = "sup|detalle|p"
            SuperMarketEvent.ON_SuperMarket_TAG_8 -> params["paso"] = "sup|detalle|bcontinuar"
            SuperMarketEvent.ON_SuperMarket_TAG_9 -> params["paso"] = "sup|resumen|p"
            SuperMarketEvent.ON_SuperMarket_TAG_10 -> params["paso"] = "sup|resumen|bpagar"
            SuperMarketEvent.ON_SuperMarket_TAG_11 -> params["paso"] = "sup|pagorealizado|p"
            SuperMarketEvent.ON_SuperMarket_TAG_12 -> params["paso"] = "sup|pagorealizado|bcompartir"
            SuperMarketEvent.ON_SuperMarket_TAG_13 -> params["paso"] = "sup|pagorealizado|blisto"
        }
        // Sends the event name with the map as it is now, including the "paso" value just set.
        mTracker.sendEvent(eventName, params)
    }
}
