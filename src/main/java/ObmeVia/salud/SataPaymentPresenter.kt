/*
 * Presenter that drives payment flows for a SendMoneyView: it parses payment payloads, pays by
 * product key, pays from an account against a membership folio, submits a location-based charge,
 * and loads accounts and the user's name. Each payment runs a PaymentService call on the IO
 * scheduler, returns to the main thread and reports through the view, branching on
 * codigoOperacion, where zero leads to a ticket. Subscriptions go through paymentRunner so they
 * follow the presenter lifecycle. Every payment method calls hideLoading before the request and
 * showLoading in both the result and error handlers.
 */
package ObmeVia.salud

import android.content.Context
import ObmeVia.debitrequest.DebitRequest
import ObmeVia.debitrequest.DebitRequestPayload
import ObmeVia.membership.EmptyMembershipResponse
import ObmeVia.membership.MembershipContractResponse
import ObmeVia.payment3.GsonPaymentParser
import ObmeVia.payment3.PaymentInfoParser
import ObmeVia.payment3.PaymentService
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.profile.ProfileFetcher
import ObmeVia.sata.SataPaymentInfo
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.views.SendMoneyView
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiPresenter
import org.joda.time.DateTime

class SataPaymentPresenter constructor(context: Context, view: SendMoneyView) : TiPresenter<SendMoneyView>() {

    private val view: SendMoneyView

    /**
     * Registers each Rx subscription with the presenter so it is released along with the
     * presenter's lifecycle.
     */
    private val paymentRunner: net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler

    private val paymentInfoParser: PaymentInfoParser

    /**
     * Account source used by loadAvailableAccounts; it is built in init from the constructor
     * context.
     */
    private val contextRepository: FrequentPaymentsService

    /**
     * Must be assigned before payFromAccount succeeds, because its success branch reads
     * membershipFolio; reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var paymentInfo: SataPaymentInfo

    init {
        paymentInfoParser = GsonPaymentParser()
        paymentRunner = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
        this.view = view
        contextRepository = FrequentPaymentsRepository(context)
    }

    /**
     * Delegates the raw payload string to the GsonPaymentParser created in init.
     */
    fun parsePaymentInfo(payload: String): SataPaymentInfo {
        return paymentInfoParser.parsePaymentInfo(payload)
    }

    /**
     * Fetches operation info through the session repository; a result and an error take the same
     * view path, showing loading and asking the view to retry, and completion does nothing.
     */
    fun loadProfile() {
        view.hideLoading()
        ProfileFetcher(SessionDataRepositoryImpl())
                .execute(object : rx.Subscriber<OperationInfo>() {
                    override fun onError(e: Throwable?) {
                        view.showLoading()
                        view.onRetry()
                    }

                    override fun onNext(info: OperationInfo?) {
                        view.showLoading()
                        view.onRetry()
                    }

                    override fun onCompleted() {

                    }
                })
    }

    fun paySataPayment(token: String, sataPaymentInfo: SataPaymentInfo, originAccount: AccountProduct) {
        val referencia: String

        view.hideLoading()

        // concepto must have at least six characters, or the substring on the next line throws.
        // The reference is the ten-character yyMMHHmmss timestamp (year, month, hour, minute,
        // second, with no day) followed by the last six characters of concepto, which normally
        // gives sixteen characters.
        val concepto: String = SataConfig.fromProductsKey
        var referencia2: String = DateTime.now().toString("yyMMHHmmss")
        referencia2 += concepto.substring(concepto.length - 6)

        // Only a reference longer than sixteen characters is cut, and then to fifteen by
        // substring(0, 15); a reference of ten timestamp digits plus six key characters is exactly
        // sixteen and passes unchanged.
        referencia = if (referencia2.length > 16) referencia2.substring(0, 15) else referencia2
        // Falls back to the card number when the account number is null or empty; the CLABE and
        // the card are sent to the service in any case.
        val originAccountNumber: String = if (originAccount.accountNumber == null || originAccount.accountNumber.isEmpty())
            originAccount.card else originAccount.accountNumber

        val cuentaClabe = originAccount.accountClabe
        val numTarjeta = originAccount.card

        // The call runs on the IO scheduler and results arrive on the Android main thread;
        // deliverLatestToView holds emissions until a view is attached, and manageSubscription
        // ties the subscription to the presenter.
        paymentRunner.manageSubscription(PaymentService().paySata(token,
                sataPaymentInfo, referencia, concepto, originAccountNumber, cuentaClabe, numTarjeta).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(object : rx.functions.Action1<MembershipContractResponse> {

                    override fun call(response: MembershipContractResponse) {
                        // Code 0 shows a ticket with the contract end date and membership folio;
                        // any other code shows the description and folio as an error.
                        if (response.codigoOperacion == 0) {
                            view.showPaymentTicket(response.folio,
                                    contractEndDate = response.contractEndDate, contractFolio = response.membershipFolio)
                        } else {
                            view.showErrorMessage(response.descripcion,
                                    response.folio)
                        }
                        view.showLoading()
                    }
                }, object : rx.functions.Action1<Throwable> {
            // Failures of the observable itself reset loading and show an error with an empty
            // message.
            override fun call(e: Throwable) {
                e.printStackTrace().toString()
                view.showLoading()
                view.showErrorMessage("")
            }
        }))
    }

