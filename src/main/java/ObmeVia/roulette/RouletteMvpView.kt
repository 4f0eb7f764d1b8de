package ObmeVia.roulette

import ObmeVia.model.RouletteAward
import net.grandcentrix.thirtyinch.TiView

/**
 * The roulette game screen: it shows the award slices and stops the wheel on the won award.
 */
interface RouletteMvpView : TiView {

    fun showError(title: String, message: String, ideError: String)

    /** selectedRound is the index of the won slice in listAwards; ideAward its award code. */
    fun showAwards(selectedRound: Int, ideAward: String, listAwards: Collection<RouletteAward>)

    fun hideLoading()

    fun showAmounts(selectedRound: Int, ideAward: String?, listAwards: List<RouletteAward>) =
        showAwards(selectedRound, ideAward ?: "", listAwards)
}
