package mx.com.dradatro.bancadigital.payments.presentation.easy.presenter

import ObmeVia.codi.CoDiService
import ObmeVia.codi.CoDiServiceImpl
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.frequentpayments.FrequentPaymentsRepository
import ObmeVia.frequentpayments.FrequentPaymentsService
import ObmeVia.functions.ActionCallback
import ObmeVia.loginservice.LoginService
import ObmeVia.mainthread.MainScheduler
import ObmeVia.quote.QuoteRepository
import ObmeVia.quote.QuoteSource
import ObmeVia.schedulers.IoScheduler
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.subscriptions.SubscriptionManager
import ObmeVia.views.SendMoneyShortcutsView
import android.content.Context
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsView.DisplayView
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter for the payment shortcuts screen. It holds the view passed to the constructor as well
 * as the one Ti attaches, so some callbacks reach the view through `view` and others through
 * `getView()!!`.
 */
class EasyPaymentPresenter(mContext: Context, mView: SendMoneyShortcutsView) : TiPresenter<SendMoneyShortcutsView>() {

    private val service: FrequentPaymentsService
    private val context: Context
    private val view: SendMoneyShortcutsView
    /**
     * Keeps the quote subscription so it is tied to this presenter rather than left loose.
     */
    private val REQUEST_MANAGER = SubscriptionManager(this)
    private val useCase: QuoteSource = QuoteRepository()
    private var loginRepository: LogInRepository
    private var helper: CoDiService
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
     * Shows the loading view, then asks for a quote for `amount`. Both success and error return to
     * the form view, so the screen never stays on loading.
     */
    private fun requestDappTaz(amount: Double) {
        view.showDisplayView(DisplayView.LOADING_VIEW)
        REQUEST_MANAGER.add(
                useCase.getQuote(amount).h0(IoScheduler.get()).P(MainScheduler.get())
                        .f0(object : ActionCallback<ResponsePaymentServiceDappTaz> {
                            override fun call(responseDappTaz: ResponsePaymentServiceDappTaz) {
                                // The purchase authorization is trusted only when
                                // `codigoOperacion` is 0. Any other code sets `loading` to false.
                                if (responseDappTaz.codigoOperacion == 0)
                                    // `getView()!!` throws if the view has been detached before
                                    // the quote arrives, and in that case the form view is never
                                    // restored.
                                    getView()!!.loading = responseDappTaz.autorizacionCompra
                                else getView()!!.loading = false
                                view.showDisplayView(DisplayView.FORM_VIEW)
                            }
                        }, object : ActionCallback<Throwable> {
                            override fun call(error: Throwable) {
                                view.showDisplayView(DisplayView.FORM_VIEW)
                            }
                        }))
    }

    /**
     * Passes the cards above `amount` straight to the attached view. Errors and completion are
     * ignored, so a failed fetch shows nothing.
     */
    fun loadAccounts(amount: Double) {
        service.fetchAccountsAbove(object : rx.i<AccountListResponse>() {
            override fun a(error: Throwable?) {}

            override fun b() {}

            override fun e(accountsAvaliableMapper: AccountListResponse) {
                accountsAvaliableMapper.cards
                getView()!!.showAccounts(accountsAvaliableMapper.cards)
            }
        }, amount)
    }

    /**
     * The quote is requested only for an exact match: quantity 0 with frequency id 1. A null in
     * either field, or any other value, goes straight back to the form with `loading` false.
     */
    fun validateServices(amount: Double) {
        view.showDisplayView(DisplayView.LOADING_VIEW)
        service.fetchPaymentAccounts(object : rx.i<PaymentDetails>() {
            override fun a(error: Throwable?) {
                // The result is skipped entirely once the view is detached, so `getView()!!` below
                // cannot throw.
                if (getView() != null) {
                    getView()!!.loading = false
                    view.showDisplayView(DisplayView.FORM_VIEW)
                }
            }

            override fun b() {}
            override fun e(response: PaymentDetails) {
                if (getView() != null) {
                    val size: Int? = response.quantity
                    val frequency: Int? = response.frequencyId
                    if (size != null && size == 0 && frequency != null && frequency == 1) {
                        requestDappTaz(amount)
                    } else {
                        getView()!!.loading = false
                        view.showDisplayView(DisplayView.FORM_VIEW)
                    }
                }
            }
        }, amount)
    }
}
