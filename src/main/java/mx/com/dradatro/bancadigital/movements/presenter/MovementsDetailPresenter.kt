/*
 * Drives the movement detail screen. Each public method puts the view into its loading state and
 * starts one backend call. On the result it switches back to the form view and shows either the
 * data or a message. Movement details go through the movements interactor with a subscriber that
 * updates the presenter's attached `view`. The SPEI info and retention release flows use Rx chains
 * that report to the view passed in at construction. Those two chains are stored in one
 * subscription field and handed to the subscription handler, and the retention outcome is also
 * reported through movement analytics.
 */
package mx.com.dradatro.bancadigital.movements.presenter

import android.content.Context
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import rx.subscriptions.Subscriptions
import ObmeVia.accounts2.AccountRepository
import ObmeVia.accounts2.AccountService
import ObmeVia.retention.RetentionRequestEntity
import ObmeVia.scheduling.ObservableTransformerFactory
import ObmeVia.scheduling.SchedulersTransformerFactory
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractorImpl
import mx.com.dradatro.bancadigital.movements.interactor.ReleaseRetentionInteractor
import mx.com.dradatro.bancadigital.movements.interactor.SpeiInfoInteractor
import mx.com.dradatro.bancadigital.movements.interactor.SpeiInfoInteractorImpl
import mx.com.dradatro.bancadigital.movements.model.MovementsSpeiInfoRequest
import mx.com.dradatro.bancadigital.movements.model.TransferDetails
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsAnalytics
import mx.com.dradatro.bancadigital.movements.model.analitics.MovementsTracker.NewMovementsEvent
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber
import rx.Subscription

class MovementsDetailPresenter(context: Context?, view: MovementsDetailView?) : TiPresenter<MovementsDetailView>() {

    /**
     * Read with `!!` by the retention flow to build the analytics tracker, so that flow needs a
     * non-null context.
     */
    val context: Context? =  context
    /**
     * Holds only the latest SPEI or retention subscription; each call overwrites it, and earlier
     * ones stay registered with the handler.
     */
    private var subscription: Subscription = Subscriptions.empty()
    private val releaseRetentionInteractorLazy = lazy { ReleaseRetentionInteractor() }
    private val mRxChedulersProviderLazy = lazy { SchedulersTransformerFactory() }

    /**
     * Each chain is registered here so that it is tied to the presenter's lifecycle.
     */
    private var delegate = SubscriptionManager(this)
    private var sessionData: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * The cast succeeds because `sessionData` still holds the instance created on the line above.
     */
    private var sessionDataRepository: AccountService =  AccountRepository(sessionData as SessionDataRepositoryImpl)
    private val movementsInteractor: MovementsInteractor = MovementsInteractorImpl(sessionData)
    /**
     * Built from `context!!`, so a null context throws while the presenter is being constructed.
     */
    private var speiInfoInteractor: SpeiInfoInteractor? = SpeiInfoInteractorImpl(context!!)

    // View handed in at construction; used for the SPEI info and retention flows
    private var detailView: MovementsDetailView? = view

    /**
     * This runs after the property initializers above. It replaces only `sessionData`, so the
     * account service and the movements interactor keep the earlier instance.
     */
    init {
        sessionData = SessionDataRepositoryImpl()
    }

    /**
     * Uses the presenter's attached view, not `detailView`. Because of `view!!`, a view must be
     * attached when this is called.
     */
    fun loadMovementDetail(query: OperationQuery?) {

        view!!.switchView(MovementsDetailView.DisplayView.LOADING_VIEW)

        // Errors return to the form and show a message; completion is ignored.
        val observer = object : Subscriber<TransferDetail>() {
            override fun onNext(response: TransferDetail) {
                view!!.showMovementDetail(response)
                view!!.switchView(MovementsDetailView.DisplayView.FORM_VIEW)
            }

            override fun onError(e: Throwable) {
                view?.switchView(MovementsDetailView.DisplayView.FORM_VIEW)
                view?.showMessage("Por el momento no podemos mostrar todos los detalles de tu movimiento.")
            }

            override fun onCompleted() {

            }
        }

        // The interactor subscribes the observer itself. This method sets no threads and does not
        // register a subscription with the handler.
        movementsInteractor.submitRequest(query, observer)

    }

