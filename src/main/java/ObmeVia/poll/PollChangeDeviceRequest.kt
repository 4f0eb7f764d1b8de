/*
 * Request body holding a phone number and a timestamp, serialised as "numero" and "timeStamp".
 * Both are set in the constructor, and equality covers only these two fields.
 */
package ObmeVia.poll

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PollChangeDeviceRequest : BaseRequest<PollAnswersRequest> {

	@field:[Expose
	SerializedName("numero")]
	private var phoneNumber: String? = null

	@SerializedName("timeStamp")
	@field:Expose
	private var timeStamp: String? = null

	/**
	 * Fields are declared nullable, but this constructor only accepts non-null strings.
	 */
	constructor(numero: String, timeStamp: String) : super() {
		this.phoneNumber = numero
		this.timeStamp = timeStamp
	}

	/**
	 * Inherited BaseRequest state is ignored; only the number and timestamp are compared.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PollChangeDeviceRequest) return false

		if (phoneNumber != other.phoneNumber) return false
		if (timeStamp != other.timeStamp) return false

		return true
	}

	override fun hashCode(): Int {
		var result = phoneNumber?.hashCode() ?: 0
		result = 31 * result + (timeStamp?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "PollChangeDeviceRequest(numero=$phoneNumber, timeStamp=$timeStamp)"
	}
}
