/*
 * Implements RemesaCobroRepository by forwarding each request to one call of the repository
 * inherited from FragmentHolder. The work runs on the io scheduler and results arrive on the
 * Android main thread. getRemesaCharges maps to fetchCustomerData, getRemesaCobro to
 * fetchCommission and getRemesaEntity to fetchRemittanceStatus.
 */
package ObmeVia.repository4

import ObmeVia.base.FragmentHolder
import ObmeVia.remesa.RemesaCobroRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.common.base.BaseSessionAsynchronousRequest
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest

class RemittanceRepository(sessionDataRepository: SessionDataRepository) : FragmentHolder(sessionDataRepository), RemesaCobroRepository {

    override fun getRemesaCharges(request: RemesaClienteRequest) =
            repository.fetchCustomerData(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getRemesaCobro(request: BaseSessionSynchronousRequest) =
            repository.fetchCommission(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike the other two methods, this one takes an asynchronous session request.
     */
    override fun getRemesaEntity(request: BaseSessionAsynchronousRequest) =
            repository.fetchRemittanceStatus(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
