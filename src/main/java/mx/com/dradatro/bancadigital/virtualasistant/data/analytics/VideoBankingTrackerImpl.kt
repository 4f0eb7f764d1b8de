/*
 * Turns each video-banking event into an analytics hit. Every call builds a parameter map with a
 * fixed category, the client type and the customer id, then a when block adds a step string and
 * picks an event name. fetchCustomerId subscribes to the login stream and copies a non-null
 * customer id into the shared customerId field, and trackVideoBankingEvent calls it before reading
 * that field. If the stream does not deliver synchronously, the hit carries the id from an earlier
 * call, or an empty string. Hits go out through mTracker, inherited from AnalyticsTracker.
 */
package mx.com.dradatro.bancadigital.virtualasistant.data.analytics

import android.content.Context
import rx.functions.Action1
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

class VideoBankingTrackerImpl(private val context: Context) : AnalyticsTracker(context),
    VideoBankingTracker {

    /**
     * Read once when the tracker is built, so a later change of client type does not show up in
     * hits sent by this instance.
     */
    private val clientType: String = GetTypeUser.typeClient()
    /**
     * Starts empty and is only overwritten with a non-null id from the login stream; nothing
     * resets it, so it keeps the last id seen.
     */
    private var customerId: String = ""

    private fun fetchCustomerId() {
        val logInGatewayImpl = LogInGatewayImpl()
        // A null LogIn, or one with a null cu, leaves the previous customerId in place.
        logInGatewayImpl .observeLogIn().subscribe(object :Action1<LogIn> {
            override fun call(data: LogIn?) {
                if (data != null && data.cu != null) {
                    customerId = data.cu
                }
            }
        })
    }

    override fun trackVideoBankingEvent(event: VideoBankingTracker.VideoBankingEvent, codeError: String) {
        // Refreshes customerId before the map reads it under the cu key.
        fetchCustomerId()
        // A fresh map per call, so the step value from one event never carries over into the next.
        val params = hashMapOf<String,String>()
        params["categoria"] = "videobanking"
        params["tipo_cliente"] = this.clientType
        params["cu"] = this.customerId
        // Local copy of the inherited tracker, used by every branch below.
        val mTracker = mTracker
        // Each branch sets paso to a pipe-separated step string and sends it under one of three
        // event names: asesor_en_vivo, errores_asesor_en_vivo or exito_asesor_en_vivo.
        when(event){
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_1 ->{
                params["paso"] = "aev|inicio|bllamada"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_2 ->{
                params["paso"] = "aev|contactanos|basesor"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_3 ->{
                params["paso"] = "aev|contactanos|bcontinuar"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_4 ->{
                params["paso"] = "aev|enlazando|p"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_5 ->{
                params["paso"] = "aev|enlazando|bsalir"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_6 ->{
                // The only branch that uses codeError, appended after a trailing pipe, so
                // codeError "503" gives "eaev|error_serv_aev|p|503", while the empty default
                // leaves the step ending in a pipe.
                params["paso"] = "eaev|error_serv_aev|p|"+codeError
                mTracker.trackEvent("errores_asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_7 ->{
                params["paso"] = "eaev|error_serv_aev|baceptar"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_8 ->{
                params["paso"] = "aev|accesocamara|pu"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_9 ->{
                params["paso"] = "aev|accesocamara|bpermitir"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_10 ->{
                params["paso"] = "aev|accesocamara|bnopermitir"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_11 ->{
                params["paso"] = "aev|accesomic|pu"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_12 ->{
                params["paso"] = "aev|accesomic|bpermitir"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_13 ->{
                params["paso"] = "aev|accesomic|bnopermitir"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_14 ->{
                params["paso"] = "aev|primerplano|pu"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_15 ->{
                params["paso"] = "aev|primerplano|baceptar"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_16 ->{
                params["paso"] = "aev|primerplano|bcancelar"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_17 ->{
                params["paso"] = "eaev|error_aev|p"
                mTracker.trackEvent("errores_asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_18 ->{
                params["paso"] = "eaev|error_aev|baceptar"
                mTracker.trackEvent("errores_asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_19 ->{
                params["paso"] = "aev|llamada|pu"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_20 ->{
                params["paso"] = "xaev|gracias|p"
                mTracker.trackEvent("exito_asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_21 ->{
                params["paso"] = "xaev|gracias|blisto"
                mTracker.trackEvent("exito_asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_22 ->{
                // Sends the same step and event name as TAG_17, so the two events cannot be told
                // apart in the analytics data.
                params["paso"] = "eaev|error_aev|p"
                mTracker.trackEvent("errores_asesor_en_vivo",params)
            }
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_23 ->{
                // Same step string as TAG_18, but sent under asesor_en_vivo rather than
                // errores_asesor_en_vivo.
                params["paso"] = "eaev|error_aev|baceptar"
                mTracker.trackEvent("asesor_en_vivo",params)
            }
            else -> null
        }
    }

}
