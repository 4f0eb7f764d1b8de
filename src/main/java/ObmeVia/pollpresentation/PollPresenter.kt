/*
 * Drives a poll screen: it fetches the poll status for the logged-in phone and submits the user's
 * answers, switching the PollView between loading and form states. Both public entry points first
 * read the current LogIn, do nothing when it is null, and then call a private method. That method
 * runs the request on the io scheduler and handles the reply on the main thread. Server or network
 * failures while submitting show an error dialog whose buttons close the hosting activity.
 */
package ObmeVia.pollpresentation

import ObmeVia.model6.BaseResponse
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.poll.PollEmptyRequest
import ObmeVia.repository5.RequestRepositoryImpl
import rx.schedulers.Schedulers

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.poll.presentation.view.PollView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class PollPresenter(val context: Context) : TiPresenter<PollView>() {
    private val subscriptions: SubscriptionManager
    private val pollInteractor: RequestRepositoryImpl?

    init {
        subscriptions = SubscriptionManager(this)
        pollInteractor = RequestRepositoryImpl(context)
    }

    private fun submitPoll(pollRequest: PollAnswersRequest) {
        // deliverLatestToView holds emissions until a view is attached and keeps only the latest,
        // so view is non-null in these callbacks. The handler unsubscribes the request when the
        // presenter is destroyed.
        subscriptions!!.manageSubscription(pollInteractor!!.pollStatus(pollRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<PollEmptyRequest?> {
                    override fun call(response: PollEmptyRequest?) {
                        view!!.showDisplayView(PollView.DisplayView.LOADING_VIEW)
                        // Zero means success. Any other code, for example 1, opens the service
                        // error dialog with the server's description and folio.
                        if (response!!.codigoOperacion == 0) {
                            view!!.hideMessage()
                        } else {
                            // The presenter's context must be a FragmentActivity, or this cast
                            // throws ClassCastException. The same activity is finished by the
                            // dialog callbacks.
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager, "", response!!.descripcion, response!!.folio, true, "SALIR",
                                    false, "", object : DialogCallbacks {
                                // Both callbacks dismiss the dialog and finish the activity, so
                                // closing it either way leaves the poll screen.
                                override fun onStart(alertDialog: Dialog?) {
                                    alertDialog!!.dismiss()
                                    context.finish()
                                }

                                override fun onCancel(alertDialog: Dialog?) {
                                    alertDialog!!.dismiss()
                                    context.finish()
                                }
                            })
                        }
                    }
                },
                        object : Action1<Throwable?> {
                            override fun call(throwable: Throwable?) {
                                view!!.showDisplayView(PollView.DisplayView.LOADING_VIEW)
                                // No server data arrived, so the dialog shows the generic service
                                // error text instead.
                                AppLogger.logException("", throwable!!.message, throwable!!.cause)
                                Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager, "", context!!.getString(R.string.general_error_service)!!, "", true, "SALIR", false, "",
                                        object : DialogCallbacks {
                                            override fun onStart(alertDialog: Dialog?) {
                                                alertDialog!!.dismiss()
                                                context.finish()
                                            }

                                            override fun onCancel(alertDialog: Dialog?) {
                                                alertDialog!!.dismiss()
                                                context.finish()
                                            }
                                        })
                            }
                        }))
    }

    private fun loadPollStatus(phoneNumber: String) {
        view!!.showDisplayView(PollView.DisplayView.LOADING_VIEW)
        // Pairs the phone number with the current time in epoch milliseconds, written as decimal
        // text.
        val pollRequest = PollChangeDeviceRequest(phoneNumber, System.currentTimeMillis().toString())
        subscriptions!!.manageSubscription(pollInteractor!!.send(pollRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<BaseResponse> {
                    override fun call(response: BaseResponse) {
                        // The form appears for every reply. The message is shown only when the
                        // code is zero, and then description and folio must both be non-null.
                        view!!.showDisplayView(PollView.DisplayView.FORM_VIEW)
                        if (response.codigoOperacion == 0) {
                            view!!.showMessage(response.descripcion!!, response.folio!!)
                        }
                    }
                },
                        object : Action1<Throwable> {
                            // A failed status lookup is not shown to the user: the trace is
                            // printed and the form becomes usable again.
                            override fun call(throwable: Throwable) {
                                throwable.printStackTrace()
                                view!!.showDisplayView(PollView.DisplayView.FORM_VIEW)
                            }
                        }))
    }

    /**
     * Stores the logged-in phone as the request's search field before sending; with no LogIn the
     * answers are never sent.
     */
    fun submitPollWithPhone(pollRequest: PollAnswersRequest) {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                if (logIn != null) {
                    pollRequest.setCampoBuscar(logIn.telefono)
                    submitPoll(pollRequest)
                }
            }
        })
    }

    /**
     * Same login lookup, feeding the phone into the status request.
     */
    fun loadPollStatusWithPhone() {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                if (logIn != null) {
                    loadPollStatus(logIn.telefono)
                }
            }
        })
    }
}
