/*
 * Drives a favorite-card screen. loadFavorites sends a request built from the session token and
 * user agent; on success it splits the returned cards into two lists by bank id and hands both to
 * the view. deleteFavorite sends a request carrying one favorite id and, when the response
 * succeeds, calls loadFavorites so the view is refreshed. Every callback dereferences the attached
 * view with !!, so a view must be attached both when these methods run and when their responses
 * arrive. A zero operation code counts as success; any other code shows the response description.
 */
package ObmeVia.authdialog2

import android.content.Context
import rx.functions.Action1
import ObmeVia.frequentcards.CardInfo
import ObmeVia.frequentcards.FrequentCardRequest
import ObmeVia.frequentcards.FrequentCardsResponse
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.model6.BaseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard.FavoriteCreditCardView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class FavoritesCreditCardPresenter(val context: Context) : TiPresenter<FavoriteCreditCardView>() {
    private var session: SessionDataRepositoryImpl = SessionDataRepositoryImpl()
    private var appInfo: DefaultUserAgentProvider = DefaultUserAgentProvider()
    /**
     * Built over the same session instance that supplies the token code, so the requests and the
     * service read one session.
     */
    private var service: PaymentService = PaymentServiceImpl(session)

    fun deleteFavorite(idFavorite: String) {
        view!!.showProgress()
        val request = FrequentCardRequest().apply {
            tokenCode = session.tokenCode
            aplicacion = appInfo.userAgent
            setFrequentId(idFavorite)
        }

        service.payService(request).subscribe(
                Action1 { resultado: BaseResponse ->
                    view!!.dismissProgress()
                    if (resultado.codigoOperacion == 0) {
                        // Reloading runs its own progress cycle; the progress shown for the delete
                        // has just been dismissed.
                        loadFavorites()
                    } else {
                        view!!.showMessage(resultado.descripcion)
                    }
                },
                Action1 { error: Throwable ->
                    view!!.dismissProgress()
                    // Any error delivered to this callback shows a generic message from resources
                    // and logs only the throwable's message.
                    view!!.showMessage(context.getString(R.string.general_error_service))
                    AppLogger.logInfo(this@FavoritesCreditCardPresenter.javaClass.canonicalName, error.message)
                }
        )
    }

    fun loadFavorites() {
        showLoading()
        val request = BaseRequest<BaseRequest<*>>()
                .withAplicacion(appInfo.userAgent)
                .withTokenCode(session.tokenCode)
        // The cast only widens the declared type; the same request object is sent.
        service.fetchHistory(request as BaseRequest<*>).subscribe(
                Action1 { resultado: FrequentCardsResponse ->
                    hideLoading()
                    AppLogger.logInfo(this@FavoritesCreditCardPresenter.javaClass.canonicalName, "Favoritos consumidos: $resultado")
                    if (resultado.codigoOperacion == 0) {
                        val favoriteCards = resultado.frequentCards
                        val azCards: MutableList<CardInfo> = ArrayList()
                        val otherCards: MutableList<CardInfo> = ArrayList()
                        //Separa las tarjetas con id de banco 127 de las demas
                        for (card in favoriteCards!!) {
                            // Exact string match: a bankId of "127" goes to azCards, while "0127",
                            // any other value or null goes to otherCards. Each list keeps the
                            // response order.
                            if ("127" == card.bankId) {
                                azCards.add(card)
                            } else {
                                otherCards.add(card)
                            }
                        }
                        //Mostrar las tarjetas recibidas
                        view!!.showCreditCards(azCards, otherCards)
                    } else {
                        //Mostrar la respuesta con errores
                        view!!.showMessage(resultado.descripcion)
                    }
                },
                Action1 { error: Throwable ->
                    hideLoading()
                    view!!.showMessage(context.getString(R.string.general_error_service))
                    AppLogger.logInfo(this@FavoritesCreditCardPresenter.javaClass.canonicalName, error.message)
                }
        )
    }

    /**
     * hideLoading and showLoading make the same view calls that deleteFavorite makes directly.
     */
    fun hideLoading() {
        view!!.dismissProgress()
    }

    fun showLoading() {
        view!!.showProgress()
    }

}
