/*
 * Loads the frequently used companies for a clarification screen and shows the operators of the
 * first one. The request comes from a FrequentPaymentsRepository built from the context. It runs
 * on the io scheduler, is observed on the main thread, and its subscription is handed to a
 * ThirtyInch subscription handler. The view's status code is set to 1 before the call and back to
 * 0 in both the success and the error callback.
 */
package ObmeVia.presentation2

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import android.content.Context
import mx.com.dradatro.bancadigital.clarifications.presentation.view.AirtimeOperatorView
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class ClarificationCompaniesPresenter(private val context: Context, private val view: AirtimeOperatorView) : TiPresenter<AirtimeOperatorView>() {
    /**
     * Subscriptions passed to manageSubscription are tied to this presenter's lifecycle and are
     * unsubscribed when it is destroyed.
     */
    private val interactor = SubscriptionManager(this)
    private val companyStore: FrequentPaymentsService = FrequentPaymentsRepository(context)

    fun loadFrequentCompanies() {
        view.showStatusCode(1)
        interactor.manageSubscription(companyStore.frequentCompanies
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<FrecuentAirtimeResponse> { responseFrecuentsAirtimeData ->
                    view.showStatusCode(0)
                    // A zero operation code counts as success; any other code shows the response's
                    // folio and description instead of operators.
                    if (responseFrecuentsAirtimeData.codigoOperacion == 0) {
                        // Only the first company's operators are shown, so a successful response
                        // must carry at least one company.
                        view.showOperators(responseFrecuentsAirtimeData.companies[0].operators)
                    } else {
                        view.showMessage(responseFrecuentsAirtimeData.folio, responseFrecuentsAirtimeData.descripcion)
                    }
                }, Action1<Throwable> {
                    view.showStatusCode(0)
                    // On a failed request there is no folio, so an empty string is passed with the
                    // generic service error text.
                    val message = context.getString(R.string.general_error_service)
                    view.showMessage("", message)
                }))
    }
}
