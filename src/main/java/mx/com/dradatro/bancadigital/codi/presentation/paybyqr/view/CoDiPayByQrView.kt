/*
 * Declares a ThirtyInch view contract for showing a numbered step, asking for login and showing a
 * ticket with a folio and a clave.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr.view

import net.grandcentrix.thirtyinch.TiView

interface CoDiPayByQrView : TiView {

    fun showStep(step: Int)

    fun onLoginRequired ()

    fun showTicket(folio: String, clave: String)
}
