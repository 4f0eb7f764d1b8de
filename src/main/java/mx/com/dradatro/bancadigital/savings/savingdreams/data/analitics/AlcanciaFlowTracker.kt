package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

/**
 * Tracker contract of the AlcanciaFlow events; implemented by AlcanciaFlowTrackerImpl.
 */
interface AlcanciaFlowTracker {

    fun trackAlcanciaFlowEvent(event: TrackDream, origen: String? = "", plazo: String? = "", monto: String? = "", termino: String? = "", fecha: String? = "", recordatorio: String? = "", mErrorT: String? = "", tipoFlujo: String = "", cat: String = "", subCat: String = "", tipoAlcancia: String = "")

    /** Sends a step that carries only the flow the piggy bank was opened from. */
    fun sendEvent(track: TrackDream, tag: String = "") = trackAlcanciaFlowEvent(track, tipoFlujo = tag)
}
