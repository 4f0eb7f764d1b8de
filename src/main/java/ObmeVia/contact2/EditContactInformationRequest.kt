/*
 * Wraps a single Contacto under the JSON key "contacto" as a request body, with equality and
 * hashing delegated to Contacto so two requests match exactly when their contacts do.
 */
package ObmeVia.contact2

import com.google.gson.annotations.SerializedName

/**
 * Java callers can also construct it with no arguments, leaving contacto null.
 */
class EditContactInformationRequest @JvmOverloads constructor(
    @SerializedName("contacto") var contacto: Contacto? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EditContactInformationRequest) return false

        if (contacto != other.contacto) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return contacto?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "EditContactInformationRequest(contacto=$contacto)"
    }
}
