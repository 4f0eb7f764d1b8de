/*
 * Contract, for a ThirtyInch presenter, of a text message screen with progress.
 */
package mx.com.dradatro.bancadigital.welfare.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface WelfareMessageView : TiView {
    fun showText(message: String)

    fun showProgress()

    fun hideProgress()
}
