package mx.com.dradatro.bancadigital.profile.data.analytics

interface TourTracker {

    /**
     * origen defaults to empty and is used only by TOR_TAG_2.
     */
    fun trackFaqEvent(event: TourEvent?, origen: String = "")

    /** The same event under the name the tour screen uses. */
    fun trackTourEvent(event: TourEvent?, origen: String = "") = trackFaqEvent(event, origen)

    enum class TourEvent {
        TOR_TAG, TOR_TAG_1, TOR_TAG_2
    }
}
