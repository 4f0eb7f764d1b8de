/*
 * Loads the payment options for the customer's credit line and turns them into rows for the
 * checkout view. loadPaymentDayFromAccount reads the account on the io scheduler, picks a payment
 * day from its credit products and passes it to loadPaymentOptions. loadPaymentOptions fetches the
 * options off the main thread and handles the result on the main thread. A response with operation
 * code 0 rebuilds the shared items list with up to two rows, one for automatic charge and one for
 * the reminder, and hands it to the view. Other codes and errors hand the view the current list
 * with empty placeholder models. Only one options request is kept at a time: starting a new load
 * cancels the previous one.
 */
package ObmeVia.cardactivation

import ObmeVia.account4.AccountResponse
import ObmeVia.database.AccountRepository
import rx.functions.Action1
import ObmeVia.credit8.CreditService
import ObmeVia.credit8.CreditServiceImpl
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.directdebit3.DirectDebitRepository
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.paymentoptions.PaymentOptionsRepositoryImpl
import ObmeVia.paymentoptions.PaymentOptionsSource
import ObmeVia.checkout2.CheckoutView
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions

import android.content.Context

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import ObmeVia.payments4.PaymentOptionsResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Observer
import rx.Subscription

class PaymentOptionsPresenter(private var mContext: Context, private var paymentOptionsView: CheckoutView) : TiPresenter<CheckoutView>() {
    private val tag: String = PaymentOptionsPresenter::class.java.canonicalName
    /**
     * Holds the options request in flight, so a new load can cancel it before subscribing again.
     */
    private var mSubscription: Subscription = Subscriptions.empty()
    /**
     * Each successful response clears this list before adding its rows, so rows from earlier
     * loads are replaced.
     */
    private var items: MutableList<ClsItemsResume> = ArrayList()
    private val accountHelper: CreditService = CreditServiceImpl(mContext)
    private val creditRepository: DirectDebitRepository = DirectDebitRepository(mContext)
    /**
     * Source of getPaymentOptions, the only repository used by the shown methods.
     */
    private val paymentOptionsRepository: PaymentOptionsSource = PaymentOptionsRepositoryImpl(mContext)

    /**
     * Returns the presenter's own list rather than a copy, so callers see it cleared and refilled
     * by later loads.
     */
    fun getItems(): List<ClsItemsResume> {
        return items
    }

    fun getTag(): String {
        return tag
    }

    fun getPaymentOptionsView(): CheckoutView {
        return paymentOptionsView
    }

    fun getContext(): Context {
        return mContext
    }

