package ObmeVia.conciliation

import ObmeVia.builder.ConcreteBuilder
import ObmeVia.callcenter.CallCenterService
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import rx.Observable

/**
 * Sends the schedule request through [CallCenterService], built over the given session.
 */
class ConciliationUseCaseImpl(sessionDataRepository: SessionDataRepository) : ConciliationUseCase {

    private val service: CallCenterService =
        CallCenterService.CallCenterServiceBuilder(sessionDataRepository).build()

    override fun execute(request: ConcreteBuilder): Observable<BaseResponse> =
        service.fetchSchedule(request)
}
