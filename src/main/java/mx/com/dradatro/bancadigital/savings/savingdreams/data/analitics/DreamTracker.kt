package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

interface DreamTracker   {
    /**
     * Only arc and value are required; screen and event default to empty strings and eventType to
     * GENERAL_AL.
     */
    fun trackAlcanciaAbonoRetCanEvent(arc: TrackDreamARC, screen: String = "", event: String = "",
                                      eventType: TypeOperation = TypeOperation.GENERAL_AL, value: String)
}
