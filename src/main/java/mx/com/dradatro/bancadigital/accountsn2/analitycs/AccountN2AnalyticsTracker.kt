/*
 * Sends analytics events for the new-account flow. trackNewAccountN2Event fills a map with the
 * event, category, client type and customer id, adds a step string chosen from the enum value, and
 * passes it to the inherited mTracker. The customer id comes from a subscription to the stored
 * login that starts on each tracking call, so an event carries whatever id has been stored by the
 * time its map is built.
 */
package mx.com.dradatro.bancadigital.accountsn2.analitycs

import android.content.Context
import rx.functions.Action1
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import java.util.HashMap
import mx.com.dradatro.bancadigital.accountsn2.analitycs.CreateAccountN2Tracker.CreateAccountN2Event

class AccountN2AnalyticsTracker(private val context: Context) : AnalyticsTracker(context), CreateAccountN2Tracker {

    private fun setCustomerId(customerId: String) {
        this.customerId = customerId
    }

    /**
     * Subscribes to the login on every call and keeps its customer id when present; a null login
     * or id leaves the previous value in place.
     */
    private fun fetchCustomerId() {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                if (logIn != null && logIn.getCu() != null) {
                    setCustomerId(logIn.getCu())
                }
            }
        })
    }

    /**
     * Read once, when the tracker is created, so each event carries that same client type.
     */
    private var clientType: String = GetTypeUser.typeClient()
    /**
     * Starts empty and is replaced only once a login with a customer id has been received.
     */
    private var customerId = ""

    override fun trackNewAccountN2Event(step: CreateAccountN2Event, event: String, categoria: String, error: String) {
        fetchCustomerId()
        val map = HashMap<String, String?>()
        map["evento"] = event
        map["categoria"] = categoria
        map["tipo_cliente"] = clientType
        map["cu"] = customerId

        // Each step adds its own paso value and sends once. Steps 6 and 10 append the error after
        // a final bar: an error of X gives egd|servrenapo|p|X, and the default empty error leaves
        // the value ending in a bar.
        when (step) {
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_1 -> {
                map["paso"] = "gd|ficha|p"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_2 -> {
                map["paso"] = "gd|ficha|bcontrato"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_3 -> {
                map["paso"] = "gd|ficha|babrir"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_4 -> {
                map["paso"] = "gd|contrato|pu"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_5 -> {
                map["paso"] = "gd|contrato|baceptar"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_6 -> {
                map["paso"] = "egd|servrenapo|p|$error"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_7 -> {
                map["paso"] = "egd|servrenapo|baceptar"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_8 -> {
                map["paso"] = "xgd|cuentacreada|p"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_9 -> {
                map["paso"] = "xgd|cuentacreada|baceptar"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_10 -> {
                map["paso"] = "egd|apertura|p|$error"
                mTracker.sendEvent(event, map)
            }
            CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_11 -> {
                map["paso"] = "egd|apertura|baceptar"
                mTracker.sendEvent(event, map)
            }
        }
    }

    /**
     * Forwards the flow type, origin and event unchanged to the inherited tracker's
     * sendAppsFlyerEvent.
     */
    fun trackAppsFlyerEvent(tipoFlujo: TipoFlujo, origenFlujo: OrigenFlujo, eventoAppsFlyer: EventoAppsFlyer) = with(mTracker) {
        sendAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }
}
