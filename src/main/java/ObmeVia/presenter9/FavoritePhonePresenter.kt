/*
 * Presenter for an AddPhoneView that saves or deletes one favorite through PaymentService and
 * reports the outcome to the view. Callers first set the favorite id and operation type, and both
 * action methods read these fields. An operation type of 127 selects updateAccount or
 * removeAccount, while any other value, including the default -1, selects addAccount or
 * removeFavoriteAccount. Each action shows loading, subscribes to the repository call, hides
 * loading on reply or error, and treats codigoOperacion 0 as success. A view must be attached both
 * when an action starts and when its reply arrives, since every view access here uses !!.
 */
package ObmeVia.presenter9

import android.content.Context
import ObmeVia.config.DefaultUserAgentProvider
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber.AddPhoneView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class FavoritePhonePresenter(private val context: Context) : TiPresenter<AddPhoneView>() {

    fun getContext(): Context {
        return context
    }

    /**
     * Starts empty and is passed unchanged to every repository call until setIdFavorite replaces
     * it.
     */
    private var idFavorite = ""
    /**
     * Defaults to -1, which sends both actions down their non-127 branch.
     */
    private var operationType = -1

    fun setOperationType(operationType: Int) {
        this.operationType = operationType
    }

    fun setIdFavorite(idFavorite: String) {
        this.idFavorite = idFavorite
    }

    /**
     * Built for this presenter alone and handed to PaymentServiceImpl, which the presenter then
     * uses only through the PaymentService interface.
     */
    private val apiService = SessionDataRepositoryImpl()
    private val sessionStore = DefaultUserAgentProvider()
    private val repository: PaymentService =
        PaymentServiceImpl(apiService)


    /**
     * Sends alias, correo and firmaDigital with the stored id; with operation type 127 the
     * favorite is updated, otherwise it is added.
     */
    fun saveFavorite(alias: String, correo: String, firmaDigital: String) {
        view!!.showLoading()
        if (operationType == 127) {
            repository.updateAccount(
                idFavorite, alias, correo, firmaDigital
            ).subscribe(Action1<BaseResponse> { e ->
                view!!.hideLoading()
                // A zero code marks success and reports authentication to the view; any other code
                // shows the server's descripcion.
                if (e.codigoOperacion == 0) {
                    view!!.setAuthenticated(true)
                } else {
                    view!!.showError(e.descripcion)
                }
            }, Action1<Throwable> { e ->
                view!!.hideLoading()
                // Errors from the stream show the generic service error string and log the
                // throwable's message under this class's name.
                view!!.showError(context.getString(R.string.general_error_service))
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
        } else {
            repository.addAccount(
                idFavorite, alias, correo, firmaDigital
            ).subscribe(Action1<BaseResponse> { e ->
                view!!.hideLoading()
                if (e.codigoOperacion == 0) {
                    view!!.setAuthenticated(true)
                } else {
                    view!!.showError(e.descripcion)
                }
            }, Action1<Throwable> { e ->
                view!!.hideLoading()
                view!!.showError(context.getString(R.string.general_error_service))
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
        }
    }

    /**
     * Deletes the favorite with the stored id, via removeAccount for type 127 and
     * removeFavoriteAccount otherwise; on success the view switches to its empty state.
     */
    fun submitFavorite() {
        view!!.showLoading()
        if (operationType == 127) {
            repository.removeAccount(
                idFavorite
            ).subscribe(Action1<BaseResponse> { e ->
                view!!.hideLoading()
                if (e.codigoOperacion == 0) {
                    view!!.showEmptyState()
                } else {
                    view!!.showError(e.descripcion)
                }
            }, Action1<Throwable> { e ->
                view!!.hideLoading()
                view!!.showError(context.getString(R.string.general_error_service))
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
        } else {
            repository.removeFavoriteAccount(
                idFavorite
            ).subscribe(Action1<BaseResponse> { e ->
                view!!.hideLoading()
                if (e.codigoOperacion == 0) {
                    view!!.showEmptyState()
                } else {
                    view!!.showError(e.descripcion)
                }
            }, Action1<Throwable> { e ->
                view!!.hideLoading()
                view!!.showError(context.getString(R.string.general_error_service))
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
        }
    }


}
