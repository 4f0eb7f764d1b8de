/*
 * Holds the reply to a credit advisor evaluation: operation code, description, folio and token
 * code. It is immutable, and only the code and description have getters. equals and hashCode use
 * all four fields.
 */
package ObmeVia.advisor

class CreditAdvisorEvaluationEntity(
	private val operationCode: String?,
	private val description: String?,
	private val folio: String?,
	private val tokenCode: String?
) {

	fun getDescription(): String? = description
	fun getOperationCode(): String? = operationCode

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CreditAdvisorEvaluationEntity) return false

		if (operationCode != other.operationCode) return false
		if (description != other.description) return false
		if (folio != other.folio) return false
		if (tokenCode != other.tokenCode) return false

		return true
	}

	/**
	 * Same 31-multiplier fold as the other entities here, with null fields counting as 0.
	 */
	override fun hashCode(): Int {
		var result = operationCode?.hashCode() ?: 0
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (folio?.hashCode() ?: 0)
		result = 31 * result + (tokenCode?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "CreditAdvisorEvaluationEntity(operationCode=$operationCode," +
				" description=$description, folio=$folio, tokenCode=$tokenCode)"
	}
}
