/*
 * Holds a contact's mobile number and email as nullable fields that Gson maps by name, with value
 * equality and a matching hash over both fields.
 */
package ObmeVia.contact2

import com.google.gson.annotations.SerializedName

class Contacto  constructor(
    @SerializedName("numeroCelular") var numeroCelular: String? = null,
    @SerializedName("correo") var correo: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Contacto) return false


        // Equal only when both fields match, nulls included, so two all-null contacts are equal.
        if (numeroCelular != other.numeroCelular ||
                correo != other.correo) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so a contact with only correo set hashes to 31 * 0 + h = h.
        var result = numeroCelular?.hashCode() ?: 0
        result = 31 * result + (correo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Contacto(numeroCelular=$numeroCelular, correo=$correo)"
    }
}
