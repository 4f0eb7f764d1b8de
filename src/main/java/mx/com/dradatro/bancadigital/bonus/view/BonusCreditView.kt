package mx.com.dradatro.bancadigital.bonus.view

import mx.com.dradatro.bancadigital.bonus.data.model.BonusReward
import net.grandcentrix.thirtyinch.TiView

/**
 * Screen contract driven by a ThirtyInch presenter; each call sets what the user sees.
 */
interface BonusCreditView : TiView {
    fun showView(view: DisplayView)
    fun showMessage(message: String?)
    fun showBonuses(rewards: MutableList<BonusReward>)

    /** Opens the reward page at [url]. */
    fun showMessage4(url: String)

    /**
     * selected may be empty, so the picker may open with no option marked.
     */
    fun showOptions(title: String, options: Array<String>, selected: String)

    /**
     * The screen is in exactly one of these states at a time.
     */
    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
