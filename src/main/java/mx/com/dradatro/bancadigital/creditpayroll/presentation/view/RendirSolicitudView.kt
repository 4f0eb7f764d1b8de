/*
 * Contract letting a ThirtyInch presenter show a refund request with its error message and set a
 * loading value.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.view

import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudData
import net.grandcentrix.thirtyinch.TiView

interface RendirSolicitudView : TiView {

    fun showRefundRequest(data: RendirSolicitudData, mensajeError: String)
    fun setLoading(value: Int)
}
