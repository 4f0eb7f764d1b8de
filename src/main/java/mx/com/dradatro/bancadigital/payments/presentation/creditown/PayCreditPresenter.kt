/*
 * Drives a credit-payment screen: it loads the user's own credit products, fetches funding
 * accounts for an amount, submits credit or order payments and reports each result to the view.
 * Each Rx call is subscribed on the io scheduler and observed on the Android main thread, so view
 * callbacks run on the UI thread. Every request except loadAccounts is registered through the
 * shared subscriptions handler. Service failures and non-zero codigoOperacion go to
 * showErrorDialog, whose buttons close the activity. After a successful payment for product ids
 * "0", "1", "2" or "17", the direct-debit notification request runs before the folio is shown.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditown

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.credit8.CreditService
import ObmeVia.credit8.CreditServiceImpl
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.ItemPedidosOrders
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OpcionesProductos
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

class PayCreditPresenter(private val context: Context,
                         private val view: PayCreditView) : TiPresenter<PayCreditView>() {

    /**
     * Thirtyinch handler that ties each subscription passed to manageSubscription to this
     * presenter's lifecycle.
     */
    private val subscriptions: SubscriptionManager = SubscriptionManager(this)

    private val creditOwnService: CreditService

    private val directDebitService: DirectDebitApi

    private val accountService: FrequentPaymentsService

    /**
     * All three services are built from the same context, which showErrorDialog later casts to
     * FragmentActivity.
     */
    init {
        creditOwnService = CreditServiceImpl(context)
        directDebitService = DirectDebitRepository(context)
        accountService = FrequentPaymentsRepository(context)
    }

    /**
     * Shows a result dialog with a fixed title and closes the screen from any of its callbacks. A
     * null message falls back to the general_error_service string, and a null folio or button text
     * becomes "". The context must be a FragmentActivity, or the cast below throws
     * ClassCastException.
     */
    private fun showErrorDialog(message: String?, folio: String?, show_button_error: Boolean, text_button_error: String?,
                                show_button_cancel: Boolean, text_button_cancel: String?) {
        val messageNull = if (message != null) {
            message
        } else {
            context.getString(R.string.general_error_service)
        }
        val folioNull = folio ?: ""

        // This cast also smart-casts context, which is what allows the finish and setResult calls
        // inside the callbacks.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager

        Utils.showResultDialogInternal(fragmentManager, false, "Operación no realizada", messageNull,
                folioNull, show_button_error, text_button_error.orEmpty(), show_button_cancel, text_button_cancel.orEmpty(),
                object : DialogCallbacks {
                    override fun onShow(dialogInterfaz: DialogInterface) {
                        dialogInterfaz.dismiss()
                        context.finish()
                    }

                    override fun onStart(dialogBuilder: Dialog) {
                        dialogBuilder.dismiss()
                        context.finish()
                    }

                    // Only the cancel path sets RESULT_OK before finishing; the other two
                    // callbacks finish with whatever result was already set.
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        context.setResult(Activity.RESULT_OK)
                        context.finish()
                    }
                })
    }

    /**
     * Used only after a successful payment, while loading is still shown. Each outcome hides
     * loading and shows the folio. The notification is shown first only when codigoOperacion is 0,
     * and errors are swallowed into the folio path.
     */
    private fun loadDirectDebitNotification(folio: String) {
        subscriptions.manageSubscription(directDebitService.getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<DirectDebitNotificationResponse> {
                    override fun call(response: DirectDebitNotificationResponse) {
                        view.setLoading(0)
                        if (response.codigoOperacion == 0) {
                            view.showDirectDebitNotification(response)
                            view.showFolio(folio)
                        } else {
                            view.showFolio(folio)
                        }
                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        view.setLoading(0)
                        view.showFolio(folio)
                    }
                }))
    }

    fun loadCreditOwnProducts() {
        view.setLoading(1)
        subscriptions.manageSubscription(creditOwnService.creditOwn
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<CreditOwnResponse> {
                    override fun call(response: CreditOwnResponse) {
                        if (response.codigoOperacion == 0) {
                            if (response.detalleProductos!!.opcionesProductos != null) {
                                view.setLoading(0)

                                // The first product is the filter's baseline. An empty list throws
                                // IndexOutOfBoundsException here.
                                val baseItem = response.detalleProductos!!.opcionesProductos!![0]
                                // Keeps every product whose estatusCliente compares at or
                                // above the first product's, by numeric order. Any null or
                                // non-numeric status throws here.
                                val filterByStatus = response.detalleProductos!!.opcionesProductos!!.filter { product -> product.estatusCliente!!.toInt() >= baseItem.estatusCliente!!.toInt() }

                                // The statuses list always contains baseItem's own status, so
                                // last() cannot fail. Example: statuses 1,3,2 keep all three and
                                // the last is 2, so balance is true. Statuses 3,1,2 keep only 3,
                                // so balance is false.
                                val statuses = filterByStatus.map { item -> item.estatusCliente!!.toInt() }
                                val balance = statuses.last() == 1 || statuses.last() == 2

                                // The synthetic entry is inserted into the response's own list at
                                // index 0, after filtering, so it never affects statuses.
                                response.detalleProductos!!.opcionesProductos!!.add(0, OpcionesProductos(balance, 0, "Todos mis créditos"))

                                val responseCreditOwn = arrayListOf(CreditOwnResponse(response.detalleProductos))

                                // The view receives the mutated product list wrapped in a new
                                // CreditOwnResponse, plus the last kept status.
                                view.showCreditOwnList(responseCreditOwn, statuses.last())
                            } else {
                                // The service reported success but returned no product options, so
                                // a fixed "unavailable" message is shown instead of descripcion.
                                showErrorDialog("Por el momento esta opción no ésta disponible",
                                        response.folio, true, "Salir", false, "")
                            }
                        } else {
                            // For a non-zero code, the message is the same fixed text when options
                            // are null; otherwise it is the service's descripcion. A null
                            // detalleProductos throws here.
                            showErrorDialog(if (response.detalleProductos!!.opcionesProductos == null) "Por el momento esta opción no ésta disponible" else response.descripcion,
                                    response.folio, true, "Salir", false, "")
                        }
                    }
                }, object : Action1<Throwable?> {
                    // A null message makes showErrorDialog use the general_error_service string.
                    override fun call(throwable: Throwable?) {
                        showErrorDialog(null, null,
                                true, "Salir", false, "")
                    }
                }))
    }

    /**
     * The amount is forwarded to fetchAccountsAbove, and position is passed back unchanged so the
     * view knows which row asked.
     */
    fun loadAccounts(amount: Double, position: Int) {
        view.setLoading(1)
        accountService.fetchAccountsAbove(object : Subscriber<AccountListResponse>() {
            override fun onError(e: Throwable) {
                view.setLoading(0)
                view.showError(e.message)
            }

            // A null response throws on the !! below.
            override fun onNext(accountsAvaliableMapper: AccountListResponse?) {
                view.setLoading(0)
                val accounts = accountsAvaliableMapper!!.accountAllowedsAux
                view.showAccounts(accountsAvaliableMapper.accountAllowedsAux, position)
            }

            override fun onCompleted() {
            }
        }, amount)
    }

    /**
     * Sends the payment with "" as the fifth request argument. On success, product ids "0", "1",
     * "2" and "17" keep loading on and chain into loadDirectDebitNotification. Other ids hide
     * loading and show the folio at once.
     */
    fun submitCreditPayment(amountAbono: String?, idProduct: String, idCredito: String?, cuentaOrigen: String?
                            , importePagoMes: String?, registrarDD: Boolean) {
        view.setLoading(1)
        subscriptions.manageSubscription(creditOwnService.requestPayment(amountAbono, idProduct, idCredito, cuentaOrigen, "", importePagoMes, registrarDD)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<OperationNumberRequest> {
                    override fun call(response: OperationNumberRequest) {
                        if (response.codigoOperacion == 0) {
                            // For Strings, compareTo == 0 is the same test as ==.
                            if (idProduct == "0" || idProduct.compareTo("1") == 0
                                    || idProduct.compareTo("2") == 0 || idProduct.compareTo("17") == 0) {
                                loadDirectDebitNotification(response.folio)
                            } else {
                                view.setLoading(0)
                                view.showFolio(response.folio)
                            }
                        } else {
                            // A failed payment shows a dialog with both buttons enabled and empty
                            // button texts.
                            showErrorDialog(response.descripcion, response.folio,
                                    true, "", true, "")
                        }
                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        showErrorDialog(null, null,
                                true, "", true, "")
                    }
                }))
    }

    /**
     * Same success and failure flow as submitCreditPayment. idProduct only chooses the follow-up
     * step and is not sent with the order request.
     */
    fun submitOrderPayment(account: String?, message: String?, idAyudantia: String?, pedidos: ArrayList<ItemPedidosOrders>,
                           idProduct: String) {
        view.setLoading(1)
        subscriptions.manageSubscription(creditOwnService.requestOrderPayment(account, message, idAyudantia, pedidos, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<OperationNumberRequest> {
                    override fun call(response: OperationNumberRequest) {
                        if (response.codigoOperacion == 0) {
                            if (idProduct == "0" || idProduct.compareTo("1") == 0
                                    || idProduct.compareTo("2") == 0 || idProduct.compareTo("17") == 0) {
                                loadDirectDebitNotification(response.folio)
                            } else {
                                view.setLoading(0)
                                view.showFolio(response.folio)
                            }
                        } else {
                            showErrorDialog(response.descripcion, response.folio,
                                    true, "", true, "")
                        }
                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        showErrorDialog(null, null,
                                true, "", true, "")
                    }
                }))
    }
}
