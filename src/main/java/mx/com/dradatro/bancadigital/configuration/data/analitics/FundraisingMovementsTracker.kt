/*
 * Sends movement-query analytics as a parameter map under the screen name
 * "c_movimientos_captacion", not as the fixed three-string events the sibling trackers use. Each
 * call fills three keys: categoria is always "consultas", paso is chosen by the event, and
 * tipo_cuenta_origen is the caller's value. The map is then sent through sendParamsEvent on the
 * inherited mTracker.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class FundraisingMovementsTracker(context: Context): AnalyticsTracker(context) {

    private val screenName = "c_movimientos_captacion"

    private val context = context

    /**
     * This one map is kept per tracker instance and reused across calls. Its keys persist between
     * events, but every branch rewrites all three.
     */
    private val params = HashMap<String, String>()

    enum class FundraisingMovementsEvent{
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_1,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_2,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_3,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_4,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_5,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_6,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_7,
        ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_8,
    }

    /**
     * typeOriginAccount is stored exactly as given, including an empty string.
     */
    fun trackEvent(event:FundraisingMovementsEvent, typeOriginAccount:String){
        // This is set before the when, so every event carries the same category.
        params["categoria"] = "consultas"
            // For example, ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_3 with "x" sends
            // {categoria=consultas, paso=mc|movimientos|bpendiente, tipo_cuenta_origen=x}.
            when(event){
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG ->{
                    params["paso"] = "mc|informacion|p"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_1 ->{
                    params["paso"] = "mc|estadodecuenta|p"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_2 ->{
                    params["paso"] = "mc|movimientos|p"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_3 ->{
                    params["paso"] = "mc|movimientos|bpendiente"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_4 ->{
                    params["paso"] = "mc|movimientos|babono"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_5 ->{
                    params["paso"] = "mc|movimientos|bcargo"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_6 ->{
                    params["paso"] = "mc|pendientes|p"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_7 ->{
                    params["paso"] = "mc|cargo|p"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
                FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_8 ->{
                    params["paso"] = "mc|abono|p"
                    params["tipo_cuenta_origen"] = typeOriginAccount
                    mTracker.sendParamsEvent(screenName,params)
                }
            }

    }

}
