/*
 * Turns My Account events into analytics payloads. Each call builds a fresh tag map for the event,
 * sends it through mTracker under the name pageview, ui_interaction or error, then prints every
 * tag to the debug log. Only the first three events fill and send a map; the other thirteen send
 * nothing.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.analitics

import android.content.Context
import android.util.Log
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap

class MyAccountEktTrackerImpl(context: Context) :AnalyticsTracker(context),MyAccountEktTracker{
    private var tags= HashMap<String, String>()

    override fun trackerEvent(
        event: MyAccountEktTracker.MyAccountEktEvent,
        error: String,
        element: String
    ) {
        // Resetting the map on each call keeps keys from an earlier event, such as Id_error, out
        // of the next payload.
        tags = HashMap<String, String>()
        when(event){
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_1 -> {

                tags["section"] = "app_elektra"
                tags["flow"] = "consumo_app_ekt"
                tags["screen_name"] = "mi_cuenta"
                // The three base tags section, flow and screen_name are repeated in every event
                // sent for this screen.
                mTracker.sendEvent("pageview",tags)
            }
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_2 ->{
                tags["section"] = "app_elektra"
                tags["flow"] = "consumo_app_ekt"
                tags["screen_name"] = "mi_cuenta"
                tags["type"] = "click"
                tags["element"] = "tu_ultimo_pedido"
                mTracker.sendEvent("ui_interaction",tags)
            }
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_3 ->{
                tags["section"] = "app_elektra"
                tags["flow"] = "consumo_app_ekt"
                tags["screen_name"] = "mi_cuenta"
                tags["type"] = "system_error"
                // Example: trackerEvent(ON_MY_ACCOUNT_EKT_TAG_3, error = "500") sends error with
                // five tags, the fifth being Id_error = 500.
                tags["Id_error"]= error
                mTracker.sendEvent("error",tags)
            }
            // Events 4 through 16 leave the map empty, so the dump below prints only its two
            // separator lines.
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_4 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_5 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_6 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_7 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_8 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_9 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_10 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_11 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_12 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_13 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_14 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_15 -> {}
            MyAccountEktTracker.MyAccountEktEvent.ON_MY_ACCOUNT_EKT_TAG_16 -> {}
        }
        // The dump runs after the when, so it lists exactly the map built for this call.
        var isLogPrint=true
        if (isLogPrint) Log.d("Global_Log_Print","------------------------")
        tags.forEach { (key, value) ->
            if (isLogPrint) Log.d("Global_Log_Print","Los datos son: Key:  $key, Value: $value")
        }
        if (isLogPrint) Log.d("Global_Log_Print","------------------------")
    }
}
