/*
 * Sends the Order Detail pageview event and prints the current tag map to the debug log. Unlike
 * the My Account tracker, the map is created once per instance and never cleared, so its contents
 * carry over between calls. Only the first event writes tags and calls mTracker.sendEvent; the
 * rest only print.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.analitics

import android.content.Context
import android.util.Log
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap

class OrderDetailEktTrackerImpl(context: Context) :AnalyticsTracker(context),OrderDetailEktTracker{
    /**
     * Shared across every trackerEvent call on this instance.
     */
    private var tags= HashMap<String, String>()

    override fun trackerEvent(
        event: OrderDetailEktTracker.OrderDetailEktEvent,
        error: String,
        element: String
    ) {
        when(event){
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_1 -> {
                // Repeated calls write the same three keys, so the map never grows past three
                // entries.
                tags["section"] = "app_elektra"
                tags["flow"] = "consumo_app_ekt"
                tags["screen_name"] = "detalle_pedido"
                mTracker.sendEvent("pageview",tags)
            }
            // For events 2 to 16 nothing is sent, but the dump below still prints whatever an
            // earlier TAG_1 call left, or only separators if none ran.
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_2 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_3 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_4 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_5 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_6 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_7 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_8 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_9 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_10 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_11 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_12 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_13 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_14 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_15 -> {}
            OrderDetailEktTracker.OrderDetailEktEvent.ON_ORDER_DETAIL_EKT_TAG_16 -> {}
        }
        var isLogPrint=true
        if (isLogPrint) Log.d("Global_Log_Print","------------------------")
        tags.forEach { (key, value) ->
            if (isLogPrint) Log.d("Global_Log_Print","Los datos son: Key:  $key, Value: $value")
        }
        if (isLogPrint) Log.d("Global_Log_Print","------------------------")
    }
}
