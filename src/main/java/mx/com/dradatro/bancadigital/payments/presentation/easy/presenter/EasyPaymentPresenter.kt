/*
 * Presents a send-money shortcut form that switches between a loading display and a form display.
 * validateServices shows the loading view and fetches the payment accounts for an amount. When
 * quantity is 0 and frequencyId is 1, it calls requestDappTaz, which passes the quote's
 * isAutorizacionCompra to setLoading when codigoOperacion is 0. Every other result of the quote or
 * the check passes false, except a quote error, which skips setLoading; each path returns to the
 * form view. loadAccounts separately pushes the cards that cover an amount to the view.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy.presenter

import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import rx.functions.Action1
import ObmeVia.service12.LoginService
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.credit8.QuoteRepository
import ObmeVia.credit8.QuoteSource
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.views4.SendMoneyShortcutsView
import android.content.Context
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsView.DisplayView
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import net.grandcentrix.thirtyinch.TiPresenter

class EasyPaymentPresenter(mContext: Context, mView: SendMoneyShortcutsView) : TiPresenter<SendMoneyShortcutsView>() {

    private val service: FrequentPaymentsService
    private val context: Context
    private val view: SendMoneyShortcutsView
    private val REQUEST_MANAGER = SubscriptionManager(this)
    private val useCase: QuoteSource = QuoteRepository()
    private var loginRepository: LogInRepository
    private var helper: CoDiService
    /**
     * The frequent-payments service is built from the context, and the login repository sits over
     * a new session repository.
     */
    init {
        this.view = mView
        context = mContext
        service = FrequentPaymentsRepository(mContext)
        val sessionDataRepository = SessionDataRepositoryImpl()
        val loginService = LoginService.Builder(sessionDataRepository).build()
        loginRepository = LogInRepositoryImpl(loginService)
        helper = CoDiServiceImpl()
    }

    /**
     * The loading view shown here stays until the quote answers. Both the response path and the
     * error path switch back to FORM_VIEW.
     */
    private fun requestDappTaz(amount: Double) {
        view.showDisplayView(DisplayView.LOADING_VIEW)
        REQUEST_MANAGER.manageSubscription(
                useCase.getQuote(amount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<ResponsePaymentServiceDappTaz> {
                            override fun call(responseDappTaz: ResponsePaymentServiceDappTaz) {
                                if (responseDappTaz.codigoOperacion == 0)
                                    // getView() is the view currently attached to TiPresenter, and
                                    // the !! throws if it is null when the quote arrives.
                                    getView()!!.setLoading(responseDappTaz.isAutorizacionCompra)
                                else getView()!!.setLoading(false)
                                view.showDisplayView(DisplayView.FORM_VIEW)
                            }
                        }, object : Action1<Throwable> {
                            override fun call(error: Throwable) {
                                view.showDisplayView(DisplayView.FORM_VIEW)
                            }
                        }))
    }

    fun loadAccounts(amount: Double) {
        service.fetchAccountsAbove(object : rx.Subscriber<AccountListResponse>() {
            // Errors are ignored, so the view receives neither accounts nor a message.
            override fun onError(error: Throwable?) {}

            override fun onCompleted() {}

            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                // Only the cards list reaches the view, through showAccounts on the attached view.
                accountsAvaliableMapper.cards
                getView()!!.showAccounts(accountsAvaliableMapper.cards)
            }
        }, amount)
    }

    fun validateServices(amount: Double) {
        view.showDisplayView(DisplayView.LOADING_VIEW)
        service.fetchPaymentAccounts(object : rx.Subscriber<PaymentDetails>() {
            override fun onError(error: Throwable?) {
                // When no view is attached, all updates are skipped, including the return to
                // FORM_VIEW.
                if (getView() != null) {
                    getView()!!.setLoading(false)
                    view.showDisplayView(DisplayView.FORM_VIEW)
                }
            }

            override fun onCompleted() {}
            override fun onNext(response: PaymentDetails) {
                if (getView() != null) {
                    val size: Int? = response.quantity
                    val frequency: Int? = response.frequencyId
                    // Same rule as in EasyAccountsPresenter: for example, quantity 0 with
                    // frequencyId 1 asks for a quote, while quantity 3 with frequencyId 1 sets
                    // loading to false.
                    if (size != null && size == 0 && frequency != null && frequency == 1) {
                        requestDappTaz(amount)
                    } else {
                        getView()!!.setLoading(false)
                        view.showDisplayView(DisplayView.FORM_VIEW)
                    }
                }
            }
        }, amount)
    }
}
