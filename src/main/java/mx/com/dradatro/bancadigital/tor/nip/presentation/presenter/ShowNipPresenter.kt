/*
 * Presenter for a screen that activates a card and shows its NIP, calling remote services and
 * passing their results to a ShowNipView. Card activation goes through CardRepository, and the
 * single `subscription` field holds it. The NIP query goes through TorRepository under
 * `consultNipExecutor`. Both requests run on the io scheduler, are observed on the main thread and
 * are delivered through deliverLatestToView. Success codes, blocking codes and failures map to
 * showNip, onMessage, showResult or a LockSoft screen. Separately, `cardKey` and `userName` are
 * filled in asynchronously from the credit accounts and the login data, and stay empty until those
 * callbacks run.
 */
package mx.com.dradatro.bancadigital.tor.nip.presentation.presenter

import ObmeVia.cardpayments.CreateCardRequest as ActivateCardRequest
import ObmeVia.cardpayments.CreateCardResponse as ActivateCardResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.cvv3.CardRepository
import ObmeVia.cvv3.CardRepositoryImpl
import rx.functions.Action1
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.nip2.NipResult
import rx.schedulers.Schedulers
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.shownip.ShowNipView
import ObmeVia.status.TextCodec
import rx.subscriptions.Subscriptions
import ObmeVia.tor4.TorRepository
import ObmeVia.tor4.TorRepositoryImpl2

import android.content.Context
import android.content.Intent

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.lockSoft.LockSoftActivity
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

/**
 * mContext is used for dialogs, for string resources and for starting LockSoftActivity.
 */
class ShowNipPresenter(private val mContext: Context) : TiPresenter<ShowNipView>() {

    private val tag = javaClass.canonicalName
    /**
     * Subscriptions from consultNip are handed to this handler, which ties them to this
     * presenter's lifecycle, so onDestroy does not need to cancel them itself.
     */
    private val consultNipExecutor = SubscriptionManager(this)
    private val requestBuilder = DefaultUserAgentProvider()

    private val sessionStore = SessionDataRepositoryImpl()
    /**
     * This repository and accountsLoader share the same sessionStore instance.
     */
    private val nipRepository: TorRepository = TorRepositoryImpl2(sessionStore, requestBuilder)
    /**
     * Starts empty, so the first unsubscribe in activateCardService has nothing to cancel; after
     * that it holds only the latest activation request.
     */
    private var subscription = Subscriptions.empty()
    /**
     * Set only by loadUserName when the login stream emits a non-null LogIn; otherwise it stays
     * empty.
     */
    var userName: String = ""
    /**
     * Set only by loadCreditCardAccounts; stays empty if no account matches or the product id
     * length is not 12, 13 or 14.
     */
    var cardKey = ""

    private var cardActivationService: CardRepository? = CardRepositoryImpl()

    private var accountsLoader: AccountsContract? = AccountsPresenter(sessionStore)

    fun getContext(): Context {
        return mContext
    }

    /**
     * Cancels only a pending activation request before the base class tears down.
     */
    override fun onDestroy() {
        subscription.unsubscribe()
        super.onDestroy()
    }

    /**
     * Activation by CVV (the CVV screen): the request carries no PIN of the customer's, and the
     * card's NIP comes back in the reply.
     */
    fun activateCard(activateCardRequest: ActivateCardRequest) = activateCardService(activateCardRequest, false)

