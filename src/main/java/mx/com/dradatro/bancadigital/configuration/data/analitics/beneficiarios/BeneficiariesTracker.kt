/*
 * Reports each step of the beneficiaries flow to analytics. The caller picks an event from the
 * enum, and trackEvent maps it to a fixed "paso" code. It puts that code and the caller's category
 * into one map kept on the instance and sends the map through mTracker, which comes from
 * AnalyticsTracker. The two success events are sent under the success flow name and all others
 * under the main one.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class BeneficiariesTracker(context: Context) : AnalyticsTracker(context) {
    /**
     * Reused by every call and never cleared. No earlier value leaks into a later event, because
     * each branch writes both of the only keys ("paso" and "categoria") before sending.
     */
    private val params = hashMapOf<String, String>()

    /**
     * Flow name for every event except BENEFICIARY_SUCCESS_SCREEN and BENEFICIARY_SUCCESS_BTN.
     */
    private val mainFlow = "beneficiarios"
    private val successFlow = "exito_beneficiarios"

    /**
     * Screen events map to paso codes ending in "|p" and button events to codes ending in a "b"
     * element; for example, BENEFICIARY_FORM_BTN sends "be|datos|bagregar".
     */
    enum class BeneficiariesTrackerEvent {
        BENEFICIARY_ADD_SCREEN,
        BENEFICIARY_ADD_BTN,
        BENEFICIARY_FORM_SCREEN,
        BENEFICIARY_FORM_BTN,
        BENEFICIARY_FORM_ADDRESS_SCREEN,
        BENEFICIARY_FORM_ADDRESS_BTN,
        BENEFICIARY_LIST_SCREEN,
        BENEFICIARY_LIST_BTN_DELETE,
        BENEFICIARY_LIST_BTN_DELETE_CONFIRM,
        BENEFICIARY_LIST_BTN_SAVE,
        BENEFICIARY_SUCCESS_SCREEN,
        BENEFICIARY_SUCCESS_BTN
    }

    /** Sends the analytics step that belongs to [event]; the category replaces the default "app2". */
    fun trackEvent(event: BeneficiariesTrackerEvent, category: String?) {
        // Every branch below overwrites this, so a null category is sent as an empty string rather
        // than "app2". For example, trackEvent(BENEFICIARY_ADD_SCREEN, null) sends categoria ""
        // and paso "be|agregarb|p".
        params["categoria"] = "app2"

        when (event) {
            BeneficiariesTrackerEvent.BENEFICIARY_ADD_SCREEN -> {
                params["paso"] = "be|agregarb|p"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_ADD_BTN -> {
                params["paso"] = "be|agregarb|bdesignar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_FORM_SCREEN -> {
                params["paso"] = "be|datos|p"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_FORM_BTN -> {
                params["paso"] = "be|datos|bagregar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_FORM_ADDRESS_SCREEN -> {
                params["paso"] = "be|domicilio|p"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_FORM_ADDRESS_BTN -> {
                params["paso"] = "be|domicilio|bcontinuar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_LIST_SCREEN -> {
                params["paso"] = "be|beneficiarios|p"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_DELETE -> {
                params["paso"] = "be|beneficiarios|bborrar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_DELETE_CONFIRM -> {
                params["paso"] = "be|eliminarb|baceptar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_LIST_BTN_SAVE -> {
                params["paso"] = "be|beneficiarios|bguardar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(mainFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_SUCCESS_SCREEN -> {
                // Only this code carries a leading "x"; the button on the same screen sends
                // "be|agregados|bfinalizar", also under the success flow.
                params["paso"] = "xbe|agregados|p"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(successFlow, params)
            }
            BeneficiariesTrackerEvent.BENEFICIARY_SUCCESS_BTN -> {
                params["paso"] = "be|agregados|bfinalizar"
                params["categoria"] = category ?: ""
                mTracker.sendEvent(successFlow, params)
            }
        }
    }
}
