/*
 * Runs the frequent-service operations for a FavoritesServicesUpdateView. It checks aliases
 * locally and sends add, update and reference-validation requests through two payment services
 * built from the Context and a session repository. Each request shows loading first, does its work
 * on the computation scheduler and switches to the main thread, where it hides loading before
 * reporting to the view. Response code zero means success, and any other code reports the response
 * description. Transport errors report the general service error text, or a null reference.
 */
package ObmeVia.frequent

import ObmeVia.crypto.EncryptWS
import ObmeVia.payment2.PaymentService as FrequentRepository
import ObmeVia.payment2.PaymentServiceImpl as FrequentRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.payments2.PaymentService
import ObmeVia.payments2.PaymentServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments.FavoritesServicesUpdateView
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bazdigitalmovil.R

class FrequentServicesPresenter(
    private val mContext: Context,
    private val mView: FavoritesServicesUpdateView
) : FrequentServicesContract {

    private val dataSource: SessionDataRepository = SessionDataRepositoryImpl()
    private val referenceService: PaymentService = PaymentServiceImpl(mContext)
    private val frequentRepository: FrequentRepository = FrequentRepositoryImpl(dataSource)

    /**
     * Returns false only for an empty alias, so " " counts as valid. Results go to the view passed
     * in, not mView, and a valid alias clears any shown error.
     */
    override fun validateAlias(alias: String, view: FavoritesServicesUpdateView): Boolean {
        var isValid = true
        if (alias.isEmpty()) {
            view.showAliasError(FavoritesServicesUpdateView.InputAliasError.ERROR_EMPTY)
            isValid = false
        } else {
            view.showAliasError(FavoritesServicesUpdateView.InputAliasError.NOT_ERROR)
        }
        return isValid
    }

    override fun addFrequent(frequent: Frequent) {
        mView.showLoading()
        frequentRepository.payFrequent(frequent)
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<BaseResponse> {
                override fun call(response: BaseResponse) {
                    mView.hideLoading()
                    when {
                        // For example, codigoOperacion 0 ends the update screen, while
                        // codigoOperacion 3 shows descripcion as a message.
                        response.codigoOperacion == 0 -> mView.onUpdateFinished()
                        else -> mView.showMessage(response.descripcion)
                    }
                }
            }, object : rx.functions.Action1<Throwable> {
                override fun call(error: Throwable?) {
                    mView.hideLoading()
                    mView.showMessage(mContext.getString(R.string.general_error_service))
                }
            })

    }

    override fun updateFrequent(frequent: Frequent) {
        mView.showLoading()
        frequentRepository.payWithFrequent(frequent)
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<BaseResponse> {
                override fun call(response: BaseResponse) {
                    mView.hideLoading()
                    when {
                        // Unlike addFrequent, both outcomes go through showResult: success as
                        // (true, null), and a failure code as (false, descripcion).
                        response.codigoOperacion == 0 -> {
                            mView.showResult(true, null)
                        }
                        else -> mView.showResult(false, response.descripcion)
                    }
                }
            }, object : rx.functions.Action1<Throwable> {
                override fun call(error: Throwable?) {
                    mView.hideLoading()
                    // A transport error uses the same showResult failure path, with the general
                    // service error text as the message.
                    mView.showResult(false, mContext.getString(R.string.general_error_service))
                }
            })
    }

    override fun validateReference(frequent: Frequent) {
        mView.showLoading()
        val reference = ReferencePaymentRequest().apply {
            this.reference = frequent.referencia
            this.amount = frequent.importe.let {
                when (it.isNullOrEmpty()) {
                    true -> 0.0
                    else -> it.toDouble()
                }

            }
            // idEmisor is decrypted first, and its plain text must be an integer string or toInt
            // throws NumberFormatException.
            issuer = EncryptWS.decryptSafeUrl(frequent.idEmisor).toInt()
            this.isFrequent = true
        }

        referenceService.validateReference(reference)
            .subscribeOn(rx.schedulers.Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<ValidateReferenceResponse> {
                override fun call(response: ValidateReferenceResponse?) {
                    mView.hideLoading()
                    mView.showReference(response!!)
                }
            }, object : rx.functions.Action1<Throwable> {
                override fun call(t: Throwable?) {
                    mView.hideLoading()
                    // On failure the view receives null in place of a response, so showReference
                    // must accept both cases.
                    mView.showReference(null)
                }
            })
    }
}
