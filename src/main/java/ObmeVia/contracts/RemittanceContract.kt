/*
 * Groups a remittance screen's contracts: a result view given an amount, items, title and footer,
 * an error view given a code and message, and calls to show results or emptiness, dismiss, filter
 * and refresh.
 */
package ObmeVia.contracts

import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.advisor.GetCategoriesEntity

interface RemittanceContract {

    interface ResultView {

        fun showDetails(amount: Float, items: List<String>, title: String, footer: String)

        fun onFinish()

    }

    interface ErrorView {

        fun showError(code: Int, message: String)

        fun onCancel()

    }

    /** The rating screen's view: the comment and cancel reports of [ErrorView]. */
    interface RatingView : ErrorView

    fun showResult(entity: GetCategoriesEntity)

    fun showEmpty()

    fun dismiss()

    fun setFilter(filter: ConsultInformationEntity)

    fun refresh()

}
