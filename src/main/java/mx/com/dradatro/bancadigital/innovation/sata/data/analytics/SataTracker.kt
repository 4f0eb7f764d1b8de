/*
 * Turns health flow events into analytics tags and sends them through mTracker, which it inherits
 * from AnalyticsTracker. Each tag map starts with evento "salud" and categoria "seguro", and the
 * when adds a paso step string for the event. Most events fall through to a single send under
 * "salud". Success and error events instead rewrite evento, send under their own event name and
 * return early, so they are never sent twice. trackFromJson and sendTrackingEvent bypass the enum
 * and send a tag whose three fields come from the caller or from parsed JSON.
 */
package mx.com.dradatro.bancadigital.innovation.sata.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.payment3.GsonPaymentParser
import android.content.Context
import java.util.HashMap

/**
 * Categoria de analytics para salud a tu alance
 */

class SataTracker(context: Context): AnalyticsTracker(context), SATATracker
{
    // Each event name is also written as the evento value of its tag, so the name that is sent and
    // the tag always match.
    private val eventName = "salud"
    private val categoryName = "seguro"
    private val successEventName = "exito_salud"
    private val errorEventName = "errores_salud"

    override fun trackSATAEvent(event: SATATracker.SATAEVENT, extraData: HashMap<String, String>, step: String?)
    {

        // A fresh map is built on every call, so keys from one event never carry into the next.
        val tag = HashMap<String, String>()
        tag["evento"] = eventName
        tag["categoria"] = categoryName

        when (event)
        {
            // General
            SATATracker.SATAEVENT.ALERT_PRODUCTS_MOBILE_DATA_WARNING -> tag["paso"] = "sa|redireccion|pu"
            SATATracker.SATAEVENT.ALERT_PRODUCTS_BUTTON_OK -> tag["paso"] = "sa|redireccion|pubaceptar"
            SATATracker.SATAEVENT.ALERT_PRODUCTS_BUTTON_CANCEL -> tag["paso"] = "sa|redireccion|pubcancelar"

            SATATracker.SATAEVENT.SCREEN_CHOOSE_ACCOUNT -> tag["paso"] = "sa|paga|p"
            SATATracker.SATAEVENT.SCREEN_CHOOSE_ACCOUNT_NOT_AVAILABLE -> tag["paso"] = "sa|sinsaldo|m"
            SATATracker.SATAEVENT.PICK_ACCOUNT -> tag["paso"] = "sa|paga|bpagar"

            SATATracker.SATAEVENT.SCREEN_RESUME -> tag["paso"] = "sa|resumen|p"
            SATATracker.SATAEVENT.RESUME_BUTTON_EDIT_ACCOUNT -> tag["paso"] = "sa|resumen|beditar"
            SATATracker.SATAEVENT.RESUME_BUTTON_PAY -> tag["paso"] = "sa|resumen|bpagar"

            SATATracker.SATAEVENT.SCREEN_AUTHENTICATE -> tag["paso"] = "sa|clave|p"

            SATATracker.SATAEVENT.AUTHENTICATE_FORGOT_KEY -> tag["paso"] = "sa|clave|bolvide"

            // extraData is merged first, so its keys reach the tag but any paso or evento it
            // carries is overwritten; for example, extraData {monto=100} yields
            // {evento=exito_salud, categoria=seguro, monto=100, paso=sa|felicidades|p}.
            SATATracker.SATAEVENT.SCREEN_TICKET -> {
                tag.putAll(extraData)
                tag["paso"] = "sa|felicidades|p"
                tag["evento"] = successEventName
                mTracker.sendEvent(successEventName, tag)

                return
            }
            SATATracker.SATAEVENT.TICKET_BUTTON -> tag["paso"] = "sa|felicidades|blisto"

            SATATracker.SATAEVENT.ERROR_SCREEN -> {
                // step is inserted as text: step "500" gives esa|operacion|p|500, the default
                // empty step leaves a trailing bar, and a null step gives the text null.
                tag["paso"] = "esa|operacion|p|$step"
                tag["evento"] = errorEventName
                mTracker.sendEvent(errorEventName, tag)

                return
            }
            SATATracker.SATAEVENT.ERROR_SCREEN_BUTTON -> {
                tag["paso"] = "esa|operacion|baceptar"
                tag["evento"] = errorEventName
                mTracker.sendEvent(errorEventName, tag)

                return
            }

            SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_ENJOY -> tag["paso"] = "sa|membresia|m1diaantes"
            SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_PAY -> tag["paso"] = "sa|membresia|meldia"
            SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_PAY_REMINDER -> tag["paso"] = "sa|membresia|m2semana"
            SATATracker.SATAEVENT.MESSAGE_MEMBERSHIP_CANCELLED -> tag["paso"] = "sa|membresia|mcancelada"

            SATATracker.SATAEVENT.SCREEN_REMINDER_BEFORE -> tag["paso"] = "sa|1diaantes|p"
            SATATracker.SATAEVENT.REMINDER_BEFORE_READY -> tag["paso"] = "sa|1diaantes|blisto"

            SATATracker.SATAEVENT.SCREEN_REMINDER_ON_TIME -> tag["paso"] = "sa|eldia|p"
            SATATracker.SATAEVENT.REMINDER_ON_TIME_PAY_BUTTON -> tag["paso"] = "sa|eldia|blisto"

            SATATracker.SATAEVENT.SCREEN_REMINDER_DUE -> tag["paso"] = "sa|2semana|p"
            SATATracker.SATAEVENT.REMINDER_DUE_PAY_BUTTON -> tag["paso"] = "sa|2semana|blisto"

            SATATracker.SATAEVENT.SCREEN_REMINDER_FINAL -> tag["paso"] = "sa|cancelada|p"
            SATATracker.SATAEVENT.REMINDER_FINAL_READY -> tag["paso"] = "sa|cancelada|blisto"

            SATATracker.SATAEVENT.SCREEN_PAYMENT_PICK_ACCOUNT -> tag["paso"] = "sa|pagamembresia|p"

            SATATracker.SATAEVENT.PAYMENT_PICK_ACCOUNT -> tag["paso"] = "sa|pagamembresia|bpagar"

            SATATracker.SATAEVENT.SCREEN_PAYMENT_RESUME -> tag["paso"] = "sa|resumenmembresia|p"

            SATATracker.SATAEVENT.PAYMENT_RESUME_EDIT -> tag["paso"] = "sa|resumenmembresia|beditar"
            SATATracker.SATAEVENT.PAYMENT_RESUME_PAY_BUTTON -> tag["paso"] = "sa|resumenmembresia|bpagar"

            SATATracker.SATAEVENT.SCREEN_PAYMENT_AUTHENTICATE -> tag["paso"] = "sa|clave|ppago"

            // Like SCREEN_TICKET, this merges extraData before setting its own paso and evento;
            // these are the only two events that use extraData.
            SATATracker.SATAEVENT.SCREEN_PAYMENT_TICKET -> {
                tag.putAll(extraData)
                tag["paso"] = "sa|realizadomembresia|p"
                tag["evento"] = successEventName
                mTracker.sendEvent(successEventName, tag)
                val msg = "El TAG exito membresia que se enviaria es -> $tag"

                return
            }
            SATATracker.SATAEVENT.SHARE_TICKET_PAY_MEMBERSHIP -> tag["paso"] = "sa|realizadomembresia|bcompartir"
            SATATracker.SATAEVENT.PAYMENT_TICKET_BUTTON -> tag["paso"] = "sa|realizadomembresia|blisto"

            // Membership payment errors use operacionm in the step, which keeps them apart from
            // first payment errors sent under the same errores_salud name.
            SATATracker.SATAEVENT.PAYMENT_ERROR_SCREEN -> {
                tag["paso"] = "esa|operacionm|p|$step"
                tag["evento"] = errorEventName
                mTracker.sendEvent(errorEventName, tag)
                val msg = "El TAG error membresia que se enviaria es ${tag.toString()}"

                return
            }
            SATATracker.SATAEVENT.PAYMENT_ERROR_BUTTON -> {
                tag["paso"] = "esa|operacionm|baceptar"
                tag["evento"] = errorEventName
                mTracker.sendEvent(errorEventName, tag)
                val msg = "El TAG error membresia que se enviaria es ${tag.toString()}"

                return
            }
            else -> {}
        }

        // Events without a branch, such as REMINDER_BEFORE_CLOSE, PAYMENT_CLOSE_BUTTON or
        // PAYMENT_AUTHENTICATE_FORGOT_KEY, pass through the empty else and are sent here with only
        // evento and categoria, with no paso.
        mTracker.sendEvent(eventName, tag)
    }

    // Parses the JSON with GsonPaymentParser.parseTagObject and passes on its category, event and
    // step, so the parsed object must carry all three.
    fun trackFromJson(jsonTag: String)
    {
        jsonTag.let { tag ->
            val parser = GsonPaymentParser()
            val tagObject = parser.parseTagObject(tag)
            sendTrackingEvent(tagObject.category, tagObject.event, tagObject.step)
        }
    }


    // Each argument is forced with !!, so a null category, event or step throws
    // NullPointerException before anything is sent; the event string is both the name that is sent
    // and the evento value.
    fun sendTrackingEvent(category: String?, event: String?, step: String?) {
        val tag = HashMap<String, String>()
        tag["evento"] = event!!
        tag["categoria"] = category!!
        tag["paso"] = step!!
        mTracker.sendEvent(event, tag)
    }
}
