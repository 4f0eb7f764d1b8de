package ObmeVia.conciliation

import ObmeVia.builder.ConcreteBuilder
import ObmeVia.model6.BaseResponse
import rx.Observable

/**
 * Asks the server for the video banking call center schedule; the request carries only the
 * application and the session token.
 */
interface ConciliationUseCase {

    fun execute(request: ConcreteBuilder): Observable<BaseResponse>
}
