/*
 * ThirtyInch view that lets a presenter set a title and show, hide or clear a header-and-message
 * pair.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface SignUpMessageView : TiView {
    fun showTitle(title: String)

    fun showMessage(header: String, message: String)

    fun hideMessage()

    fun clearMessage()
}