    /**
     * A null `cuenta`, `numOper` or `fecMov` throws before the loading view can be reset. `index`
     * is passed back unchanged to `showMovement`.
     */
    fun fetchSpeiInfo(cuenta: String?, numOper: String?, fecMov: String?, tipoSpei: Int, index: Int){
        detailView!!.switchView(MovementsDetailView.DisplayView.LOADING_VIEW)
        val request = MovementsSpeiInfoRequest()
        request.setCuenta(cuenta!!)
        request.setNumOper(numOper!!)
        request.setFecMov(fecMov!!)
        request.setTipoSpei(tipoSpei)

        // The request runs on the io scheduler and the result is delivered on the Android main
        // thread before the view is touched.
        subscription = speiInfoInteractor!!.fetchSpeiInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<TransferDetails> {
                    override fun call(movementsSpeiInfoResponse: TransferDetails) {

                        detailView!!.switchView(MovementsDetailView.DisplayView.FORM_VIEW)

                        // Only operation code 0 counts as success. Any other code shows the same
                        // generic message as a stream error.
                        if (movementsSpeiInfoResponse.codigoOperacion == 0) {
                            detailView!!.showMovement(movementsSpeiInfoResponse, index)
                        } else {
                            detailView!!.showMessage("Por el momento no podemos mostrar todos los detalles de tu movimiento.")
                        }
                    }
                }) { throwable ->
                    detailView!!.switchView(MovementsDetailView.DisplayView.FORM_VIEW)
                    detailView!!.showMessage("Por el momento no podemos mostrar todos los detalles de tu movimiento.")
                }
        delegate.manageSubscription(subscription)
    }

    fun releaseRetention(numeroRetencion: String, montoRetencion: Double, cuentaOrigen: String, accFormated: String){
        detailView?.switchView(MovementsDetailView.DisplayView.LOADING_VIEW)
        // The factory's transformer, typed for `RetentionRequestEntity`, is applied with `compose`
        // in place of explicit `subscribeOn`/`observeOn` calls.
        subscription = mRxChedulersProvider.getTransformer<RetentionRequestEntity>().let {
            releaseRetentionInteractor.releaseRetention(numeroRetencion, montoRetencion, cuentaOrigen)
                .compose(it)
                .subscribe(object : Action1<RetentionRequestEntity> {
                    override fun call(response: RetentionRequestEntity?) {

                        detailView?.switchView(MovementsDetailView.DisplayView.FORM_VIEW)
                        // A null response makes the subject null. That falls into the `else`
                        // branch, which logs the error event and opens a dialog with null folio
                        // and description.
                        when (response?.codigoOperacion){
                            0 -> {
                                // For example, code 0 logs the TAG7 success event and then shows
                                // the success text with the formatted account number.
                                MovementsAnalytics(context!!).trackNewMovementsEvent(NewMovementsEvent.ON_MOVEMENT_TAG7_SCREEN_SUCCESS_RETENTION)
                                detailView?.showInfo("¡Retención cancelada!", "Tu dinero está disponible en tu cuenta $accFormated")
                            }
                            else -> {
                                MovementsAnalytics(context!!).trackNewMovementsEvent(NewMovementsEvent.ON_MOVEMENT_TAG5_SCREEN_ERROR_RETENTION)
                                detailView?.showDialog(response?.folio, response?.descripcion)
                            }
                        }
                    }
                }) { error ->
                    error.printStackTrace()
                    // Stream failures log TAG6, separately from TAG5 for non-zero codes. The
                    // dialog gets an empty title and the generic service error string.
                    MovementsAnalytics(context!!).trackNewMovementsEvent(NewMovementsEvent.ON_MOVEMENT_TAG6_SCREEN_ERROR_RETENTION)
                    detailView?.let {
                        it.switchView(MovementsDetailView.DisplayView.FORM_VIEW)
                        it.showDialog("", getString2(R.string.general_error_service))
                    }
                }
        }
        delegate.manageSubscription(subscription)
    }

    /**
     * Both getters defer creating the factory and the interactor until a retention is first
     * released.
     */
    private val mRxChedulersProvider: ObservableTransformerFactory
        get() = mRxChedulersProviderLazy.value

    private val releaseRetentionInteractor: ReleaseRetentionInteractor
        get() = releaseRetentionInteractorLazy.value
}
