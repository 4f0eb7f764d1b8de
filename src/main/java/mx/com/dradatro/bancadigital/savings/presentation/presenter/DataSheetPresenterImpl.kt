/*
 * Drives a data sheet screen by fetching performance figures for an id and code on an IO thread
 * and passing them to the view on the main thread. Separately, it fetches a filtered account list
 * and shows one balance from it. Only the data sheet request is stored in the subscription field,
 * so each new request cancels the one before it. Both interactors are built lazily from the
 * context on first use. A failure in either call shows the same general error title and message
 * through the view.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter

import ObmeVia.views.DataSheetView
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.consult.ConsultPerformanceResponse
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import rx.subscriptions.Subscriptions
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.investment3.LocationService
import ObmeVia.investment3.LocationServiceImpl
import android.content.Context
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R
import rx.Observer
import rx.Subscription

class DataSheetPresenterImpl(mView: DataSheetView, mContext: Context) : DataSheetPresenter {

    /**
     * Built on the first data sheet request from whatever mContext holds at that moment, so the
     * context must still be set by then.
     */
    private val savingsInteractor : LocationService by lazy {
        LocationServiceImpl(SessionDataRepositoryImpl(), DefaultUserAgentProvider(), this.mContext)
    }
    private val airTimeInteractor : FrequentPaymentsService by lazy {
        FrequentPaymentsRepository(this.mContext)
    }

    var mView : DataSheetView = mView
    var mContext : Context? = mContext
    /**
     * Holds an empty subscription until the first request, so cancelSubscription always has an
     * object to check.
     */
    private var subscription: Subscription = Subscriptions.empty()

    override fun requestDataSheet(id: String, code: String){
        // Drops any data sheet request still in flight so that only the latest response reaches
        // the view.
        cancelSubscription()

        subscription = savingsInteractor
            .consultPerformance(id, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ConsultPerformanceResponse?> {
                override fun call(response: ConsultPerformanceResponse?) {
                    // Loading is hidden before either branch, so a success and a non-zero code
                    // both end the loading state.
                    mView.hideLoading()
                    // An operation code of 0 counts as success and shows the four figures; any
                    // other value shows the response description in an alert titled with the app
                    // name.
                    if (response!!.operationCode!!.toInt() == 0) {
                        mView.showDataSheet(response.rateGene, response.gatNominal, response.gatReal, response.performance)

                    } else {
                        mView.showAlert(mContext!!.getString(R.string.app_name), response.description, "")
                    }
                }
            }, object : Action1<Throwable?> {
                override fun call(throwable: Throwable?) {
                    mView.showError(mContext!!.getString(R.string.lbl_title_general_error),
                        mContext!!.getString(R.string.general_error_service))
                }
            })
    }

    override fun loadAccountsBalance(amount: Double, accountsQualifiers: Array<String>) {
        // The subscriber goes straight to the fetch together with amount and accountsQualifiers as
        // the filter, and the returned subscription is not kept.
        airTimeInteractor.fetchAccountsFiltered(object : rx.Subscriber<AccountListResponse?>() {
            override fun onCompleted() {
                // Completion releases this fetch's own subscriber; a pending data sheet request is
                // left running.
                unsubscribe()
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                mView.showError(mContext!!.getString(R.string.lbl_title_general_error),
                    mContext!!.getString(R.string.general_error_service))
            }

            override fun onNext(accountListResponse: AccountListResponse?) {
                // A null response or a non-zero codigoOperacion shows nothing. Otherwise only the
                // first allowed account counts: with balances 120.5 and 80, the view shows 120.5,
                // and an empty list shows 0.0.
                if (accountListResponse != null && accountListResponse.codigoOperacion == 0) {
                    if (accountListResponse.accountAllowedsAux.size > 0) {
                        mView.showBalance(accountListResponse.accountAllowedsAux.get(0).balance.toDouble())
                    } else {
                        mView.showBalance(0.0)
                    }
                }
            }
        }, amount, accountsQualifiers)
    }
    /**
     * Unsubscribes only while the subscription is still active, so later calls do nothing more.
     */
    fun cancelSubscription() {
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

}
