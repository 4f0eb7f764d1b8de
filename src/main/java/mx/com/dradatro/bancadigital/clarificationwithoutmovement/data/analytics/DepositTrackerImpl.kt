/*
 * Turns each deposit-clarification event into one analytics call. A when over the event picks an
 * event name and a "paso" step string. It writes that step, along with fixed "categoria" and
 * "origen" values, into one reused map and passes the map to the inherited mTracker. The map is a
 * field, so its contents persist between calls. Every branch writes the same three keys, so each
 * call overwrites the earlier values instead of adding new entries. The context is only forwarded
 * to AnalyticsTracker, which supplies mTracker.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification

/**
 * Implementación de la interfaz [ClarificationDepositTracker] para realizar tracking en el flujo abono no reconocido.
 *
 * @property [trackingParams] [Mapa] con los [parámetros][String] requeridos para el envío de eventos desde el flujo abono no reconocido.
 *
 * @param [context] [Contexto][Context].
 *
 */
class DepositTrackerImpl(context: Context): AnalyticsTracker(context), ClarificationDepositTracker {

    /**
     * Shared across calls and never cleared, so the rule to keep is that every branch puts all
     * three keys. A branch that skipped a key would send the value left over from the previous
     * event.
     */
    private var trackingParams = HashMap<String,String>()

    override fun trackerClarificationDepositEvent(
        event: ClarificationDepositTracker.ClarificationDepositEvent,
        origin: String,
        flow: String,
        folio: String,
        folioError: String
    ) {
        // Each enum constant has its own branch. Most steps come in pairs that share a middle
        // segment and end in "|p" or "|b", such as "ac|motivo|p" for TAG_3 and "ac|motivo|b" for
        // TAG_4.
        when (event) {
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_0 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|aclarar|b")
                    // In every branch, "origen" comes from FlowRequestClarification.DEPOSIT rather
                    // than from a caller argument.
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                // Most branches report under "aclaracion". TAG_1, TAG_2, TAG_14 and TAG_15 use
                // "errores_aclaracion" instead, and TAG_17 uses "exito_aclaracion".
                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_1 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // The error folio follows a trailing separator, so folioError "500" gives
                    // "eac|solicitar|p|500".
                    put("paso", "eac|solicitar|p|" + folioError)
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                // Error steps start with "eac" and go to a separate event name, so they are not
                // counted among the regular "aclaracion" events.
                mTracker.trackEvent("errores_aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_2 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // Unlike TAG_1, this step takes no folio suffix, so the string is the same on
                    // every call.
                    put("paso", "eac|solicitar|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("errores_aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_3 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|motivo|p")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_4 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|motivo|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_5 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|caposel|p")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)

            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_6 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|caposel|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_7 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|captura|p")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_8 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|captura|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_9 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|datos|p")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_10 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|datos|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_13 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    put("paso", "ac|confirmar|p")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_14 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // A separator follows "p", so folioError "E12" gives "eac|confirmar|p|E12".
                    put("paso", "eac|confirmar|p|" + folioError)
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("errores_aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_15 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // Like TAG_2, this step takes no folio suffix, while its "p" partner TAG_14
                    // appends folioError.
                    put("paso", "eac|confirmar|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("errores_aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_16 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // This step ends in "po" rather than "p" or "b", and no other branch pairs
                    // with it.
                    put("paso", "ac|noecontrada|po")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_17 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // Only this branch uses the "xac" prefix, and only it reports under
                    // "exito_aclaracion".
                    put("paso", "xac|listo|p")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("exito_aclaracion", trackingParams)
            }
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_18 -> {
                trackingParams.apply {
                    put("categoria", "aclaraciones")
                    // Shares the "listo" segment with TAG_17 but uses the "ac" prefix and the
                    // plain "aclaracion" event.
                    put("paso", "ac|listo|b")
                    put("origen", FlowRequestClarification.DEPOSIT.value)
                }

                mTracker.trackEvent("aclaracion", trackingParams)
            }
        }
    }

}
