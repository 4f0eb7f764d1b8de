/*
 * Sends an account-data request for a SeguroDetailView and turns the outcome into either a result
 * screen or a retry dialog. onContinue is called before the request starts, and onBack is called
 * once any outcome arrives. A failed response and a thrown error both open a confirm dialog whose
 * action calls sendDataAccount again with the same request, so each retry repeats the whole cycle.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.presenter

import android.content.Context
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.segurorepository.AccountRepository
import ObmeVia.offers.DataAccountRequest
import mx.com.dradatro.bancadigital.seguros.presentation.view.SeguroDetailView
import mx.com.dradatro.bancadigital.seguros.util.isSuccessful
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class SegurosPresenterImpl(private val context: Context) : TiPresenter<SeguroDetailView>() {

    private val accountService = AccountRepository()

    fun sendDataAccount(dataAccountRequest: DataAccountRequest) {
        view?.onContinue()

        // Work runs on the Schedulers and results return on the AndroidSchedulers, so view calls
        // happen on the main thread.
        accountService.getAccountData(dataAccountRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.onBack()

                if(response.isSuccessful()) {
                    view?.showResult(response)
                } else {
                    // The dialog shows the folio and descripcion from the failed response.
                    view?.showConfirmDialog(response.folio, response.descripcion) { sendDataAccount(dataAccountRequest) }
                }

            }, {

                view?.onBack()
                // Thrown errors use a null folio and the generic service-error text.
                view?.showConfirmDialog(null, context.getString(R.string.general_error_service)){ sendDataAccount(dataAccountRequest) }
            })
    }
}
