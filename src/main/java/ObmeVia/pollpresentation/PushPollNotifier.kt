/*
 * Sends the device-change poll request for the logged-in phone and, on any reply, opens
 * PushMessageActivity with the server description and folio under a fixed title. A single
 * Subscription field holds the request in flight. Each new call cancels the previous request, so
 * only the latest reply opens the screen.
 */
package ObmeVia.pollpresentation

import ObmeVia.model6.BaseResponse
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.repository5.RequestRepository
import ObmeVia.repository5.RequestRepositoryImpl
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions

import android.content.Context
import android.content.Intent

import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.push.PushMessageActivity
import mx.com.dradatro.bazdigitalmovil.R

import rx.Subscription

class PushPollNotifier(private val context: Context) {
    private var subscription: Subscription
    private val pollInteractor: RequestRepository

    init {
        // Starts as an empty, still-active subscription, so the first send can cancel it
        // harmlessly.
        subscription = Subscriptions.empty()
        pollInteractor = RequestRepositoryImpl(context)
    }

    fun sendPollFromLogin() {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                if (logIn != null) {
                    // The phone must be non-null here; when there is no LogIn, nothing is sent.
                    sendPollNotification(logIn.telefono!!)
                }
            }
        })
    }

    private fun sendPollNotification(phoneNumber: String) {
        val pollRequest = PollChangeDeviceRequest(phoneNumber, System.currentTimeMillis().toString())
        if (!subscription!!.isUnsubscribed()) {
            subscription!!.unsubscribe()
        }
        // Errors are only printed and open no screen.
        subscription = pollInteractor!!.send(pollRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<BaseResponse> {
                    override fun call(response: BaseResponse) {
                        // Built for every reply, whatever its code. A description "Device changed"
                        // and folio "A1" give two lines: the description, then "Folio: A1". A null
                        // value appears as the text "null".
                        val errorData = response.descripcion + "\nFolio: " + response.folio
                        val pushIntent = Intent(context, PushMessageActivity::class.java)
                        pushIntent.putExtra("title", context.getString(R.string.title_blocking_change_device))
                        pushIntent.putExtra("textoPush", errorData)
                        context.startActivity(pushIntent)
                    }
                }, Action1<Throwable> { throwable -> throwable.printStackTrace() })
    }
}
