/*
 * Fetches a game URL from the summary repository and, once it arrives, either opens the games
 * login with that URL or shows a result dialog. The request runs on an IO thread and its result is
 * delivered on the Android main thread. Only one request subscription is kept: it is stored in
 * subscription, replaced on each loadGameUrl call and released in onDestroy. Both failure paths
 * hide the loading indicator and go through showDialog. That method needs the presenter's context
 * to be a FragmentActivity, and its dialog callbacks report back to the view.
 */
package ObmeVia.games

import ObmeVia.games2.GamesNavigator
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.summary.SummaryRepository
import ObmeVia.summary.SummaryRepositoryImpl
import ObmeVia.game.GameUrlResponse
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.settings.presentation.view.GamesView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

class GamesPresenter(context: Context, view: GamesView) : TiPresenter<GamesView>() {
    private var subscription: Subscription? = null
    private val appContext: Context
    private val view: GamesView
    private var helper: SubscriptionManager = SubscriptionManager(this)
    private var gameUrlRepository: SummaryRepository = SummaryRepositoryImpl()
    /**
     * Holds the same context as appContext. showDialog casts it to FragmentActivity, so building
     * the presenter with a non-activity context makes every dialog call throw ClassCastException.
     */
    private var activity: Context

    /**
     * Error action attached with doOnError. It only reads the message and does not consume the
     * error, so the error still reaches the subscriber's error callback in loadGameUrl.
     */
    class ErrorLogger<T> : Action1<Throwable?> {
        override fun call(error: Throwable?) {
            error?.message
        }

        companion object {
            val instance = ErrorLogger<Any>()
        }
    }

    init {
        appContext = context
        activity = context
        this.view = view
    }


    /**
     * The view is expected to be showing a loading state before this is called. Every outcome
     * calls view.hideLoading first, whether it is a successful response, a response with a nonzero
     * code or a stream error.
     */
    fun loadGameUrl() {
        // Each call unsubscribes the previous subscription before storing the new one.
        subscription?.unsubscribe()
        subscription = gameUrlRepository.getSummary()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(ErrorLogger.instance)
            .subscribe(
                object : Action1<GameUrlResponse> {
                    override fun call(gameUrlResponse: GameUrlResponse) {
                        view.hideLoading()
                        // Only codigoOperacion 0 counts as success. For example, a response with
                        // code 3 shows a dialog with descripcion as its subtitle and "3" passed as
                        // the operation code.
                        if (gameUrlResponse.codigoOperacion == 0) {
                            GamesNavigator.openLoginForGames(gameUrlResponse.urlJuego,activity)

                        }else {
                            showDialog(
                                activity.getString(R.string.games_error_title),
                                gameUrlResponse.descripcion,
                                "",
                                true,
                                "ACEPTAR",
                                false,
                                "",
                                gameUrlResponse.codigoOperacion.toString()
                            )
                        }
                    }
                },
                object : Action1<Throwable?> {
                    // This path covers errors with no response body to read, so the dialog uses
                    // the generic service error text and an empty operation code.
                    override fun call(throwable: Throwable?) {
                        view.hideLoading()
                        showDialog(
                            activity.getString(R.string.games_error_title),
                            activity.getString(R.string.general_error_service),
                            "",
                            true,
                            "ACEPTAR",
                            false,
                            "",
                            ""
                        )

                    }
                })
    }

    /**
     * Unsubscribing before super.onDestroy stops a late response from calling hideLoading or
     * showDialog on a view that is already torn down.
     */
    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Passes its arguments to Utils.showResultDialogInternal in the same order, with a fixed false
     * second argument, using the activity's support fragment manager.
     */
    fun showDialog(
        strTitle: String, strSubTitle: String, strFolio: String, isSuccess: Boolean,
        strDescBtnGreen: String, showWhiteButton: Boolean, strDescBtnWhite: String, trCodigoOperacion: String
    ) {
        Utils.showResultDialogInternal((activity as FragmentActivity).supportFragmentManager,
            false,
            strTitle,
            strSubTitle,
            strFolio,
            isSuccess,
            strDescBtnGreen,
            showWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                // All three callbacks dismiss the dialog they receive and then call
                // view.onDialogDismissed, so the view gets that notification whichever callback
                // Utils fires.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    view.onDialogDismissed()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    view.onDialogDismissed()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    view.onDialogDismissed()
                }
            })
    }
}
