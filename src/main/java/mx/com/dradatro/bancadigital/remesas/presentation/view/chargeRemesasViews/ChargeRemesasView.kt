package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import net.grandcentrix.thirtyinch.TiView

/**
 * Contract for showing and hiding a progress indicator, on top of the thirtyinch view type.
 */
interface ChargeRemesasView : TiView {
    fun showProgress()
    fun hideProgress()

    /** Leaves the screen once the result has been shown. */
    fun close()
}
