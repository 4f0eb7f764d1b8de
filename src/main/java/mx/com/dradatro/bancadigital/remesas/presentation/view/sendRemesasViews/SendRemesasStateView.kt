/*
 * Declares the loading and tutorial-visibility calls that a presenter can make on a view.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import net.grandcentrix.thirtyinch.TiView

interface SendRemesasStateView : TiView {
    fun resetState()

    fun initState()

    fun setTutorialVisible(visible: Boolean)
}
