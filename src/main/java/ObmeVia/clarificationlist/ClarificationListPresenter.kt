/*
 * Loads a user's clarification records through ClarificationHistoryRepository and moves
 * ClarificationListView from a loading state to a form state that shows either the list or an
 * error. Each load method shows the loading view and subscribes to a repository Observable. A
 * successful result is formatted by formatClarifications, and the subscription goes to a handler
 * bound to this presenter. loadAllClarifications first merges four category lists with
 * ClarificationMerger. formatClarifications turns the flat list into a date-grouped list, so the
 * view receives header entries interleaved with the items.
 */
package ObmeVia.clarificationlist

import android.content.Context
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import ObmeVia.clarification10.ClarificationsResponse
import ObmeVia.clarification10.ClarificationsResponse2
import ObmeVia.clarification11.ClarificationHistoryRepository
import ObmeVia.clarification9.RequestClarificationHistorical as ClarificationHistoricalRequest
import rx.functions.Func1
import ObmeVia.format2.StringFormatter
import ObmeVia.session.SessionDataRepositoryImpl
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.view.ClarificationListView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Every update goes to the view passed to the constructor, not to TiPresenter's attached view. The
 * context is used only to read the generic error string.
 */
class ClarificationListPresenter(private val view: ClarificationListView, private val context: Context) : TiPresenter<ClarificationListView>() {

    private lateinit var sessionDataRepository: SessionDataRepositoryImpl
    private val interactor: ClarificationHistoryRepository
    private val subscriptions: RxTiPresenterSubscriptionHandler

    /**
     * Each presenter builds its own SessionDataRepositoryImpl for the repository. The subscription
     * handler is created with this presenter so it can follow the presenter's lifecycle.
     */
    init {
        sessionDataRepository = SessionDataRepositoryImpl()
        interactor = ClarificationHistoryRepository(sessionDataRepository)
        subscriptions = RxTiPresenterSubscriptionHandler(this)
    }

    fun loadClarificationHistory(requestClarificationHistoricalAccount: ClarificationHistoricalRequest) {
        view.showDisplayView(ClarificationListView.DisplayView.LOADING_VIEW)

        // observeOn comes before map, so formatting runs on the main thread and only the
        // repository call is subscribed on io.
        val subscription = interactor.getClarificationHistoricalAccount(requestClarificationHistoricalAccount)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(object : Func1<ClarificationsResponse2, ClarificationsResponse2> {
                    override fun call(response: ClarificationsResponse2): ClarificationsResponse2 {
                        // A codigoOperacion of 0 means success, and only then is the list
                        // formatted. Any other code passes through unchanged to the error branch
                        // below.
                        if (response.codigoOperacion == 0) {
                            response.clarifications = formatClarifications(response.clarifications as ArrayList<Clarification>)
                        }
                        return response
                    }
                })
                .subscribe(
                        object : rx.functions.Action1<ClarificationsResponse2> {
                            override fun call(responseClarificationsHistorical: ClarificationsResponse2) {
                                // The form view is restored before either outcome is shown, so the
                                // loading state ends on success and on a service-level error
                                // alike.
                                view.showDisplayView(ClarificationListView.DisplayView.FORM_VIEW)
                                if (responseClarificationsHistorical.codigoOperacion == 0) {
                                    view.showClarifications((responseClarificationsHistorical.clarifications as ArrayList<Clarification>))
                                } else {
                                    view.showError((responseClarificationsHistorical).getDescripcion(), (responseClarificationsHistorical).getFolio())
                                }
                            }
                        },
                        object : rx.functions.Action1<Throwable?> {
                            override fun call(throwable: Throwable?) {
                                view.showDisplayView(ClarificationListView.DisplayView.FORM_VIEW)
                                // Exceptions from the repository call or from the map step end up
                                // here. They show a generic string resource and no folio text.
                                val serviceError = context.getString(R.string.general_error_service)

                                view.showError(serviceError, "")
                            }
                        }
                )

        // The handler unsubscribes this when the presenter is destroyed.
        subscriptions.manageSubscription(subscription)
    }

    fun loadAllClarifications(request: ClarificationHistoricalRequest) {
        view.showDisplayView(ClarificationListView.DisplayView.LOADING_VIEW)
        // subscribeOn and observeOn both come before the maps, so merging and formatting run on
        // the main thread.
        val subscription = interactor.getClarificationHistorical(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(ClarificationMerger).map(
                        object : Func1<ClarificationsResponse, ClarificationsResponse> {
                            override fun call(response: ClarificationsResponse): ClarificationsResponse {
                                if (response.codigoOperacion == 0) {
                                    response.allClarifications = formatClarifications(response.allClarifications)
                                }
                                return response
                            }
                        }
                ).subscribe(
                        object : rx.functions.Action1<ClarificationsResponse> {
                            override fun call(responseClarificationsHistorical: ClarificationsResponse) {
                                view.showDisplayView(ClarificationListView.DisplayView.FORM_VIEW)
                                if (responseClarificationsHistorical.codigoOperacion == 0) {
                                    view.showClarifications(responseClarificationsHistorical.allClarifications)
                                } else {
                                    view.showError(responseClarificationsHistorical.getDescripcion(), responseClarificationsHistorical.getFolio())
                                }
                            }
                        },
                        object : rx.functions.Action1<Throwable> {
                            override fun call(throwable: Throwable) {
                                // Unlike loadClarificationHistory, this branch shows the error
                                // before it restores the form view.
                                val serviceError = context.getString(R.string.general_error_service)
                                view.showError(serviceError, "")
                                view.showDisplayView(ClarificationListView.DisplayView.FORM_VIEW)
                            }
                        })

        subscriptions.manageSubscription(subscription)
    }

    /**
     * Always returns a new list, which is empty when the input is null or empty. The input is
     * reversed in place, so the caller's list order changes as well. Only consecutive items with
     * the same raw date are grouped. For example, after reversal, dates X, X, Y give [header X,
     * item, item, header Y, item].
     */
    private fun formatClarifications(clarifications: ArrayList<Clarification>?): ArrayList<Clarification> {
        val list: ArrayList<Clarification> = ArrayList()
        if (!clarifications.isNullOrEmpty()) {
            clarifications.reverse()
            list.clear()
            var previousDate = ""
            for (clarification in clarifications) {

                // Read before setCaptureDate rewrites it, this keeps the original dd/MM/yyyy text.
                // previousDate stores the same raw text for the next comparison.
                val actualDate = clarification.getCaptureDate()
                // Every item ends up with a reason; a missing one gets the fixed text Sin motivo.
                if (clarification.getReason() == null) {
                    clarification.setReason("Sin motivo")
                }

                if (previousDate == actualDate) {
                    clarification.isHeader = false
                    try {
                        val formatDayAux = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val d = SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(actualDate)
                        clarification.setCaptureDate(formatDayAux.format(d))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                } else {

                    try {
                        val formatDayAux = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val d = SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(actualDate)
                        val strDate = formatDayAux.format(d)
                        // The header gets the StringFormatter day-month text, true, and the
                        // yyyy-MM-dd date. If parsing fails, no header is added and the item still
                        // joins the list after the previous group.
                        list.add(Clarification(StringFormatter.formatDayMonthUpper(strDate), true, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(actualDate))))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    clarification.isHeader = false
                    // If parsing fails, the exception is only printed and the item keeps its
                    // original date text.
                    try {
                        val formatDayAux = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        val d = SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(actualDate)
                        clarification.setCaptureDate(formatDayAux.format(d))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                list.add(clarification)
                previousDate = actualDate
            }
        }
        return list
    }
}
