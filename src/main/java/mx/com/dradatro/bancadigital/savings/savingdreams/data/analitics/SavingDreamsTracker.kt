/*
 * Reports analytics events for the savings-dream operations: deposit, withdrawal, cancellation,
 * pause, activation and sharing. A caller passes one TrackDreamARC value per user action to
 * trackAlcanciaEvent. That method builds a fresh map of custom dimensions, picks a fixed paso
 * string and an EjecutionDream kind for that value, and sends the map through mTracker.trackEvent
 * under the event name taken from the given TypeOperation. The instance keeps the last step,
 * execution kind and operation type in mutable fields, so state from one call carries into the
 * next. In particular, the execution kind left by the previous call is what is first written into
 * each new map.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.products.ProductCodes
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * The context defaults to the application context from BadApplication, so the tracker can be built
 * with no arguments. The same context is handed to the AnalyticsTracker superclass.
 */
class SavingDreamsTracker(context: Context = BadApplication.getAppContext()): AnalyticsTracker(context), DreamTracker {
    private var context = context
    /**
     * Sent as the categoria dimension on every event that trackAlcanciaEvent reports.
     */
    private val category = "captacion"
    /**
     * Holds the paso value of the most recent matched event. Each branch assigns it before putting
     * it in the map, so a value left over from an earlier call is never the one sent.
     */
    private var step =""
    private val productCode =  "GN"
    /**
     * Execution kind of the last matched event, starting as BOTON. Its value at the start of a
     * call is written as the first ejecution entry, and the matched branch then replaces that
     * entry with its own kind.
     */
    private var execution = EjecutionDream.BOTON
    /**
     * Replaced at the start of every call, so GENERAL_AL only holds until the first call. The
     * method never reads it before overwriting it.
     */
    private var operationType = TypeOperation.GENERAL_AL
    /**
     * Computed once, when the tracker is constructed, and reused as tipoCliente on every event.
     * Later calls do not ask ProductCodes again.
     */
    private val clientType = ProductCodes.clientType()
    private val pendingStep = ""

