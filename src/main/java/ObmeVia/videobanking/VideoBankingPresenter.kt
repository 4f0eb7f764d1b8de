/*
 * Loads an operation result on an IO thread and handles it on the main thread. On success the view
 * either shows an empty state or an error dialog, and analytics events are tracked for the
 * non-zero codes. onAttachView must run before a response or an error arrives, because the
 * callbacks use the lateinit view. onDestroy unsubscribes the stored subscription.
 */
package ObmeVia.videobanking

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import net.grandcentrix.thirtyinch.TiPresenter
import ObmeVia.apertura.RequestSource
import ObmeVia.apertura.RequestSourceImpl
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.model6.BaseResponse
import ObmeVia.presentation.ScreenView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class VideoBankingPresenter(val context: Context) : TiPresenter<ScreenView>() {

    /**
     * Set in onAttachView; if a callback fires before that, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: ScreenView
    private val service: RequestSource = RequestSourceImpl()
    /**
     * Each fetchOperationResult call replaces this value, so onDestroy only unsubscribes the
     * latest subscription.
     */
    private var subscription: Subscription? = null

    override fun onAttachView(view: ScreenView) {
        super.onAttachView(view)
        this.view = view
    }

    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }

    fun fetchOperationResult() {
        // With subscribeOn(io) and observeOn(mainThread), the fetch runs on an IO thread while the
        // view calls and fragment transactions below run on the main thread.
        subscription = service.fetchResults()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<BaseResponse> {
                    override fun call(response: BaseResponse) {
                        // showList runs first for every response, whatever the code, and only then
                        // is the code examined.
                        view.showList()
                        // A code of 0 shows the empty state. A code of -9682 shows the error
                        // dialog with an empty folio. Any other code, for example 5, shows the
                        // dialog with response.folio and tracks TAG_6 with "5".
                        when (response.codigoOperacion) {
                            0 -> {
                                view.showEmpty()
                            }
                            -9682 -> {
                                VideoBankingTrackerImpl(context).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_6, response.codigoOperacion.toString())
                                // Casting the context to FragmentActivity throws
                                // ClassCastException if the presenter was created with any other
                                // kind of Context.
                                Utils.showServiceErrorFragment(
                                        (context as FragmentActivity).supportFragmentManager,
                                        title = "Operación no realizada",
                                        description = response.descripcion,
                                        folio = "",
                                        primaryVisible = true,
                                        primaryText = "SALIR",
                                        secondaryVisible = false,
                                        secondaryText = "",
                                        callbacks = object : DialogCallbacks {
                                            // Both dialog callbacks behave the same: they track
                                            // TAG_7, dismiss the dialog and show loading, so
                                            // either way of closing it ends the same way.
                                            override fun onStart(dialog: Dialog) {
                                                VideoBankingTrackerImpl(context).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_7)
                                                dialog.dismiss()
                                                view.showLoading()
                                            }

                                            override fun onCancel(dialog: Dialog) {
                                                VideoBankingTrackerImpl(context).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_7)
                                                dialog.dismiss()
                                                view.showLoading()
                                            }
                                        }
                                )
                            }
                            else -> {
                                // Differs from the -9682 branch only in passing the response's
                                // folio to the dialog.
                                VideoBankingTrackerImpl(context).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_6, response.codigoOperacion.toString())
                                Utils.showServiceErrorFragment(
                                        (context as FragmentActivity).supportFragmentManager,
                                        title = "Operación no realizada",
                                        description = response.descripcion,
                                        folio = response.folio,
                                        primaryVisible = true,
                                        primaryText = "SALIR",
                                        secondaryVisible = false,
                                        secondaryText = "",
                                        callbacks = object : DialogCallbacks {
                                            override fun onStart(dialog: Dialog) {
                                                VideoBankingTrackerImpl(context).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_7)
                                                dialog.dismiss()
                                                view.showLoading()
                                            }

                                            override fun onCancel(dialog: Dialog) {
                                                VideoBankingTrackerImpl(context).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_7)
                                                dialog.dismiss()
                                                view.showLoading()
                                            }
                                        }
                                )
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    // For a failed request, nothing is tracked and the dialog offers two buttons
                    // with the general service error string, unlike the single-button dialogs used
                    // for response codes.
                    override fun call(throwable: Throwable) {
                        view.showList()
                        Utils.showServiceErrorFragment(
                                (context as FragmentActivity).supportFragmentManager,
                                title = "Operación no realizada",
                                description = context.getString(R.string.general_error_service),
                                folio = "",
                                primaryVisible = true,
                                primaryText = "REINTENTAR",
                                secondaryVisible = true,
                                secondaryText = "SALIR",
                                callbacks = object : DialogCallbacks {
                                    // Hides loading and calls fetchOperationResult again, which
                                    // starts a new subscription and replaces the stored one.
                                    override fun onStart(dialog: Dialog) {
                                        dialog.dismiss()
                                        view.hideLoading()
                                        fetchOperationResult()
                                    }

                                    // Dismisses the dialog and shows loading without requesting
                                    // the result again.
                                    override fun onCancel(dialog: Dialog) {
                                        dialog.dismiss()
                                        view.showLoading()
                                    }
                                }
                        )
                    }
                })

    }
}
