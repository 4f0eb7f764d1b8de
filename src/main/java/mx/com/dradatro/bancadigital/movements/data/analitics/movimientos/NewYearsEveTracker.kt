/*
 * Declares tracking for four tutorial screen events, with a step label that callers may omit.
 */
package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos

interface NewYearsEveTracker {
    enum class NewYearsEveEvent {
        ON_SCREEN_SHOW, ON_TAP_CLOSE_BUTTON, ON_TAP_NEXT_BUTTON, ON_TAP_EXIT_BUTTON
    }

    fun track(step: String = "", event: NewYearsEveEvent)
}