    /**
     * Pays from an account against a membership folio; folioMembresia must have at least six
     * characters, or the substring below throws.
     */
    fun payFromAccount(token: String, sataPaymentInfo: SataPaymentInfo, originAccount: AccountProduct, folioMembresia: String) {
        val referencia: String

        view.hideLoading()

        val folio: String
        var folioReferencia: String
        folio = DateTime.now().toString("yyMMHHmmss")
        // The reference is the ten-character timestamp followed by the folio's last six
        // characters, sixteen in total, and unlike paySataPayment it is never truncated.
        folioReferencia = folioMembresia.substring(folioMembresia.length - 6)
        folioReferencia = folio + folioReferencia

        referencia = folioReferencia

        val originAccountNumber: String = if (originAccount.accountNumber == null || originAccount.accountNumber.isEmpty())
            originAccount.card else originAccount.accountNumber

        // Sends the membership folio and the amount taken from sataPaymentInfo, with the same
        // threading and lifecycle handling as paySataPayment.
        paymentRunner.manageSubscription(PaymentService().payMembership(token, originAccountNumber, referencia, folioMembresia, sataPaymentInfo.amount).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(object : rx.functions.Action1<EmptyMembershipResponse> {

                    override fun call(response: EmptyMembershipResponse) {
                        // On code 0 the ticket uses paymentInfo.membershipFolio rather than the
                        // folioMembresia argument; on any other code the numeric code is passed to
                        // the view as a string.
                        if (response.codigoOperacion == 0) {
                            view.showPaymentTicket(response.folio,
                                    paymentInfo.membershipFolio)
                        } else {
                            view.showErrorMessage(response.descripcion,
                                    response.folio, response.codigoOperacion.toString())
                        }
                        view.showLoading()
                    }
                }, object : rx.functions.Action1<Throwable> {
            // Failures of the observable itself reach the view with errorCode connectionError and
            // an empty message, separate from the numeric codes used for server rejections.
            override fun call(e: Throwable) {
                e.printStackTrace().toString()
                view.showErrorMessage("", errorCode = "connectionError")
                view.showLoading()
            }
        }))
    }

    /**
     * Builds a DebitRequest from the raw arguments and submits it through chargeWithLocation.
     */
    fun payMembership(token: String, cuenta: String, folioMembresia: String, fecha: String, amount: Double, cuentaClabe: String, numeroTarjeta: String) {

        val paymentService = PaymentService()
        val originAccount = DebitRequest()

        originAccount.accountOrigin = cuenta
        originAccount.clabeAccount = cuentaClabe
        originAccount.cardNumber = numeroTarjeta
        originAccount.membershipFolio = folioMembresia
        originAccount.expiration = fecha
        originAccount.maxAmount = amount
        // The same amount fills both the maximum and the fixed amount; fixedAmount uses
        // Double.toString, so 150.0 becomes "150.0".
        originAccount.fixedAmount = amount.toString()

        view.hideLoading()
        paymentRunner.manageSubscription(paymentService.chargeWithLocation(token, originAccount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(object : rx.functions.Action1<DebitRequestPayload> {
                    override fun call(response: DebitRequestPayload) {
                        // On success the ticket shows the returned folio, with empty strings for
                        // the other three ticket arguments.
                        if (response.codigoOperacion == 0) {
                            val folio = response.folio
                            view.showPaymentTicket(folio, "", "", "")
                        } else {
                            view.showErrorMessage(response.descripcion,
                                    response.folio, response.codigoOperacion.toString())
                        }
                        view.showLoading()
                    }
                }, object : rx.functions.Action1<Throwable> {
                    override fun call(e: Throwable) {
                        e.printStackTrace().toString()
                        view.showErrorMessage("", errorCode = "connectionError")
                        view.showLoading()
                    }
                }))
    }

    /**
     * Asks the repository for accounts above amountToPay and passes the cards list to the view;
     * errors and completion are ignored, so a failure leaves the view unchanged.
     */
    fun loadAvailableAccounts(amountToPay: Double) {
        contextRepository.fetchAccountsAbove(object : rx.Subscriber<AccountListResponse>() {
            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                accountsAvaliableMapper.cards
                view.showAccounts(accountsAvaliableMapper.cards)
            }

            override fun onError(e: Throwable) {}

            override fun onCompleted() {}
        }, amountToPay)
    }

    /**
     * Reads the logged-in user's name synchronously: toBlocking blocks the calling thread until
     * observeLogIn completes, and an error resumes as an empty stream, so the method then returns
     * an empty string. If several values arrive the last one wins, and a null nombre makes the !!
     * throw NullPointerException.
     */
    fun getUserName(): String {
        var nombre = ""

        view.hideLoading()

        LogInGatewayImpl().observeLogIn()
                .onErrorResumeNext(rx.Observable.empty())
                .toBlocking()
                .forEach { nombre = Util.formatFirstLetterCap(it?.nombre!!) }
        view.showLoading()
        return nombre
    }
}
