/*
 * ThirtyInch view that displays one PersonInfo, hides a progress indicator and navigates back.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import ObmeVia.agreement.PersonInfo
import net.grandcentrix.thirtyinch.TiView

interface SignUpNavigationView : TiView {
    fun showItem(info: PersonInfo)

    fun hideProgress()

    fun goBack()
}
