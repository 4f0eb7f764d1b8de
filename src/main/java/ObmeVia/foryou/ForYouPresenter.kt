/*
 * Fetches a game URL through SummaryRepository on an IO thread and delivers the result on the main
 * thread to the attached MessageView. loadGameUrl shows the empty view first, then subscribes. On
 * success it records a tracking event and passes the URL to showMessage. A non-zero code or a
 * stream error dismisses the view's dialog and opens an error dialog through showDialog. Each
 * subscription is kept in a field and also handed to the ThirtyInch subscription handler.
 */
package ObmeVia.foryou

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.game.GameUrlResponse
import ObmeVia.message.MessageView
import ObmeVia.summary.SummaryRepository
import ObmeVia.summary.SummaryRepositoryImpl
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.foryou.data.analytics.ForYouTracker
import mx.com.dradatro.bancadigital.foryou.data.analytics.ForYouTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription

class ForYouPresenter (private val context: Context) : TiPresenter<MessageView>() {
    /**
     * ThirtyInch's Rx subscription handler, bound to this presenter so that subscriptions passed
     * to manageSubscription follow the presenter's lifecycle.
     */
    private val forYouHandler: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)

    private val gameRepository: SummaryRepository = SummaryRepositoryImpl()
    /**
     * Holds the most recent game-URL subscription; it is null until loadGameUrl first runs.
     */
    private var subscription: Subscription? = null

    /**
     * getView() is the attached view; the !! throws if the presenter is detached when this runs.
     */
    fun loadGameUrl() {
        getView()!!.showEmptyView()
            // Only the latest subscription is kept; calling this again unsubscribes the earlier one.
            subscription?.unsubscribe()
            subscription = gameRepository.getSummary()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnError(GameUrlErrorLogger)
                    .subscribe(object : rx.functions.Action1<GameUrlResponse> {
                        override fun call(gameUrlResponse: GameUrlResponse) {
                            // If the view detached before the result arrived, this returns without
                            // dismissing anything or showing a message.
                            val view = getView() ?: return
                            view.dismissDialog()
                            // Only code 0 counts as success; in that case the player id goes with
                            // the tracking event and urlJuego is shown.
                            if (gameUrlResponse.codigoOperacion == 0) {
                                ForYouTrackerImpl(context).trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_4, gameUrlResponse.idJugador)
                                view.showMessage(gameUrlResponse.urlJuego)
                            } else {
                                showDialog(context.getString(R.string.games_error_title), gameUrlResponse.descripcion, "", true, "ACEPTAR", false, "", gameUrlResponse.codigoOperacion!!.toString())
                            }
                        }
                    }, object :  rx.functions.Action1<Throwable> {
                        override fun call(e: Throwable?) {
                            val view = getView() ?: return
                            view.dismissDialog()
                            // Errors from the stream show the generic service-error text, not a
                            // server description.
                            showDialog(context.getString(R.string.games_error_title), context.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "", "")
                        }
                    }).also { forYouHandler.manageSubscription(it) }
    }

    /**
     * Runs through doOnError before the subscriber's error callback; it only reads the message,
     * and the error still continues downstream.
     */
    private object GameUrlErrorLogger : rx.functions.Action1<Throwable> {
        override fun call(e: Throwable?) {
            e?.message
        }
    }

    /**
     * Each hook closes the dialog it is given.
     */
    private class DismissDialogCallback : DialogCallbacks {
        override fun onShow(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onStart(dialog: Dialog) {
            dialog.dismiss()
        }

        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
        }
    }

    /**
     * Records the ON_FOR_YOU_TAG_4 event without a player id, then opens a result dialog built
     * from the given title, texts and button settings.
     */
    fun showDialog(strTitle:String, strSubTitle:String,
                        strFolio:String, bBtnGreen: Boolean,
                        strDescBtnGreen:String, bBtnWhite:Boolean,
                        strDescBtnWhite:String, trCodigoOperacion:String){
        ForYouTrackerImpl(context).trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_4)
        // Requires the context to be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        Utils.showResultDialogInternal(fragmentManager,false,strTitle, strSubTitle,
                strFolio, bBtnGreen, strDescBtnGreen, bBtnWhite,
                strDescBtnWhite, DismissDialogCallback())
    }
}