    /**
     * The event argument selects the branch. monto is sent for only two events. mErrorT is
     * appended to some paso strings. typeOperation supplies the event name. origin becomes the
     * flujo dimension when it is not empty.
     */
    override fun trackAlcanciaEvent(event : TrackDreamARC, monto: String?, mErrorT : String?, typeOperation: TypeOperation, origin : String){
        val tipoFlujo = origin
        // A missing amount or error code is sent as an empty value.
        val monto = monto ?: ""
        // An empty error code still leaves the trailing separator in the paso strings that embed
        // it. For TAG_Abono_12, a null mErrorT sends eas|suenodeposito|p| and "42" sends
        // eas|suenodeposito|p|42.
        val mErrorT = mErrorT ?: ""
        // Stored before the when, so operationType changes even when the event reaches the empty
        // else branch and nothing is sent.
        operationType = typeOperation
        // A new map is built on each call, so dimensions from one event cannot appear in the next.
        // HashMap.put replaces an existing key, and the branches rely on this to overwrite
        // ejecution.
        val customDimensions = HashMap<String,String>()
        customDimensions.put("categoria",category)
        // This preliminary value comes from the previous call's execution kind. Every matched
        // branch puts ejecution again after setting its own kind, so this entry is only kept when
        // no branch matches, and in that case no event is sent.
        customDimensions.put("ejecution",execution.ejecution)
        customDimensions.put("tipoCliente",clientType)
        // An empty origin leaves out the flujo key entirely instead of sending an empty value.
        // Missing monto and mErrorT, by contrast, are sent as empty strings.
        if(tipoFlujo.isNotEmpty()){
            customDimensions.put("flujo",tipoFlujo)
        }
        // Each branch keeps the same order: set step, set execution, put paso and ejecution, then
        // send exactly one event. Setting execution before the put is what makes the map carry
        // this event's kind rather than the previous call's.
        when(event){
            // Button presses on the operations menu share this shape. The paso is as|operaciones|
            // followed by a b-prefixed button segment, and the kind is BOTON, as in TAG_OpRetiro0,
            // TAG_OpCancelar0, TAG_Pausar_0, TAG_Activar_0 and TAG_Compartir.
            TrackDreamARC.TAG_OpAbonar0 ->{
                step = "as|operaciones|bdepositar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_OpRetiro0 ->{
                step = "as|operaciones|bretirar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_OpCancelar0 ->{
                step = "as|operaciones|bcancelar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Reported with the PUPUP kind. TAG_Abono_11 reports the accept on the same
            // cuentadeposito segment, using puaceptar and the BOTON kind.
            TrackDreamARC.TAG_Abono_1 ->{
                step = "as|cuentadeposito|pu"
                execution = EjecutionDream.PUPUP
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // The only branch that uses the MENSAJE kind. It does not append mErrorT, even though
            // its paso starts with eas like the error branches that do.
            TrackDreamARC.TAG_Abono_3 ->{
                step = "eas|saldoinsuficiente|m"
                execution = EjecutionDream.MENSAJE
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Abono_11 ->{
                step = "as|cuentadeposito|puaceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)

                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Screen steps in this method use the PANTALLA kind and have p as the third segment.
            // Button steps use BOTON, as with resumendeposito|bcontinuar in TAG_Abono_6.
            TrackDreamARC.TAG_Abono_2 ->{
                step = "as|montodeposito|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Abono_5 ->{
                step = "as|resumendeposito|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Abono_6 ->{
                step = "as|resumendeposito|bcontinuar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // The share and exit buttons on the suenodeposito screen carry neither the amount nor
            // an error code. Only the screen event TAG_Abono_7 adds monto.
            TrackDreamARC.TAG_Abono_8 ->{
                step = "as|suenodeposito|bcompartir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Abono_9 ->{
                step = "as|suenodeposito|bsalir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // One of only two branches that add the monto dimension; the other is TAG_Retiro_6.
            // For example, monto "150.00" with origin "home" sends categoria=captacion, PANTALLA's
            // ejecution value, tipoCliente, flujo=home, monto=150.00 and paso=xas|suenodeposito|p
            // under operationType.type. A null amount is sent as an empty monto.
            TrackDreamARC.TAG_Abono_7 ->{
                step = "xas|suenodeposito|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("monto",monto)
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // The error code becomes the last segment of paso here. TAG_Abono_13 and TAG_Abono_14
            // append it the same way for the edit and exit buttons, so the same mErrorT must be
            // passed to all three for their paso values to share a suffix.
            TrackDreamARC.TAG_Abono_12 ->{
                step = "eas|suenodeposito|p|${mErrorT}"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Abono_13 ->{
                step = "eas|suenodeposito|beditar|${mErrorT}"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Abono_14 ->{
                step = "eas|suenodeposito|bsalir|${mErrorT}"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Mirrors the deposit pop-up for the withdrawal account. The accept step is
            // TAG_Retiro_11, which uses puaceptar on the same cuentaretiro segment.
            TrackDreamARC.TAG_Retiro_1 ->{
                step = "as|cuentaretiro|pu"
                execution = EjecutionDream.PUPUP
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_11 ->{
                step = "as|cuentaretiro|puaceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_2 ->{
                step = "as|cantidadretiro|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_12 ->{
                step = "as|todoeldinero|pu"
                execution = EjecutionDream.PUPUP
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_13 ->{
                step = "as|todoeldinero|puaceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_14 ->{
                step = "as|todoeldinero|pucancelar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_4 ->{
                step = "as|resumenretiro|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_5 ->{
                step = "as|resumenretiro|bcontinuar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_7 ->{
                step = "as|retirosueno|bcompartir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_8 ->{
                step = "as|retirosueno|bsalir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // The withdrawal error screen and its edit and exit buttons (TAG_Retiro_16,
            // TAG_Retiro_17) all end paso with the mErrorT value, as the deposit error branches
            // do.
            TrackDreamARC.TAG_Retiro_15 ->{
                step = "eas|retirosueno|p|${mErrorT}"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_16 ->{
                step = "eas|retirosueno|beditar|${mErrorT}"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Retiro_17 ->{
                step = "eas|retirosueno|bsalir|${mErrorT}"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Withdrawal counterpart of TAG_Abono_7, and the other branch that adds monto before
            // paso and ejecution.
            TrackDreamARC.TAG_Retiro_6 ->{
                step = "xas|retirosueno|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("monto",monto)
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // None of the cancellation branches read monto or mErrorT. Their dimensions are only
            // the shared ones, plus paso and ejecution.
            TrackDreamARC.TAG_Cancelar_1 ->{
                step = "as|cancelacion|pu"
                execution = EjecutionDream.PUPUP
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Cancelar_4 ->{
                step = "as|cancelacion|puaceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Cancelar_5 ->{
                step = "as|cancelacion|pucancelar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Cancelar_3 ->{
                step = "as|cancelarsueno|baceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Cancelar_2 ->{
                step = "xas|cancelarsueno|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // The pause flow runs from the operations-menu button to the pausar screen and its
            // button, then to the pausarsueno accept and result steps. Each step is a separate
            // TrackDreamARC value and a separate call.
            TrackDreamARC.TAG_Pausar_0 ->{
                step = "as|operaciones|bpausar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Pausar_1 ->{
                step = "as|pausar|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Pausar_2 ->{
                step = "as|pausar|bpausar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Pausar_4 ->{
                step = "as|pausarsueno|baceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // This is the only activation branch that carries the error code. Its edit and exit
            // buttons, TAG_Activar_6 and TAG_Activar_7, end paso at the button segment without any
            // code.
            TrackDreamARC.TAG_Activar_5 ->{
                step = "eas|activarsueno|p|${mErrorT}"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Activar_0 ->{
                step = "as|operaciones|bactivar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Activar_1 ->{
                step = "as|activar|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Activar_2 ->{
                step = "as|activar|bactivar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Activar_4 ->{
                step = "as|activarsueno|baceptar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Starts with eas like the error screen, but takes no mErrorT. Events from this button
            // cannot be tied to a specific error code by paso alone.
            TrackDreamARC.TAG_Activar_6 ->{
                step = "eas|activarsueno|beditar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Activar_7 ->{
                step = "eas|activarsueno|bsalir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Activar_3 ->{
                step = "xas|activarsueno|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Same pattern as activation: only this pause error screen appends mErrorT.
            // TAG_Pausar_6 and TAG_Pausar_7 send their button paso without it.
            TrackDreamARC.TAG_Pausar_5 ->{
                step = "eas|pausarsueno|p|${mErrorT}"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Pausar_6 ->{
                step = "eas|pausarsueno|beditar"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Pausar_7 ->{
                step = "eas|pausarsueno|bsalir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            TrackDreamARC.TAG_Pausar_3 ->{
                step = "xas|pausarsueno|p"
                execution = EjecutionDream.PANTALLA
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            // Last listed event. Any TrackDreamARC value not matched above falls to the empty else
            // branch. No event is sent there, yet operationType has already been updated, while
            // step and execution keep their previous values.
            TrackDreamARC.TAG_Compartir ->{
                step = "as|operaciones|bcompartir"
                execution = EjecutionDream.BOTON
                customDimensions.put("paso",step)
                customDimensions.put("ejecution",execution.ejecution)
                mTracker.trackEvent(operationType.type,customDimensions)
            }
            else -> {
            }
        }
    }
}
