/*
 * Sends analytics events for the service-payment flow through the inherited mTracker. Each call
 * runs resetParams, picks a pipe-separated step and sometimes an error or success screen name from
 * the ServicesPay tag, then calls sendTracking, which adds entrada, categoria and paso and sends
 * the shared params map. The result tag TAG_25 goes only through trackServicesPaySuccess, which
 * also adds service, amount and account fields; trackerServicesPay throws for it. A lazily created
 * companion instance keeps the input value sent as entrada.
 */
package mx.com.dradatro.bancadigital.payments.analitics

import android.content.Context
import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker

import mx.com.dradatro.bancadigital.application.BadApplication

class ServicesPayAnalytics(context: Context = BadApplication.getAppContext()) : AnalyticsTracker(context), ServicesPayTracker {

    /**
     * One map reused by every event: resetParams clears it before each send, so no keys carry over
     * from the previous event.
     */
    private val params = HashMap<String, String>()
    private var screenName = ""
    /**
     * Set only through getInstance; it stays empty on instances built directly with the
     * constructor.
     */
    private var input = ""
    private var category = ""
    /**
     * Not cleared by resetParams; every branch below either overwrites it or throws before
     * sendTracking reads it.
     */
    private var step = ""
    private val errorScreenName = "errores_pago_servicios"
    private val successScreenName = "exito_pago_servicios"

    /**
     * Steps read section|screen|action, and the error tags use eps or epa prefixes; TAG_23 with
     * idError "E01" sends paso "eps|nodisponible|p|E01" on screen errores_pago_servicios.
     */
    override fun trackerServicesPay(eventTag: ServicesPay, idError: String) {
        // Must run first so screenName returns to pago_servicios after an earlier error tag
        // changed it.
        resetParams()
        when (eventTag) {
            ServicesPay.TAG_0 -> step = "ps|pagarcobrar|bunservicio" // BUN_SERVICIO_PAGAR_COBRAR
            ServicesPay.TAG_1 -> step = "ps|eligecta|p" // ELIGE_CUENTA_PAGO
            ServicesPay.TAG_2 -> step = "ps|confirmarcta|p" // CONFIRMAR_CUENTA_PAGO
            ServicesPay.TAG_3 -> step = "ps|confirmarcta|bbuscarserv" // CONFIRMAR_CUENTA_PAGO_BUSCAR_SERVICIO
            ServicesPay.TAG_4 -> step = "ps|confirmarcta|bnvoserv" // CONFIRMAR_CUENTA_PAGO_B_NVO_SERV
            ServicesPay.TAG_5 -> step = "ps|eligenvoserv|p" // ELIGE_NVO_SERVICIO
            ServicesPay.TAG_6 -> step = "ps|eligenvoserv|bselserv" // ELIGE_NVO_SERVICIO_B_SEL_SERV
            ServicesPay.TAG_7 -> step = "ps|eligenvoserv|bmasserv" // ELIGE_NVO_SERVICIO_B_MAS_SERV
            ServicesPay.TAG_8 -> step = "ps|masserv|p" // MAS_SERVICIOS_P
            ServicesPay.TAG_9 -> step = "ps|masserv|bselserv" // MAS_SERVICIOS_BSEL_SERV
            ServicesPay.TAG_10 -> step = "ps|resserv|p" // RES_SERVICIOS_P
            ServicesPay.TAG_11 -> step = "ps|resserv|bguardar" // RES_SERVICIOS_BGUARDAR
            ServicesPay.TAG_12 -> step = "ps|resserv|bcontinuar" // RES_SERVICIOS_BCONTINUAR
            ServicesPay.TAG_13 -> step = "ps|pagarserv|p" // PAGAR_SERVICIOS_P
            ServicesPay.TAG_14 -> step = "ps|pagarserv|bcontinuar" // PAGAR_SERVICIOS_BCONTINUAR
            ServicesPay.TAG_15 -> step = "ps|pagarservres|p" // PAGAR_SERVICIOS_RESUMEN_P
            ServicesPay.TAG_16 -> step = "ps|pagarservres|bpagar" // PAGAR_SERVICIOS_RESUMEN_BPAGAR
            ServicesPay.TAG_17 -> step = "ps|claveseguridad|p" // PAGAR_SERVICIOS_CLAVE_P
            ServicesPay.TAG_18 -> step = "ps|claveseguridad|brecuperar" // PAGAR_SERVICIOS_CLAVE_RECUPERAR
            ServicesPay.TAG_19 -> step = "ps|claveseguridad|bcancelar" // PAGAR_SERVICIOS_CLAVE_CANCELAR
            ServicesPay.TAG_20 -> step = "ps|claveseguridad|ctoken" // PAGAR_SERVICIOS_CLAVE_NIP
            ServicesPay.TAG_20_1 -> step = "ps|claveseguridad|chuella" // PAGAR_SERVICIOS_CLAVE_HUELLA
            ServicesPay.TAG_21 -> step = "epa|claveseguridad|ctoken" // PAGAR_SERVICIOS_CLAVE_NIP_ERROR
            ServicesPay.TAG_22 -> step = "epa|claveseguridad|chuella" // PAGAR_SERVICIOS_CLAVE_HUELLA_ERROR
            ServicesPay.TAG_23 -> { // PAGAR_SERVICIOS_ERROR
                step = "eps|nodisponible|p|$idError"
                screenName = errorScreenName
            }
            ServicesPay.TAG_25 -> { // PAGAR_SERVICIOS_RESULTADO
                // The result event needs service, amount and account data, so it is rejected here
                // and nothing is sent.
                throw Exception("You have to use the method for success")
            }
            ServicesPay.TAG_24 -> { // PAGAR_SERVICIOS_CERRAR_ERROR
                step = "eps|nodisponible|bcerrar"
                screenName = errorScreenName
            }
            ServicesPay.TAG_26 -> step = "ps|pagorealres|bcompartir" // PAGAR_SERVICIOS_COMPARTIR
            ServicesPay.TAG_27 -> step = "ps|pagarservres|blisto" // PAGAR_SERVICIOS_VOLVER
        }
        sendTracking()
    }

