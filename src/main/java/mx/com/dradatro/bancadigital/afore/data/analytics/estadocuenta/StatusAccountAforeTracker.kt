/*
 * Sends analytics events for the Afore account-statement flow. trackEvent maps each
 * AccountStatusAforeEvent constant to a fixed "paso" string, fills a shared parameter map and
 * passes it to the inherited mTracker.logEvent. The optional step given at construction is read
 * only by the two "s" steps, so one tracker instance carries one step value for its whole life.
 * Every call overwrites the same three keys in the map.
 */
package mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

/**
 * step defaults to null; when it is null, Kotlin's string template writes the literal text "null"
 * into the "paso" value of TAG_7 and TAG_12.
 */
class StatusAccountAforeTracker(context: Context, private val step:Int?=null):AnalyticsTracker(context) {

    /**
     * Reused across calls rather than created per event; each branch rewrites "categoria",
     * "evento" and "paso" before logging.
     */
    private var params: HashMap<String, String> = HashMap()
    private val eventName = "edo_cuenta_afore"
    /**
     * Only TAG_8 uses this, and only as the value of the "evento" parameter.
     */
    private val successEventName = "exito_edo_cuenta_afore"

    enum class AccountStatusAforeEvent{
        ON_ACOUNT_STATUS_AFORE_TAG_0,
        ON_ACOUNT_STATUS_AFORE_TAG_1,
        ON_ACOUNT_STATUS_AFORE_TAG_2,
        ON_ACOUNT_STATUS_AFORE_TAG_3,
        ON_ACOUNT_STATUS_AFORE_TAG_4,
        ON_ACOUNT_STATUS_AFORE_TAG_5,
        ON_ACOUNT_STATUS_AFORE_TAG_6,
        ON_ACOUNT_STATUS_AFORE_TAG_7,
        ON_ACOUNT_STATUS_AFORE_TAG_8,
        ON_ACOUNT_STATUS_AFORE_TAG_9,
        ON_ACOUNT_STATUS_AFORE_TAG_10,
        ON_ACOUNT_STATUS_AFORE_TAG_11,
        ON_ACOUNT_STATUS_AFORE_TAG_12,
        ON_ACOUNT_STATUS_AFORE_TAG_13
    }

    /**
     * Picks the "paso" value from the event constant; every branch logs under eventName, including
     * TAG_8.
     */
    fun trackEvent(event: AccountStatusAforeEvent) {

        // Set before the when so that every branch logs the same category.
        params["categoria"] = "afore"

        when (event) {
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_0 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|edo_cuenta|b"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_1 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|edo_cuenta|chkcuatri"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_2 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|edo_cuenta|benviar"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_3 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|correo|puenvio"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_4 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|correo|benviar"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_5 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|correo|botrocorreo"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_6 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|correo|t"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_7 ->{
                params ["evento"] = eventName
                // With step = 3 this yields "aec|correo|s|3".
                params ["paso"] = "aec|correo|s|$step"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_8 ->{
                params ["evento"] = successEventName
                // Here "evento" carries successEventName, while the logEvent call below still uses
                // eventName as the event name.
                params ["paso"] = "xaec|confirma|p"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_9 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|confirma|bcerrar"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_10 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|registro|pu"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_11 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|registro|benviar"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_12 ->{
                params ["evento"] = eventName
                // Same pattern as TAG_7 under "registro"; for example, step = 1 gives
                // "aec|registro|s|1".
                params ["paso"] = "aec|registro|s|$step"
                mTracker.logEvent(eventName,params)
            }
            AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_13 ->{
                params ["evento"] = eventName
                params ["paso"] = "aec|registro|t"
                mTracker.logEvent(eventName,params)
            }
        }
    }
}
