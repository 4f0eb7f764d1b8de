/*
 * Asks the catalog interactor for a RENAPO status on a background thread and passes a flag to the
 * view's setLoading, followed by showLoading. The flag is true after a stream error or a non-zero
 * operation code. With code 0 it is true only when the response says so or an earlier call already
 * set it.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.request10.RenapoResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import net.grandcentrix.thirtyinch.TiPresenter

class RenapoPresenter : TiPresenter<LoadingView>() {
    /**
     * Starts false and is never reset to false, so once any call sets it true, every later
     * response also reports true.
     */
    private var renapoValid = false
    private val subscriptions = SubscriptionManager(this)
    private var renapoInteractor: CatalogInteractor? = CatalogInteractorImpl()

    fun checkRenapo() {
        view?.hideLoading()
        val subscription = renapoInteractor!!.getRenapoStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(Action1 { renapoResponse: RenapoResponse? ->
                if (renapoResponse!!.codigoOperacion == 0) {
                    // Code 0 with getRenapo() false leaves the flag unchanged, which on a first
                    // call sends false to setLoading.
                    if (renapoResponse.getRenapo()!!) {
                        renapoValid = renapoResponse.getRenapo()!!
                    }

                } else {
                    // Any failed operation lets the user continue
                    renapoValid = true
                }
                view!!.setLoading(renapoValid)
                view!!.showLoading()
            }) {
                // Stream errors report true without changing renapoValid.
                view!!.setLoading(true)
                view!!.showLoading()
            }

        subscriptions.manageSubscription(subscription)
    }
}
