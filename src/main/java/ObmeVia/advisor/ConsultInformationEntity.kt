/*
 * Carries the result of an advisor lookup: an operation code and description, folio and token
 * code, plus the advisor's employee number, full name, photo and contact and organisational
 * fields. Every field is a constructor-set val, so an instance never changes after creation. Only
 * some fields have getters. equals, hashCode and toString all cover the same fifteen fields, so
 * two instances that compare equal always hash alike.
 */
package ObmeVia.advisor

/**
 * Only name and the two last names are non-null; every other field may be null.
 */
class ConsultInformationEntity(
	private val operationCode: String?,
	private val description: String?,
	private val folio: String?,
	private val tokenCode: String?,
	private val employeeNumber: String?,
	private val name: String,
	private val lastNameFather: String,
	private val lastNameMother: String,
	private val funtionSap: String?,
	private val icu: String?,
	private val email: String?,
	private val photo: String?,
	private val costCenter: String?,
	private val financial: String?,
	private val cellPhone: String?
) {

	/**
	 * Getters are offered only for description, names, operation code, employee number and photo;
	 * the other fields are reachable only through equals, hashCode and toString.
	 */
	fun getDescription(): String? = description
	fun getLastNameFather(): String = lastNameFather
	fun getLastNameMother(): String = lastNameMother
	fun getName(): String = name
	fun getOperationCode(): String? = operationCode
	fun getPhoto(): String? = photo
	fun getEmployeeNumber(): String? = employeeNumber
	fun getFolio(): String? = folio
	fun getTokenCode(): String? = tokenCode

	/**
	 * Field-by-field value equality: String? comparison with != treats two nulls as equal, and
	 * null against a value as different.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ConsultInformationEntity) return false

		if (operationCode != other.operationCode) return false
		if (description != other.description) return false
		if (folio != other.folio) return false
		if (tokenCode != other.tokenCode) return false
		if (employeeNumber != other.employeeNumber) return false
		if (name != other.name) return false
		if (lastNameFather != other.lastNameFather) return false
		if (lastNameMother != other.lastNameMother) return false
		if (funtionSap != other.funtionSap) return false
		if (icu != other.icu) return false
		if (email != other.email) return false
		if (photo != other.photo) return false
		if (costCenter != other.costCenter) return false
		if (financial != other.financial) return false
		if (cellPhone != other.cellPhone) return false

		return true
	}

	/**
	 * Folds the fields in declaration order as result = 31 * result + fieldHash, with null
	 * counting as 0. For example, if every nullable field is null and all three names are "", each
	 * step adds 0 and the result is 0. Int overflow wraps silently.
	 */
	override fun hashCode(): Int {
		var result = operationCode?.hashCode() ?: 0
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (folio?.hashCode() ?: 0)
		result = 31 * result + (tokenCode?.hashCode() ?: 0)
		result = 31 * result + (employeeNumber?.hashCode() ?: 0)
		result = 31 * result + name.hashCode()
		result = 31 * result + lastNameFather.hashCode()
		result = 31 * result + lastNameMother.hashCode()
		result = 31 * result + (funtionSap?.hashCode() ?: 0)
		result = 31 * result + (icu?.hashCode() ?: 0)
		result = 31 * result + (email?.hashCode() ?: 0)
		result = 31 * result + (photo?.hashCode() ?: 0)
		result = 31 * result + (costCenter?.hashCode() ?: 0)
		result = 31 * result + (financial?.hashCode() ?: 0)
		result = 31 * result + (cellPhone?.hashCode() ?: 0)
		return result
	}

	/**
	 * The text includes email, cell phone and the other personal fields, so logging an instance
	 * writes all of them out.
	 */
	override fun toString(): String {
		return "ConsultInformationEntity(operationCode=$operationCode, description=$description, " +
				"folio=$folio, tokenCode=$tokenCode, employeeNumber=$employeeNumber, name=$name," +
				" lastNameFather=$lastNameFather, lastNameMother=$lastNameMother, " +
				"funtionSap=$funtionSap, icu=$icu, email=$email, photo=$photo," +
				" costCenter=$costCenter, financial=$financial, cellPhone=$cellPhone)"
	}

}
