package mx.com.dradatro.bancadigital.payments.analitics

import android.content.Context
import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker

import mx.com.dradatro.bancadigital.application.BadApplication

class ServicesPayAnalytics(context: Context = BadApplication.getAppContext()) : AnalyticsTracker(context), ServicesPayTracker {

    private val params = HashMap<String, String>()
    private var screenName = ""
    private var input = ""
    private var category = ""
    private var step = ""
    private val errorScreenName = "errores_pago_servicios"
    private val successScreenName = "exito_pago_servicios"

    /**
     * Only PAGAR_SERVICIOS_ERROR puts idError into the step, so for every other tag the value is
     * ignored.
     */
    override fun trackerServicesPay(eventTag: ServicesPay, idError: String) {
        // State is shared by the singleton, so it must be reset before each event, or params and
        // screen name from the previous call would leak into this one.
        resetParams()
        when (eventTag) {
            ServicesPay.BUN_SERVICIO_PAGAR_COBRAR -> step = "ps|pagarcobrar|bunservicio"
            ServicesPay.ELIGE_CUENTA_PAGO -> step = "ps|eligecta|p"
            ServicesPay.CONFIRMAR_CUENTA_PAGO -> step = "ps|confirmarcta|p"
            ServicesPay.CONFIRMAR_CUENTA_PAGO_BUSCAR_SERVICIO -> step = "ps|confirmarcta|bbuscarserv"
            ServicesPay.CONFIRMAR_CUENTA_PAGO_B_NVO_SERV -> step = "ps|confirmarcta|bnvoserv"
            ServicesPay.ELIGE_NVO_SERVICIO -> step = "ps|eligenvoserv|p"
            ServicesPay.ELIGE_NVO_SERVICIO_B_SEL_SERV -> step = "ps|eligenvoserv|bselserv"
            ServicesPay.ELIGE_NVO_SERVICIO_B_MAS_SERV -> step = "ps|eligenvoserv|bmasserv"
            ServicesPay.MAS_SERVICIOS_P -> step = "ps|masserv|p"
            ServicesPay.MAS_SERVICIOS_BSEL_SERV -> step = "ps|masserv|bselserv"
            ServicesPay.RES_SERVICIOS_P -> step = "ps|resserv|p"
            ServicesPay.RES_SERVICIOS_BGUARDAR -> step = "ps|resserv|bguardar"
            ServicesPay.RES_SERVICIOS_BCONTINUAR -> step = "ps|resserv|bcontinuar"
            ServicesPay.PAGAR_SERVICIOS_P -> step = "ps|pagarserv|p"
            ServicesPay.PAGAR_SERVICIOS_BCONTINUAR -> step = "ps|pagarserv|bcontinuar"
            ServicesPay.PAGAR_SERVICIOS_RESUMEN_P -> step = "ps|pagarservres|p"
            ServicesPay.PAGAR_SERVICIOS_RESUMEN_BPAGAR -> step = "ps|pagarservres|bpagar"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_P -> step = "ps|claveseguridad|p"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_RECUPERAR -> step = "ps|claveseguridad|brecuperar"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_CANCELAR -> step = "ps|claveseguridad|bcancelar"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_NIP -> step = "ps|claveseguridad|ctoken"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_HUELLA -> step = "ps|claveseguridad|chuella"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_NIP_ERROR -> step = "epa|claveseguridad|ctoken"
            ServicesPay.PAGAR_SERVICIOS_CLAVE_HUELLA_ERROR -> step = "epa|claveseguridad|chuella"
            ServicesPay.PAGAR_SERVICIOS_ERROR -> {
                // With idError "500" the step is "eps|nodisponible|p|500"; an empty idError leaves
                // a trailing "|".
                step = "eps|nodisponible|p|$idError"
                screenName = errorScreenName
            }
            ServicesPay.PAGAR_SERVICIOS_RESULTADO -> {
                // The success tag throws here without sending anything; trackServicesPaySuccess
                // must be used for it.
                throw Exception("You have to use the method for success")
            }
            ServicesPay.PAGAR_SERVICIOS_CERRAR_ERROR -> {
                step = "eps|nodisponible|bcerrar"
                screenName = errorScreenName
            }
            ServicesPay.PAGAR_SERVICIOS_COMPARTIR -> step = "ps|pagorealres|bcompartir"
            ServicesPay.PAGAR_SERVICIOS_VOLVER -> step = "ps|pagarservres|blisto"
        }
        sendTracking()
    }

    /**
     * Every tag other than PAGAR_SERVICIOS_RESULTADO throws here, so only that one tag can reach
     * this event.
     */
    fun trackServicesPaySuccess(eventTag: ServicesPay, service: String, amount: String, accountType: String?) {
        resetParams()
        when (eventTag) {
            ServicesPay.PAGAR_SERVICIOS_RESULTADO -> {
                step = "xps|pagorealres|p"
                screenName = successScreenName
                params["comercio"] = service
                params["monto"] = amount
                // A null account type is sent as an empty string, so the key is always present.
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
     * These three keys are written last, so a params entry with the same key set earlier would be
     * overwritten.
     */
    private fun sendTracking() {
        params["entrada"] = input
        params["categoria"] = category
        params["paso"] = step
        mTracker.sendEvent(screenName, params)
    }

    /**
     * Only screenName and category are reset; input and step stay as they were and must be set
     * again before sending.
     */
    private fun resetParams() {
        params.clear()
        screenName = "pago_servicios"
        category = "pago_servicios"
    }

    companion object {
        private var instance: ServicesPayAnalytics? = null

        /**
         * This getter returns null until getInstance has been called once, and it never creates
         * the instance.
         */
        @JvmStatic
        val currentInstance: ServicesPayAnalytics?
            get() = instance

        /**
         * Each call overwrites input on the one shared instance, so an earlier caller's input is
         * replaced. Calling with no argument sets it back to "GN".
         */
        fun getInstance(input: String = "GN"): ServicesPayAnalytics? {
            if (instance == null) {
                instance = ServicesPayAnalytics()
            }
            instance?.input = input
            return instance
        }
    }
}
