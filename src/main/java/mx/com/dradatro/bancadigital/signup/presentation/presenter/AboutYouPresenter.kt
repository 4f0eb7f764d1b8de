package mx.com.dradatro.bancadigital.signup.presentation.presenter

import ObmeVia.request10.RenapoResponse
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpStepView
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * First step of the sign-up (AboutYouFragment): on "continue" it asks whether the CURP registry
 * (RENAPO) answers now and lets the user go on with that answer (setSubmitEnabled). As in the
 * store-less registration's RenapoPresenter, a failed query lets the user go on as well. The
 * screen's showProgress closes its loading dialog and hideProgress opens it.
 */
class AboutYouPresenter : TiPresenter<SignUpStepView>() {

    private val subscriptions = RxTiPresenterSubscriptionHandler(this)

    override fun onAttachView(view: SignUpStepView) {
        super.onAttachView(view)
        subscriptions.manageViewSubscription(view.getNextClicks().subscribe { checkRenapo() })
    }

    /** Coming back to the screen, no query is running any more: the loading dialog goes. */
    fun onViewResumed() {
        view?.showProgress()
    }

    private fun checkRenapo() {
        val stepView = view ?: return
        stepView.hideProgress()
        subscriptions.manageViewSubscription(
            stepView.getStepData().getRenapoStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView<RenapoResponse>(this))
                .subscribe({ response ->
                    view?.showProgress()
                    val renapoAvailable = if (response != null && response.codigoOperacion == 0) response.getRenapo() == true else true
                    view?.setSubmitEnabled(renapoAvailable)
                }, {
                    view?.showProgress()
                    view?.setSubmitEnabled(true)
                })
        )
    }
}
