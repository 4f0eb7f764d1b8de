package ObmeVia.roulette

import android.view.View

/**
 * Implemented by the activity that hosts the roulette screens; each screen tells it which step
 * comes next.
 */
interface OnClickChangeFragment {

    /**
     * The view that was tapped picks the next screen; partAward carries the prize code when the
     * roulette stops.
     */
    fun onViewClicked(view: View, partAward: String?)

    /** Shows the roulette game again. */
    fun showRouletteGame()

    fun onChangeFragment(view: View, partAward: String?) = onViewClicked(view, partAward)

    fun onSpinAgain() = showRouletteGame()
}
