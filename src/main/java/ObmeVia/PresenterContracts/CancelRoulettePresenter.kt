package ObmeVia.PresenterContracts

import ObmeVia.ViewContracts.CancelRouletteView
import ObmeVia.cancel3.CancelRouletteResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.investment3.LocationService
import ObmeVia.investment3.LocationServiceImpl
import ObmeVia.session.SessionDataRepository
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Cancels the roulette account: its balance goes to the account the user chose, authorised with
 * the token of the authentication dialog. The request is sent with the device location (the
 * service waits for it).
 */
class CancelRoulettePresenter(
    sessionDataRepository: SessionDataRepository,
    private val context: Context
) : TiPresenter<CancelRouletteView>() {

    private val service: LocationService =
        LocationServiceImpl(sessionDataRepository, DefaultUserAgentProvider(), context)

    /**
     * @param account the roulette account to cancel
     * @param depositAccount the account that receives the balance
     * @param token the authentication token, sent as the request's key
     */
    fun cancelRoulette(account: String, depositAccount: String, token: String) {
        // The cancellation folio is given by the service, so the request carries none.
        service.cancelRoulette(account, depositAccount, "", token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTiPresenterUtils.deliverLatestToView(this))
            .subscribe({ response -> handleResponse(response) }, {
                view?.hideLoading()
                view?.showError(
                    context.getString(R.string.lbl_title_general_error),
                    context.getString(R.string.general_error_service)
                )
            })
    }

    private fun handleResponse(response: CancelRouletteResponse) {
        val view = view ?: return
        view.hideLoading()
        if (response.operationCode?.trim() == "0") {
            view.showSuccessDialog(response.folio.orEmpty(), userName())
        } else {
            view.showResultDialog(
                context.getString(R.string.lbl_title_general_error),
                response.description.orEmpty(),
                response.folio.orEmpty()
            )
        }
    }

    /** The logged-in user's first name with its first letter capitalised, or "" without one. */
    private fun userName(): String {
        var name = ""
        LogInGatewayImpl().observeLogIn().first().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                logIn?.nombre?.let { name = Util.formatFirstLetterCap(it) }
            }
        })
        return name
    }
}