    /** trackerServicesPay under the names the payment screens call it by. */
    fun trackEvent(eventTag: ServicesPay, idError: String = "") = trackerServicesPay(eventTag, idError)

    fun trackServicesPay(eventTag: ServicesPay, idError: String) = trackerServicesPay(eventTag, idError)

    /**
     * Passes an empty idError, which only affects TAG_23, whose step then ends in a bare pipe:
     * "eps|nodisponible|p|".
     */
    fun trackServicesPayEvent(eventTag: ServicesPay) = trackerServicesPay(eventTag, "")

    fun trackWithDefaults(eventTag: ServicesPay) = trackerServicesPay(eventTag, "")

    /**
     * Only TAG_25 is accepted; a null accountType is sent as an empty tipo_cuenta_origen.
     */
    fun trackServicesPaySuccess(eventTag: ServicesPay, service: String, amount: String, accountType: String?) {
        resetParams()
        when (eventTag) {
            ServicesPay.TAG_25 -> { // PAGAR_SERVICIOS_RESULTADO
                step = "xps|pagorealres|p"
                screenName = successScreenName
                params["comercio"] = service
                params["monto"] = amount
                params["tipo_cuenta_origen"] = accountType.orEmpty()
                params["origen"] = "pag_serv"
                sendTracking()
            }
            else -> {
                throw Exception("This method is only for success")
            }
        }
    }

    /**
     * Writes the three common keys last, so they replace any same-named key a branch put in
     * params.
     */
    private fun sendTracking() {
        params["entrada"] = input
        params["categoria"] = category
        params["paso"] = step
        mTracker.sendEvent(screenName, params)
    }

    private fun resetParams() {
        params.clear()
        screenName = "pago_servicios"
        category = "pago_servicios"
    }

    companion object {
        private var instance: ServicesPayAnalytics? = null

        /**
         * Reads the instance without creating it, so it is null until getInstance has run.
         */
        @JvmStatic
        val currentInstance: ServicesPayAnalytics?
            get() = instance

        /**
         * Creates the instance on the first call only but overwrites input on every call, so the
         * last caller's value applies to all later events from the shared instance.
         */
        @JvmStatic @JvmOverloads fun getInstance(input: String = "GN"): ServicesPayAnalytics? {
            if (instance == null) {
                instance = ServicesPayAnalytics()
            }
            instance?.input = input
            return instance
        }
    }
}
