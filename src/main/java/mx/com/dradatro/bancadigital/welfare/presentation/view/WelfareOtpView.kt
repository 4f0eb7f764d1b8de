/*
 * Contract, for a ThirtyInch presenter, of the OTP screen: user data, a received code, text and
 * progress.
 */
package mx.com.dradatro.bancadigital.welfare.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface WelfareOtpView : TiView {

    fun showOtpData(fullName: String,
                    email: String,
                    phoneNumber: String,
                    account: String)

    fun showText(message: String)

    fun showProgress()

    fun hideProgress()

    fun showCode(code: String)
}
