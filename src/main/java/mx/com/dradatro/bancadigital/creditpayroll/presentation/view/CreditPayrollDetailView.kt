/*
 * Contract a ThirtyInch presenter uses to push an employee detail response, a numeric error code,
 * a text message or a retry prompt to the detail screen.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread
import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse
import net.grandcentrix.thirtyinch.TiView

interface CreditPayrollDetailView : TiView {
    fun showDetail(empleadoResponse: EmpleadoResponse)
    fun showErrorCode(errorCode: Int)
    fun showMessage(message:String)
    /**
     * Only this method carries the annotation that has ThirtyInch deliver the call on the main
     * thread.
     */
    @CallOnMainThread
    fun showRetry()
}
