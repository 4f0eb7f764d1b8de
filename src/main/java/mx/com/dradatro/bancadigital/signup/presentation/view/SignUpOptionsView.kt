/*
 * ThirtyInch view that a presenter fills with NeighborhoodItem options or switches to a progress
 * indicator or an error message.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import ObmeVia.postalcode.NeighborhoodItem
import net.grandcentrix.thirtyinch.TiView

interface SignUpOptionsView : TiView {
    fun showOptions(options: List<NeighborhoodItem>)

    fun showProgress()

    fun showError(message: String)
}
