/*
 * Sends elector identity data to a remote service and reports the outcome to the attached
 * ConsultView. submitElectorData creates a service, logs a start event, runs the request on the io
 * scheduler and handles the response on the main thread, with delivery tied to the presenter's
 * view. A zero operation code shows the folio as a message, and any other code shows a result
 * screen with the description. A thrown error goes to showErrorDialog, which hides loading and
 * opens a one-button alert.
 */
package ObmeVia.registration

import android.content.Context

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent

import net.grandcentrix.thirtyinch.TiPresenter

import ObmeVia.consult2.ConsultView
import ObmeVia.loan2.LoanApi
import ObmeVia.loan2.ServicesRepositoryImpl as ElectorIdServiceImpl
import ObmeVia.model6.BaseResponse
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import rx.functions.Action1

class ElectorIdPresenter(private val context: Context) : TiPresenter<ConsultView>() {

    private var electorService: LoanApi? = null

    fun getContext(): Context{
        return context
    }

    fun submitElectorData(cic: String , keyElector: String, yearRegistration: String, emissionNumber: String, numberElector: String,
                          emissionYear: String){

        // A new service is created for every submission and replaces the earlier one in the field.
        electorService = ElectorIdServiceImpl()



        val tracker: N4RemoteFlowTracker
        tracker = N4RemoteFlowTracker(context)
        // The start event is logged before the request is built, so it is recorded even when the
        // request later fails.
        tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_123)

        electorService!!.registerPayment(cic, keyElector, yearRegistration, emissionNumber,
                numberElector, emissionYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<BaseResponse> {
                    override fun call(response: BaseResponse) {
                        // Only code 0 counts as success, and then folio must be non-null because
                        // of the !!; any other code passes description and folio to the result
                        // view as they are.
                        if (response.codigoOperacion == 0) {
                            val tracker: N4RemoteFlowTracker
                            tracker = N4RemoteFlowTracker(getContext())
                            tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_124)
                            getView()!!.showMessage(response.folio!!)
                        }else{
                            val tracker: N4RemoteFlowTracker
                            tracker = N4RemoteFlowTracker(getContext())
                            tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_125)
                            getView()!!.showConsultResult("Lo sentimos", response.descripcion, response.folio)
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        val tracker: N4RemoteFlowTracker
                        tracker = N4RemoteFlowTracker(getContext())
                        tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_125)
                        // Any error thrown by the request chain lands here instead of in the
                        // response handler, logging the same event as a non-zero code.
                        showErrorDialog("Ocurrió un error de conexión, inténtalo de nuevo")

                    }
                })

    }

    fun showErrorDialog(message : String){
        // Loading is hidden before the alert opens; the view must be attached, or getView()!!
        // throws.
        getView()!!.hideLoading()
        Utils.showAlertDialog(
                context,
                "",
                message,
                "ACEPTAR",
                DismissClickListener.DISMISS,
                "",
                null,
                null
        )
    }

}
