package ObmeVia.remote

import ObmeVia.bonus2.BenefitItem2
import net.grandcentrix.thirtyinch.h

/**
 * Screen contract for the charge list; the list is shown only through showOperations.
 */
interface ChargeView : h {

    fun showEmpty()

    fun showLoading()

    fun hideLoading()
    fun showOperations(operations:List<BenefitItem2>)

}
