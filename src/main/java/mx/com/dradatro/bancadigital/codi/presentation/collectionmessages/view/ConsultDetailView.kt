/*
 * Lets a presenter switch its screen between a form state and a loading state.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view

import net.grandcentrix.thirtyinch.TiView

interface ConsultDetailView: TiView {
    fun showDisplay(view: DisplayView)
    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
