/*
 * Loads the list of travel packages for the credit view and saves the package the user picks.
 * loadTravels asks for packages filtered by a state string and maps each TravelPackage into a
 * TravelToAdapter for display, passing along any state names. savePackage sends the chosen
 * TravelToAdapter's id, weeks, weekly payment and total price, and shows the returned credit
 * package id. Both calls run on the io scheduler, deliver to the main thread and hold results
 * until a view is attached. Their failures feed separate retry counters, which offer retry three
 * times and then only exit.
 */
package ObmeVia.presenter6

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.travelcredits.TravelsCreditsRequest
import rx.schedulers.Schedulers
import ObmeVia.model6.BaseResponse
import ObmeVia.packageselected.PackageSelectedResponse
import ObmeVia.status2.StatusModel
import ObmeVia.travelcredits.TravelCreditsGateway
import ObmeVia.travelcredits.TravelCreditsProvider
import ObmeVia.travelpackage.TravelPackage
import ObmeVia.travelpackage.TravelPackagesResponse
import mx.com.dradatro.bancadigital.credittravel.data.TravelToAdapter
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_EMPTY_LIST
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker.Event.ERROR_SAVE_PACKAGE
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled
import mx.com.dradatro.bancadigital.credittravel.presentation.view.TravelCreditView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class TravelPackagePresenter : TiPresenter<TravelCreditView>() {

    private val service: TravelCreditsProvider = TravelCreditsGateway()
    /**
     * Each counter only grows in the shown code, so once a service has failed three times, every
     * later failure shows the no-retry dialog.
     */
    private var travelRetryCount: Int = 0
    private var saveRetryCount: Int = 0

    /**
     * The default empty status is sent as is, and its meaning is up to the details service.
     */
    fun loadTravels(selectedState: String = "") {

        view?.hideProgress()

        val statusModel = StatusModel()
        statusModel.status = selectedState

        service.fetchDetails(statusModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<TravelPackagesResponse> {
                    override fun call(travelsPackageListResponse: TravelPackagesResponse) {

                        if (travelsPackageListResponse.codigoOperacion == 0) {

                            // A code of 0 with a null or empty package list still counts as a
                            // failure. It is tracked under ERROR_EMPTY_LIST with the code followed
                            // by "|listavacia", which keeps it apart from non-zero codes tracked
                            // under the same event.
                            if (travelsPackageListResponse.packages == null || travelsPackageListResponse.packages!!.isEmpty()) {
                                view?.showProgress()
                                view?.trackEvent(ERROR_EMPTY_LIST, travelsPackageListResponse.codigoOperacion.toString() + "|listavacia")
                                handleTravelsError(travelsPackageListResponse,ERROR_EMPTY_LIST)
                            } else {
                                // A missing or empty states list becomes an empty list, so the
                                // view never gets null states from this path.
                                var states: List<String> = emptyList()
                                if (!travelsPackageListResponse.states.isNullOrEmpty()) {
                                    states = travelsPackageListResponse.states!!
                                }
                                showTravels(travelsPackageListResponse.packages, states)
                            }

                        } else {
                            view?.showProgress()
                            view?.trackEvent(ERROR_EMPTY_LIST, travelsPackageListResponse.codigoOperacion.toString())
                            handleTravelsError(travelsPackageListResponse, ERROR_EMPTY_LIST)
                        }

                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {

                        // Connection errors report TRAVEL_PACKAGES to the view, then enter the
                        // shared retry logic with no response, so no folio is shown.
                        view?.showProgress()
                        view?.onServicesCalled(ServicesCalled.TRAVEL_PACKAGES)
                        handleTravelsError(null, ERROR_CONNECTION_SERVICE)

                    }
                })

    }

    private fun showTravels(packages: List<TravelPackage>?, states: List<String>?) {

        // Null packages give null, and the safe cast also gives null if the mapped list is not an
        // ArrayList, so the view must accept a null list.
        val packagesAdapter = packages?.map {
            TravelToAdapter(it.packageId, it.destinationCity, it.imageUrl,
                    it.departureDate, it.returnDate, it.totalPrice, it.weeklyPayment, it.weeks)
        } as? ArrayList<TravelToAdapter>
        view?.showTravels(packagesAdapter, states)

    }

    private fun handleTravelsError(e: BaseResponse?, errorEvent: Event) {

        val parameterDialogError = ServicesCalled.TRAVEL_PACKAGES

        // For example, the first three failures see travelRetryCount at 0, 1 and 2, show the retry
        // option and leave the count at 3. From then on every failure shows only the exit button
        // with the no-retry message.
        if (travelRetryCount < 3) {
            travelRetryCount += 1
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_retry, e?.folio
                    ?: "", true, R.string.retry_word, true, R.string.exit_word, errorEvent, parameterDialogError)
        } else {
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_no_retry, e?.folio
                    ?: "", true, R.string.exit_word, false, R.string.empty, errorEvent, parameterDialogError)
        }

    }

    fun savePackage(travel: TravelToAdapter) {

        view?.hideProgress()

        // Only these four fields of the travel are sent. The remaining display fields stay on the
        // client.
        val requestModel = TravelsCreditsRequest()
        requestModel.idTravel = travel.idTravel
        requestModel.semanalidades = travel.semanalidades
        requestModel.pagoSemanal = travel.pagoSemanal
        requestModel.precioTotal = travel.precioTotal

        service.fetchCredits(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<PackageSelectedResponse> {
                    override fun call(packageSelectedResponse: PackageSelectedResponse) {

                        view?.showProgress()

                        // A code of 0 shows the returned credit package id as text. Any other code
                        // is tracked with that code and goes through handleSaveError.
                        if (packageSelectedResponse.codigoOperacion == 0) {
                            view?.showMessage(packageSelectedResponse.resultado?.idPaqueteCredito.toString())
                        } else {
                            view?.trackEvent(ERROR_SAVE_PACKAGE, packageSelectedResponse.codigoOperacion.toString())
                            handleSaveError(packageSelectedResponse, ERROR_SAVE_PACKAGE)
                        }

                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {

                        view?.showProgress()
                        view?.onServicesCalled(ServicesCalled.SAVE_PACKAGES)
                        handleSaveError(null, ERROR_CONNECTION_SERVICE)

                    }
                })

    }

    /**
     * Uses saveRetryCount and SAVE_PACKAGES, so save failures are counted apart from list-loading
     * failures.
     */
    private fun handleSaveError(e: BaseResponse?, errorEvent: Event) {

        val parameterDialogError = ServicesCalled.SAVE_PACKAGES

        if (saveRetryCount < 3) {
            saveRetryCount += 1
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_retry, e?.folio
                    ?: "", true, R.string.retry_word, true, R.string.exit_word, errorEvent, parameterDialogError)
        } else {
            view?.showCreditSearch(R.string.title_msg_error_generic, R.string.error_message_no_retry, e?.folio
                    ?: "", true, R.string.exit_word, false, R.string.empty, errorEvent, parameterDialogError)
        }

    }

}
