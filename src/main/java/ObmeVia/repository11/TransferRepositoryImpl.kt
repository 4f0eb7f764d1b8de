/*
 * Implements TransferRepository by forwarding each call unchanged to a TransferService built once,
 * at construction, from the session repository. No work happens here beyond delegation, so
 * threading and errors follow whatever the returned Observable does.
 */
package ObmeVia.repository11

import ObmeVia.issuers.ArcusResponse
import ObmeVia.issuers.IssuerList
import ObmeVia.issuers.PurchaseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.service.TransferService
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

class TransferRepositoryImpl(sessionDataRepository: SessionDataRepository) : TransferRepository {
    private val transferService: TransferService

    init {
        this.transferService = TransferService.Builder(sessionDataRepository).build()
    }

    override fun simulateTransfer(request: EmptyTORequest): Observable<IssuerList> {
        return transferService.simulateTransfer(request)
    }

    override fun fetchCityList(request: PurchaseRequest): Observable<ArcusResponse> {
        return transferService.fetchCityList(request)
    }
}
