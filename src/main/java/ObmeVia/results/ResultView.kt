/*
 * View contract that a ThirtyInch presenter drives, covering loading, error and empty states,
 * alerts with a folio, a single PrizeResponse, and a nested dismissal listener.
 */
package ObmeVia.results

import ObmeVia.prize.PrizeResponse
import net.grandcentrix.thirtyinch.TiView

interface ResultView : TiView {

    fun showError(title: String, reason: String)

    fun showMessage(message: String)

    fun showLoading()

    fun hideLoading()

    fun showAlertDialog(title: String, subtitle: String, folio: String, buttonText: String)

    fun showItem(item: PrizeResponse)

    fun showEmptyState()

    interface DismissListener {

        fun onDismiss()
    }
}
