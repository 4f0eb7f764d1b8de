package mx.com.dradatro.bancadigital.signup.presentation.presenter

import ObmeVia.agreement.PersonInfo
import ObmeVia.catalog.CatalogInteractor
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpNavigationView
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Looks up the personal data registered for a CURP (CurpFragment). A found person goes to the
 * view through showItem; a CURP without data, or a failed lookup, sends the user to the manual
 * capture (goBack). The loading dialog the fragment opened is closed first in every case.
 */
class CurpPresenter(
    private val catalogInteractor: CatalogInteractor,
    private val context: Context?
) : TiPresenter<SignUpNavigationView>() {

    private val subscriptions = RxTiPresenterSubscriptionHandler(this)

    /** [email] is the one the user gave earlier in the flow, when there is one. */
    fun validateCurp(curp: String, email: String = "") {
        subscriptions.manageSubscription(
            catalogInteractor.getPersonInfo(curp, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView<PersonInfo>(this))
                .subscribe({ response ->
                    view?.hideProgress()
                    if (response != null && response.codigoOperacion == 0) {
                        view?.showItem(response)
                    } else {
                        view?.goBack()
                    }
                }, { throwable ->
                    AppLogger.logException(TAG, throwable.message, throwable.cause)
                    view?.hideProgress()
                    view?.goBack()
                })
        )
    }

    companion object {
        private val TAG: String = CurpPresenter::class.java.canonicalName!!
    }
}
