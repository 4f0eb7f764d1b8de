/*
 * Queries and updates rate tracking settings through CashDollarApi. sendLocationRequest records
 * the account kind, waits for a location and then queries the current settings;
 * submitConfiguration later sends changed settings, reusing the stored coordinates. Each call
 * builds a fresh subscriber that opens loading and stores the response in the shared data field on
 * onNext. On completion it either passes fields to the view when operationCode is "0" or shows the
 * service error fragment. A stream error only closes loading and shows a toast.
 */
package ObmeVia.operation

import ObmeVia.cashdollar.CashDollarApi
import ObmeVia.cashdollar.CashDollarApiImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.CipherHelper
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse
import kotlin.random.Random as RandomCore
import rx.schedulers.Schedulers
import ObmeVia.session.SessionTokenProvider

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Every view call goes through the mView passed here. The context must be a FragmentActivity,
 * because each non-zero operation code casts it to reach supportFragmentManager.
 */
class OperationPresenter(var context: Activity, var mView: OperationView) : TiPresenter<OperationView>() {

    /**
     * Supplies the token code for each request and is also handed to CashDollarApiImpl, so both
     * use this same provider instance.
     */
    private val crypto = SessionTokenProvider()
    private val userAgentProvider = DefaultUserAgentProvider()
    private val operationUseCase: CashDollarApi = CashDollarApiImpl(crypto)

    /**
     * Written by onNext of whichever subscriber is active and read in its onCompleted. Both
     * subscribers share it, so a completion with no onNext sees the value an earlier call left.
     */
    private var data: PeriodConfigResponse? = null

    /**
     * Set by sendLocationRequest before any transfer subscriber exists, which is what lets that
     * subscriber's onCompleted unwrap it with !!.
     */
    private var isSavingAccount: Boolean? = null

    /**
     * Both stay null until a location arrives, and submitConfiguration sends whatever they hold at
     * that moment.
     */
    private var latitude: String? = null
    private var longitude: String? = null

