/*
 * Builds and sends analytics events for the screens, buttons, popups, errors and service calls of
 * the remote N4 upgrade flow. When constructed, it subscribes once to the login gateway to read
 * the customer codes and then seeds the params map with the fixed category, the codes and the
 * origin. Each trackEvent call resets the event name, picks a step tag for the given event, and
 * passes the map to mTracker.sendEvent. The second trackEvent overload converts a constant of the
 * top-level event enum into the nested one by name and then delegates to the first overload.
 */
package mx.com.dradatro.bancadigital.n4remote.analytics

import android.content.Context
import rx.functions.Action1
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTracker.N4RemoteTrackerEvent

/**
 * Tracks each screen and button in the remote N4 upgrade flow and sends it through the inherited
 * mTracker. Every call reuses one shared params map, so a key set by one event stays in place for
 * the next event until another branch overwrites it, except "evento", which each call resets first.
 */
class N4RemoteFlowTracker(context: Context) : AnalyticsTracker(context) {

    private var context: Context = context
    /**
     * This map lives as long as the tracker. The "categoria", "cu", "icu" and "origen" keys are
     * written only once, in init. After that, trackEvent rewrites only "evento" and "paso".
     */
    private val params: HashMap<String, String> = HashMap()

    /**
     * Stored once under "categoria" in init, so every event sent by this instance carries the same
     * category.
     */
    private val category: String = "captacion"
    /**
     * The event name for ordinary screens and clicks, and for any branch that changes only "paso".
     */
    private val upgradeEvent: String = "n4_remota_upgrade"
    /**
     * Error branches assign this as the event name. Their "paso" tags usually start with "en4ru",
     * but a few "n4r" branches also send under this name.
     */
    private val errorEvent: String = "errores_captacion_n4ru"
    /**
     * Only the ViewFelicidades branch uses this name, together with its "xn4ru" prefix.
     */
    private val successEvent: String = "exito_captacion_n4rupgrade"

    /**
     * Starts empty and stays empty unless the login observer delivers a non-null LogIn before init
     * copies it into params.
     */
    private var customerCode : String = ""
    /**
     * Filled the same way as customerCode, from the same LogIn value, and copied into params under
     * "icu" in init.
     */
    private var internalCustomerCode : String = ""

    /**
     * The order of steps matters: loadLogInData runs first so that the "cu" and "icu" lines below
     * copy whatever the observer has assigned by then. The map holds the String values as they
     * were at that moment, so a later assignment to customerCode or internalCustomerCode does not
     * change what is sent.
     */
    init {
        loadLogInData()
        params["categoria"] = category
        params["cu"] = customerCode
        params["icu"] = internalCustomerCode
        params["origen"] = "CN"
        // This is the default event name. Branches that set errorEvent or successEvent replace it
        // for that call only, because trackEvent puts upgradeEvent back at the start of each call.
        params["evento"] = upgradeEvent
    }

    /**
     * Creates its own LogInGatewayImpl and subscribes with a single-argument Action1, which
     * handles only emitted values. Its only effect is to update the two customer-code fields.
     */
    private fun loadLogInData(){
        val getLogInSource = LogInGatewayImpl()
        getLogInSource.observeLogIn().subscribe(object : Action1<LogIn?>{
            override fun call(t: LogIn?) {
                // A null emission leaves both codes as they were, which is the empty string if
                // nothing non-null has arrived yet.
                t?.let {
                    customerCode = it.cu
                    internalCustomerCode = it.icu
                }
            }
        })
    }

