package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import ObmeVia.rxpresenter.LifecycleTransformers
import ObmeVia.rxpresenter.SubscriptionManager
import ObmeVia.interactor.CatalogInteractor
import ObmeVia.interactor.CatalogInteractorImpl
import ObmeVia.androidscheduler.MainScheduler
import ObmeVia.functions.ActionCallback
import ObmeVia.schedulers.IoScheduler
import ObmeVia.renapo.RenapoResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import net.grandcentrix.thirtyinch.TiPresenter

class RenapoPresenter : TiPresenter<LoadingView>() {
    private var renapoValid = false
    private val subscriptions = SubscriptionManager(this)
    private var renapoInteractor: CatalogInteractor? = CatalogInteractorImpl()

    fun checkRenapo() {
        view?.hideLoading()
        val subscription = renapoInteractor!!.getRenapoStatus()
            .h0(IoScheduler.io())
            .P(MainScheduler.mainThread())
            .g(LifecycleTransformers.bindToView(this))
            .f0(ActionCallback { renapoResponse: RenapoResponse? ->
                if (renapoResponse!!.codigoOperacion == 0) {
                    if (renapoResponse.renapo!!) {
                        renapoValid = renapoResponse.renapo!!
                    }

                } else {
                    // Any failed operation lets the user continue
                    renapoValid = true
                }
                view!!.setLoading(renapoValid)
                view!!.showLoading()
            }) {
                view!!.setLoading(true)
                view!!.showLoading()
            }

        subscriptions.manageSubscription(subscription)
    }
}
