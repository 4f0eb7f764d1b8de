/*
 * Holds the reply that lists an advisor's rating categories, together with the operation result,
 * the advisor's name and photo. The list keeps the imported Categorias type under a local alias.
 * Equality and hashing include the list, so they depend on how the list and its elements implement
 * equals and hashCode.
 */
package ObmeVia.advisor

import ObmeVia.creditadvisor.Categorias as StarRatingCategories

/**
 * name is the only non-null field; categories may be null, which is distinct from an empty list.
 */
class GetCategoriesEntity(
	private val operationCode: String?,
	private val description: String?,
	private val folio: String?,
	private val tokenCode: String?,
	private val photo: String?,
	private val name: String,
	private val categories: List<StarRatingCategories>?
) {

	/**
	 * Returns the stored list reference as is; no copy is made here.
	 */
	fun getCategories(): List<StarRatingCategories>? = categories
	fun getDescription(): String? = description
	fun getName(): String = name
	fun getOperationCode(): String? = operationCode
	fun getPhoto(): String? = photo

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is GetCategoriesEntity) return false

		if (operationCode != other.operationCode) return false
		if (description != other.description) return false
		if (folio != other.folio) return false
		if (tokenCode != other.tokenCode) return false
		if (photo != other.photo) return false
		if (name != other.name) return false
		// List equality compares size and then each element in order with its equals, so the same
		// categories in a different order make the entities unequal.
		if (categories != other.categories) return false

		return true
	}

	override fun hashCode(): Int {
		var result = operationCode?.hashCode() ?: 0
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (folio?.hashCode() ?: 0)
		result = 31 * result + (tokenCode?.hashCode() ?: 0)
		result = 31 * result + (photo?.hashCode() ?: 0)
		result = 31 * result + name.hashCode()
		// A null list adds 0; an empty list adds that list's hashCode, which for the standard List
		// contract is 1.
		result = 31 * result + (categories?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "GetCategoriesEntity(operationCode=$operationCode, description=$description, " +
				"folio=$folio, tokenCode=$tokenCode, photo=$photo, name=$name, " +
				"categories=$categories)"
	}

}
