/*
 * Drives an add-account view through two calls to a payment service. One call sends a removal for
 * the stored user id, and the other registers an account with an alias, a mail address and a
 * token. Both calls show a loader, subscribe to the service's observable, hide the loader on
 * either outcome, and branch on the response's operation code. setIdUser must run before either
 * request, since both read the id it stores.
 */
package ObmeVia.favorites3

import ObmeVia.config.DefaultUserAgentProvider
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.favorites.presentation.view.accounts.AddAccountView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class FavoriteAccountPresenter(
        private val context: Context
) : TiPresenter<AddAccountView>() {

    private val sessionStore = SessionDataRepositoryImpl()

    private val application: DefaultUserAgentProvider = DefaultUserAgentProvider()

    private val favoritesRepository: PaymentService = PaymentServiceImpl(sessionStore)

    /**
     * Only setIdUser writes this, and both requests send it as is.
     */
    private var idUser: String = ""

    fun getContext(): Context = context

    /**
     * Posts a removal of the favorite account keyed by idUser, and success closes the dialog
     * rather than refreshing any list.
     */
    fun refreshAccounts() {
        view!!.showLoading()
        //Peticion de borrado de cuenta
        favoritesRepository.removeFavoriteAccount(idUser).subscribe(
                Action1 { response ->
                    view!!.hideLoading()

                    //Caso Éxito
                    if (response.codigoOperacion == 0) {
                        view!!.dismissDialog()
                    } else {
                        // Any nonzero code, say 5, lands here and shows the server's own
                        // description.
                        view!!.showError(response.descripcion)
                    }
                }, Action1 { error ->
            view!!.hideLoading()
            view!!.showError(context.getString(R.string.general_error_service))
            // On a network or service failure, the loading indicator is hidden and a generic
            // error is shown.
            AppLogger.logInfo(
                    FavoriteAccountPresenter::class.java.canonicalName,
                    error!!.message
            )
        })
    }

    fun setIdUser(idUser: String) {
        this.idUser = idUser
    }

    fun addAccount(alias: String, correo: String, tokenUser: String) {
        view!!.showLoading()

        // Peticion de alta de cuenta
        favoritesRepository.addAccount(idUser, alias, correo, tokenUser).subscribe(
                Action1 { response ->
                    view!!.hideLoading()

                    // Caso Éxito
                    if (response.codigoOperacion == 0) {
                        // A successful add re-enables search in the view, and no other view state
                        // changes.
                        view!!.setSearchEnabled(true)
                    } else {
                        view!!.showError(response.descripcion)
                    }

                },
                Action1 { error ->
                    view!!.hideLoading()
                    view!!.showError(context.getString(R.string.general_error_service))
                    // Only the throwable's message is logged, at info level, under this class's
                    // name.
                    AppLogger.logInfo(
                            FavoriteAccountPresenter::class.java.canonicalName,
                            error!!.message
                    )
                })
    }
}
