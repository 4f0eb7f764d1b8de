/*
 * Drives a payment screen that starts from a scanned code string: initialize splits the code on
 * underscores, records the caller's flags and, by the listener value, starts one of three remote
 * requests or shows the detail screen directly. A successful detail response is stored in
 * detailResponse and passed through handleDetailStatus, checkPaymentOptions, then
 * fetchQuotingOptions or loadAccounts, applyQuotingItems and proceedWithPayment, which together
 * decide which plans and flags the view shows. Every credit service call runs on an Rx background
 * scheduler, delivers on the Android main thread, calls showStep(1) first and showStep(0) in its
 * callbacks, and routes failures to showErrorDialog. The button callback of that dialog reads the
 * isRetry and isBovedaError fields, so those fields decide whether a failure resends, shows a
 * message on the view or closes it.
 */
package ObmeVia.creditekt

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.database.AccountRepository
import ObmeVia.account4.AccountResponse
import ObmeVia.products.ProductCodes
import rx.schedulers.Schedulers
import ObmeVia.payments2.QuotingService
import ObmeVia.payments2.QuotingServiceImpl
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.qualifiers.AccountsQualifiers
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.PaymentPlanQuote
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductFilterRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.SerialNumberRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequestBuilder
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * @param mContext context
 */
class CreditEktPresenter(mContext: Context, mView: PaymentDetailView) : TiPresenter<PaymentDetailView>() {

    /**
     * Used for string lookups, analytics trackers and dialogs; showErrorDialog casts it to
     * FragmentActivity, so it must be one whenever an error dialog is shown.
     */
    private val context: Context = mContext
    /**
     * The view passed at construction; every callback in this class calls this reference directly.
     */
    private val view: PaymentDetailView = mView
    /**
     * Source of every remote request except the account lookups; each call returns an Rx
     * Observable that this class subscribes to.
     */
    private var creditService: QuotingService = QuotingServiceImpl(mContext)
    /**
     * Provides the filtered account lookups used by loadAccounts and fetchQuotingOptions; it is
     * assigned here and never set to null in this class, which the !! uses rely on.
     */
    private var accountsRepository: FrequentPaymentsService? = FrequentPaymentsRepository(mContext)
    /**
     * Underscore-separated parts of the scanned code, set in initialize; every request builder
     * indexes into it, so initialize must run before any of them, and a code with too few parts
     * throws when a missing index is read.
     */
    private lateinit var valueSplit: Array<String>

    /**
     * Latest successful detail response; the decision methods below read and change this field
     * through !!, so they may only run after a request has stored it.
     */
    private var detailResponse: DetailEktResponseV2? = null

    /**
     * isDl and isAr come from initialize and are read only by resolveState to pick the analytics
     * state label.
     */
    private var isDl: Boolean = false
    private var isAr: Boolean = false
    /**
     * Credit value loaded by loadCreditBalance; it stays 0 when the account has no credit
     * capacity, it is copied into each stored detail response as its quantity, and
     * hasSufficientBalance requires it to be 0.
     */
    private var creditBalance = 0
    /**
     * Analytics state label set by resolveState and sent with every tracker event.
     */
    private var state: String = ""
    /**
     * When true, checkPaymentOptions forces the response inactive and requires amount to exceed
     * the total; it is also sent with the summary and product-filter requests.
     */
    private var isPreapproved: Boolean = false
    /**
     * Amount supplied to initialize, compared with detailResponse.total only in the preapproved
     * branch of checkPaymentOptions.
     */
    private var amount: Double = 0.0
    /**
     * Counts responses with code -2009 from submitPayment across retries; the second one ends the
     * retry loop.
     */
    private var retryCount: Int = 0
    /**
     * Counts answered account lookups in fetchQuotingOptions; when it equals the number of
     * quotation items the kept plans are applied.
     */
    private var attemptCount: Int = 0
    /**
     * Set only when the detail request path runs; proceedWithPayment passes it to canUseQuota, and
     * the commerce name sent to analytics depends on it.
     */
    private var isEkt = false
    private var isApartado = false
    /**
     * Plans for which at least one account was found, accumulated by fetchQuotingOptions and
     * converted by applyQuotingItems.
     */
    private val quotingItems: ArrayList<PaymentPlanQuote> = ArrayList()
    /**
     * Read by the error dialog's button callback: when true the button resends the summary request
     * with attempt 1 instead of closing the view.
     */
    private var isRetry: Boolean = false
    /**
     * Set when any quotation item asks for a down payment greater than zero; it makes canUseQuota
     * false and is copied into detailResponse.express.
     */
    private var hasPositiveInstallment: Boolean = false
    /**
     * Once set by code -10521 in the payment result, error-dialog buttons call view.showError
     * instead of finishing, unless isRetry is also set; nothing in this class clears it.
     */
    private var isBovedaError: Boolean = false

