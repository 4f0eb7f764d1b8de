package mx.com.dradatro.bancadigital.migration.preactivation

import ObmeVia.functions.ActionCallback
import ObmeVia.model.PreactivationData
import ObmeVia.rxpresenter.LifecycleTransformers
import ObmeVia.rxpresenter.SubscriptionManager
import ObmeVia.rxutil.Subscriptions
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter that reads the view's preactivation data on attach and forwards the view's completion
 * signal to onPreactivationComplete.
 */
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
        // The view must be attached here: view!! throws if it is not.
        subscriptions.manage(view!!.getCompletionSignal()
            .g(LifecycleTransformers.bindToLifecycle<Void>(this))
            .e0(object : ActionCallback<Void> {
                override fun call(v: Void?) {
                    view!!.onPreactivationComplete()
                }
            }))
    }

    /**
     * The data is loaded before the completion subscription, so it is already set if completion
     * fires right away.
     */
    override fun onAttachView(view: PreactivationView) {
        super.onAttachView(view)
        setupView(view)
        subscribeToCompletion()
    }
}
