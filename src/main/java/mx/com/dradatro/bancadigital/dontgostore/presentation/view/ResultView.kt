package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface ResultView: TiView {
    fun showLoading()
    fun hideLoading()
    fun showTitles(title: String?, subtitle: String?)
    fun showContent()
    fun showHeader(header: String)
    /**
     * success sets how the status text is presented, not just the text itself.
     */
    fun showStatus(status: String, success: Boolean)
    fun showEmptyState()
    fun showDetail(title: String, subtitle: String)
    fun showSummary(title: String, subtitle: String)

    /** A rejected step: the server's message with the folio of the failure, shown as the summary. */
    fun showContentError(message: String, folio: String) = showSummary(message, folio)
}
