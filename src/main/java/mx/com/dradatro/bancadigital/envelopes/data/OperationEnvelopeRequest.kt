/*
 * Carries the data for one envelope operation to a service, with each Kotlin property written
 * under the Spanish key named by its SerializedName annotation. All fifteen fields are private
 * vars that this class only reads after construction. toString, equals and hashCode each cover all
 * fifteen fields, so two requests built from the same values compare equal and hash alike.
 */
package mx.com.dradatro.bancadigital.envelopes.data

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * color is the only numeric field and reminder the only boolean; every other value, amounts, dates
 * and coordinates included, is sent as a string.
 */
class OperationEnvelopeRequest(
        @SerializedName("numeroCuenta") private var accountNumber: String?,
        @SerializedName("token") private var token: String?,
        @SerializedName("numeroSobre") private var envelopeNumber: String?,
        @SerializedName("numeroRetencion") private var retentionNumber: String?,
        @SerializedName("descripcion") private var description: String?,
        @SerializedName("monto") private var amount: String?,
        @SerializedName("frecuencia") private var frequency: String?,
        @SerializedName("latitud") private var latitude: String?,
        @SerializedName("longitud") private var longitude: String?,
        @SerializedName("opcion") private var option: String?,
        @SerializedName("color") private var color: Int?,
        @SerializedName("terminacion") private var termination: String?,
        @SerializedName("fechaInicio") private var startDate: String?,
        @SerializedName("montoApartado") private var reservedAmount: String?,
        @SerializedName("recordatorio") private var reminder: Boolean?
): BaseRequest<OperationEnvelopeRequest>() {
    override fun toString(): String {
        return "OperationEnvelopeRequest(numeroCuenta=$accountNumber, token=$token, numeroSobre=$envelopeNumber, numeroRetencion=$retentionNumber, descripcion=$description, monto=$amount, frecuencia=$frequency, latitud=$latitude, longitud=$longitude, opcion=$option, color=$color, terminacion=$termination, fechaInicio=$startDate, montoApartado=$reservedAmount, recordatorio=$reminder)"
    }

    override fun hashCode(): Int {
        // Builds the hash in the usual 31-multiplier pattern: it starts from the account number,
        // then for each later field multiplies the running value by 31 and adds that field's hash,
        // where a null field adds 0. Field order matters, so swapping two values usually changes
        // the result.
        var result = accountNumber.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + envelopeNumber.hashCode()
        result = 31 * result + retentionNumber.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + frequency.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + option.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + termination.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + reservedAmount.hashCode()
        result = 31 * result + reminder.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationEnvelopeRequest) return false
        // Compares every field with ==, which treats two nulls as equal, matching hashCode where
        // each null adds 0.
        return accountNumber == other.accountNumber && token == other.token && envelopeNumber == other.envelopeNumber && retentionNumber == other.retentionNumber && description == other.description && amount == other.amount && frequency == other.frequency && latitude == other.latitude && longitude == other.longitude && option == other.option && color == other.color && termination == other.termination && startDate == other.startDate && reservedAmount == other.reservedAmount && reminder == other.reminder
    }


}
