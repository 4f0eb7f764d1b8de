/*
 * Sends a clarification reactivation request and shows its outcome. It puts the view in its
 * loading state, runs the use case on the io scheduler and handles the reply on the main thread.
 * The subscription is handed to the ThirtyInch subscription handler, so it is tied to the
 * presenter's lifetime.
 */
package ObmeVia.clarification2

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.reactivation.ClarificationReactivationUseCase
import ObmeVia.reactivation.ClarificationReactivationUseCaseImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.view.ClarificationReactivationView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class ClarificationReactivationPresenter(private val view: ClarificationReactivationView, private val context: Context) : TiPresenter<ClarificationReactivationView>() {

    private var repository: SessionDataRepository? = SessionDataRepositoryImpl()
    private var interactor: RxTiPresenterSubscriptionHandler? = RxTiPresenterSubscriptionHandler(this)
    /**
     * Relies on repository being set on the line above, so these field initialisers must stay in
     * this order.
     */
    private var useCase: ClarificationReactivationUseCase? = ClarificationReactivationUseCaseImpl(repository!!)


    fun requestReactivation(requestClarificationReactivation: RequestClarificationReactivation) {
        this.view.showView(ClarificationReactivationView.DisplayView.LOADING_VIEW)

        this.interactor!!.manageSubscription(useCase!!.execute(requestClarificationReactivation)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    this.view.showView(ClarificationReactivationView.DisplayView.FORM_VIEW)
                    // Code 0 shows the returned data. Code -5291 shows only the description as an
                    // error. Any other code, for example 12, shows an alert with the folio and
                    // description. The form view is restored first in every case.
                    when (result.codigoOperacion) {
                        0 -> this.view.showClarificationData(result)
                        -5291 -> this.view.showError(result.descripcion)
                        else -> this.view.showAlert(result.folio, result.descripcion)
                    }

                }, {
                    // A failed stream also returns to the form and shows the generic service error
                    // with an empty folio.
                    this.view.showView(ClarificationReactivationView.DisplayView.FORM_VIEW)
                    this.view.showAlert("", context.getString(R.string.general_error_service))
                }))
    }
}
