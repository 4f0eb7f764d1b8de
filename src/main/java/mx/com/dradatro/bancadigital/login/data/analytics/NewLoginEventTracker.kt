/*
 * Turns each NewLoginEvent into one "login" analytics event through the inherited mTracker. Every
 * logged event carries exactly two keys: categoria, fixed to "app2", and a paso string of three
 * pipe-separated parts. The first part is log or hom and the last is p or b. ON_VIEWS_VIDEO is the
 * only value without a branch, so it sets categoria and logs nothing.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

import mx.com.dradatro.bancadigital.login.data.analytics.NewLoginTracker.NewLoginEvent
import mx.com.dradatro.bancadigital.login.data.analytics.NewLoginTracker.NewLoginEvent.*

class NewLoginEventTracker (context: Context) : AnalyticsTracker(context) {

    // One map is reused for every call; each branch overwrites paso and categoria never changes,
    // so no key from an earlier event leaks into a later one.
    private var params: HashMap<String, String> = HashMap()
    private val loginTrackerName = "login"

    // Example: ON_NEWLOGIN_TAG_4 logs "login" with categoria=app2 and
    // paso=log|recurrente|bbiometrico.
    fun trackNewLoginEvent(event: NewLoginEvent) {

        params["categoria"] = "app2"

        when (event) {
            // The first two steps use the primeravez part: the page, then the bingresar button.
            ON_NEWLOGIN_TAG -> {
                params["paso"] = "log|primeravez|p"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_1 -> {
                params["paso"] = "log|primeravez|bingresar"
                mTracker.logEvent(loginTrackerName, params)
            }
            // TAG_2 to TAG_4 use recurrente: its page, then the bcontrasena and bbiometrico
            // buttons.
            ON_NEWLOGIN_TAG_2 -> {
                params["paso"] = "log|recurrente|p"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_3 -> {
                params["paso"] = "log|recurrente|bcontrasena"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_4 -> {
                params["paso"] = "log|recurrente|bbiometrico"
                mTracker.logEvent(loginTrackerName, params)
            }
            // TAG_5 to TAG_11 are log buttons; TAG_5 and TAG_6 send the same paso strings as
            // TAG_RETIREMENT and TAG_PAY in SimpleLoginTracker.
            ON_NEWLOGIN_TAG_5 -> {
                params["paso"] = "log|retiro|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_6 -> {
                params["paso"] = "log|pagos|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_7 -> {
                params["paso"] = "log|cobrar|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_8 -> {
                params["paso"] = "log|enviarcelular|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_9 -> {
                params["paso"] = "log|pagarqr|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_10 -> {
                params["paso"] = "log|cobrarqr|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_11 -> {
                params["paso"] = "log|imprimirqr|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            // From TAG_12 through TAG_20 the prefix is hom, starting with the hom|login|p page
            // step.
            ON_NEWLOGIN_TAG_12 -> {
                params["paso"] = "hom|login|p"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_13 -> {
                params["paso"] = "hom|enviaryrecibir|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_14 -> {
                params["paso"] = "hom|pagarycobrar|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_15 -> {
                params["paso"] = "hom|tiempoaire|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_16 -> {
                params["paso"] = "hom|retirardinero|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_17 -> {
                params["paso"] = "hom|inicio|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_18 -> {
                params["paso"] = "hom|productos|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_19 -> {
                params["paso"] = "hom|avisos|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_20 -> {
                params["paso"] = "hom|ajustes|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            // The order breaks here: TAG_21 goes back to the log prefix, while TAG_22 below uses
            // hom.
            ON_NEWLOGIN_TAG_21 -> {
                params["paso"] = "log|supermercados|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            ON_NEWLOGIN_TAG_22 -> {
                params["paso"] = "hom|mas|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            // ON_BOTTOM_SUPER_APP is the last value with a branch.
            ON_BOTTOM_SUPER_APP -> {
                params["paso"] = "log|superapp|b"
                mTracker.logEvent(loginTrackerName, params)
            }
            else -> {}
        }
    }

}