    //region private methods

    /**
     * Request the detail service response
     *
     */
    private fun requestEktPayment() {

        // showStep(1) here and showStep(0) in both callbacks bracket the request.
        view.showStep(1)
        // Marks this path so that canUseQuota(isEkt) in proceedWithPayment can succeed and
        // analytics use the alternate commerce name.
        isEkt = true

        // Both branches leave sucursal as "01", so for parts [a, b, "SKU9", "02"] the group id is
        // "SKU9-01".
        var sucursal = "01"

        if(valueSplit[3] == "01"){
            sucursal = valueSplit[3]
        }


        val groupId = valueSplit[2] + "-" + sucursal

        creditService
            .fetchEktDetailV2(PaymentRequestBuilder().setGroupId(groupId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Code 0 means success: the response becomes the stored detail, takes the
                    // loaded credit balance as its quantity, and is routed by its status.
                    if (it.codigoOperacion == 0) {
                        detailResponse = it

                        detailResponse!!.quantity = creditBalance

                        handleDetailStatus(detailResponse!!)

                    } else {
                        // On failure, a non-empty second part of the code shows the detail screen
                        // with no data instead of an error; an empty one shows the server's
                        // description with an exit button.
                        if (valueSplit[1].isNotEmpty()) {
                            view.showEktDetail(null, false)
                        } else {
                            showErrorDialog(it.descripcion, "", context.getString(R.string.exit_word), false)
                        }
                    }
                    // Runs after handleDetailStatus returns, so it also follows any showStep(1)
                    // issued synchronously by the chain that call started.
                    view.showStep(0)
                },
                {
                    // Transport errors get a generic connection message with no folio; the exit
                    // button finishes the view unless isRetry or isBovedaError is set.
                    showErrorDialog(
                            context.getString(R.string.connection_error_message),
                            "",
                            context.getString(R.string.exit_word),
                            false
                    )
                    view.showStep(0)
                }
            )
    }

