/*
 * TiView screen contract: show the advance request result with its message, and set progress
 * visibility.
 */
package ObmeVia.contract

import mx.com.dradatro.bancadigital.payrolladvance.data.model.RendirSolicitudAdvanceData

import net.grandcentrix.thirtyinch.TiView

interface AdvanceRequestView : TiView {
    fun showAdvanceResult(rendirSolicitudAdvanceData: RendirSolicitudAdvanceData, message: String)

    fun setProgress(visibility: Int)
}