    /**
     * pinRequired defaults to true, so callers that skip the argument must put a non-null nip in
     * the request.
     */
    fun activateCardService(activateCardRequest: ActivateCardRequest, pinRequired: Boolean = true) {
        try {

            // When a PIN is required, a null nip throws here and lands in the catch below, which
            // shows the general service error; an empty nip only shows a dialog and sends no
            // request.
            if (pinRequired && activateCardRequest.nip!!.isEmpty()) {

                mContext.showSimpleDialog(
                        "",
                        "No se pudo modificar la configuración",
                        mContext.getString(R.string.btn_accept),
                        "",
                        { dialogInterface, _ -> dialogInterface.dismiss() },
                        { dialogInterface, _ -> dialogInterface.dismiss() },
                        false
                )

            } else {
                view?.showProgress()

                // Each call unsubscribes the previous request before storing the new one.
                subscription.unsubscribe()
                // The request is built on the io scheduler and its result is observed on the main
                // thread; deliverLatestToView keeps only the newest result until a view is
                // attached.
                subscription = cardActivationService!!
                        .createCardRequest(activateCardRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverLatestToView(this))
                        .subscribe(Action1 { activateCardResponse: ActivateCardResponse ->
                            TextCodec.helper.setBusy(false)
                            view?.hideProgress()
                            // Code 0 passes the returned nip to onMessage, or an empty string when
                            // none came back; -4220 shows the locked-out text with the final flag
                            // true; every other code shows the server's own descripcion with the
                            // flag false.
                            when (activateCardResponse.codigoOperacion) {
                                0 -> if (activateCardResponse.nip.isNullOrEmpty()) {
                                    view?.onMessage("")
                                } else {
                                    view?.onMessage(activateCardResponse.nip!!)
                                }
                                -4220 -> {
                                    val code: String = activateCardResponse.codigoOperacion.toString()
                                    val folio: String = activateCardResponse.folio
                                    val descripcion = "Alcanzaste el límite de intentos. Por tu seguridad tendrás que esperar 24 horas para volver a intentarlo."
                                    view?.showResult(code, "Operación bloqueada", descripcion, folio, true)
                                }
                                else -> {
                                    run {
                                        val code: String = activateCardResponse.codigoOperacion.toString()
                                        val descripcion: String = activateCardResponse.descripcion
                                        val folio: String = activateCardResponse.folio
                                        view?.showResult(code, "Operación no realizada", descripcion, folio, false)
                                    }
                                }
                            }
                        },
                        Action1 { throwable: Throwable ->
                            throwable.printStackTrace()
                            // Asynchronous failures show error_active_tor, while synchronous
                            // exceptions caught below show general_error_service, so the two paths
                            // can be told apart on screen.
                            view?.hideProgress()
                            val descripcion: String = mContext.getString(R.string.error_active_tor)
                            view?.showResult("", "Operación no realizada", descripcion, "", false)

                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view?.hideProgress()
            val descripcion: String = mContext.getString(R.string.general_error_service)
            view!!.showResult("", "Operación no realizada", descripcion, "", false)
        }
    }

    fun loadCreditCardAccounts() {

        // Both onCompleted and onError are empty, so a failed account load leaves cardKey as it
        // was and gives the view no feedback.
        class SubscribeAccounts : Subscriber<List<AccountSummary>>() {

            override fun onNext(accountsSummaryCreditCard: List<AccountSummary>?) {
                if (accountsSummaryCreditCard != null) {
                    for (accountSummary in accountsSummaryCreditCard) {
                        // Accounts are matched by exact display name; if several match, the last
                        // one processed sets cardKey.
                        if (accountSummary.name == "Tarjeta de Crédito Oro") {
                            // Each branch yields a 20-character key: a fixed prefix, then the id's
                            // first length-10 characters, then "00", then its last 10. For a
                            // 12-character id "ABCDEFGHIJKL" the result is "012700" + "AB" + "00"
                            // + "CDEFGHIJKL". A null idProducto throws here.
                            when (accountSummary.idProducto!!.length) {
                                12 -> cardKey = "012700" + accountSummary.idProducto!!.substring(0, 2) + "00" + accountSummary.idProducto!!.substring(accountSummary.idProducto!!.length - 10, accountSummary.idProducto!!.length)
                                13 -> cardKey = "01270" + accountSummary.idProducto!!.substring(0, 3) + "00" + accountSummary.idProducto!!.substring(accountSummary.idProducto!!.length - 10, accountSummary.idProducto!!.length)
                                14 -> cardKey = "0127" + accountSummary.idProducto!!.substring(0, 4) + "00" + accountSummary.idProducto!!.substring(accountSummary.idProducto!!.length - 10, accountSummary.idProducto!!.length)
                            }
                        }
                    }
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        }
        // The account type is passed as the credit type's value, and the results are delivered to
        // SubscribeAccounts.onNext.
        accountsLoader!!.loadAccountBalance(TypeAccount.ACCOUNTS_CREDITO.value, SubscribeAccounts())
    }

    /**
     * A fresh gateway is created on each call, and the subscription is not kept, so it is not tied
     * to this presenter's lifecycle.
     */
    fun loadUserName() {
        LogInGatewayImpl().observeLogIn().subscribe(
                Action1 { logIn: LogIn? -> if (logIn != null) userName = logIn.nombre }
        )
    }

    /**
     * Returns early without a view so showProgress never runs without a matching hideProgress.
     */
    fun consultNip(trjFis: String, cnt: String, cvv: String, token: String, latitud: String, longitud: String, numTrjNotifi: String) {

        if (view == null) {
            return
        }
        view!!.showProgress()

        // Goes through consultNipExecutor and bindPresenter so the request is tied to this
        // presenter's lifecycle.
        consultNipExecutor.manageSubscription(nipRepository.validateCard(
                trjFis,
                cnt,
                cvv,
                token,
                latitud,
                longitud,
                numTrjNotifi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                        Action1 { consultNIPTorResponse: NipResult ->
                            val code: String = consultNIPTorResponse.codigoOperacion.toString()

                            // Progress is hidden before any branch runs, even the -1205/-1204
                            // branch that leaves this screen for another activity.
                            view!!.hideProgress()
                            when (consultNIPTorResponse.codigoOperacion) {
                                // With code 0 the NIP is expected in nipResult; a null value
                                // throws inside the callback.
                                0 -> view!!.showNip(consultNIPTorResponse.nipResult!!)
                                -4220 -> {
                                    val folio: String = consultNIPTorResponse.folio
                                    val descripcion = "Alcanzaste el límite de intentos. Por tu seguridad tendrás que esperar 24 horas para volver a intentarlo."
                                    // Same locked-out text as the activation flow, with the final
                                    // flag true.
                                    view!!.showResult(code, "Operación bloqueada", descripcion, folio, true)
                                }
                                -4221 -> {
                                    val folio: String = consultNIPTorResponse.folio
                                    val descripcion = "Los datos introducidos son incorrectos. Inténtalo de nuevo."
                                    // -4221 means wrong input data, so this branch keeps the flag
                                    // false and shows the server's folio.
                                    view!!.showResult(code, "Operacion no realizada", descripcion, folio, false)
                                }
                                -1205, -1204 -> {
                                    val intent = Intent(
                                            BadApplication.getAppContext(),
                                            LockSoftActivity::class.java
                                    )
                                    intent.putExtra("operationCode", consultNIPTorResponse.codigoOperacion)
                                    intent.putExtra("description", consultNIPTorResponse.descripcion)
                                    intent.putExtra("folio", consultNIPTorResponse.folio)
                                    // The activity is started from the presenter's context, which
                                    // may not be an Activity; FLAG_ACTIVITY_NEW_TASK allows
                                    // starting from a non-Activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    mContext.startActivity(intent)
                                }
                                else -> {
                                    val folio: String = consultNIPTorResponse.folio
                                    val descripcion = "Por el momento no podemos procesar tu solicitud, intenta más tarde."
                                    // Any other code gets a fixed generic text under this title,
                                    // with the folio from the response.
                                    view!!.showResult(code, "ERROR_FINCADO", descripcion, folio, false)
                                }
                            }
                        },
                        Action1 { throwable: Throwable? ->
                            if (throwable != null && throwable.message != null) {
                                tag
                            }
                            // Transport and parsing errors end here: progress is hidden and a
                            // generic message is shown with no code or folio.
                            view!!.hideProgress()
                            val descripcion = "Por el momento no podemos procesar tu solicitud, intenta más tarde."
                            view!!.showResult("", "Error", descripcion, "", false)
                        }
                ))
    }
}
