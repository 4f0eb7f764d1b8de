/*
 * Holds the reply to an advisor evaluation with the same four immutable fields as the credit
 * variant. Instances of the two classes never compare equal, because equals first checks the exact
 * type.
 */
package ObmeVia.advisor

class EvaluateAdvisorEntity(
	private val operationCode: String?,
	private val description: String?,
	private val folio: String?,
	private val tokenCode: String?
) {

	fun getDescription(): String? = description
	fun getOperationCode(): String? = operationCode

	/**
	 * Two instances are equal only when all four fields match, including folio and tokenCode,
	 * which have no getters.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EvaluateAdvisorEntity) return false

		if (operationCode != other.operationCode) return false
		if (description != other.description) return false
		if (folio != other.folio) return false
		if (tokenCode != other.tokenCode) return false

		return true
	}

	override fun hashCode(): Int {
		var result = operationCode?.hashCode() ?: 0
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (folio?.hashCode() ?: 0)
		result = 31 * result + (tokenCode?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "EvaluateAdvisorEntity(operationCode=$operationCode, description=" +
				"$description, folio=$folio, tokenCode=$tokenCode)"
	}
}
