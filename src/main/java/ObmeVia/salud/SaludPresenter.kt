/*
 * Runs a repeating 40-second timer that refreshes the session, loads the profile and requests an
 * access code, and reports each result to AccountLoadingView. startRefreshTimer drives
 * refreshSession. refreshCount caps the refreshes per timer run, and stopRefreshTimer resets that
 * count. refreshInProgress keeps refreshes from overlapping. retryPending lets the view wait for a
 * running refresh and be released when it succeeds.
 */
package ObmeVia.salud

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import rx.subscriptions.CompositeSubscription
import ObmeVia.profile.ProfileFetcher
import ObmeVia.payment3.PaymentService
import ObmeVia.response2.EmptyResponse
import ObmeVia.sata.SataRequestBuilder
import ObmeVia.sata.SataUserInfoRequest
import ObmeVia.request11.BaseRequestList
import ObmeVia.views.AccountLoadingView
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Observable
import java.util.concurrent.TimeUnit

class SaludPresenter(private val context: Context, val saludView: AccountLoadingView) : TiPresenter<AccountLoadingView>() {

    /**
     * Counts refresh responses since the last stopRefreshTimer. It is not incremented on a stream
     * error.
     */
    private var refreshCount = 0
    private var maxRefreshes = 2
    private val refreshTimeSeconds: Long = 40
    var refreshInProgress: Boolean = false
    var retryPending: Boolean = false

    /** Whether a session refresh is running ([refreshInProgress]). */
    fun isRefreshing(): Boolean = refreshInProgress

    /** Marks that the view waits for the running refresh ([retryPending]). */
    @JvmName("applyRetryPending")
    fun setRetryPending(value: Boolean) { retryPending = value }
    private val sessionRefresher = PaymentService()
    private val refreshSubscription = SubscriptionManager(this)
    private val countDownSubscription = CompositeSubscription()

    /**
     * Refreshes the session while the refresh limit has not been reached
     */
    private fun refreshSession(): Unit {
        // Ticks arrive at about 40 s, 80 s, 120 s and so on. If the first two refreshes return
        // responses, refreshCount reaches 2, so the 120 s tick and later ticks do nothing until
        // stopRefreshTimer. A tick that lands while a call is running is also skipped.
        if ((refreshCount < maxRefreshes) && !refreshInProgress) {
            refreshInProgress = true
            sessionRefresher.submitCharge(BaseRequestList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LifecycleTransformers.deliverLatestToView(this@SaludPresenter))
                    .subscribe(object : Action1<EmptyResponse> {
                        // Clearing the flag first lets the next tick start a new call. Any
                        // delivered response, success or not, counts toward maxRefreshes.
                        override fun call(sessionRefreshResponse: EmptyResponse) {
                            refreshInProgress = false
                            refreshCount++
                            when (sessionRefreshResponse.codigoOperacion) {
                                0 -> {
                                    val log = "Success Refreshing session $refreshCount"
                                    // The view is released from its waiting state only after a
                                    // successful refresh.
                                    if (retryPending) {
                                        saludView.showEmptyState()
                                        saludView.hideProgress()
                                        retryPending = false
                                    }
                                }
                                else -> {
                                    // A non-zero code shows the service's description and folio.
                                    // The count is still spent, and retryPending stays set.
                                    saludView.showErrorMessage(sessionRefreshResponse.descripcion, sessionRefreshResponse.folio)
                                }
                            }
                        }
                    }, object : Action1<Throwable> {
                        // An error frees the flag but leaves refreshCount unchanged, so later
                        // ticks keep retrying without using up the limit. retryPending is not
                        // cleared here.
                        override fun call(error: Throwable) {
                            refreshInProgress = false
                            saludView.showErrorMessage("")
                        }
                    })
        }
    }

    /**
     * Calls onBack before fetching. Either outcome then hides progress and calls onConfirm, so the
     * view moves on even when the fetch fails.
     */
    fun loadProfile() {
        saludView.onBack()
        val repository = SessionDataRepositoryImpl()
        val profileFetcher = ProfileFetcher(repository)

        profileFetcher.execute(object : rx.Subscriber<OperationInfo>() {
            override fun onError(error: Throwable?) {
                saludView.hideProgress()
                saludView.onConfirm()
            }

            override fun onCompleted() {
            }

            override fun onNext(info: OperationInfo) {
                saludView.hideProgress()
                saludView.onConfirm()
            }
        })
    }

    fun requestAccessCode() {
        saludView.onBack()
        val request = SataRequestBuilder()

        // refreshSubscription holds the subscription, and deliverToView passes results to the view
        // through the presenter's lifecycle.
        refreshSubscription.manageSubscription(sessionRefresher.registerSaludId(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<SataUserInfoRequest> {
                    override fun call(response: SataUserInfoRequest) {
                        when (response.codigoOperacion) {
                            0 -> {
                                // Only code 0 passes the returned userId to the view, through
                                // showWarning.
                                val saludID = response.userId
                                saludView.showWarning(saludID)
                            }
                            else -> {
                                // bad response on service
                                AppLogger.logDebug(SaludPresenter.tag, "Error en codigo de error")
                                saludView.showErrorMessage(response.descripcion, response.folio)
                                saludView.hideProgress()
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        //Exception or Server Error Handler
                        AppLogger.logDebug(SaludPresenter.tag, error.printStackTrace().toString())
                        saludView.hideProgress()
                        saludView.showErrorMessage("")
                    }
                })
        )
    }

    /**
     * Stores the id through SataConfig and returns the same value unchanged.
     */
    fun validateSata(sataId: String): String {
        SataConfig.saveSataId(sataId)
        return sataId
    }

    /**
     * Start the refresh timer
     */
    fun startRefreshTimer() = Observable.timer(refreshTimeSeconds, TimeUnit.SECONDS)
            .repeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Long> {
                // Each tick runs refreshSession on the main thread. Every call to
                // startRefreshTimer adds another repeating timer to countDownSubscription.
                override fun call(timeCount: Long?) {
                    val log = "timer countdown is: $timeCount"
                    refreshSession()
                }
            })
            .let{ countDownSubscription.add(it) }

    /**
     * clear() unsubscribes every timer added so far but keeps the composite usable, so
     * startRefreshTimer can be called again. Resetting refreshCount gives the next run a fresh
     * allowance of maxRefreshes.
     */
    fun stopRefreshTimer() {
        countDownSubscription.clear()
        refreshCount = 0
    }

    companion object {
        val tag: String = "SaludPresenter"
    }
}
