/*
 * Sends analytics for the NIP consultation screens. trackConsult matches an IConsultNIPTORTracker
 * event, fills the step, category and event keys, derives an origin code from the card type and
 * adds the card digits as folio, then calls the inherited mTracker once. Values go into one params
 * map kept by the instance and never cleared, so keys from an earlier call persist into later
 * ones. A null or unmatched event sends nothing.
 */
package mx.com.dradatro.bancadigital.tor.nip.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class ConsultNipTorTracker(context: Context?) : AnalyticsTracker(context) {

    /**
     * The value type is nullable because cardDigits is stored as given; a folio set by one call
     * stays when a later call passes an empty string.
     */
    private val params = HashMap<String, String?>()

    /**
     * The type argument is read only by the TAG_7 branch, where it becomes the last segment of the
     * step.
     */
    fun trackConsult(event: IConsultNIPTORTracker.ActivationTorEvent?, type: String?, cardDigits: String?, expYear: String?, expMonth: String?, cardType2: String?) {
        when (event) {
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_1 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = CARD_ACTIVATE
                params[PASO] = "ta|acciones|bnip"
                // Case-sensitive match on the card type: for example "TOG" gives og, while "tog",
                // null or any unlisted value falls to tdc.
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }

                // origen is overwritten on every matched call, so unlike folio it never carries
                // over from a previous event.
                params[ORIGEN] = typeFR
                // A null cardDigits is not equal to the empty string, so it is stored as a null
                // folio; only an empty string skips the write.
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }

                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2 -> {
                params[CATEGORIA] = IN_CREDITO
                // TAG_2 and TAG_3 set the event value to errores_tarjeta but are still sent under
                // the tarjeta event name.
                params[EVENT] = IN_CARD_ACTIVATE_ERROR
                params[PASO] = IN_TA_NIPBLOQUEO_P
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_3 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = IN_CARD_ACTIVATE_ERROR
                params[PASO] = IN_TA_NIPBLOQUEO_BACEPTAR
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_4 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = CARD_ACTIVATE
                params[PASO] = "ta|cvv|p"
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_5 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = CARD_ACTIVATE
                params[PASO] = "ta|cvv|bcontinuar"
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_6 -> {
                params[CATEGORIA] = IN_CREDITO
                // TAG_6, TAG_9 and TAG_10 set the event value through IN_CARD_ACTIVATE, which
                // equals CARD_ACTIVATE.
                params[EVENT] = IN_CARD_ACTIVATE
                params[PASO] = IN_TA_CLAVE_PNIP
                // Same mapping as the other events, so "captacion" passes through.
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_7 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = CARD_ACTIVATE_ERRORS
                // String templates print null as the word null, so a null type yields
                // eta|cvv|p|null, while "CVV" yields eta|cvv|p|CVV.
                params[PASO] = "eta|cvv|p|$type"
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits!= "" ){
                    params[IN_FOLIO] = cardDigits
                }
                // TAG_7 and TAG_8 are the only branches sent under errores_tarjeta.
                mTracker.sendEvent(CARD_ACTIVATE_ERRORS, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_8 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = CARD_ACTIVATE_ERRORS
                params[PASO] = "eta|cvv|breintentar"
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits!= "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE_ERRORS, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_9 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = IN_CARD_ACTIVATE
                params[PASO] = "xta|nip|p"
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_10 -> {
                params[CATEGORIA] = IN_CREDITO
                params[EVENT] = IN_CARD_ACTIVATE
                params[PASO] = "ta|nip|bver"
                val typeFR = when(cardType2){
                    INFINITE -> "in"
                    TOG -> "og"
                    TOR -> "tor"
                    TAZ -> "taz"
                    "captacion" -> "captacion"
                    else -> "tdc"
                }
                params[ORIGEN] = typeFR
                if(cardDigits != "" ){
                    params[IN_FOLIO] = cardDigits
                }
                // Each branch ends in its own sendEvent, so exactly one event goes out per matched
                // tag.
                mTracker.sendEvent(CARD_ACTIVATE, params)
            }
            else -> {
            }

        }


    }

    /**
     * Key names and values used by every branch; the key strings match those in
     * ActivateTorTracker, so both trackers emit maps with the same field names.
     */
    companion object {
        const val CATEGORIA = "categoria"
        const val EVENT = "evento"
        const val PASO = "paso"
        const val ORIGEN = "origen"
        const val IN_FOLIO = "folio"

        const val IN_CREDITO = "credito"
        /**
         * CARD_ACTIVATE and IN_CARD_ACTIVATE both hold tarjeta, and both error constants hold
         * errores_tarjeta, so choosing either constant of a pair does not change the payload.
         */
        const val CARD_ACTIVATE = "tarjeta"
        const val CARD_ACTIVATE_ERRORS = "errores_tarjeta"
        const val IN_CARD_ACTIVATE = "tarjeta"
        const val IN_CARD_ACTIVATE_ERROR = "errores_tarjeta"

        const val IN_TA_NIPBLOQUEO_P = "eta|nipbloqueo|p"
        const val IN_TA_NIPBLOQUEO_BACEPTAR = "eta|nipbloqueo|baceptar"
        const val IN_TA_CLAVE_PNIP = "ta|clave|pnip"

        /**
         * Compared against cardType2 in upper case; these are inputs to the origin mapping, not
         * values written to the map.
         */
        const val TOR = "TOR"
        const val TAZ = "TAZ"
        const val TOG = "TOG"
        const val INFINITE = "INFINITE"
    }

}
