/*
 * ThirtyInch view contract for the initial validation screen: loading, retry, dialogs and
 * messages, the validation response, offer status, title and step progress.
 */
package ObmeVia.personalcredit2

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import net.grandcentrix.thirtyinch.TiView

@Suppress("SpellCheckingInspection")
interface InitialValidationView : TiView {
    fun showLoading()
    fun showRetry()
    fun showDialog(title: String, message: String)
    fun showMessage(message: String)
    fun showValidation(response: InitialValidationResponse)
    fun showOfferStatus(visible: Int, enabled: Boolean, message: String)
    fun showTitle(title: String)
    fun showStep(numSteps: Int,enabled: Boolean)

}
