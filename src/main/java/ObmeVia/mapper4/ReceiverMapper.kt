/*
 * Maps an evaluate-advisor response to its entity by copying the operation code, description,
 * folio and token code, in that order, into the entity constructor.
 */
package ObmeVia.mapper4

import ObmeVia.advisor.EvaluateAdvisorEntity
import ObmeVia.generic.TypedHolder
import ObmeVia.model2.EvaluateAdvisorResponse

class ReceiverMapper : TypedHolder<EvaluateAdvisorResponse, EvaluateAdvisorEntity>() {
    override fun map(from: EvaluateAdvisorResponse): EvaluateAdvisorEntity {
        return EvaluateAdvisorEntity(from.operationCode, from.description, from.folio, from.tokenCode)
    }
}
