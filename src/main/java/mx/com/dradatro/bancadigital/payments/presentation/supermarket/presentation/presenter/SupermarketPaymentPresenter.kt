/*
 * checkBarcode and makePayment each subscribe to the payment service on an IO thread and handle
 * the answer on the main thread. checkBarcode keeps its single subscription in a field that
 * unsubscribe cancels. makePayment hands its subscription to the lifecycle handler instead.
 * Results reach the view as status codes, as validation or commerce info, or through
 * showPaymentDialog. The countdown methods post runnables on a Handler that onDestroy clears, so
 * pending ticks are dropped once the presenter is destroyed.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter

import ObmeVia.qrpayment.QrPaymentService
import ObmeVia.qrpayment.SupermarketQrService
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.crypto.EncryptWS
import ObmeVia.supermarket.SupermarketPaymentView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.dialog.DialogCallbacks
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

/**
 * Drives the supermarket QR payment flow: it validates a code, makes the payment, and runs
 * countdown callbacks.
 */
class SupermarketPaymentPresenter(private val mContext: Context, private val referenceView: SupermarketPaymentView)
    : TiPresenter<SupermarketPaymentView>() {

    private val logTag = SupermarketPaymentPresenter::class.java.canonicalName
    private val paymentService: SupermarketQrService = QrPaymentService(mContext)
    private var subscription: Subscription? = null
    private val subscriptions = SubscriptionManager(this)
    /**
     * Default countdown length, exposed by getTimeoutSeconds and sent to showErrorCode when a
     * payment response has no reference time.
     */
    private val timeoutSeconds = 90
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so it
     * must be built on a looper thread, and every countdown runnable runs there.
     */
    private val handler = Handler()

    override fun onDestroy() {
        // Order matters: first the validation subscription is cancelled, then every pending
        // handler callback is removed (a null token matches all), and only then does the base
        // class tear down.
        unsubscribe()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun checkBarcode(codeBar: String) {
        // Each call unsubscribes the earlier call before overwriting the field. Only the latest
        // subscription can be cancelled through unsubscribe().
        unsubscribe()
        subscription = paymentService.getQrDetail(codeBar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                if (it != null && it.message != null) {
                }
            }
            .subscribe(
                { response ->
                    if (response.codigoOperacion == 0) {
                        // The account number is decrypted in place, so the view receives the
                        // readable value in the same response object.
                        response.accountNumber = EncryptWS.decryptTrimmed(response.accountNumber)
                        referenceView.showValidationInfo(response)
                    }
                    else referenceView.showStatusCode(15)
                },
                {
                    // A stream error gives the view the same status 15 as a non-zero operation
                    // code.
                    referenceView.showStatusCode(15)
                    if (it != null && it.message != null) {
                    }
                }
            )
    }

    fun formatCountdown(timeoutSeconds: Int): String {
        // With 90: 90000 ms becomes 90 s, 90 % 500 is 90, and the result is "90"; with 5 the zero
        // padding gives "05".
        var text = String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toSeconds((timeoutSeconds * 1000).toLong()) % 500)
        text = text.replace("00 min ", "")
        text = text.replace("0 min ", "")
        return text
    }

    fun makePayment(numeroCuenta: String, commerce: String) {
        // Progress turns on here, and each outcome below turns it off again.
        referenceView.setProgress(1)
        subscriptions.manageSubscription(
            paymentService.getQrStatus(EncryptWS.encryptSafeUrl(numeroCuenta), commerce).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                    { response ->
                        referenceView.setProgress(0)
                        if (response.codigoOperacion == 0) {
                            referenceView.apply {
                                showCommerceInfo(response)
                                // A null or empty reference time makes the view show the 90-second
                                // default before status 10 is set.
                                if (response.referenceTime == null || response.referenceTime == "")
                                    showErrorCode(getTimeoutSeconds())
                                showStatusCode(10)
                            }
                        } else {
                            // The server's description and folio go into the dialog, with the
                            // numeric code as text.
                            showPaymentDialog("Operación no realizada", response.descripcion, response.folio,
                                true, mContext.getString(R.string.btn_scratch_exit), false, "",
                                response.codigoOperacion.toString())
                        }
                    },
                    {
                        if (it != null && it.message != null) {
                        }
                        referenceView.setProgress(0)
                        showPaymentDialog("Operación no realizada", "Revisa tu conexion a internet", "",
                            true, mContext.getString(R.string.btn_scratch_exit), false, "", "")
                    }
                )
        )
    }

    /**
     * Always 90; the countdown methods take their start value as a parameter instead of reading
     * it.
     */
    fun getTimeoutSeconds(): Int { return timeoutSeconds }

    fun showPaymentDialog(title: String?, message: String?, ticketId: String?, exitButton: Boolean?, buttonText: String?,
                          singleButton: Boolean?, singleText: String?, errorCode: String?) {

        // mContext must be a FragmentActivity, and the !! operators throw NullPointerException on
        // any null title, message, button text or flag.
        Utils.showResultDialog((mContext as FragmentActivity).supportFragmentManager, false, title!!, message!!, ticketId,
            exitButton!!, buttonText!!, singleButton!!, singleText!!, object: DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                referenceView.setProgress(0)
                dialog.dismiss()
                // This view is the presenter's attached view, which is null after detaching, and
                // in that case hideLoading is skipped.
                view?.hideLoading()
            }
            override fun onShow(view: DialogInterface) {
                referenceView.setProgress(0)
                view.dismiss()
                // The qualifier is needed because the parameter named view hides the presenter's
                // own view property.
                this@SupermarketPaymentPresenter.view?.hideLoading()
            }
        })
    }

    fun startCountdown(timeoutSeconds: Int) {
        // A one-element array gives the anonymous runnable a count it can read.
        val timeout = intArrayOf(timeoutSeconds)

        // Posts a single tick after one second and never reposts: it shows timeoutSeconds - 1
        // once, or calls showRetry when started at 0 or below.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (referenceView == null) return
                val remaining = timeout[0] - 1
                if (remaining < 0) {
                    referenceView.showRetry()
                } else {
                    referenceView.showStatusCode(remaining)
                }
            }
        }, 1000)
    }

    fun startCountdownThenRefresh(timeoutSeconds: Int) {
        var timeout = intArrayOf(timeoutSeconds)

        // Ticks every second. With 2, it shows 1 at one second and 0 at two seconds, turns
        // progress on at three seconds, and calls showLoading at five seconds.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (referenceView == null) return
                val remaining = timeout[0] - 1
                if (remaining < 0) {
                    referenceView.setProgress(1)
                    // This last step runs once, two seconds after the count drops below zero.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            if (referenceView == null) return
                            referenceView.showLoading()
                        }
                    }, 2000)
                } else {
                    // The count is stored back so the reposted runnable keeps counting down from
                    // here.
                    timeout[0] = remaining
                    referenceView.showErrorCode(remaining)
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    /**
     * Cancels only the checkBarcode subscription; the ones from makePayment stay with the
     * subscription handler.
     */
    fun unsubscribe() {
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
    }
}
