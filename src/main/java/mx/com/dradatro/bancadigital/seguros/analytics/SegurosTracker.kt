package mx.com.dradatro.bancadigital.seguros.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker.SeguroEvent

/**
 * Tracker of the insurance purchase flow (quote, benefits, insured data, summary, ticket). Every
 * event goes out under the caller's event name with the flow step ("paso") and the plan code
 * ("1" Plan Mujer, "2" Plan Accidente, "3" Plan Infarto).
 */
class SegurosTracker(context: Context) : AnalyticsTracker(context), Seguros_Tracker {

    private val categoria = "seguros"

    /** Step of each screen event and button; events without a step send nothing. */
    private fun paso(event: SeguroEvent): String? = when (event) {
        SeguroEvent.SEGURO_TAG_0 -> "seg|cotizador|p"
        SeguroEvent.SEGURO_TAG_1 -> "seg|cotizador|bbeneficios"
        SeguroEvent.SEGURO_TAG_2 -> "seg|beneficios|p"
        SeguroEvent.SEGURO_TAG_3 -> "seg|beneficios|bregresar"
        SeguroEvent.SEGURO_TAG_4 -> "seg|cotizador|bcontinuar"
        SeguroEvent.SEGURO_TAG_5 -> "seg|cuentaorigen|p"
        SeguroEvent.SEGURO_TAG_6 -> "seg|datosasegurado|p"
        SeguroEvent.SEGURO_TAG_7 -> "seg|resumen|p"
        SeguroEvent.SEGURO_TAG_8 -> "seg|resumen|asesorsi"
        SeguroEvent.SEGURO_TAG_9 -> "seg|resumen|asesorno"
        SeguroEvent.SEGURO_TAG_10 -> "seg|resumen|bpagar"
        SeguroEvent.SEGURO_TAG_16 -> "seg|exito|p"
        SeguroEvent.SEGURO_TAG_17 -> "seg|datosasegurado|bcontinuar"
        else -> null
    }

    private fun send(event: SeguroEvent, evento: String, seguro: String, extra: Map<String, String> = emptyMap()) {
        val step = paso(event) ?: return
        val tags = HashMap<String, String>()
        tags["categoria"] = categoria
        tags["evento"] = evento
        tags["paso"] = step
        tags["seguro"] = seguro
        tags.putAll(extra)
        mTracker.trackEvent(evento, tags)
    }

    /** A screen or button of the flow, with the plan code. */
    fun trackEvent(event: SeguroEvent, evento: String, seguro: String) = send(event, evento, seguro)

    /** The continue button of the insured data: [titular] is "1" for the client, "2" for a third party. */
    fun trackEvent(event: SeguroEvent, evento: String, seguro: String, titular: String) =
        send(event, evento, seguro, mapOf("titular" to titular))

    /** The purchase ticket, with the adviser's code and the holder code ("1" third party, "2" the client). */
    fun trackEvent(event: SeguroEvent, evento: String, seguro: String, asesor: String, titular: String) =
        send(event, evento, seguro, mapOf("asesor" to asesor, "titular" to titular))

    /** A screen shown. */
    fun trackScreen(event: SeguroEvent, evento: String, seguro: String) = send(event, evento, seguro)

    /** An event of the summary shared with the other purchases. */
    fun trackSeguroEvent(event: SeguroEvent, evento: String, seguro: String) = send(event, evento, seguro)
}
