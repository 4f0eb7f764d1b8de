/*
 * Contract, for a ThirtyInch presenter, of the screen that shows the collected sign-up data for
 * confirmation, with a progress indicator and an error message.
 */
package mx.com.dradatro.bancadigital.welfare.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface SignUpConfirmWelfareView : TiView {

    fun showSignUpData(firstName: String,
                       fatherLastName: String,
                       motherLastName: String,
                       birthday: String,
                       email: String,
                       phoneNumber: String,
                       notifyByEmail: Boolean)

    fun showProgress()

    fun hideProgress()

    fun showError(message: String)
}
