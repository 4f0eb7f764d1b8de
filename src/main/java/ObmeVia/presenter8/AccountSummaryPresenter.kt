/*
 * Presenter that fills a summary screen from the shared CreditState and the first LogIn record in
 * Realm. It shows the login name with the product brand, passes the estimated delivery time to
 * showError, then clears fields.
 */
package ObmeVia.presenter8

import android.text.TextUtils
import ObmeVia.creditstate.CreditState
import ObmeVia.view9.RetryView
import io.realm.Realm
import mx.com.dradatro.bancadigital.login.data.LogIn
import net.grandcentrix.thirtyinch.TiPresenter

class AccountSummaryPresenter : TiPresenter<RetryView>() {
    private var offer: CreditState

    init {
        offer = CreditState
    }

    fun onNext() {
        view?.onBack()
    }

    fun loadSummary() {
        // The Realm instance obtained here is closed once the login name has been read.
        val realm = Realm.getDefaultInstance()
        val logIn = realm.where(LogIn::class.java).findFirst()
        view?.showPair(
            if (TextUtils.isEmpty(logIn?.nombre)) "" else logIn?.nombre,
            offer.productType?.brandName
        )
        realm.close()
        view?.showError(offer.productType?.estimatedDeliveryTime)
        view?.clearFields()
    }
}
