/*
 * Presenter for a favorite card's edit screen: it deletes the favorite, and after a hotword
 * authentication dialog succeeds it sends a request with the alias, notice off and the dialog's
 * token as digital signature. Both requests read idFavorite, which starts empty, so setIdFavorite
 * must be called first. Requests go through PaymentService and finish in Rx Action1 callbacks that
 * hide progress, then act on success or show the response description when codigoOperacion is
 * non-zero. Failures show a generic error string and log the throwable's message.
 */
package ObmeVia.authdialog2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.config.DefaultUserAgentProvider
import rx.functions.Action1
import ObmeVia.frequentcards.FrequentCardRequest
import ObmeVia.frequentcards.NotificationRequest
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard.DetailEditCreditCardView
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context must be a FragmentActivity, because showAuthenticate casts it to reach the support
 * fragment manager.
 */
class CreditCardFavoritePresenter(private val context: Context) :TiPresenter<DetailEditCreditCardView>() {

    private var idFavorite : String = ""
    private var session : SessionDataRepositoryImpl = SessionDataRepositoryImpl()
    private var appConfig : DefaultUserAgentProvider = DefaultUserAgentProvider()
    /**
     * The payment service shares this presenter's session instance, the same one that supplies the
     * token codes below.
     */
    private var repository : PaymentService = PaymentServiceImpl(session)

    fun setIdFavorite(idFavorite : String){
        this.idFavorite = idFavorite;
    }

    fun getContext() : Context
    { return context }

    fun deleteCard() {
        // Every view access here uses !!, so these methods need an attached view or they throw.
        view!!.showProgress()
        val request: FrequentCardRequest = FrequentCardRequest()
        request.tokenCode = session.getTokenCode()
        request.aplicacion = appConfig.userAgent
        request.setFrequentId(idFavorite)
        // The delete result goes to SucessCallback; a stream error goes to ErrorCallback.
        repository.payService(request)
            .subscribe(SucessCallback(), ErrorCallback())
    }

    fun showAuthenticate(alias: String, correo: String) {
        val fragment = AuthenticateDialogFragment()
        fragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        fragment.setDialogInterface(AuthDialogCallback(fragment, alias))
        // Throws ClassCastException if the presenter was built with a non-activity context.
        val fm: FragmentManager = (context as FragmentActivity).supportFragmentManager
        fragment.show(fm, "authenticatedialog")
    }

    internal inner class SucessCallback() : Action1<BaseResponse> {
        override fun call(t: BaseResponse) {
            view!!.dismissProgress()
            // A code of 0 counts as success; any other code shows the server's description
            // instead.
            if (t.getCodigoOperacion() == 0)
            {
                view!!.showDeleteSuccess()
            } else
            {
                view!!.showMessage(t.getDescripcion())
            }
        }
    }

    internal inner class ErrorCallback() : Action1<Throwable> {
        override fun call(t: Throwable?) {
            view!!.dismissProgress()
            view!!.showMessage(getContext().getString(R.string.general_error_service))
            // t!! throws if the error arrives as null.
            AppLogger.logInfo(this@CreditCardFavoritePresenter.javaClass.canonicalName, t!!.message)
        }
    }

    /**
     * Receives the dialog's outcome and remembers the dialog so it can dismiss it, along with the
     * alias to send.
     */
    internal inner class AuthDialogCallback(private val fragment: AuthenticateDialogFragment, private val alias: String?) :
        AuthenticateCallback {

        override fun onAuthResult(state: AuthenticateDialogFragment.Status?, response: AuthResult?) {
            // Any state other than SUCCESS, including null, only closes the dialog and sends
            // nothing.
            when (state) {
                AuthenticateDialogFragment.Status.SUCCESS -> {
                    fragment!!.dismissAllowingStateLoss()
                    view!!.showProgress()
                    val request: NotificationRequest = NotificationRequest()
                    request.tokenCode = session.getTokenCode()
                    request.aplicacion = appConfig.userAgent
                    request.setFrequentId(idFavorite)
                    request.setAlias(alias)
                    request.setNotice(false)
                    // Date and period are sent empty because notice is set to false just above.
                    request.setNotificationDate("")
                    request.setPeriod("")
                    // The auth result's token becomes the digital signature; response!! throws if
                    // SUCCESS arrives without a result.
                    request.setDigitalSignature(response!!.token)

                    repository.payWithDetails(request)
                        .subscribe(SuccessCallback(), ErrorCallback())
                }
                else -> fragment!!.dismissAllowingStateLoss()
            }
        }

        /**
         * Cancelling neither sends a request nor dismisses the dialog from here.
         */
        override fun onAuthCancelled() {}

        /**
         * On success the screen switches to read-only mode rather than showing a message.
         */
        internal inner class SuccessCallback() : Action1<BaseResponse> {
            override fun call(t: BaseResponse) {
                view!!.dismissProgress()

                if (t.getCodigoOperacion() == 0)
                {
                    view!!.setReadOnlyMode(true)
                } else
                {
                    view!!.showMessage(t.getDescripcion())
                }
            }
        }

        internal inner class ErrorCallback() : Action1<Throwable> {
            override fun call(t: Throwable?) {
                view!!.dismissProgress()
                view!!.showMessage(getContext().getString(R.string.general_error_service))
                // The log tag is the auth callback's class name, not the presenter's.
                AppLogger.logInfo(this@AuthDialogCallback.javaClass.canonicalName, t!!.message)
            }
        }
    }


}
