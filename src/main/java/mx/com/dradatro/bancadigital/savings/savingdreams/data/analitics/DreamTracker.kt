package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

interface DreamTracker   {
    /**
     * Only arc and value are required; screen and event default to empty strings and eventType to
     * GENERAL_AL.
     */
    fun trackAlcanciaAbonoRetCanEvent(arc: TrackDreamARC, screen: String? = "", event: String? = "",
                                      eventType: TypeOperation = TypeOperation.GENERAL_AL, value: String) =
        trackAlcanciaEvent(arc, screen, event, eventType, value)

    /**
     * monto goes with the deposit and withdrawal results, mErrorT with the error steps; origin is
     * the flow the piggy bank was opened from.
     */
    fun trackAlcanciaEvent(event: TrackDreamARC, monto: String? = "", mErrorT: String? = "",
                           typeOperation: TypeOperation, origin: String)

    /** Same as trackAlcanciaEvent; flowId is the flow the piggy bank was opened from. */
    fun track(event: TrackDreamARC, monto: String? = "", mErrorT: String? = "",
              typeOperation: TypeOperation = TypeOperation.GENERAL_AL, flowId: String) =
        trackAlcanciaEvent(event, monto, mErrorT, typeOperation, flowId)
}
