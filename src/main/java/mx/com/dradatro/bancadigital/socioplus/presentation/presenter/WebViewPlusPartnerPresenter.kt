/*
 * Works out whether the user can afford the initial amount shown in the plus partner web view.
 * loadAmountData shows the loader and asks the SocioPlus service for the opening amount and unit
 * value, which come back encrypted. It decrypts both and passes them to checkAccountBalance. That
 * method fetches the user's accounts and hands the view either a funded plus partner account or an
 * insufficient-funds notice. Every failure path hides the loader before it reports a FAILURE_ERROR
 * or RESPONSE_ERROR.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.presenter

import ObmeVia.crypto.EncryptFid
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.products.AccountTypes
import ObmeVia.socioplus.SocioPlusService
import ObmeVia.socioplus.SocioPlusServiceImpl
import android.content.Context
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.socioplus.data.model.response.OperationStatusResponse
import mx.com.dradatro.bancadigital.socioplus.data.repository.PlusPartnerRepositoryImpl
import mx.com.dradatro.bancadigital.socioplus.presentation.view.WebViewPlusPartnerView
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback
import rx.Subscriber

/**
 * Holds the view and nothing else that changes; each result goes back to it through callbacks.
 */
class WebViewPlusPartnerPresenter(
    private val view: WebViewPlusPartnerView,
    context: Context
) {

    /**
     * Lazy, so the repository is only built when the first balance check runs.
     */
    private val interactorAccounts: FrequentPaymentsService by lazy {
        FrequentPaymentsRepository(context)
    }

    private val interactor: SocioPlusService by lazy {
        SocioPlusServiceImpl(PlusPartnerRepositoryImpl(SessionDataRepositoryImpl()))
    }
    private fun checkAccountBalance(amount: Double, unit: Double) {

        // The amount and the plus partner product are passed to the account fetch as well as to
        // the local filter below.
        interactorAccounts.fetchAccountsFiltered(object :
            Subscriber<AccountListResponse?>() {

            // A failed account fetch shows a generic failure with no message or folio.
            override fun onError(e: Throwable?) {
                view.hideLoading()
                view.showError(null, "", WebViewPlusPartnerView.StatusError.FAILURE_ERROR)
            }

            override fun onNext(response: AccountListResponse?) {

                // If the response or its cards list is null, no account is selected and the user
                // sees insufficient funds.
                val accounts = response?.cards
                var selectedAccount: AccountProduct? = null

                // Keeps the last account of the plus partner product whose balance covers the amount
                accounts?.let {
                    for (account in it) {
                        if (account.product == AccountTypes.plusPartnerAccount.first && account.subProduct == AccountTypes.plusPartnerAccount.second) {
                            // The comparison uses >=, so a balance equal to the amount qualifies:
                            // with an amount of 500, a balance of 500 is selected and 499.99 is
                            // not.
                            if(account.balance.toDouble() >= amount){
                                selectedAccount = account
                            }
                        }
                    }
                }

                view.hideLoading()
                if (selectedAccount != null) {

                    // The selected account is checked again against doubleBalance, and it goes to
                    // showInsufficientFunds if that value is below the amount.
                    if(selectedAccount!!.doubleBalance >= amount ){


                        // The amount and unit go to the view as Double strings, for example 500.0.
                        view.showAccount(
                            amount.toString(),
                            unit.toString(),
                            selectedAccount!!
                        )
                    } else {
                        view.showInsufficientFunds(amount)
                    }

                } else {
                    view.showInsufficientFunds(amount)
                }

            }

            // The loader is hidden in onNext or onError, so nothing is left to do here.
            override fun onCompleted() {

            }

        }, amount, arrayOf(AccountTypes.plusPartnerAccount.first))
    }

    /**
     * Entry point. It must run first, because the amount and unit it obtains are what
     * checkAccountBalance compares against.
     */
    fun loadAmountData() {
        view.showLoading();
        interactor.loadAccounts(
            object : ServiceCallback {
                // A service-level rejection passes the server's description and folio on to the
                // view.
                override fun onFail(data: Result2.Fail<ErrorResponse>) {
                    view.hideLoading()
                    view.showError(
                        data.data.description,
                        data.data.folio,
                        WebViewPlusPartnerView.StatusError.RESPONSE_ERROR
                    )
                }

                override fun onError(exception: Result2.Error) {
                    view.hideLoading()
                    view.showError(null, "", WebViewPlusPartnerView.StatusError.FAILURE_ERROR)
                }

                override fun onSuccess(data: Result2.Success<*>) {

                    // The unchecked cast throws ClassCastException if the payload is not an
                    // OperationStatusResponse.
                    val dataStatus = data.data as OperationStatusResponse

                    val requiredAmount = dataStatus.initOpeningAmount
                    val unitValue = dataStatus.unitValue

                    // Both values are decrypted with EncryptFid before being converted to numbers.
                    val auxInitOpenningAmount = EncryptFid.decrypt(requiredAmount)
                    val amount = auxInitOpenningAmount.toDouble()

                    val auxUnitValue = EncryptFid.decrypt(unitValue)
                    val unit = auxUnitValue.toDouble()
                    // The loader stays visible while the account fetch runs, and that fetch's
                    // callbacks hide it.
                    checkAccountBalance(amount, unit)


                }

            })
    }
}