    /**
     * Request the quoting service response + get apartado
     *
     */
    private fun submitPayment( isRetry: Int?) {

        // The attempt value is null on the first call and 1 when the error dialog's retry button
        // resends the request.
        view.showStep(1)

        // The part at index 2 is sent as the SKU and index 4 as the branch, and isPreapproved
        // selects the account, so initialize must have stored at least five parts.
        creditService
                .fetchEktSummary(
                        PaymentRequestBuilder().setAttempt(isRetry).setSku(valueSplit[2])
                                .setSucursal(valueSplit[4]).setAccountSelected(isPreapproved))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {

                            // Code 0 is handled like the detail request; -2009 drives the retry
                            // loop; any other code ends the flow with an exit dialog.
                            when (it.codigoOperacion) {
                                0 -> {

                                    detailResponse = it
                                    detailResponse!!.quantity = creditBalance

                                    handleDetailStatus(detailResponse!!)
                                }
                                -2009 -> {

                                    // Worked case: the first -2009 makes retryCount 1 and shows a
                                    // retry button that calls submitPayment(1); a second -2009
                                    // makes it 2 and shows an exit button instead, tracked as
                                    // TAG_04.
                                    retryCount += 1

                                    if (retryCount == 2) {
                                        // The field must be set before the dialog opens, because
                                        // the dialog callback reads it when the button is pressed.
                                        this@CreditEktPresenter.isRetry = false
                                        showErrorDialog(
                                                it.descripcion, it.folio, context.getString(R.string.exit_word), false
                                        )
                                        AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                                NewAztecaPayTracker.AztecaPayEvent.TAG_04,
                                                "",
                                                state,
                                                "",
                                                context.getString(R.string.commerce_name_credit_ekt),
                                                it.codigoOperacion.toString()
                                        )
                                    } else {
                                        this@CreditEktPresenter.isRetry = true
                                        showErrorDialog(
                                                it.descripcion, it.folio, context.getString(R.string.retry_word), true,
                                        )
                                        AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                                NewAztecaPayTracker.AztecaPayEvent.TAG_03,
                                                "",
                                                state,
                                                "",
                                                context.getString(R.string.commerce_name_credit_ekt),
                                                it.codigoOperacion.toString()
                                        )
                                    }
                                }
                                else -> {
                                    // A failure with another code that follows a retry is tracked
                                    // as TAG_04, like an exhausted retry; a failure on the first
                                    // try is tracked as TAG_02. Both clear the retry flag so the
                                    // button exits.
                                    if (this@CreditEktPresenter.isRetry) {
                                        this@CreditEktPresenter.isRetry = false
                                        showErrorDialog(
                                            it.descripcion, it.folio, context.getString(R.string.exit_word), false
                                        )

                                        AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                            NewAztecaPayTracker.AztecaPayEvent.TAG_04,
                                            "",
                                            state,
                                            "",
                                            context.getString(R.string.commerce_name_credit_ekt),
                                            it.codigoOperacion.toString()
                                        )
                                    } else {
                                        this@CreditEktPresenter.isRetry = false
                                        showErrorDialog(
                                            it.descripcion, it.folio, context.getString(R.string.exit_word), false
                                        )

                                        AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                            NewAztecaPayTracker.AztecaPayEvent.TAG_02,
                                            "",
                                            state,
                                            "",
                                            context.getString(R.string.commerce_name_credit_ekt),
                                            it.codigoOperacion.toString()
                                        )
                                    }
                                }
                            }

                            view.showStep(0)
                        },
                        {
                            showErrorDialog(
                                    context.getString(R.string.connection_error_message),
                                    "",
                                    context.getString(R.string.exit_word),
                                    false
                            )
                            view.showStep(0)
                        }
                )
    }

    /**
     * Request the detail service response + get apartado
     *
     */
    private fun fetchCreditDetail(typeOperation: String) {

        view.showStep(1)

        // Sends the stored total as a string, so detailResponse must already be set when this
        // runs.
        creditService.fetchEktQuote(PaymentRequestBuilder().setEncryptedAmount(detailResponse!!.total.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the returned folio is stored in the detail's label before the
                    // detail screen is shown.
                    if (it.codigoOperacion == 0) {
                        detailResponse!!.label = it.folioApartado
                        view.showEktDetail(detailResponse, false)
                    } else {
                        showErrorDialog(it.descripcion, "", context.getString(R.string.exit_word), false)
                    }
                    view.showStep(0)
                },
                {
                    showErrorDialog(
                        context.getString(R.string.connection_error_message),
                        "",
                        context.getString(R.string.exit_word),
                        false
                    )
                    view.showStep(0)
                }
            )
    }

    /**
     * Request Detail to Chedraui
     */
    private fun submitChedrauiPayment() {

        view.showStep(1)

        // Parts 1 to 7 feed the product filter: 1, 2, 4, 5 and 6 must parse as integers and 3 as a
        // float, or parsing throws before the request starts; for example "150.5" becomes 150.5f
        // and is sent as "150.5".
        val amount: Float = valueSplit[3].toFloat()

        creditService.fetchEktDetail(
                ProductFilterRequest(
                        valueSplit[1].toInt(),
                        valueSplit[2].toInt(),
                        amount.toString(),
                        valueSplit[4].toInt(),
                        valueSplit[5].toInt(),
                        valueSplit[6].toInt(),
                        valueSplit[7],
                        isPreapproved
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // This path shows the response directly and skips handleDetailStatus,
                            // so it never stores detailResponse.
                            if (it.codigoOperacion == 0) {
                                view.showEktDetail(it, false)
                            } else {

                                // The failure is tracked before the error dialog is shown.
                                AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                        NewAztecaPayTracker.AztecaPayEvent.TAG_039,
                                        "",
                                        state,
                                        "",
                                        context.getString(R.string.commerce_name_credit_chedraui)
                                )

                                showErrorDialog(
                                        it.descripcion,
                                        it.folio,
                                        context.getString(R.string.exit_word),
                                        false
                                )
                            }
                            view.showStep(0)
                        },
                        {
                            showErrorDialog(
                                    context.getString(R.string.connection_error_message),
                                    "",
                                    context.getString(R.string.exit_word),
                                    false
                            )
                            view.showStep(0)
                        }
                )
    }

    private fun validateAccounts(listAccounts: List<AccountProduct>?) {
        // A null list throws here; a non-empty list means an account was found and selects the
        // hasAtms branch of proceedWithPayment.
        if (listAccounts!!.isNotEmpty()) {
            proceedWithPayment(true)
        } else {
            proceedWithPayment(false)
        }
    }

    private fun proceedWithPayment(hasAtms: Boolean) {
        // Copies the down-payment flag set by fetchQuotingOptions; it is still false when quoting
        // was not run.
        detailResponse!!.express = hasPositiveInstallment

        // With accounts available the detail is marked unavailable and shown, first fetching the
        // folio through fetchCreditDetail when the flow is apartado.
        if (hasAtms) {
            detailResponse!!.available = false
            if (isApartado) {
                fetchCreditDetail("apartado")
            } else {
                view.showEktDetail(detailResponse, false)
            }
        } else {
            // Without accounts the branches are tried in order and the first match wins: apartado
            // quota, then detail-path quota, then payroll credit shown inactive, then
            // hasSufficientBalance; otherwise a fixed message is shown, which showErrorDialog
            // tracks as TAG_05 because it contains the matched phrase.
            detailResponse!!.available = true
            when {
                canUseQuota(isApartado) -> {
                    fetchCreditDetail("apartado")
                }

                canUseQuota(isEkt) -> {
                    view.showEktDetail(detailResponse, false)
                }

                detailResponse!!.payrollCredit -> {
                    detailResponse!!.active = false
                    view.showEktDetail(detailResponse, false)
                }

                hasSufficientBalance() -> {
                    view.showEktDetail(detailResponse, false)
                }

                else -> {
                    showErrorDialog(
                        "No tienes saldo suficiente en tus cuentas.",
                        "",
                        context.getString(R.string.exit_word),
                        false
                    )
                }
            }
        }
    }

    /**
     * True only when credit info exists, the flag passed in is set, no quotation item needs a down
     * payment and the response is active; for example one item with downPaymentAmount 100 makes it
     * false.
     */
    private fun canUseQuota(isRequested: Boolean): Boolean {
        return detailResponse!!.creditInfo != null &&
                isRequested &&
                !hasPositiveInstallment &&
                detailResponse!!.active
    }

    /**
     * All five conditions must hold: inactive response, zero credit balance, not shippable,
     * current product code "N4" and hasDiscount.
     */
    private fun hasSufficientBalance(): Boolean {
        return !detailResponse!!.active &&
                creditBalance == 0 &&
                !detailResponse!!.shippable &&
                ProductCodes.current() == "N4" &&
                detailResponse!!.hasDiscount
    }

    /**
     * Identifies the user state for analytics
     */
    private fun resolveState() {
        // Exactly one label applies per combination: isAr false gives IS whatever isDl is, isAr
        // true with isDl false gives AR, and both true gives DL.
        if (!isAr) {
            state = "IS"
        }

        if (isAr && !isDl) {
            state = "AR"
        }

        if (isDl && isAr) {
            state = "DL"
        }
    }

    /**
     * Fetch the quoting avaliables for apartado
     */
    private fun fetchQuotingOptions(rsp: DetailEktResponseV2, accounts: Array<String>) {

        // Requires creditInfo and its initialQuotation to be non-null; only checkPaymentOptions
        // calls this, with the stored response.
        val items = rsp.creditInfo!!.initialQuotation!!

        // With no items nothing is fetched, and with an empty quotingItems the flow continues as
        // if no account was found.
        if (items.isEmpty()) {
            view.showStep(0)
            applyQuotingItems(0)
            return
        }

        // One account lookup is started per item, filtered by that item's down payment, while
        // hasPositiveInstallment is set in the loop itself.
        for (item in items) {

            // downPaymentAmount must be non-null here and again when passed to the lookup, or !!
            // throws.
            if (item.downPaymentAmount!! > 0) {
                hasPositiveInstallment = true
            }

            accountsRepository!!.fetchAccountsFiltered(
                    object : rx.Subscriber<AccountListResponse>() {
                        // A failed lookup hides the step and shows the connection error without
                        // counting toward attemptCount.
                        override fun onError(e: Throwable) {
                            view.showStep(0)
                            showErrorDialog(
                                    context.getString(R.string.connection_error_message),
                                    "",
                                    context.getString(R.string.exit_word),
                                    false
                            )
                        }

                        override fun onCompleted() {
                        }

                        override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                            view.showStep(0)

                            // Only plans with at least one matching card are kept, in the order
                            // their responses arrive.
                            if (accountsAvaliableMapper.cards.isNotEmpty()) {
                                val quoting = PaymentPlanQuote()
                                quoting.termId = item.planId
                                quoting.onTimePayment = item.punctualPaymentAmount
                                quoting.normalPayment = item.normalPayment
                                quoting.lastPayment = item.lastInstallment
                                quoting.downPayment = item.downPaymentAmount
                                quoting.products = item.products
                                quotingItems.add(quoting)
                            }

                            // Every answered lookup counts, kept or not: with 3 items the third
                            // onNext makes attemptCount 3 and triggers applyQuotingItems. A failed
                            // lookup is not counted, so that threshold is then not reached.
                            attemptCount += 1
                            if (rsp.creditInfo!!.initialQuotation!!.size == attemptCount) {
                                applyQuotingItems(attemptCount)
                            }
                        }
                    },
                    item.downPaymentAmount!!.toDouble(),
                    accounts
            )
        }

    }

    /**
     * Gets the user credit information
     */
    private fun loadCreditBalance() {
        val realm = RealmProvider.getInstance()
        // creditBalance keeps its earlier value, 0 at start, when the account has no credit
        // capacity; the value it holds when a detail response arrives is what gets copied into
        // quantity.
        AccountRepository(realm).fetchAccount().subscribe(object : Action1<AccountResponse> {
            override fun call(response: AccountResponse) {
                response.creditCapacity?.let {
                    creditBalance = it.lcrStatus.toInt()
                }
            }
        })
        realm.close()
    }

    /**
     * Replaces the initial quotation with the plans that have available accounts
     */
    private fun applyQuotingItems(payAccounts: Int) {
        // Non-empty means at least one plan passed the account check: the kept plans replace the
        // response's initial quotation, mapped field for field, and the hasAtms branch runs;
        // otherwise the no-account branch runs.
        if (quotingItems.isNotEmpty()) {

            val items = mutableListOf<ItemQuotingEKT>()

            for (item in quotingItems) {

                val quoting = ItemQuotingEKT()
                quoting.planId = item.termId
                quoting.punctualPayment = item.onTimePayment
                quoting.normalPayment = item.normalPayment
                quoting.lastInstallment = item.lastPayment
                quoting.downPaymentAmount = item.downPayment
                quoting.products = item.products

                items.add(quoting)
            }

            detailResponse!!.creditInfo!!.initialQuotation = items
            proceedWithPayment(true)
        } else {
            proceedWithPayment(false)
        }
    }

    /**
     * Shows a qr alert dialog
     */
    private fun showQrDialog(status: Int, message: String) {

        // Both buttons and cancelling finish the view; the second button gets an empty label.
        Utils.showAlertDialog(context,
                context.getString(R.string.app_name),
                message,
                context.getString(R.string.scanner_action_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    view.finish()
                },
                "",
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                    view.finish()
                },
                DialogInterface.OnCancelListener { view.finish() })
    }

    /**
     * Shows a error alert dialog
     */
    private fun showErrorDialog(errorMessage: String, folio: String, textButton: String, isRetry: Boolean) {
        // Any message containing this phrase is tracked as TAG_05, including the fixed
        // insufficient-balance message from proceedWithPayment.
        if (errorMessage.contains("No tienes saldo suficiente")) {
            AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_05,
                "",
                state,
                "",
                if (isEkt) "ekt.com" else context.getString(R.string.commerce_name_credit_ekt)
            )
        }

        // The cast throws unless context is a FragmentActivity; the isRetry argument is only
        // passed to the dialog, while the main button's action is chosen from the presenter's
        // fields in onStart.
        Utils.showServiceErrorFragment(
                (context as FragmentActivity).supportFragmentManager,
                context.getString(R.string.title_msg_error_generic),
                errorMessage,
                folio,
                true,
                textButton,
                isRetry,
                context.getString(R.string.exit_word),
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()

                        // Reads the fields at click time and checks isRetry first: it resends the
                        // summary with attempt 1, isBovedaError shows the message on the view, and
                        // anything else finishes.
                        when {
                            this@CreditEktPresenter.isRetry -> submitPayment(1)
                            isBovedaError -> view.showError(errorMessage)
                            else -> view.finish()
                        }
                    }

                    // Cancelling always finishes the view, whatever the flags.
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        view.finish()
                    }
                })
    }

    private fun checkPaymentOptions() {
        // Preapproved responses are forced inactive, so the quoting branch below never runs for
        // them.
        if (isPreapproved) detailResponse!!.active = false

        when {
            // An active response goes through plan quoting; the step shown here stays on until the
            // account lookups answer.
            detailResponse!!.active -> {
                view.showStep(1)
                fetchQuotingOptions(detailResponse!!, AccountsQualifiers.WITHOUT_SOCIOPLUS_QUALIFIERS)
            }
            isPreapproved -> {
                when {
                    // Worked cases: amount 500 with total 300 loads accounts for 300; amount 300
                    // with total 300, or amount 0, shows the insufficient-balance error.
                    amount == 0.0 -> showErrorDialog(
                        context.getString(R.string.message_error_balance_insufficient),
                        "",
                        context.getString(R.string.exit_word),
                        false
                    )
                    amount > detailResponse!!.total -> loadAccounts(
                        detailResponse!!.total,
                        AccountsQualifiers.WITHOUT_SOCIOPLUS_QUALIFIERS
                    )
                    else -> showErrorDialog(
                        context.getString(R.string.message_error_balance_insufficient),
                        "",
                        context.getString(R.string.exit_word),
                        false
                    )
                }
            }
            else -> loadAccounts(detailResponse!!.total, AccountsQualifiers.WITHOUT_SOCIOPLUS_QUALIFIERS)
        }
    }


    //endregion private methods

    //region public methods
    fun loadAccounts(amount: Double, accountQualifier: Array<String>) {
        // Looks up accounts matching the qualifiers for the given amount; any answer hides the
        // step and passes the cards to validateAccounts, which continues in proceedWithPayment.
        accountsRepository!!.fetchAccountsFiltered(
                object : rx.Subscriber<AccountListResponse>() {
                    override fun onError(e: Throwable) {
                        view.showStep(0)
                        showErrorDialog(
                                context.getString(R.string.connection_error_message),
                                "",
                                context.getString(R.string.exit_word),
                                false
                        )
                    }

                    override fun onCompleted() {

                    }

                    override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                        view.showStep(0)
                        validateAccounts(accountsAvaliableMapper.cards)
                    }
                },
                amount,
                accountQualifier)
    }


    /**
     * Request the quoting service response
     *
     */
    fun payQuoting(param: QuotingEKTSelected) {
        // Uses the computation scheduler and deliverLatestToView, which holds the result until the
        // view is attached and then delivers only the latest one.
        view.showStep(1)
        creditService.fetchQuotingSummary(param)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                {
                    if (it.codigoOperacion == 0) {
                        view.showPaymentSummary(it)

                    } else {
                        showErrorDialog(
                            it.descripcion, it.folio, context.getString(R.string.exit_word), false
                        )

                    }
                    view.showStep(0)
                },
                {
                    showErrorDialog(
                        context.getString(R.string.connection_error_message),
                        "",
                        context.getString(R.string.exit_word),
                        false
                    )
                    view.showStep(0)
                    // Transport errors are also logged with this class's name, after the dialog is
                    // shown.
                    AppLogger.logException(
                        this@CreditEktPresenter.javaClass.canonicalName,
                        it.message,
                        it.cause
                    )
                }
            )
    }

    /**
     * Same handling as payQuoting but through fetchQuotingDetails; both show the payment summary
     * on code 0.
     */
    fun payQuotingFallback(param: QuotingEKTSelected) {
        view.showStep(1)
        creditService.fetchQuotingDetails(param)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(
                {
                    if (it.codigoOperacion == 0) {
                        view.showPaymentSummary(it)

                    } else {
                        showErrorDialog(
                            it.descripcion, it.folio, context.getString(R.string.exit_word), false
                        )

                    }
                    view.showStep(0)
                },
                {
                    showErrorDialog(
                        context.getString(R.string.connection_error_message),
                        "",
                        context.getString(R.string.exit_word),
                        false
                    )
                    view.showStep(0)
                    AppLogger.logException(
                        this@CreditEktPresenter.javaClass.canonicalName,
                        it.message,
                        it.cause
                    )
                }
            )
    }

    /**
     * Looks up a product by serial number and shows it on code 0; otherwise it shows the server's
     * description and folio with an exit button.
     */
    fun queryItalikaProduct(serialNumber: String) {
        view.showStep(1)
        creditService
                .fetchItalikaProduct(SerialNumberRequest(serialNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.codigoOperacion == 0) {
                                view.showItalikaProduct(it)
                            } else {
                                showErrorDialog(
                                        it.descripcion,
                                        it.folio,
                                        context.getString(R.string.exit_word),
                                        false
                                )
                            }
                            view.showStep(0)
                        },
                        {
                            showErrorDialog(
                                    context.getString(R.string.connection_error_message),
                                    "",
                                    context.getString(R.string.exit_word),
                                    false
                            )
                            view.showStep(0)
                        }
                )
    }

    /**
     * Must run first, since it sets the flags and valueSplit that every request reads; a code
     * "a_b_c__" yields three parts. Listener 5 starts the summary request when isApartado_ is set
     * and the detail request otherwise, 10 shows the detail screen with null and true, 13 starts
     * the product-filter request, and any other value only sets state and starts the balance load.
     */
    fun initialize(listener: Int, resultQREKT: String, isApartado_: Boolean, isAr_: Boolean, isDl_: Boolean, isPreapproved_: Boolean, amount_: Double) {
        isApartado = isApartado_
        isPreapproved = isPreapproved_
        amount = amount_
        isDl = isDl_
        isAr = isAr_

        // Split the actual code, per delimiter _
        val split = resultQREKT.split(Regex("_"))

        // Clean the trailing empty positions
        valueSplit = split.dropLastWhile { it.isEmpty() }.toTypedArray()

        // State is resolved before any request so that analytics events sent from the callbacks
        // carry it.
        resolveState()
        loadCreditBalance()

        when (listener) {
            5 -> {
                if (isApartado_) {
                    submitPayment(null)
                } else {
                    requestEktPayment()
                }
            }
            10 -> {
                view.showEktDetail(null, true)
            }
            13 -> submitChedrauiPayment()
        }
    }

    /**
     * Request Detail to Chedraui
     */
    fun payChedrauiQuoting(param: QuotingEKTSelected) {
        view.showStep(1)
        creditService
                .fetchQuotingResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Code 0 shows the payment response; -10521 sets isBovedaError before
                            // the dialog so its button shows the message on the view instead of
                            // finishing; other codes are tracked as TAG_022 before and TAG_023
                            // after the dialog.
                            when (it.codigoOperacion) {
                                0 -> view.showPaymentResponse(it)
                                -10521 -> {
                                    isBovedaError = true

                                    showErrorDialog(
                                            it.descripcion, it.folio, context.getString(R.string.lbl_btn_boveda_aceptar), false
                                    )
                                }
                                else -> {

                                    AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                            NewAztecaPayTracker.AztecaPayEvent.TAG_022,
                                            "",
                                            state,
                                            "",
                                            context.getString(R.string.commerce_name_credit_chedraui),
                                            it.codigoOperacion.toString()
                                    )

                                    showErrorDialog(
                                            it.descripcion, it.folio, context.getString(R.string.exit_word), false
                                    )

                                    AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                                            NewAztecaPayTracker.AztecaPayEvent.TAG_023,
                                            "",
                                            state,
                                            "",
                                            context.getString(R.string.commerce_name_credit_chedraui)
                                    )
                                }
                            }

                            view.showStep(0)
                        },
                        {
                            showErrorDialog(
                                    context.getString(R.string.connection_error_message),
                                    "",
                                    context.getString(R.string.exit_word),
                                    false
                            )
                            view.showStep(0)
                        }
                )
    }

    /**
     * Process the detail service response
     */
    fun handleDetailStatus(detailEktResponse: DetailEktResponseV2) {

        // Validate the detail operation status
        when (detailEktResponse.status) {
            // Only the status and description are read from the argument; checkPaymentOptions
            // works on the stored detailResponse, so callers must have stored this response first,
            // as both callers here do.
            0 -> {
                checkPaymentOptions()
            }
            1 -> {
                // Status 1 and 2 end the flow with a dialog that finishes the view; only status 1
                // is tracked.
                showQrDialog(1, "Este código QR ya fue pagado.")
                AztecaPayAnalyticsTracker(context).trackNewAztecaPayEvent(
                    NewAztecaPayTracker.AztecaPayEvent.TAG_01,
                    "",
                    state,
                    "",
                    if (isEkt) "ekt.com" else context.getString(R.string.commerce_name_credit_ekt)
                )
            }
            2 -> {
                showQrDialog(2, "Está pendiente el pago del enganche de tu compra. Revisa la información en tu correo.")
            }
            else -> {
                // Any other status shows the response's description with an exit button.
                showErrorDialog(detailEktResponse.descripcion, "", context.getString(R.string.exit_word), false)
            }
        }
    }

    //endregion public methods
}
