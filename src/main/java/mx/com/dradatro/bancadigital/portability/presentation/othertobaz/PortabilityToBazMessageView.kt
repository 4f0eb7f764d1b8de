/*
 * View contract, built on ThirtyInch's TiView, for showing a text message and setting a progress
 * value.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz

import net.grandcentrix.thirtyinch.TiView

interface PortabilityToBazMessageView : TiView {

    fun showMessage(message: String)

    fun setProgress(progress: Int)
}
