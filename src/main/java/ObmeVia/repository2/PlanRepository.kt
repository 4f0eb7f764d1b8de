package ObmeVia.repository2

import ObmeVia.face.request.FaceVerificationRequest
import ObmeVia.face.request.LivenessResponse
import ObmeVia.face.request.ValidationResponse

import rx.c

/**
 * Each call returns an rx.c stream, so the work runs only as its subscriber drives it.
 */
interface PlanRepository {
    fun fetchPlan(
        request: FaceVerificationRequest
    ): c<LivenessResponse>

    /**
     * Looks up a statement by id and period; the answer arrives as a ValidationResponse stream.
     */
    fun fetchStatement(
        id: String,
        period: String
    ): c<ValidationResponse>
}
