/*
 * Requests an SMS code for a phone number and reports the outcome to a DialogView. sendPhoneNumber
 * runs the interactor call on the io scheduler and delivers results on the main thread only while
 * a view is attached. It registers the subscription with a handler bound to this presenter. On
 * success it writes values into a new RealmSessionStore; other codes lead to an error message, a
 * titled dialog or a confirm dialog. cancel only clears the interactor's session.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.presentation

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.model8.CodeRequest
import ObmeVia.repository.RealmSessionStore
import ObmeVia.repository.SessionStore
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.DialogView
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

class PhoneEmailPresenter : TiPresenter<DialogView>() {

    /**
     * Reassigned by each sendPhoneNumber call, so it refers only to the latest request.
     */
    lateinit var mSubscription: Subscription
    private val registerN2Interactor: DontGoStoreInteractor by lazy { DontGoStoreInteractorImpl() }
    /**
     * Created eagerly with the presenter, unlike the lazily built interactor.
     */
    private var subscriptionHandler: SubscriptionManager = SubscriptionManager(this)

    fun cancel() {
        getInteractor().clearSession()
    }

    fun sendPhoneNumber(number: String, change: Boolean) {
        // Returns early when no view is attached at call time; the callbacks later still assume a
        // view through view!!.
        if (view == null) return
        view!!.hideLoading()
        mSubscription = getInteractor().sendSmsCode(number, change)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<CodeRequest>(this))
                .subscribe(object : Action1<CodeRequest> {
                    override fun call(aVoid: CodeRequest) {
                        // Runs for every response code before branching, and code 2 calls it a
                        // second time.
                        view!!.showLoading()
                        when (aVoid.codigoOperacion) {
                            0 -> {
                                // On code 0 a fresh store instance receives the number through
                                // setAccessToken, alongside a fixed refresh token value.
                                val session: SessionStore = RealmSessionStore()
                                session.setRefreshToken("52")
                                session.setAccessToken(number)
                                view!!.showMessage(aVoid.descripcion)
                            }
                            2 -> {
                                view!!.showMessageError(aVoid.descripcion, aVoid.codigoOperacion.toString())
                                view!!.showLoading()
                            }
                            -1201 -> view!!.showDialog("Ejemplo Financiero", aVoid.descripcion)
                            else -> {
                                // Square brackets are removed from the description, so "[Número
                                // inválido]" becomes "Número inválido"; the dialog has an empty
                                // title and its button only dismisses it.
                                view?.showConfirmDialog("",
                                        aVoid.descripcion.replace("[", "").replace("]", ""),
                                        "ACEPTAR",
                                        DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() }
                                )
                            }
                        }
                    }

                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view!!.showLoading()
                        // The throwable's message and cause are logged, and the user sees the same
                        // connectivity dialog whatever the failure was.
                        AppLogger.logException("", throwable.message, throwable.cause)
                        view!!.showConfirmDialog("Envío de número de celular", "Revisa por favor tu conexión a datos o wifi para volver a intentarlo.", "OK",
                                DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() }
                        )
                    }
                })
        subscriptionHandler.manageSubscription(mSubscription)
    }

    /**
     * Returns the lazily created interactor that cancel and sendPhoneNumber both use.
     */
    fun getInteractor(): DontGoStoreInteractor {
        return registerN2Interactor
    }

}
