/*
 * Runs the scratch-card prize flow for a ResultView. It finds the device location, asks the
 * campaign repository whether a purchase order won, and handles the redemption and delivery of
 * prize data. Each repository call runs on the io scheduler, is observed on the main thread, is
 * delivered through deliverToView and is registered with the presenter's subscription handler. A
 * zero operation code updates the view. A non-zero code or a stream error goes to showErrorDialog,
 * which logs an analytics error and opens a result dialog. fetchLocationAndProcess leads into
 * requestScratchResult, while redeemPrize and sendPrizeData are separate entry points.
 */
package ObmeVia.scratchcard

import ObmeVia.campaigns.CampaignRepository
import ObmeVia.campaigns.CampaignRepositoryImpl
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.model6.BaseResponse
import ObmeVia.prize.PrizeResponse
import ObmeVia.prize.PrizeTicket
import ObmeVia.prize.PurchaseOrder
import ObmeVia.results.ResultView
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsAnalyticsTracker
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber

/**
 * The view given here is kept in a private field, and every method checks that field rather than
 * the view that TiPresenter attaches.
 */
class ScratchCardPresenter(
    mContext: Context,
    view: ResultView?
) : TiPresenter<ResultView?>() {
    /**
     * This must be a FragmentActivity by the time showErrorDialog runs, because it is cast to one
     * there.
     */
    var mContext: Context
    private val TAG: String
    private val subscriptions: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
    /**
     * These hold the last received coordinates as text and stay empty until a location arrives. A
     * location error leaves them unchanged.
     */
    var latitude: String = ""
    var longitude: String = ""

    private val repository: CampaignRepository
    private var view: ResultView? = null

    init {
        this.mContext = mContext
        TAG = ScratchCardPresenter::class.java.canonicalName
        subscriptions = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)

        repository = CampaignRepositoryImpl()

        this.view = view

    }

    /**
     * If existsPrize returns null, the safe-call chain subscribes to nothing and no callback runs.
     */
    fun requestScratchResult(order: PurchaseOrder?, idPremio: String?) {
        if (view == null) return

        repository.existsPrize(order)
            ?.subscribeOn(rx.schedulers.Schedulers.io())
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverToView(this))
            ?.subscribe(object : rx.functions.Action1<PrizeResponse> {
                override fun call(response: PrizeResponse) {
                    view!!.showLoading()
                    // Code 0 shows the prize. Any other code opens the error dialog with idPremio
                    // passed as the tracking id and "" as the prize id, so showErrorDialog logs
                    // the error under "credito".
                    if (response.getCodigoOperacion() == 0) {
                        view!!.showItem(response)
                    }
                    else {
                        showErrorDialog("Operación no realizada",
                            response.getDescripcion(),
                            response.getFolio(),
                            true,
                            mContext.getString(R.string.btn_scratch_exit),
                            false,
                            "",
                                idPremio,
                                response.getCodigoOperacion().toString(), "")

                    }

                }
            }, object : rx.functions.Action1<Throwable> {
                // Any stream error gives a connection message with an empty folio and an empty
                // error code. It is tracked under "credito", like the failures above.
                override fun call(error: Throwable?) {
                    showErrorDialog("Operación no realizada",
                        "Revisa tu conexion a internet",
                        "",
                        true,
                        mContext.getString(R.string.btn_scratch_exit),
                        false,
                        "",
                            idPremio,
                            "","")
                }

            })
            ?.let { subscriptions.manageSubscription(it) }
    }

    /**
     * The loading state is changed before the request, and the response handler changes it again.
     */
    fun redeemPrize(promotion: PromotionQuery?, idPremio: String) {
        if (view == null) return
        view!!.hideLoading()
        repository.getVaultData(promotion)
            ?.subscribeOn(rx.schedulers.Schedulers.io())
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverToView(this))
            ?.subscribe(object : rx.functions.Action1<VaultDetail> {
                override fun call(response: VaultDetail) {
                    view!!.showLoading()
                    if (response.getOperationCode() == 0) {
                        // A valid folio is signalled only by the exact text "true". A missing
                        // validFolio also falls through to the error dialog.
                        if (response.getValidFolio()?.getFolio() == "true") {
                            // The first non-null block among personal data, EktData, Kfc and Vips
                            // decides what is shown. When all four are null, an alert with four
                            // empty strings is shown.
                            if (response.getPersonalData() != null) {
                                view!!.showAlertDialog(
                                    response.getPersonalData()!!.getName(),
                                    response.getPersonalData()!!.getAddress(),
                                    response.getPersonalData()!!.getBirthDate(),
                                    response.getPersonalData()!!.getEmail())
                            }
                            else if (response.getEktData() != null) {
                                view!!.showError(response.getEktData()!!.getUser(), response.getEktData()!!.getKey())
                            }
                            else if (response.getKfc() != null) {
                                // Only the text before the first "@" is shown, so "ABC@xyz" shows
                                // "ABC". Text without "@" is shown whole.
                                var message = response.getKfc()!!.split("@".toRegex()).toTypedArray()
                                view!!.showMessage(message[0])
                            }
                            else if (response.getVips() != null) {
                                var message = response.getVips()!!.split("@".toRegex()).toTypedArray()
                                view!!.showMessage(message[0])
                            }

                            else {
                                view!!.showAlertDialog(
                                    "",
                                    "",
                                    "",
                                    "")
                            }

                        }
                        else {

                            // Here idPremio goes in as the last argument, so a non-empty id is
                            // tracked under "captacion" and an empty one under "credito".
                            showErrorDialog("Por el momento no podemos procesar tu solicitud",
                                response.getDescription(),
                                response.getFolio(),
                                true,
                                mContext.getString(R.string.btn_scratch_exit),
                                false,
                                "",
                                "",
                                response.getOperationCode().toString(),
                                    idPremio)
                        }
                    }
                    else {
                        showErrorDialog("Operación no realizada",
                            response.getDescription(),
                            response.getFolio(),
                            true,
                            mContext.getString(R.string.btn_scratch_exit),
                            false,
                            "",
                            "",
                            response.getOperationCode().toString(),
                                idPremio)

                    }

                }
            }, object : rx.functions.Action1<Throwable> {
                // Connection errors while redeeming keep idPremio as the prize id, so they follow
                // the same "captacion" or "credito" choice as above.
                override fun call(error: Throwable?) {
                    showErrorDialog("Operación no realizada",
                        "Revisa tu conexion a internet",
                        "",
                        true,
                        mContext.getString(R.string.btn_scratch_exit),
                        false,
                        "",
                        "",
                        "",
                            idPremio)
                }

            })
            ?.let { subscriptions.manageSubscription(it) }
    }

    /**
     * The ticket's campaign, description, amount, folio and date are forwarded one by one. On code
     * 0 the view is cleared to its empty state.
     */
    fun sendPrizeData(data: PrizeTicket, idPremio: String?) {
        if (view == null) return
        view!!.hideLoading()
        repository.receivePrize(
            data.getCampaignId(),
            data.getDescription(),
            data.getPrizeAmount(),
            data.getTicketFolio(),
            data.getDate()
        )
            ?.subscribeOn(rx.schedulers.Schedulers.io())
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverToView(this))
            ?.subscribe(object : rx.functions.Action1<BaseResponse> {
                override fun call(response: BaseResponse) {
                    view!!.showLoading()
                    if (response.getCodigoOperacion() == 0) {
                        view!!.showEmptyState()
                    }
                    else {
                        // As in requestScratchResult, idPremio is sent as the tracking id with an
                        // empty prize id, so the error is tracked under "credito".
                        showErrorDialog("Operación no realizada",
                            response.getDescripcion(),
                            response.getFolio(),
                            true,
                            mContext.getString(R.string.btn_scratch_exit),
                            false,
                            "",
                                idPremio,
                                response.getCodigoOperacion().toString(),"")

                    }

                }
            }, object : rx.functions.Action1<Throwable> {
                override fun call(error: Throwable?) {
                    showErrorDialog("Operación no realizada",
                        "Revisa tu conexion a internet",
                        "",
                        true,
                        mContext.getString(R.string.btn_scratch_exit),
                        false,
                        "",
                        idPremio,
                        "","")
                }

            })
            ?.let { subscriptions.manageSubscription(it) }
    }

    /**
     * The location subscription is not passed to the subscription handler. Each location emitted
     * triggers its own requestScratchResult call.
     */
    fun fetchLocationAndProcess(data: PurchaseOrder, idPremio: String?) {
        if (view == null) return
        view!!.hideLoading()
        val subscriber = object : Subscriber<SimpleLocation?>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                // On a location error, "0.0" is used for both coordinates so the scratch request
                // still goes out.
                data.setLatitude("0.0")
                data.setLongitude("0.0")
                this@ScratchCardPresenter.requestScratchResult(data, idPremio)
            }

            override fun onNext(simpleLocation: SimpleLocation?) {
                // If the emitted location is null, the safe call gives null, and toString() turns
                // both fields into the text "null".
                this@ScratchCardPresenter.latitude = simpleLocation?.getLatitude().toString()
                this@ScratchCardPresenter.longitude = simpleLocation?.getLongitude().toString()
                data.setLatitude(latitude)
                data.setLongitude(longitude)
                this@ScratchCardPresenter.requestScratchResult(data, idPremio)
            }
        }
        CombinedLocationProvider(mContext).
        observeLocation().
        subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * The title, description, both button flags, both button texts and errorCode are
     * force-unwrapped, so a null in any of them throws before the dialog opens.
     */
    fun showErrorDialog(
        title: String?,
        description: String?,
        folio: String?,
        showPrimaryButton: Boolean?,
        primaryButtonText: String?,
        showSecondaryButton: Boolean?,
        secondaryButtonText: String?,
        trackingId: String?,
        errorCode: String?,
        idPremio: String
    ) {
        val tracker: DigitaCampaingsAnalyticsTracker
        // An empty idPremio logs under "credito", and any other value logs under "captacion". For
        // example, redeemPrize with idPremio "12" uses "captacion".
        if (idPremio == "") {
            tracker =  DigitaCampaingsAnalyticsTracker(mContext, "credito")
        }
        else {
            tracker =  DigitaCampaingsAnalyticsTracker(mContext, "captacion")

        }
        tracker.trackErrorEvent(DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_6,errorCode!!, trackingId, idPremio)

        // A context that is not a FragmentActivity throws ClassCastException here, after the error
        // has already been tracked.
        val manager = (mContext as FragmentActivity).supportFragmentManager
        Utils.showResultDialog(
            manager,
            false,
            title!!,
            description!!,
            folio,
            showPrimaryButton!!,
            primaryButtonText!!,
            showSecondaryButton!!,
            secondaryButtonText!!,
            object : DialogCallbacks {
                // Both callbacks move the view to its empty state. onStart also logs TAG_7, always
                // under "credito" and with an empty error code, whatever idPremio is.
                override fun onShow(dialog: DialogInterface) {
                    view!!.showEmptyState()
                }

                override fun onStart(dialog: Dialog) {
                    DigitaCampaingsAnalyticsTracker(
                    mContext,
                    "credito"
                    ).trackErrorEvent(DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_7,
                        "",
                        trackingId,
                        idPremio)

                    view!!.showEmptyState()
                }
            }, null
        )
    }


}
