/*
 * Loads clarification typifications from ClarificationApi and moves a
 * ClarificationTypificationView through loading, form and error states. loadTypifications shows
 * the loading view and sorts the returned typifications in place. On operation code 0 it marks the
 * first entry selected before handing the whole response to the view. Any other code, or a thrown
 * error, switches back to the form and shows an error. The request is registered with
 * RxTiPresenterSubscriptionHandler, which ties its lifetime to this presenter.
 */
package ObmeVia.clarification13

import android.content.Context
import ObmeVia.clarification5.ClarificationApi
import ObmeVia.clarification5.ClarificationApiImpl
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarificationTypificationView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class ClarificationTypificationPresenter(private val viewTypification: ClarificationTypificationView,
                                         private val context: Context) : TiPresenter<ClarificationTypificationView>() {
    
    private val dataSource = SessionDataRepositoryImpl()
    /**
     * The API is built over a fresh SessionDataRepositoryImpl created by this presenter.
     */
    private val service: ClarificationApi = ClarificationApiImpl(dataSource)
    private val subscriptions = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    
    fun loadTypifications() {
        viewTypification.showDisplayView(ClarificationTypificationView.DisplayView.LOADING_VIEW)
        subscriptions.manageSubscription(
                service.getTypifications()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(object : rx.functions.Func1<TypificationResponse, TypificationResponse> {
                            //Sort items
                            override fun call(response: TypificationResponse): TypificationResponse {
                                // Sorting mutates the response's own list, so the view receives
                                // the sorted order. It relies on TypificationV2 being Comparable,
                                // and a null list makes the cast throw, which RxJava routes to the
                                // error callback.
                                val items = response.typifications as MutableList<TypificationV2>
                                items.sort()
                                return response
                            }
                        })
                        .subscribe(object : rx.functions.Action1<TypificationResponse> {
                            override fun call(response: TypificationResponse) {
                                viewTypification.showDisplayView(ClarificationTypificationView.DisplayView.FORM_VIEW)
                                when (response.codigoOperacion) {
                                    0 -> {
                                        val items = response.typifications!!
                                        // Pre-selects the first entry of the sorted list, so this
                                        // path needs at least one typification.
                                        items[0].isSelected = true
                                        viewTypification.showTypifications(response)
                                    }
                                    else -> viewTypification.showError(response.folio, response.descripcion)
                                }
                            }
                        }, object : rx.functions.Action1<Throwable> {
                    override fun call(error: Throwable) {
                        viewTypification.showDisplayView(ClarificationTypificationView.DisplayView.FORM_VIEW)
                        // Failures carry no folio, so an empty one is passed along with the
                        // generic service error text.
                        viewTypification.showError("", context.getString(R.string.general_error_service))
                    }
                })
        )
    }
}
