/*
 * Thirtyinch view that shows loading, an empty state, or a list of BenefitItem2 operations.
 */
package ObmeVia.remote

import ObmeVia.bonus2.BenefitItem2
import net.grandcentrix.thirtyinch.TiView

interface ChargeView : TiView {

    fun showEmpty()

    fun showLoading()

    fun hideLoading()
    fun showOperations(operations:List<BenefitItem2>)

}
