/*
 * Drives a SegurosDataView through a two-step load. It first asks for client status on an IO
 * thread, and only a successful response starts a second subscription to the login stream before
 * anything is rendered. Both subscriptions deliver on the main thread, so every view call happens
 * there. Failed responses show their own folio and descripcion, while thrown errors show a generic
 * service-error string from the Context. The view is reached through the nullable view property,
 * so results that arrive while no view is attached are dropped.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.presenter

import android.content.Context
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.segurorepository.SeguroNameRepository
import ObmeVia.segurorepository.SeguroNameRepositoryImpl
import ObmeVia.offers.ClientStatusRequest
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosDataView
import mx.com.dradatro.bancadigital.seguros.util.isSuccessful
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class SegurosDataPresenter(private val context: Context) : TiPresenter<SegurosDataView>() {

    private var accountService: SeguroNameRepository = SeguroNameRepositoryImpl()
    private var loginRepository: LogInGateway = LogInGatewayImpl()

    fun sendAccountRequest(
        nombre: String?,
        aptoPrimeraPersona: Boolean,
        aptoTerceraPersona: Boolean,
        motivoConsulta: String?
    ) {
        view?.showLoading()
        accountService.getSeguroName(ClientStatusRequest(nombre, aptoPrimeraPersona, aptoTerceraPersona, motivoConsulta))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if(response.isSuccessful())
                        // The catalog response is passed on so it can be shown together with the
                        // login data once that stream emits.
                        showAccountWithLogin(response)
                    else
                        view?.showError(response.folio, response.descripcion)

                    // This runs right after the login chain is started, not when it finishes, so
                    // the spinner is gone before the account data and user name appear.
                    view?.hideLoading()
                },
                {
                    view?.hideLoading()

                    // Any thrown error, such as a network failure, hides loading first and then
                    // shows the generic message with no folio.
                    view?.showError(null, context.getString(R.string.general_error_service))
                }
            )
    }

    private fun showAccountWithLogin(catalogResponse: InsuranceCatalogResponse) {
        loginRepository.observeLogIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loginData ->
                    view?.showAccountData(catalogResponse)
                    view?.showUserName(loginData.nombre)
                },
                {
                    // A login failure only shows the error. Loading was already hidden when the
                    // catalog response arrived.
                    view?.showError(null, context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Error callback that ignores the error it receives.
     */
    private object NoOpErrorCallback : Action1<Throwable> {
        override fun call(e: Throwable) {}
    }

}
