/*
 * Declares the screen callbacks a presenter drives to show loading, empty, error, ubication-list
 * and selected-flow states.
 */
package ObmeVia.accessbutton

import ObmeVia.flow.FlowsResponse

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication

import net.grandcentrix.thirtyinch.TiView

interface ButtonUbicationView : TiView {
    fun setLoading(visibility: Boolean)
    fun showEmptyState()
    fun showError()

    /**
     * Views that receive ubications must override this default body, which throws.
     */
    fun showUbications(response: ArrayList<ItemButtonUbication>) {
        throw UnsupportedOperationException()
    }

    fun hideLoading()
    fun showSelectedUbication(flow: FlowsResponse)
}
