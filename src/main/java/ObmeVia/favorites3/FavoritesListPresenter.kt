/*
 * Loads the user's favorite transfer accounts and deletes single entries, reporting both through a
 * favorites view. A load sends a base request carrying the app's user agent and the session's
 * token code. A delete sends only the favorite's id and, when it succeeds, triggers a fresh load
 * so the list reflects the removal. Callbacks in the load path tolerate a detached view, while the
 * delete path and the initial loader call expect one to be attached.
 */
package ObmeVia.favorites3

import ObmeVia.config.DefaultUserAgentProvider
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseRequest
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoriteAccount
import mx.com.dradatro.bancadigital.favorites.presentation.view.accounts.FavoriteAccountsView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class FavoritesListPresenter(
        private val context: Context
) : TiPresenter<FavoriteAccountsView>() {

    private val sessionStore = SessionDataRepositoryImpl()

    private val application: DefaultUserAgentProvider = DefaultUserAgentProvider()

    private val favoritesRepository: PaymentService = PaymentServiceImpl(sessionStore)

    /**
     * Holds the account list from the most recent successful load, and failed loads leave the
     * previous value in place.
     */
    private var accounts: List<FavoriteAccount>? = null

    fun getContext(): Context = context

    fun loadFavorites() {
        view!!.showLoading()

        // Petición de favoritos
        favoritesRepository.fetchAccounts(
                BaseRequest<Any>().apply {
                        // The user agent and token come from instances this presenter creates for
                        // itself.
                        setAplicacion(application.userAgent)
                        setTokenCode(sessionStore.tokenCode)
                }
        ).subscribe(
                Action1 { response ->
                    view?.hideLoading()
                    // Caso Exito
                    if (response.codigoOperacion == 0) {
                        AppLogger.logInfo(
                                FavoritesListPresenter::class.java.canonicalName,
                                "Favoritos consumidos"
                        )
                        view?.showFavorites(response)
                        // The view is given the whole response before the list is cached from it.
                        accounts = response.frecuenteTransferenciaTOs
                    } else if (view != null) {
                        // The load callbacks skip view updates if the view has been detached.
                        view?.showError(response.descripcion)
                    }
                }, Action1 { error ->
            view?.hideLoading()
            // Like the delete error path, this one hides the loader before showing the error.
            view?.showError(context.getString(R.string.general_error_service))
            // Failures are logged at info level with only the throwable's message.
            AppLogger.logInfo(
                    FavoritesListPresenter::class.java.canonicalName,
                    error!!.message
            )
        })
    }

    fun deleteFavorite(idFavorite: String) {
        view!!.showLoading()

        // Peticion de borrado de cuenta
        favoritesRepository.removeFavoriteAccount(idFavorite).subscribe(
                Action1 { response ->
                    view!!.hideLoading()

                    // Caso Éxito
                    if (response.codigoOperacion == 0) {
                        // On success the delete hides its loader, then loadFavorites shows a new
                        // one, so the user sees the loader twice while the list refreshes.
                        loadFavorites()
                    } else {
                        view!!.showError(response.descripcion)
                    }
                }, Action1 { error ->
            view!!.hideLoading()
            view!!.showError(context.getString(R.string.general_error_service))
            // On a delete failure, the loader is hidden before the error is shown.
            AppLogger.logInfo(
                    FavoritesListPresenter::class.java.canonicalName,
                    error!!.message
            )
        })
    }
}
