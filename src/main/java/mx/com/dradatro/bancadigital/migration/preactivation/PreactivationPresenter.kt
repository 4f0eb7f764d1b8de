/*
 * Presenter for the preactivation screen: on each view attach it stores the view's
 * PreactivationData and subscribes to the view's completion signal, calling
 * onPreactivationComplete for every emission. The subscription is managed as a view subscription,
 * so ThirtyInch drops it on detach and it is made again on the next attach.
 */
package mx.com.dradatro.bancadigital.migration.preactivation

import rx.functions.Action1
import ObmeVia.analytics.AnalyticsHelper as PreactivationData
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.subscriptions.Subscriptions
import net.grandcentrix.thirtyinch.TiPresenter

class PreactivationPresenter : TiPresenter<PreactivationView>() {
    private var preactivationData: PreactivationData? = null
    private val subscriptions = SubscriptionManager(this)
    private val subscription = Subscriptions.empty()


    private fun loadPreactivationData(view: PreactivationView) {
        preactivationData = view.getPreactivationData()
    }

    private fun setupView(view: PreactivationView) {
        loadPreactivationData(view)
    }

    fun subscribeToCompletion() {
        // Uses view!!, so it must run only while a view is attached, as it does from onAttachView.
        subscriptions.manageViewSubscription(view!!.getCompletionSignal()
            .compose(LifecycleTransformers.deliverLatestToView<Void>(this))
            .subscribe(object : Action1<Void> {
                override fun call(v: Void?) {
                    view!!.onPreactivationComplete()
                }
            }))
    }

    override fun onAttachView(view: PreactivationView) {
        super.onAttachView(view)
        setupView(view)
        subscribeToCompletion()
    }
}
