/*
 * Sends the selfie, facemap and user agent through LockSoftImpl and turns the reply into one call
 * on the BlockedScreenCallback view. The work runs on the IO scheduler and results arrive on the
 * Android main thread, so every view call happens on the UI thread.
 */
package ObmeVia.facevalidation2

import rx.android.schedulers.AndroidSchedulers
import ObmeVia.blocked.BlockedScreenCallback
import rx.functions.Action1
import ObmeVia.model6.BaseResponse
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import android.content.Context
import mx.com.dradatro.bancadigital.lockSoft.domain.LockSoftApi
import mx.com.dradatro.bancadigital.lockSoft.domain.LockSoftImpl
import rx.Subscription
import rx.Observable

class FaceValidatorPresenter(
        val view: BlockedScreenCallback,
        private val context: Context) : FaceValidator {

    private var lockSoft: LockSoftApi = LockSoftImpl()
    /**
     * Starts as Subscriptions.empty(), so the field is never null before the first validate. Each
     * call then replaces it.
     */
    private var subscription: Subscription = Subscriptions.empty()


    override fun validate(selfie: String, facemap: String, userAgent: String) {

        val response: Observable<BaseResponse> = lockSoft.validateSelfie(selfie, facemap, userAgent)

        subscription = response
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( Action1<BaseResponse> {
                    // codigoOperacion 0 triggers onRetry, and -4001 and -1190 both dismiss. Only
                    // -6507 also passes the code on. Any other value, positive ones included,
                    // shows descripcion.
                    when (it.codigoOperacion) {
                        0 -> view.onRetry()
                        -4001 -> view.onDismiss()
                        -1190 -> view.onDismiss()
                        -6507 -> view.onActionWithCode(it.descripcion, it.folio,it.codigoOperacion)
                        -5287 -> view.onActionConfirmed(it.descripcion, it.folio)
                        -5286 -> view.showDialog(it.descripcion, it.folio)
                        else -> view.showMessage(it.descripcion)
                    }
                }, Action1 {
                    // A throwable with a null message shows the text "null".
                    view.showMessage(it.message.toString())
                })

    }
}