    /**
     * datos is read only by the error branches whose "paso" ends in "|p|", and only its first
     * element is used. Any further elements are ignored, and so is every element for all other
     * events. The method returns nothing. Its only outputs are the mutation of the shared map and
     * the single sendEvent call at the end.
     */
    fun trackEvent(event: N4RemoteTrackerEvent, vararg datos: String){
        // Resetting here keeps an errorEvent or successEvent set by the previous call from
        // carrying over. For example, after ViewErrorVelInternet, a following ViewPantallaOTP is
        // sent as upgradeEvent again.
        params["evento"] = upgradeEvent
        // Any constant that no branch lists reaches the empty else. In that case "paso" keeps the
        // tag from the previous call, so the event is sent with the previous step under
        // upgradeEvent.
        when (event) {
            // Step tags use three pipe-separated parts: the flow prefix, the screen or popup, and
            // a final "p" for a view or a "b…" button tag for a click.
            N4RemoteTrackerEvent.ClickOmitirBeneficiosInicio -> params["paso"] = "n4r|beneficios|p"
            N4RemoteTrackerEvent.ClickContinuarBeneficiosInicio -> params["paso"] = "n4r|beneficios|bcontinuar"
            N4RemoteTrackerEvent.ClickSalirBeneficiosInicio -> params["paso"] = "n4r|beneficios|bsalir"
            // The view events for the early screens leave "evento" as upgradeEvent, the same as
            // the click events around them.
            N4RemoteTrackerEvent.ViewBenefEmpecems -> params["paso"] = "n4r|empecemos|p"
            N4RemoteTrackerEvent.ClickCheckBoxEmpecemos -> params["paso"] = "n4r|empecemos|chkcont"
            N4RemoteTrackerEvent.ClickContinuarEmpecemos -> params["paso"] = "n4r|empecemos|bcontinuar"

            /*=========================== PETICIÓN DE PERMISO DE CÁMARA =====================================*/
            N4RemoteTrackerEvent.ViewPopupCamara -> params["paso"] = "n4r|popup|pucamara"
            // Clicks inside a popup use the popup's own tag, here "pucamara", as the middle part
            // instead of "popup".
            N4RemoteTrackerEvent.ClickAceptarPopupCamara -> params["paso"] = "n4r|pucamara|bacep"
            N4RemoteTrackerEvent.ClickCancelarPopupCamara -> params["paso"] = "n4r|pucamara|bcanc"
            /*===============================================================================================*/

            /*===========================================  INE FRENTE ======================================== */
            N4RemoteTrackerEvent.ViewFotoINEFrontal -> params["paso"] = "n4r|fotoine1|p"
            N4RemoteTrackerEvent.ViewConfirmINEFrontal -> params["paso"] = "n4r|fotoine1conf|p"
            N4RemoteTrackerEvent.ClickContinuarConfirmINEFrontal -> params["paso"] = "n4r|fotoine1conf|bcont"
            N4RemoteTrackerEvent.ClickVolverAtomarConfirmINEFrontal -> params["paso"] = "n4r|fotoine1conf|bvolatomar"
            // The crop popup follows the same pattern: "popup|<tag>" for the view and
            // "<tag>|baceptar" for the accept click.
            N4RemoteTrackerEvent.ViewPopupRecortarINEFrontal -> params["paso"] = "n4r|popup|purecortaine1"
            N4RemoteTrackerEvent.ClickAceptarPopupRecortarINEFrontal -> params["paso"] = "n4r|purecortaine1|baceptar"
            /*===========================================  INE FRENTE ======================================== */

            /*===========================================  INE REVERSO ======================================== */
            N4RemoteTrackerEvent.ViewFotoINEReverso -> params["paso"] = "n4r|fotoine2|p"
            N4RemoteTrackerEvent.ViewConfirmINEReverso -> params["paso"] = "n4r|fotoine2conf|p"
            N4RemoteTrackerEvent.ClickCotinuarConfirmINEReverso -> params["paso"] = "n4r|fotoine2conf|bcont"
            N4RemoteTrackerEvent.ClickVolverAtomarConfirmINEReverso -> params["paso"] = "n4r|fotoine2conf|bvolatomar"
            N4RemoteTrackerEvent.ViewPopupRecortarINEReverso -> params["paso"] = "n4r|popup|purecortaine2"
            N4RemoteTrackerEvent.ClickAceptarPopupRecortarINEReverso -> params["paso"] = "n4r|purecortaine2|baceptar"
            /*===========================================  INE REVERSO ======================================== */

            /*===============================  CONFIRMACION DE DOMICILIO  ======================================= */
            N4RemoteTrackerEvent.ViewPopupAsistenciaDom -> params["paso"] = "n4r|popup|puconfdom"
            N4RemoteTrackerEvent.ClickSiPopupAsistenciaDom -> params["paso"] = "n4r|puconfdom|bsi"
            N4RemoteTrackerEvent.ClickNoPopupAsistenciaDom -> params["paso"] = "n4r|puconfdom|bno"
            /*===============================  CONFIRMACION DE DOMICILIO  ======================================= */

            /*=================================== FOTOCOMPROBANTE DE DOMICILIO ============================================= */
            N4RemoteTrackerEvent.ViewFotoCompDomicilio -> params["paso"] = "n4r|fotocompdom|p"
            N4RemoteTrackerEvent.ViewConfirmCompDomicilio -> params["paso"] = "n4r|confirmfotocomp|p"
            N4RemoteTrackerEvent.ClickContinuarConfirmCompDomicilio -> params["paso"] = "n4r|confirmfotocomp|bcontinuar"
            N4RemoteTrackerEvent.ClickVolverATomarConfirmCompDomicilio -> params["paso"] = "n4r|confirmfotocomp|bvtomar"
            /*=================================== FOTOCOMPROBANTE DE DOMICILIO ============================================= */

            /*=================================== GUIA FOTOS ============================================= */
            N4RemoteTrackerEvent.ViewGuiaFalteFoto -> params["paso"] = "n4r|guiafoto1|p"
            N4RemoteTrackerEvent.ViewGuiaEspContinuar -> params["paso"] = "n4r|guiafoto2|p"
            N4RemoteTrackerEvent.ViewGuiaEspConfirm -> params["paso"] = "n4r|guiafoto3|p"
            /*=================================== GUIA FOTOS ============================================= */

            /*=================================== FOTOGRAFIA DE ROSTRO  ============================================= */
            N4RemoteTrackerEvent.ViewFotoRostro -> params["paso"] = "n4r|fotorostro|p"
            N4RemoteTrackerEvent.ViewConfirmFotoRostro -> params["paso"] = "n4r|confirmfotorostro|p"
            N4RemoteTrackerEvent.ClickContinuarConfirmFotoRostro -> params["paso"] = "n4r|confirmfotorostro|bcontinuar"
            N4RemoteTrackerEvent.ClickVolverAtomarConfirmFotoRostro -> params["paso"] = "n4r|confirmfotorostro|bvtomar"
            /*=================================== FOTOGRAFIA DE ROSTRO  ============================================= */

            /*=================================== VALIDACION DE INFORMACION  ============================================= */
            N4RemoteTrackerEvent.ViewValidacionINE -> params["paso"] = "n4r|validinfo|p"
            N4RemoteTrackerEvent.ClickContinuarValidacionINE -> params["paso"] = "n4r|validinfo|bcontinuar"
            N4RemoteTrackerEvent.ViewInfoValidada -> params["paso"] = "n4r|infovalidada|p"
            N4RemoteTrackerEvent.ClickContinuarInfoValidada -> params["paso"] = "n4r|infovalidada|bcontinuar"
            // The braces are needed because this branch assigns both keys. Single-expression
            // branches elsewhere set only "paso".
            N4RemoteTrackerEvent.ViewBuroYSistInternosInfoError -> {
                // This changes the event name for this call only; the next call resets it.
                params["evento"] = errorEvent
                // The check avoids an index exception when datos is empty and appends nothing for
                // an empty first element. For example, datos ["E12"] gives "en4ru|acudesuc|p|E12",
                // while no datos or [""] gives "en4ru|acudesuc|p|" with a trailing separator.
                params["paso"] = "en4ru|acudesuc|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            // The click branches after an error view append no datos, even though they still send
            // under errorEvent.
            N4RemoteTrackerEvent.ClickContinuarBuroYSistInternosInfoError -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|acudesuc|bcontinuar"
            }
            N4RemoteTrackerEvent.ViewErrorValInfo -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|errorval|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickContinuarErrorValInfo -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|errorval|bcontinuar"
            }
            /*=================================== VALIDACION DE INFORMACION  ============================================= */

            /*===========================================  VIDEOLLAMADA ======================================== */
            N4RemoteTrackerEvent.ViewStandByFaltaPoco -> params["paso"] = "n4r|faltapoco|p"
            N4RemoteTrackerEvent.ClickContinuarStandByFaltaPoco -> params["paso"] = "n4r|faltapoco|bcontinuar"
            // The GPS popup uses "pugeo" for its accept and cancel clicks here, and for the reject
            // click in the later group.
            N4RemoteTrackerEvent.ViewPopupPermisoGPS -> params["paso"] = "n4r|popup|pugeo"
            N4RemoteTrackerEvent.ClickAceptarPopupPermisoGPS -> params["paso"] = "n4r|pugeo|bacep"
            N4RemoteTrackerEvent.ClickCancelarPopupPermisoGPS -> params["paso"] = "n4r|pugeo|bcanc"
            // This is the same pattern as the other error views: errorEvent, plus the first datos
            // element appended after "|p|" when present.
            N4RemoteTrackerEvent.ViewErrorCoordenadas -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|novalubic|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickActivarUbicacionErrorCoordenadas -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|novalubic|bactgps"
            }
            N4RemoteTrackerEvent.ClickSalirErrorCoordenadas -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|novalubic|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorEjecutarRedAccubi -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|erroaccubi|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickContinuarErrorEjecutarRedAccubi -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|erroaccubi|bcontinuar"
            }
            N4RemoteTrackerEvent.ViewErrorVelInternet -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|probconex|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickActivarWifiErrorVelInternet -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|probconex|bactwifi"
            }
            N4RemoteTrackerEvent.ClickSalirErrorVelInternet -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|probconex|bsalir"
            }
            // Both OTP events change only "paso". The OTP errors that follow use errorEvent.
            N4RemoteTrackerEvent.ViewPantallaOTP -> params["paso"] = "n4r|otp|p"
            N4RemoteTrackerEvent.ClickReenviarPantallaOTP -> params["paso"] = "n4r|otp|breenviar"
            N4RemoteTrackerEvent.ViewErrorAtencionHrs -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|fueradehorario|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickSalirErrorAtencionHrs -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|fueradehorario|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorMxIntenOTP -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|maxintentos|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickVerSucErrorMxIntenOTP -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|maxintentos|bversuc"
            }
            N4RemoteTrackerEvent.ClickSalirErrorMxIntenOTP -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|maxintentos|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorIntenAgot -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|intagotados|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickEsperarErIntenAgot -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|intagotados|besperar"
            }
            N4RemoteTrackerEvent.ClickSalirErrorIntenAgot -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|intagotados|bsalir"
            }
            // This branch sets a fixed tag and never reads datos, so an identifier passed by the
            // caller is not appended.
            N4RemoteTrackerEvent.ViewLLamadanoCompletada -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|llamadanocompleta|p|(concatenar ID Error)"
            }
            N4RemoteTrackerEvent.ClickContinuarErLLamadanoCompletada -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|llamadanocompleta|bcontinuar"
            }
            // These waiting, busy-assistant, video-call and second-validation events all send
            // under upgradeEvent.
            N4RemoteTrackerEvent.ViewEspMomento -> params["paso"] = "n4r|esperamomento|p"
            N4RemoteTrackerEvent.ViewAsistentesOcupados -> params["paso"] = "n4r|asocupados|p"
            N4RemoteTrackerEvent.ClickContinuarAsistentesOcupados -> params["paso"] = "n4r|asocupados|bcont"
            N4RemoteTrackerEvent.ViewLLamadaConAsistente -> params["paso"] = "n4r|videollamada|p"
            N4RemoteTrackerEvent.ViewSegValidacionInfo -> params["paso"] = "n4r|segvalinfo|p"
            N4RemoteTrackerEvent.ClickSalirSegValidacionInfo -> params["paso"] = "n4r|segvalinfo|bsalir"
            // Reconnection, connection, legibility, face and attempt errors all repeat the same
            // three-part pattern: an error view with datos, then a retry click and an exit click.
            N4RemoteTrackerEvent.ViewErrorReconexionVll -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|reiniciavll|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickRecIntentoErrorReconexionVll -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|reiniciavll|breiniciar"
            }
            N4RemoteTrackerEvent.ClickSalErrorReconexionVll -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|reiniciavll|bsalir"
            }
            // These three popup branches set errorEvent while keeping the "n4r" prefix, so the
            // prefix alone does not show which event name is sent.
            N4RemoteTrackerEvent.ViewPopupVideoLlamada -> {
                params["evento"] = errorEvent
                params["paso"] = "n4r|popup|purellam"
            }
            N4RemoteTrackerEvent.ClickAceptarPopupVideoLlamada -> {
                params["evento"] = errorEvent
                params["paso"] = "n4r|purellam|baceptar"
            }
            N4RemoteTrackerEvent.ClickCancelarPopupVideoLlamada -> {
                params["evento"] = errorEvent
                params["paso"] = "n4r|purellam|bcancelar"
            }
            // The remaining video-call error views all append datos[0] in the same way as the
            // earlier ones.
            N4RemoteTrackerEvent.ViewErrorIntentoConexion -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|llamadanoconst|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickReintentarErrorIntentoConexion -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|llamadanoconst|breint"
            }
            N4RemoteTrackerEvent.ClickSalirErrorIntentoConexion -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|llamadanoconst|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorDocLegible -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|docnolegible|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickReintentarErrorDocLegible -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|docnolegible|breint"
            }
            N4RemoteTrackerEvent.ClickSalirErrorDocLegible -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|docnolegible|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorConexionInestable -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|fallaconex|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickReintentarErrorConexionInestable -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|fallaconex|breint"
            }
            N4RemoteTrackerEvent.ClickSalirErrorConexionInestable -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|fallaconex|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorRostroNoDetectado -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|rostronodefin|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickReintentarErrorRostroNoDetectado -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|rostronodefin|breint"
            }
            N4RemoteTrackerEvent.ClickSalirErrorRostroNoDetectado -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|rostronodefin|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorIntentosAgotados -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|intentosagot|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickReintentarErrorIntentosAgotados -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|intentosagot|breint"
            }
            N4RemoteTrackerEvent.ClickSalirErrorIntentosAgotados -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|intentosagot|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorProbDeValidacion -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|probdevalid|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickVerSucErrorProbDeValidacion -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|probdevalid|bversuc"
            }
            N4RemoteTrackerEvent.ClickSalirErrorProbDeValidacion -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|probdevalid|bsalir"
            }
            N4RemoteTrackerEvent.ViewErrorProbConexAlInicioFlujo -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|errordeconex|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickReintentarErrorProbConexAlInicioFlujo -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|errordeconex|breint"
            }
            N4RemoteTrackerEvent.ClickSalirErrorProbConexAlInicioFlujo -> {
                params["evento"] = errorEvent
                params["paso"] = "en4ru|errordeconex|bsalir"
            }
            // The branch-map view changes only "paso", so it is sent as an upgradeEvent.
            N4RemoteTrackerEvent.ViewMapaSucursal -> params["paso"] = "n4r|mapasuc|p"
            /*===========================================  VIDEOLLAMADA ======================================== */

            /*===========================================  ÉXITO ======================================== */
            N4RemoteTrackerEvent.ViewFelicidades -> {
                // Only this branch sets successEvent. The next call's reset returns the name to
                // upgradeEvent.
                params["evento"] = successEvent
                params["paso"] = "xn4ru|felicidades|p"
            }
            // The "Listo" click on the same screen is sent under upgradeEvent with the "n4r"
            // prefix, not with the success name.
            N4RemoteTrackerEvent.ClickListoFelicidades -> params["paso"] = "n4r|felicidades|blisto"
            /*===========================================  ÉXITO ======================================== */

            N4RemoteTrackerEvent.ViewPopupPermisoCamara -> params["paso"] = "n4r|popup|pucamara"
            N4RemoteTrackerEvent.ViewPopupPermisoAudio -> params["paso"] = "n4r|popup|puaudio"
            N4RemoteTrackerEvent.ClickPermitirPopupPermisoCamara -> params["paso"] = "n4r|pucamara|bperm"
            N4RemoteTrackerEvent.ClickPermitirPopupPermisoAudio -> params["paso"] = "n4r|puaudio|bperm"
            N4RemoteTrackerEvent.ClickRechazarPopupPermisoGPS -> params["paso"] = "n4r|pugeo|brech"
            N4RemoteTrackerEvent.ClickRechazarPopupPermisoAudio -> params["paso"] = "n4r|puaudio|brech"
            // Each data-capture screen has a view tag and a continue-click tag with the same
            // middle part.
            N4RemoteTrackerEvent.ViewPantallaCargaCIC -> params["paso"] = "n4r|capturacic|p"
            N4RemoteTrackerEvent.ClickContinuarPantallaCargaCIC -> params["paso"] = "n4r|capturacic|bcontinuar"
            N4RemoteTrackerEvent.ViewPantallaCargaClave -> params["paso"] = "n4r|capturaclave|p"
            N4RemoteTrackerEvent.ClickContinuarPantallaCargaClave -> params["paso"] = "n4r|capturaclave|bcontinuar"
            // These two tags contain a non-ASCII letter, which is sent inside the "paso" value.
            N4RemoteTrackerEvent.ViewPantallaCargaAnio -> params["paso"] = "n4r|capturaañor|p"
            N4RemoteTrackerEvent.ClickContinuarPantallaCargaAnio -> params["paso"] = "n4r|capturaañor|bcontinuar"
            N4RemoteTrackerEvent.ViewPantallaCargaCredencial -> params["paso"] = "n4r|capturacredencial|p"
            N4RemoteTrackerEvent.ClickContinuarPantallaCargaCredencial -> params["paso"] = "n4r|capturacredencial|bcontinuar"
            N4RemoteTrackerEvent.ViewPantallaCargaEmision -> params["paso"] = "n4r|capturaemision|p"
            N4RemoteTrackerEvent.ClickContinuarPantallaCargaEmision -> params["paso"] = "n4r|capturaemision|bcontinuar"
            // This is an error branch that uses the "n4r" prefix. It appends datos the same way
            // the "en4ru" error views do.
            N4RemoteTrackerEvent.ViewDatosIncorrectos -> {
                params["evento"] = errorEvent
                params["paso"] = "n4r|datosincorrectos|p|" + if(datos.isNotEmpty() && datos[0].isNotEmpty()) datos[0] else ""
            }
            N4RemoteTrackerEvent.ClickCerrarDatosIncorrectos -> {
                params["evento"] = errorEvent
                params["paso"] = "n4r|datosincorrectos|bcerrar"
            }
            // The service request and response events use a "gn" flow prefix instead of "n4r".
            // They change only "paso", so they are sent with the upgrade event name.
            N4RemoteTrackerEvent.SolicitandoServicioINE -> {
                // These three service branches can log a request and its outcome as separate
                // sends, all with the same "conCIC" suffix.
                params["paso"] = "gn|servicioINE|conCIC"
            }
            N4RemoteTrackerEvent.RespuestaOKINE -> {
                params["paso"] = "gn|respuestaokINE|conCIC"
            }
            N4RemoteTrackerEvent.RespuestaFailINE -> {
                params["paso"] = "gn|respuestafailINE|conCIC"
            }
            else -> {}
        }
        // The event name is read from the map, so it is upgradeEvent unless this call's branch set
        // "evento". The whole shared map is passed as the payload, which includes the "cu" and
        // "icu" values captured in init.
        mTracker.sendEvent(params["evento"].orEmpty(), params)
    }

    /**
     * Callers that name the numbered tags through the top-level N4RemoteTrackerEvent enum land
     * here; each tag maps by name to the tracker's own event.
     */
    fun trackEvent(event: mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent, vararg datos: String) {
        // valueOf matches the exact constant name. If a top-level constant has no same-named
        // constant in the nested enum, it throws IllegalArgumentException before anything is sent.
        // The spread operator passes datos through unchanged, so the error views still receive
        // their first element.
        trackEvent(N4RemoteTrackerEvent.valueOf(event.name), *datos)
    }
}
