/*
 * Contract, for a ThirtyInch presenter, of the sign-up success screen; showView and
 * showSuccessMessage run on the main thread.
 */
package mx.com.dradatro.bancadigital.welfare.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import net.grandcentrix.thirtyinch.TiView

interface SuccessSigUpDataWelfareView : TiView {

    @ApiMarker
    fun showView(view: DisplayView)

    @ApiMarker
    fun showSuccessMessage()

    fun finishSignUp()

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
