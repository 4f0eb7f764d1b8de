package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

/**
 * Contract for the edit-flow analytics; each event decides which of the optional strings it
 * actually sends.
 */
interface AlcanciaEditTracker {
    // Sends the analytics event for a step of the dream edit flow.
    fun trackAlcanciaEditEvent(
        event: TrackDreamEdit,
        origen: String = "",
        recordatorio: String = "",
        mErrorT: String = "",
        tipoFlujo : String
    )
}
