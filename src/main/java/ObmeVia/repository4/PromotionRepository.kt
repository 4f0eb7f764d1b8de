/*
 * Adapts three calls of the repository inherited from FragmentHolder to RemesaRemoteDataSource.
 * Each call runs on the io scheduler and is observed on the Android main thread. The interface
 * names differ from the calls behind them: the charge goes to chargeRemesas, the detail to
 * fetchLimits and the status to fetchAccount.
 */
package ObmeVia.repository4

import ObmeVia.base.FragmentHolder
import ObmeVia.promotions.PromotionConfirmRequest
import ObmeVia.promotions.PromotionQueryRequest
import ObmeVia.remesa.RemesaRemoteDataSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaChargeRequest

class PromotionRepository(sessionDataRepository: SessionDataRepository) : FragmentHolder(sessionDataRepository), RemesaRemoteDataSource {

    /**
     * Requests are forwarded as given, with no mapping or validation in this layer.
     */
    override fun sendRemesaCharge(request: RemesaChargeRequest) =
            repository.chargeRemesas(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The service needs a body, so a null request throws here instead of being sent.
     */
    override fun getRemesaDetail(request: PromotionQueryRequest?) =
            repository.fetchLimits(request!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getRemesaStatus(request: PromotionConfirmRequest) =
            repository.fetchAccount(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
