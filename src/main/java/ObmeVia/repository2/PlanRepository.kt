package ObmeVia.repository2

import ObmeVia.face.request.FaceVerificationRequest
import ObmeVia.face.request.LivenessResponse
import ObmeVia.face.request.ValidationResponse

import rx.Observable

/**
 * Each call returns an rx.Observable stream, so the work runs only as its subscriber drives it.
 */
interface PlanRepository {
    fun fetchPlan(
        request: FaceVerificationRequest
    ): Observable<LivenessResponse>

    /**
     * Looks up a statement by id and period; the answer arrives as a ValidationResponse stream.
     */
    fun fetchStatement(
        id: String,
        period: String
    ): Observable<ValidationResponse>
}
