/*
 * Drives the amount step of the partner flow: it checks an entered amount against bounds locally
 * and asks the service to compute the resulting figure. submitAmount shows loading, encrypts the
 * amount and sends it through an interactor. That interactor is built lazily over the repository
 * and a new session repository. Each of the three callback outcomes hides loading before updating
 * the view, and only success decrypts the returned fields for display.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.presenter

import ObmeVia.crypto.BytesCipher
import ObmeVia.socioplus.SocioPlusService as PlusPartnerInteractor
import ObmeVia.socioplus.SocioPlusServiceImpl as PlusPartnerInteractorImpl
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.socioplus.data.model.response.AmountTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.repository.PlusPartnerRepositoryImpl
import mx.com.dradatro.bancadigital.socioplus.presentation.view.AmountPlusPartnerView
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

class AmountPlusPartnerPresenter (val view: AmountPlusPartnerView) {
    private val interactor: PlusPartnerInteractor by lazy { PlusPartnerInteractorImpl(PlusPartnerRepositoryImpl(SessionDataRepositoryImpl())) }

    fun submitAmount(amount: String) {
        view.showLoading()

        val encryptAmount = BytesCipher.encrypt(amount)

        interactor.validateAmount(encryptAmount, object : ServiceCallback {
            override fun onSuccess(data: Result2.Success<*>) {
                // The cast fixes the response type, and the next line relies on it to read units;
                // a different response type would throw ClassCastException.
                val calculatedAmount = (data.data as AmountTOResponse).calculatedAmount
                val units = data.data.units

                view.hideLoading()
                view.showMessage(
                    BytesCipher.decrypt(calculatedAmount),
                    BytesCipher.decrypt(units)
                )
            }

            override fun onFail(data: Result2.Fail<ErrorResponse>) {
                view.hideLoading()
                view.showError(
                    data.data.description,
                    data.data.folio,
                    AmountPlusPartnerView.StatusError.ERROR_RESPONSE
                )
            }

            // A transport-level error carries no description or folio, so nulls are passed with
            // the failure status.
            override fun onError(exception: Result2.Error) {
                view.hideLoading()
                view.showError(
                    null,
                    null,
                    AmountPlusPartnerView.StatusError.ERROR_FAILURE
                )
            }
        })
    }

    /**
     * The upper bound is checked first and both bounds are inclusive. With amount 1500, max 1000
     * and min 2000, only the insufficient-balance status is shown. An amount equal to max or min
     * returns true.
     */
    fun validateAmount(amount: Double, maxAmount: Double, minAmount: Double) =
        if (amount > maxAmount) {
            view.showAmountStatus(AmountPlusPartnerView.StatusAmount.ERROR_INSUFFICIENT_BALANCE)
            false
        } else if (amount < minAmount) {
            view.showAmountStatus(AmountPlusPartnerView.StatusAmount.ERROR_MIN_AMOUNT)
            false
        } else {
            view.showAmountStatus(AmountPlusPartnerView.StatusAmount.NO_ERROR)
            true
        }
}
