/*
 * Drives an account-selection screen. loadAccounts fetches the cards that cover an amount, then
 * chains loadPaymentAccounts, which appends each PaymentDetails emission to selectedItems and
 * redraws the products together with their services. validateServices checks the payment accounts
 * for the amount. When quantity is 0 and frequencyId is 1, it asks the quote source for a purchase
 * authorisation and reports it through setLoading. accountIds and multiAccount are read by
 * loadAccountsByProduct, so their setters must run first. Four of the five public loaders call
 * hideLoading at the start, and most flows finish with showLoading.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy.presenter

import ObmeVia.accounts2.AccountService
import ObmeVia.accounts2.AccountRepository as AllowedAccountRepository
import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.credit8.QuoteRepository
import ObmeVia.credit8.QuoteSource
import rx.schedulers.Schedulers
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.session.SessionDataRepositoryImpl
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.views4.AccountSelectionView
import android.content.Context
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiPresenter

class EasyAccountsPresenter(private val context: Context, private val view: AccountSelectionView) : TiPresenter<AccountSelectionView?>() {

    private val service: FrequentPaymentsService = FrequentPaymentsRepository(context)
    /**
     * manageSubscription ties each registered subscription to the presenter's lifecycle, so they
     * are unsubscribed when the presenter is destroyed. loadAccountsByProduct and validateServices
     * do not register theirs.
     */
    private val REQUEST_MANAGER = SubscriptionManager(this)
    private val productsRepository: AccountsContract
    private val allowedRepository: AccountService
    private val useCase: QuoteSource = QuoteRepository()
    /**
     * Replaced by each card emission in loadAccounts, and redrawn as it stands, even after an
     * error.
     */
    private var products: List<AccountProduct> = emptyList()
    private var accountIds: Array<String>? = null
    /**
     * Results are appended, and `loadAccounts` clears them when new cards arrive.
     */
    private var selectedItems: MutableList<PaymentDetails> = mutableListOf()
    private var multiAccount = false
    /**
     * isAutorizacionCompra reaches setLoading only when codigoOperacion is 0; any other code sends
     * false. On error, setLoading is not called at all, and only showLoading runs.
     */
    private fun loadDappTaz(amount: Double) {
        REQUEST_MANAGER.manageSubscription(
                useCase.getQuote(amount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<ResponsePaymentServiceDappTaz> {
                            override fun call(responseDappTaz: ResponsePaymentServiceDappTaz) {
                                if (responseDappTaz.codigoOperacion == 0)
                                    view.setLoading(responseDappTaz.isAutorizacionCompra)
                                else view.setLoading(false)
                                view.showLoading()
                            }
                        }, object : Action1<Throwable> {
                            override fun call(error: Throwable) {
                                view.showLoading()
                            }
                        }))
    }

    fun loadAccounts(amount: Double) {
         view.hideLoading()
         val accountsSubscriber = object : rx.Subscriber<AccountListResponse>() {
            // On failure, the view is still drawn with whatever products and selectedItems hold
            // from earlier calls.
            override fun onError(error: Throwable?) {
                view.showAccountsWithServices(products, selectedItems)
                view.showLoading()
            }

            override fun onCompleted() {

            }

            // Each emission replaces products, empties selectedItems and starts its own
            // payment-accounts fetch.
            override fun onNext(accountList: AccountListResponse) {
                products = accountList.cards
                selectedItems.clear()
                loadPaymentAccounts(amount)
            }
        }
         REQUEST_MANAGER.manageSubscription(accountsSubscriber)
         service.fetchAccountsAbove(accountsSubscriber, amount)
    }

    fun loadAccountsByProduct() {
        view.hideLoading()
        productsRepository.loadSendableProducts(object : rx.Subscriber<AccountListResponse>() {
            override fun onError(error: Throwable?) {
                view.showLoading()
                view.showErrorMessage("", "", "")
            }

            override fun onCompleted() {
            }

            override fun onNext(accountList: AccountListResponse) {
                view.showLoading()
                view.showAccounts(accountList.getCards())
            }
        }, accountIds, multiAccount)
    }

    /**
     * Called directly, this appends to whatever selectedItems already holds, because only
     * loadAccounts clears it.
     */
    fun loadPaymentAccounts(amount: Double) {
        val paymentsSubscriber = object : rx.Subscriber<PaymentDetails>() {
            override fun onError(error: Throwable?) {
                view.showAccountsWithServices(products, selectedItems)
                view.showLoading()
            }

            override fun onCompleted() {}
            // The view is redrawn after every emission with the full accumulated list. For
            // example, three emissions give three calls, with lists of sizes 1, 2 and 3.
            override fun onNext(payments: PaymentDetails) {
                selectedItems.add(payments)
                products.size
                selectedItems.size
                view.showAccountsWithServices(products, selectedItems)
                view.showLoading()
            }
        }
        REQUEST_MANAGER.manageSubscription(paymentsSubscriber)
        service.fetchPaymentAccounts(paymentsSubscriber, amount)
    }

    fun loadAllowedAccounts() {
        view.hideLoading()
        // doOnError only adds a side effect that does nothing. The error still reaches the
        // subscriber's onError, which calls showLoading.
        val subscription: rx.Subscription = allowedRepository.currentAccount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(NoOpErrorHandler)
                .subscribe(object : rx.Subscriber<AccountAllowed>() {
                    override fun onError(error: Throwable?) {
                        view.showLoading()
                    }

                    override fun onCompleted() {
                    }

                    override fun onNext(allowed: AccountAllowed) {
                        // showAllowedAccount is skipped when the account number is null, but
                        // showLoading runs either way.
                        if (allowed.getAccountNumber() != null) {
                            allowed.getAccountNumber()
                            view.showAllowedAccount(allowed)
                        }
                        view.showLoading()
                    }
                })
        REQUEST_MANAGER.manageSubscription(subscription)
    }

    fun validateServices(amount: Double) {
        view.hideLoading()
        service.fetchPaymentAccounts(object : rx.Subscriber<PaymentDetails>() {
            override fun onError(error: Throwable?) {
                view.setLoading(false)
                view.showLoading()
            }

            override fun onCompleted() {}
            override fun onNext(response: PaymentDetails) {
                val size: Int? = response.quantity
                val frequency: Int? = response.frequencyId
                // Only quantity 0 together with frequencyId 1 triggers the quote. For example,
                // quantity 0 with frequencyId 2, or a null quantity, goes straight to
                // setLoading(false).
                if (size != null && size == 0 && frequency != null && frequency == 1)
                    loadDappTaz(amount)
                else {
                    view.setLoading(false)
                    view.showLoading()
                }
            }

        }, amount)
    }

    /**
     * Read when loadAccountsByProduct runs, so it must be set before that call.
     */
    fun setAccountIds(accountIds: Array<String>?) {
        this.accountIds = accountIds
    }

    fun setMultiAccount(multiAccount: Boolean) {
        this.multiAccount = multiAccount
    }

    private object NoOpErrorHandler : Action1<Throwable> {
        override fun call(e: Throwable) {
        }
    }

    /**
     * Runs after the property initialisers above. Both repositories share one
     * SessionDataRepositoryImpl.
     */
    init {
        val sessionRepository = SessionDataRepositoryImpl()
        productsRepository = AccountsPresenter(sessionRepository)
        allowedRepository = AllowedAccountRepository(sessionRepository)
    }
}
