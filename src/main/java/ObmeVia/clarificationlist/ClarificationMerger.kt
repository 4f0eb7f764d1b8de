/*
 * Concatenates the attended, pending2, rejected and retentions lists, in that order, into
 * allClarifications and returns the same response object. If any of the four is null, !! throws
 * NullPointerException.
 */
package ObmeVia.clarificationlist

import ObmeVia.clarification10.ClarificationsResponse
import rx.functions.Func1
import java.util.ArrayList
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification

object ClarificationMerger : Func1<ClarificationsResponse, ClarificationsResponse> {

    override fun call(response: ClarificationsResponse): ClarificationsResponse {
        val clarifications = ArrayList<Clarification?>()

        clarifications.addAll(response.attended!!)
        clarifications.addAll(response.pending2!!)
        clarifications.addAll(response.rejected!!)
        clarifications.addAll(response.retentions!!)

        response.allClarifications = (clarifications)

        return response
    }
}
