/*
 * Loads data for an amount-entry screen through FrequentPaymentsService and forwards it to an
 * AmountView. validateAmount hands the amount and a subscriber to the service and switches the
 * view between loading and form states around the result. loadFrequencies fetches frequency info
 * on the IO scheduler and delivers it on the main thread. No subscription is kept, so this class
 * does not cancel its requests.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.presenter

import android.content.Context
import android.widget.BaseAdapter
import android.widget.Spinner
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.purchase.presentation.view.AmountView
import mx.com.dradatro.bancadigital.purchase.presentation.view.AmountView.DisplayView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import rx.Subscriber

class AmountPresenter(context: Context, private val view: AmountView) {
    private val service: FrequentPaymentsService = FrequentPaymentsRepository(context)

    /**
     * Shows the loading view, then passes the amount and a subscriber to fetchAccountsAbove. Each
     * handler switches back to the form view before passing on accounts or an error.
     */
    fun validateAmount(amount: Double) {//se le pasa el monto y se consulta el servicio
        view.showDisplayView(DisplayView.LOADING_VIEW)
        service.fetchAccountsAbove(object : Subscriber<AccountListResponse>() {
            override fun onNext(accountsResponse: AccountListResponse?) {
                view.showDisplayView(DisplayView.FORM_VIEW)
                accountsResponse?.cards
                // A null response passes null cards to the view.
                view.showAccounts(accountsResponse?.cards)
            }

            override fun onError(e: Throwable) {
                view.showDisplayView(DisplayView.FORM_VIEW)
                // An error without a message falls back to the error's own description.
                view.showError(e.message ?: e.toString())
            }

            override fun onCompleted() {

            }
        }, amount)
    }

    /**
     * The spinner's adapter must be a BaseAdapter or the cast throws. The call makes the spinner
     * redraw after its backing data has changed.
     */
    fun refreshSpinner(spn: Spinner) {
        (spn.adapter as BaseAdapter).notifyDataSetChanged()
    }
    fun loadFrequencies() {
        service.getFrequencyInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ResponseFrequency> {
                override fun call(resp: ResponseFrequency) {
                    // Only a zero operation code reaches the view; other codes and errors produce
                    // no view callback.
                    if (resp.codigoOperacion == 0) {
                        view.onFrequencyLoaded(resp)
                    }
                }
            }, Action1<Throwable> { })
    }

}
