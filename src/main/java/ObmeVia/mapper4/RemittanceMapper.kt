/*
 * Maps a credit-advisor evaluation response to its entity by passing operation code, description,
 * folio and token code by position, so their order must follow the entity constructor.
 */
package ObmeVia.mapper4

import ObmeVia.advisor.CreditAdvisorEvaluationEntity
import ObmeVia.creditadvisor.CreditAdvisorEvaluationResponse
import ObmeVia.generic.TypedHolder

class RemittanceMapper :
    TypedHolder<CreditAdvisorEvaluationResponse, CreditAdvisorEvaluationEntity>() {
    override fun map(from: CreditAdvisorEvaluationResponse): CreditAdvisorEvaluationEntity {
        return CreditAdvisorEvaluationEntity(from.operationCode, from.description, from.folio, from.tokenCode)
    }
}