    /**
     * Built when a call starts; it calls hideLoading at once, which in the view opens the loading
     * dialog, and each callback then calls showLoading, which closes it.
     */
    private fun createTransferSubscriber(): rx.Subscriber<PeriodConfigResponse> {
        mView.hideLoading()
        return object : rx.Subscriber<PeriodConfigResponse>() {
            override fun onError(e: Throwable?) {
                mView.showLoading()
                // An error that is null or has no message falls back to the fixed text.
                Toast.makeText(context, e?.message ?: "Operaci\u00f3n no realizada", Toast.LENGTH_LONG).show()
            }

            override fun onCompleted() {
                mView.showLoading()
                if (data != null) {
                    if (data!!.operationCode == "0") {
                        // A saving account shows buyBelow as the rate and any other account shows
                        // sellBelow; the remaining fields go to the view as received.
                        mView.showTransferResult(if (isSavingAccount!!) data!!.buyBelow else data!!.sellBelow, data!!.minAmount, data!!.maxAmount, data!!.centsInterval, data!!.dayRanges, data!!.trackingOption, data!!.trackingStatus, data!!.getBaseRateType(), data!!.getTrackingRateType(), data!!.getMaxLimit(), data!!.getMinLimit(), data!!.termOption, data!!.trackingTerm, data!!.trackingInterval, data!!.active!!)
                    } else {
                        // A non-zero code shows the service's description and folio. Whichever
                        // callback fires, the activity is finished with RESULT_OK before the
                        // dialog is dismissed.
                        Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Operaci\u00f3n no realizada",
                                data!!.description,
                                data!!.folio, false, "", true, "CANCELAR",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        context.setResult(Activity.RESULT_OK)
                                        context.finish()
                                        di!!.dismiss()
                                    }

                                    override fun onStart(dialog: Dialog) {
                                        context.setResult(Activity.RESULT_OK)
                                        context.finish()
                                        dialog.dismiss()
                                    }

                                    override fun onCancel(dialog: Dialog) {
                                        context.setResult(Activity.RESULT_OK)
                                        context.finish()
                                        dialog.dismiss()
                                    }
                                }
                        )
                    }
                }
            }

            override fun onNext(response: PeriodConfigResponse?) {
                data = response
            }
        }
    }

    /**
     * Follows the same flow as createTransferSubscriber, except that success passes only the
     * tracking option and status, and the error dialog is just dismissed, leaving the activity
     * open.
     */
    private fun createConfirmSubscriber(): rx.Subscriber<PeriodConfigResponse> {
        mView.hideLoading()
        return object : rx.Subscriber<PeriodConfigResponse>() {
            override fun onError(e: Throwable?) {
                mView.showLoading()
                Toast.makeText(context, e?.message ?: "Operaci\u00f3n no realizada", Toast.LENGTH_LONG).show()
            }

            override fun onCompleted() {
                mView.showLoading()
                if (data != null) {
                    if (data!!.operationCode == "0") {
                        mView.showAccountInfo(data!!.trackingOption, data!!.trackingStatus)
                    } else {
                        Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                "Operaci\u00f3n no realizada",
                                data!!.description,
                                data!!.folio, false, "", true, "CANCELAR",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        di!!.dismiss()
                                    }

                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                    }

                                    override fun onCancel(dialog: Dialog) {
                                        dialog.dismiss()
                                    }
                                }
                        )
                    }
                }
            }

            override fun onNext(response: PeriodConfigResponse?) {
                data = response
            }
        }
    }

    /**
     * Sends changed settings with the coordinates stored from the last location. Only the two
     * exchange rates are encrypted; every other value is sent as given.
     */
    fun submitConfiguration(opcionTX: String, operacion: String, cambioBase: String, cambioSeguimiento: String, limiteMaximo: String, limiteMinimo: String, opcionesPlazo: String, plazoSeguimiento: String, intervaloSeguimiento: String) {
        val request = PeriodConfigRequest()

        request.setAplicacion(userAgentProvider.userAgent)
        request.setTokenCode(crypto.readTokenCode())
        request.setTxOption(opcionTX)
        request.setOperation(operacion)
        request.setBaseExchangeRate(AesBase64Cipher.encryptClean(cambioBase))
        request.setTrackingExchangeRate(AesBase64Cipher.encryptClean(cambioSeguimiento))
        request.setMaxLimit(limiteMaximo)
        request.setMinLimit(limiteMinimo)
        request.setTrackingInterval(intervaloSeguimiento)
        request.setTermOptions(opcionesPlazo)
        request.setTrackingTerm(plazoSeguimiento)
        request.setLatitude(latitude)
        request.setLongitude(longitude)

        // The confirm subscriber is created in this argument, so loading opens as the call is
        // made.
        operationUseCase.fetchAdminData(createConfirmSubscriber(), request)
    }

    /**
     * Stores the account kind, then builds and sends a settings query for each location the
     * observable emits.
     */
    fun sendLocationRequest(isSavingAccount: Boolean) {
        this.isSavingAccount = isSavingAccount
        // Ten random digits appended to a fixed prefix form the request uid
        var uuid = ""
        // The upper bound of nextInt is exclusive, so each pass adds a digit from 0 to 9, giving
        // for example 4072918356. The digits are drawn once per call, so every location emission
        // reuses them.
        for (i in 0..9) {
            uuid += RandomCore.nextInt(0, 10)
        }
        // The location is read on the io scheduler and delivered on the main thread, where the
        // view and toasts are touched.
        CombinedLocationProvider(context).observeLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<SimpleLocation> {
                    override fun call(location: SimpleLocation) {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()

                        val request = PeriodConfigRequest()

                        request.setAplicacion(userAgentProvider.userAgent)
                        request.setTokenCode(crypto.readTokenCode())
                        request.setUid(CipherHelper.encrypt("010010100$uuid"))
                        request.setBusinessId("DIV")
                        request.setCountryId("01")
                        // A saving account sends operation type 412 and any other account sends
                        // 413, matching the buyBelow or sellBelow choice when the reply is shown.
                        request.setOperationType(if (isSavingAccount) "412" else "413")
                        request.setLatitude(latitude)
                        request.setLongitude(longitude)

                        // Each location gets a new transfer subscriber, so every emission opens
                        // loading and sends its own request.
                        operationUseCase.fetchHistory(
                                createTransferSubscriber(),
                                request
                        )
                    }
                }, Action1<Throwable> { e ->
                    Toast.makeText(context, e?.message ?: "Operaci\u00f3n no realizada", Toast.LENGTH_LONG).show()
                })
    }
}