    fun loadPaymentOptions(paymentDay: String) {
        // The view's hideLoader shows its loading dialog and showLoader dismisses it, so the
        // dialog is up while the call runs and goes on completion or error.
        paymentOptionsView.hideLoader()
        // Dropping the earlier request keeps its late answer from changing the list or the view
        // after a newer load has started.
        if (!mSubscription.isUnsubscribed) {
            mSubscription.unsubscribe()
        }
        // The fetch runs on the io scheduler and every callback runs on the main thread, so the
        // view is only touched from the main thread.
        mSubscription = this.paymentOptionsRepository.getPaymentOptions(paymentDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PaymentOptionsResponse> {
                    override fun onCompleted() {
                        paymentOptionsView.showLoader()
                    }

                    override fun onError(throwable: Throwable) {
                        paymentOptionsView.showLoader()
                        AppLogger.logException(tag, throwable.message, throwable.cause)
                        // On failure the view still gets whatever rows the last successful load
                        // left in items, or an empty list before any success. It also gets
                        // all-null placeholder models, both flags false, an empty message and a
                        // final false.
                        paymentOptionsView.showItems(items as ArrayList<ClsItemsResume>, DirectDebitNotificationResponse(null, null, null, null, null, null, null, null, null), ItemRemember(null, null), false, false, "", false)
                    }

                    override fun onNext(statusResponse: PaymentOptionsResponse) {
                        // Only code 0 rebuilds the rows; any other code keeps the previous rows
                        // and goes to the placeholder branch.
                        if (statusResponse.codigoOperacion == 0) {
                            items.clear()
                            // The automatic charge row appears when the decrypted status is
                            // neither null nor empty. Its switch value is "true" only for exactly
                            // "1", so "1" gives "true" and "0" or any other text gives "false".
                            // The status is decrypted again for each check.
                            if (AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico) != null && AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico) != "") {
                                items.addAll(ArrayList(listOf(
                                        ClsItemsResume().setTitleGroup("Cargo Automático")
                                                .setImageResource(0)
                                                .setSubtitleOneConcept(if (AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico)!!.compareTo("1") == 0) "true" else "false")
                                                .setSubtitleTwoDescription("Credimax")
                                                .setTitleItem("Paga tu crédito de forma automática")
                                )))
                            }
                            // A reminder row is added only when a reminder status exists and the
                            // decrypted automatic charge status is "0". If that decrypted value is
                            // null, no reminder row is added.
                            if (statusResponse.resultado!!.reminder!!.status != null && AesBase64Cipher.decryptTrimmed(statusResponse.resultado!!.directDebit!!.statusCargoAutomatico) == "0") {
                                // The reminder switch is "true" only for status 1, while the
                                // subtitle uses the on text for any status except 0 and -1. For
                                // example, status 2 gives the on text with the switch set to
                                // "false".
                                items.addAll(ArrayList(listOf(
                                        ClsItemsResume()
                                                .setTitleGroup("Recordatorio de pago")
                                                .setImageResource(0)
                                                .setSubtitleOneConcept(if (statusResponse.resultado!!.reminder!!.status == 1) "true" else "false")
                                                .setSubtitleTwoDescription("Recordatorio")
                                                .setTitleItem(if (statusResponse.resultado!!.reminder!!.status != 0 && statusResponse.resultado!!.reminder!!.status != -1) mContext.getString(R.string.remember_subtitle_on) else mContext.getString(R.string.remember_subtitle_off))
                                )))
                            }
                            // paymentEnabled and punctualPaymentEnabled must be present here, a
                            // null message becomes an empty string, and the final true marks the
                            // success case.
                            paymentOptionsView.showItems(items as ArrayList<ClsItemsResume>,
                                    statusResponse.resultado!!.directDebit,
                                    statusResponse.resultado!!.reminder,
                                    statusResponse.resultado!!.paymentEnabled!!,
                                    statusResponse.resultado!!.punctualPaymentEnabled!!,
                                    if (statusResponse.resultado!!.message != null) statusResponse.resultado!!.message!! else "", true)
                        } else {
                            // The list is not cleared on this path, so rows from an earlier
                            // successful load are shown again alongside the placeholders.
                            paymentOptionsView.showItems(items as ArrayList<ClsItemsResume>, DirectDebitNotificationResponse(null, null, null, null, null, null, null, null, null), ItemRemember(null, null), false, false, "", false)
                        }
                    }
                })
    }

    /**
     * Entry point that chains the account lookup into loadPaymentOptions; the options fetch starts
     * only after the account arrives.
     */
    fun loadPaymentDayFromAccount() {
        val realm = RealmProvider.getRealm()
        val accountRepository = AccountRepository(realm)
        accountRepository.getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<AccountResponse> {
            override fun call(accountResponse: AccountResponse) {
                // Starts empty, so an account with no matching product, or without credit data,
                // still triggers a load with an empty payment day.
                var paymentAccount: String? = ""
                if (accountResponse.saldoCredito != null && accountResponse.saldoCredito!!.productList != null) {
                    // The last credit line product with a payment day provides it
                    for (lstProducto in accountResponse.saldoCredito!!.productList!!) {
                        // A product matches by id 1 or by that exact description. A match without
                        // a payment day is skipped and leaves the previous value in place.
                        if ((lstProducto.productId == 1L || lstProducto.description == "Línea de Crédito Azteca") && lstProducto.paymentDay != null) {
                            paymentAccount = lstProducto.paymentDay
                        }
                    }
                }
                loadPaymentOptions(paymentAccount!!)
            }
        }, object : Action1<Throwable> {
            // An account failure is only logged: loadPaymentOptions is never reached, so no
            // loading dialog opens and the view is left unchanged.
            override fun call(throwable: Throwable) {
                AppLogger.logException(tag, throwable.message, throwable.cause)
            }
        })
    }
}
