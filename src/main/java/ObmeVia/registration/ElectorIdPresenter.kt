package ObmeVia.registration

import android.content.Context

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTracker.N4RemoteTrackerEvent

import net.grandcentrix.thirtyinch.TiPresenter

import ObmeVia.consult.ConsultView
import ObmeVia.elector.LoanApi
import ObmeVia.elector.ElectorIdServiceImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.background.IoScheduler
import ObmeVia.mainthread.MainScheduler
import ObmeVia.lifecycle.LifecycleTransformers
import ObmeVia.functions.ActionCallback

/**
 * Holds the context passed in for tracking and dialogs, so it lives as long as the presenter does.
 */
class ElectorIdPresenter(private val context: Context) : TiPresenter<ConsultView>() {

    private var electorService: LoanApi? = null

    fun getContext(): Context{
        return context
    }

    fun submitElectorData(cic: String , keyElector: String, yearRegistration: String, emissionNumber: String, numberElector: String,
                          emissionYear: String){

        // A new service is created on every submission.
        electorService = ElectorIdServiceImpl()



        val tracker: N4RemoteFlowTracker
        tracker = N4RemoteFlowTracker(context)
        // Tag 123 marks the attempt before the request runs; 124 and 125 mark success and failure.
        tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_123)

        // The request runs on the io scheduler, results arrive on the main thread, and binding to
        // the presenter lifecycle ends the stream with it.
        electorService!!.registerPayment(cic, keyElector, yearRegistration, emissionNumber,
                numberElector, emissionYear)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToPresenter(this))
                .f0(object : ActionCallback<BaseResponse> {
                    override fun call(response: BaseResponse) {
                        // Operation code 0 counts as success; any other code shows the server
                        // description.
                        if (response.codigoOperacion == 0) {
                            val tracker: N4RemoteFlowTracker
                            tracker = N4RemoteFlowTracker(getContext())
                            tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_124)
                            // Requires a view and a non-null folio on success; either missing
                            // throws.
                            u()!!.showMessage(response.folio!!)
                        }else{
                            val tracker: N4RemoteFlowTracker
                            tracker = N4RemoteFlowTracker(getContext())
                            tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_125)
                            u()!!.showConsultResult("Lo sentimos", response.descripcion, response.folio)
                        }
                    }
                }, object : ActionCallback<Throwable> {
                    // Any thrown error, not only network ones, shows the connection message.
                    override fun call(error: Throwable) {
                        val tracker: N4RemoteFlowTracker
                        tracker = N4RemoteFlowTracker(getContext())
                        tracker.trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_125)
                        showErrorDialog("Ocurrió un error de conexión, inténtalo de nuevo")

                    }
                })

    }

    fun showErrorDialog(message : String){
        // Hides loading before the alert; a detached view throws here.
        u()!!.hideLoading()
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
