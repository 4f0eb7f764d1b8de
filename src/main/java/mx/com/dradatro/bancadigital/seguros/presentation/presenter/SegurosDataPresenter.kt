package mx.com.dradatro.bancadigital.seguros.presentation.presenter

import android.content.Context
import ObmeVia.mainthread.MainScheduler
import ObmeVia.functions.ActionCallback
import ObmeVia.background.IoScheduler
import ObmeVia.repository.SeguroNameRepository
import ObmeVia.repository.SeguroNameRepositoryImpl
import ObmeVia.offers.ClientStatusRequest
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosDataView
import mx.com.dradatro.bancadigital.seguros.util.isSuccessful
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Loads the insurance catalog and, on success, pairs it with the logged-in user's name.
 */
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
            .h0(IoScheduler.c())
            .P(MainScheduler.b())
            .f0(
                { response ->
                    if(response.isSuccessful())
                        // The catalog is shown only once login data arrives; showAccountWithLogin
                        // renders nothing by itself.
                        showAccountWithLogin(response)
                    else
                        view?.showError(response.folio, response.descripcion)

                    // hideLoading runs after the result is handed off, while the login lookup may
                    // still be pending.
                    view?.hideLoading()
                },
                {
                    // The loader is hidden before the error so the error is not covered by it.
                    view?.hideLoading()

                    view?.showError(null, context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Shows the catalog only after observeLogIn emits; each emission shows the catalog and name
     * again.
     */
    private fun showAccountWithLogin(catalogResponse: InsuranceCatalogResponse) {
        loginRepository.observeLogIn()
            .h0(IoScheduler.c())
            .P(MainScheduler.b())
            .f0(
                { loginData ->
                    view?.showAccountData(catalogResponse)
                    view?.showUserName(loginData.nombre)
                },
                NoOpErrorCallback
            )
    }

    /**
     * Login errors are ignored, so if observeLogIn fails the catalog is never shown and no error
     * appears.
     */
    private object NoOpErrorCallback : ActionCallback<Throwable> {
        override fun call(e: Throwable) {}
    }

}
