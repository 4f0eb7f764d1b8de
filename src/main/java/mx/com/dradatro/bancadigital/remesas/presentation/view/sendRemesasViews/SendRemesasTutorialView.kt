/*
 * Declares the loading calls and the end-of-tutorial call that a presenter can make on a tutorial
 * view.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import net.grandcentrix.thirtyinch.TiView

interface SendRemesasTutorialView : TiView {

    fun initState()

    fun resetState()

    fun showTutorialEnd()

}
