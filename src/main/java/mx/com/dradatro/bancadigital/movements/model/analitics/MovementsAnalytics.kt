/*
 * Sends movement events to the inherited tracker in two ways. trackMovementsEvent passes an
 * event's category, action and event straight through. trackNewMovementsEvent sends a map that
 * also holds the client type, the customer id and a fixed emitter. The client type is read once at
 * construction, while the customer id is refreshed from the login stream on each new-style call.
 */
package mx.com.dradatro.bancadigital.movements.model.analitics

import rx.functions.Action1
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

class MovementsAnalytics(context: Context) : AnalyticsTracker(context) {

    private var userType: String
    /**
     * Starts empty, and only a login with a non-null getCu() overwrites it, so a null login or id
     * keeps the last value.
     */
    private var customerId: String

    init {
        userType = GetTypeUser.typeClient()
        customerId = ""
    }

    private fun fetchCustomerId() {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {

            override fun call(logIn: LogIn?) {
                if(logIn != null && logIn.getCu() != null) {
                    customerId = logIn.getCu()
                }
            }
        })
    }

    //Metodo para trackear eventos en Analytics
    fun trackMovementsEvent (event:MovementsTracker.MovementsEvent){
        when(event){
            MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG,
            MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG_1,
            MovementsTracker.MovementsEvent.ON_MOVEMENT_TAG_2->mTracker.trackEvent(event.category,event.action,event.event)
            else->Unit
        }
    }

    //Nuevo metodo para trackear eventos en Analytics
    fun trackNewMovementsEvent (step: MovementsTracker.NewMovementsEvent){
        // The map reads customerId right after subscribing, so it carries the login's id only if
        // the stream has already delivered it; otherwise it holds the last stored value.
        fetchCustomerId()
        val mapData = HashMap<String?,String?>()
        mapData.put("evento",step.event)
        mapData.put("categoria",step.category)
        mapData.put("tipo_cliente",userType)
        mapData.put("cu",customerId)
        mapData.put("paso",step.step)
        mapData.put("emisor","CELULAR")
        // For example, ON_MOVEMENT_TAG2_POPUP_CANCEL_RETENTION sends event "envios_dinero" with
        // categoria "transaccion" and paso "ed|cancelarret|pu".
        when(step){
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG1_BTN_CANCEL_RETENTION,
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG2_POPUP_CANCEL_RETENTION,
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG3_POPUP_BTN_CANCEL_RETENTION,
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG4_POPUP_BTN_ACEPTAR_RETENTION,
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG5_SCREEN_ERROR_RETENTION,
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG6_SCREEN_ERROR_RETENTION,
            MovementsTracker.NewMovementsEvent.ON_MOVEMENT_TAG7_SCREEN_SUCCESS_RETENTION -> mTracker.trackEventWithData(step.event,mapData)
            else->Unit
        }
    }
}
