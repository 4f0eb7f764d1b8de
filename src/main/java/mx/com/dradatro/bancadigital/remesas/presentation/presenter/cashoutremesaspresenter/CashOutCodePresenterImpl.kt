/*
 * Releases a retained remittance charge for a cash-out code screen and reports the result through
 * dialogs. On construction it builds a ReleaseChargeRepository and subscribes to the login stream,
 * so the user's name is ready for the success title. releaseRetention fills a ReleaseChargeRequest
 * with the account, retention number, MTCN, user agent and session token, then subscribes to
 * loadRemesaCharge. Each release subscription goes into one CompositeDisposable, which detach
 * disposes. Both dialogs close the view when they are dismissed, and detach sets the view to null,
 * so results that arrive after it reach no screen.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.presenter.cashoutremesaspresenter

import ObmeVia.cashout.CashOutCodeView
import ObmeVia.config.DefaultUserAgentProvider
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import io.reactivex.functions.Consumer as ResultConsumer
import ObmeVia.remesa.RemesaChargeRepository
import ObmeVia.repository4.ReleaseChargeRepository
import ObmeVia.release.ReleaseChargeRequest
import ObmeVia.release.ReleaseChargeRequestType
import androidx.fragment.app.FragmentActivity
import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialogOptional
import mx.com.dradatro.bancadigital.common.util.showSuccessFragmentDialog
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R

class CashOutCodePresenterImpl(private val context : Context,
                               private var view            : CashOutCodeView?) : CashOutCodePresenter {

    /**
     * Set once in init and cleared by detach; releaseRetention expects it to be non-null.
     */
    private var cashOutUseCase           : RemesaChargeRepository? = null
    /**
     * Holds each release subscription so that detach can cancel them together; once disposed, a
     * CompositeDisposable disposes anything added to it later straight away.
     */
    private val disposables     = CompositeDisposable()
    /**
     * Supplies the token code that goes into each release request.
     */
    private val tokenStore = SessionDataRepositoryImpl()
    /**
     * Supplies the user agent string sent in the request's aplicacion field.
     */
    private val appInfo = DefaultUserAgentProvider()

    /**
     * Stays null until the login stream emits; the success title passes it to Utils.formatNomina
     * either way.
     */
    private var userCode: String? = null

    init {
        cashOutUseCase 	= ReleaseChargeRepository(SessionDataRepositoryImpl())
        loadLoginData()
    }

    /**
     * Needs context to be a FragmentActivity, or the cast throws. A null msg becomes an empty
     * detail. The retry button only dismisses the dialog and leaves the screen open for another
     * attempt, while close and dismiss also close the view.
     */
    private fun showErrorDialog(msg: String?) {
        (context as FragmentActivity).showErrorFragmentDialogOptional(
            title = context.getString(R.string.title_msg_error_generic),
            detail = msg ?: "",
            singleButtotn = true,
            textButtonLeft  = "VOLVER A INTENTAR",
            isDarkMode = true,
            onTapIgnorar = {it?.dismiss()},
            onTapClose = {
                it?.dismiss()
                view?.closeView()
            },
            onTapDismiss = {
                it?.dismiss()
                view?.closeView()
            }
        )
    }

    /**
     * The title is the formatted name, a comma, then the given title. Closing or dismissing the
     * dialog also closes the view.
     */
    private fun showSuccessDialog(title: String, detail: String?) {
        (context as FragmentActivity).showSuccessFragmentDialog(
            title = "${Utils.formatNomina(userCode)}, $title",
            detail = detail ?: "",
            showClose = true,
            textButtonRight = "salir",
            onTapIgnorar = {
                it?.dismiss()
                view?.closeView()
            },
            onTapDismiss = {
                it?.dismiss()
                view?.closeView()
            }
        )
    }

    // Keeps the logged-in user's name for the success dialog title
    private fun loadLoginData() {
        // Only a non-null LogIn updates userCode; a null emission keeps the previous value.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(logIn: LogIn?) {
                logIn?.let {
                    userCode = it.nombre
                }
            }
        })
    }

    override fun detach() {
        view = null
        cashOutUseCase = null
        // The isDisposed check skips a second dispose when detach runs twice.
        if (!disposables.isDisposed) disposables.dispose()
    }

    override fun releaseRetention(account: String, numberRetention: String, mtcn: String) {
        // The spinner shown here is hidden in both the success callback and the error callback
        // below.
        view?.showLoading()

        val request = ReleaseChargeRequest()
        request.ctaAbono = account
        request.numRetencion = numberRetention
        request.mtcnRetencion = mtcn
        request.aplicacion = appInfo.userAgent
        request.tokenCode = tokenStore.tokenCode

        // Both callbacks hide the loading indicator first and then choose a dialog.
        disposables.add(cashOutUseCase!!.loadRemesaCharge(request).subscribe(object : ResultConsumer<ReleaseChargeRequestType> {
            override fun accept(response: ReleaseChargeRequestType) {
                view?.hideLoading()

                // A codigoOperacion of 0 means the release went through. Any other value, such as
                // 5, shows the server's descripcion as the error.
                if(response.codigoOperacion ==0){
                    showSuccessDialog(
                        title  = context.getString(R.string.str_release_retention),
                        detail = context.getString(R.string.str_release_retention_message)
                    )
                }else{
                    showErrorDialog(msg = response.descripcion)
                }

            }
        }, object : ResultConsumer<Throwable> {
            // A thrown error, unlike a nonzero code, shows the generic service message instead of
            // any text from the server.
            override fun accept(throwable: Throwable) {
                view?.hideLoading()

                showErrorDialog(msg = context.getString(R.string.general_error_service))
            }
        }))
    }
}
