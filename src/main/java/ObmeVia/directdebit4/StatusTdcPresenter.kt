/*
 * Fetches a card's direct-debit status from the repository off the main thread and hands the
 * result to the configuration screen through showTdcStatus. loadTdcStatus cancels any request
 * still held in subscription before it starts a new one, so only the latest call can reach the
 * view. Answers arrive on the main thread. A response whose codigoOperacion is zero and whose url
 * decrypts to a non-empty string is passed through unchanged. Every other outcome, including a
 * null response or an error, is replaced by one fixed StatusTDCResponse built from false and empty
 * values.
 */
package ObmeVia.directdebit4

import ObmeVia.crypto.EncryptWS
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions

import android.content.Context

import mx.com.dradatro.bancadigital.configuration.presentation.ConfigurationV2Activity
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse

import rx.Subscription

class StatusTdcPresenter(context: Context, directDebitView: ConfigurationV2Activity) {

    private val context: Context = context
    private val tag: String? = StatusTdcPresenter::class.java.canonicalName
    /**
     * Starts as an empty subscription so the first loadTdcStatus has a non-null value to check and
     * unsubscribe.
     */
    private var subscription: Subscription = Subscriptions.empty()
    val directDebitView: ConfigurationV2Activity = directDebitView
        get() = field
    private val repository: DirectDebitApi = DirectDebitRepository(context)

    fun loadTdcStatus(guid: String?, cardholderName: String?, suatCrediticia: String?) {

        // Cancels the earlier request so that its late answer cannot overwrite the result of this
        // newer call.
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }

        subscription = repository.getStatusTdc(guid, cardholderName, suatCrediticia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Action1<StatusTDCResponse> {
                            override fun call(statusTdc: StatusTDCResponse?) {
                                if (statusTdc != null) {
                                    if (statusTdc.codigoOperacion == 0) {
                                        // The url arrives encrypted, and only a non-empty
                                        // decryption counts as usable. For example, a zero
                                        // codigoOperacion whose url decrypts to "" still ends in
                                        // the fallback response.
                                        val url = EncryptWS.decryptSafeUrl(statusTdc.url)
                                        if (url.isNotEmpty()) {
                                            directDebitView.showTdcStatus(statusTdc)
                                        } else {
                                            directDebitView.showTdcStatus(StatusTDCResponse(false, "", "", "", "", "", "", "", false, true, false))
                                        }
                                    } else {
                                        directDebitView.showTdcStatus(StatusTDCResponse(false, "", "", "", "", "", "", "", false, true, false))
                                    }
                                } else {
                                    directDebitView.showTdcStatus(StatusTDCResponse(false, "", "", "", "", "", "", "", false, true, false))
                                }
                            }

                        }, object : Action1<Throwable> {
                    // Errors are not reported separately. The view receives the same fallback as
                    // for a null or rejected response.
                    override fun call(throwable: Throwable?) {
                        directDebitView.showTdcStatus(StatusTDCResponse(false, "", "", "", "", "", "", "", false, true, false))
                    }

                }
                )
    }
}
