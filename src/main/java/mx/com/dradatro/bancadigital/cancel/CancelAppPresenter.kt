/*
 * Sends the request that cancels the app and turns the service's answer into view calls. cancelApp
 * first shows the loading view. It then reads the card account number from Realm through
 * CardAccountCallback and encrypts the authentication token. The request runs on the IO scheduler
 * and its result is delivered on the main thread. Code 0 leads to a farewell built from the stored
 * login name; any other code, or any thrown error, shows the service error fragment. The context
 * must be a FragmentActivity, because both error paths cast it to one.
 */
package mx.com.dradatro.bancadigital.cancel

import rx.android.schedulers.AndroidSchedulers
import ObmeVia.cancelapi.ApiRequest
import ObmeVia.cancelapi.ApiResponse
import ObmeVia.cancel2.CancelService
import ObmeVia.crypto.EncryptWS
import rx.functions.Action1
import ObmeVia.database.AccountRepository
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.schedulers.Schedulers
import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class CancelAppPresenter(private var context: Context) : TiPresenter<CancelAppView>() {

    /**
     * Holds the cancel subscription and ties it to this presenter's lifecycle.
     */
    private val cancelInteractor: SubscriptionManager = SubscriptionManager(this)
    private val cancelRepository = CancelService(context)

    fun startAuthentication() {
        view!!.requestAuthentication()
    }

    fun cancelApp(token: String) {
        view!!.showView(CancelAppView.DisplayView.LOADING_VIEW)

        val cancelRequest = ApiRequest()
        // The account number starts as an empty string. It changes only if CardAccountCallback
        // runs before the request fields are set below.
        val accountRef = Ref.ObjectRef<String>().also { it.element = "" }

        val realm = RealmProvider.openRealm()
        AccountRepository(realm).fetchCardAccount().subscribe(CardAccountCallback(accountRef))
        // Realm is closed straight after subscribing, so any account read has to finish within
        // that subscribe call to reach the request.
        realm.close()

        // The token is encrypted with encryptSafeUrl and sent in the request's url field.
        val encryptedToken = EncryptWS.encryptSafeUrl(token)
        cancelRequest.url = encryptedToken
        cancelRequest.account = accountRef.element

        val farewellRef = Ref.ObjectRef<String>().also { it.element = "" }

        cancelInteractor.manageSubscription(cancelRepository.cancel(cancelRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<ApiResponse> {
                    override fun call(apiResponse: ApiResponse) {
                        view!!.showView(CancelAppView.DisplayView.FORM_VIEW)
                        // 0 means success. Any other code shows the service's descripcion and
                        // folio in the error fragment.
                        if (apiResponse.codigoOperacion == 0) {
                            LogInGatewayImpl().observeLogIn()
                                .subscribe(object : Action1<LogIn> {
                                    override fun call(login: LogIn?) {
                                        if (login != null) {
                                            farewellRef.element =
                                                    "${AppUtils.translateNomina(login.nombre)}, desactivaste la App"
                                        }
                                    }
                                })
                            // farewellRef is read right after subscribing. If the login callback
                            // has already run, a name such as nombre "ANA" gives "<translated
                            // name>, desactivaste la App"; otherwise it passes an empty string.
                            view!!.showFarewell(farewellRef.element)
                        } else {
                            Utils.showServiceErrorFragment(
                                    (context as FragmentActivity).supportFragmentManager!!,
                                    "", apiResponse.descripcion, apiResponse.folio,
                                    true, "SALIR", false, "",
                                    DismissDialogListener())
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(param: Throwable) {
                        // Errors hide the loading dialog, are logged and are shown in the service
                        // error dialog.
                        view!!.showView(CancelAppView.DisplayView.FORM_VIEW)
                        // Logged with an empty tag; the message falls back to an empty string in
                        // the dialog below when it is null.
                        AppLogger.logException("", param.message, param.cause)
                        Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager!!,
                                "", param.message ?: "", "",
                                true, "SALIR", false, "",
                                DismissDialogListener())
                    }
                }))
    }

    fun getContext(): Context {
        return context
    }

    fun showCancelMessage() {
        // Loads the confirmation text from resources. The view shows it, and accepting it starts
        // authentication.
        view!!.showConfirmation(context.getString(R.string.msg_cancel_app))
    }
}
