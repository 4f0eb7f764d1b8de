/*
 * Extends the address form contract with contact fields: receiver name, email, phone and
 * references. It adds getters to read them, setters and hints to fill them, per-field error
 * setters and enabling toggles.
 */
package ObmeVia.view9

interface ContactFormView : AddressFormView {

    fun clearErrors()
    fun setEmailHint(email: String?)

    /** Throws unless the screen overrides it; the delivery screen shows no phone hint. */
    fun setPhoneHint(phone: String) {
        throw UnsupportedOperationException()
    }

    /**
     * correctState is nullable and defaults to false when a caller omits it.
     */
    fun setErrorEmail(message: String?, correctState: Boolean? = false)

    fun setErrorReceiverName(message: String?, correctState: Boolean? = false)

    fun setErrorReferences(message: String?, correctState: Boolean? = false)

    fun setErrorPhone(message: String?, correctState: Boolean? = false)   

    /**
     * Sets receiver name and email together; the phone is set separately through setPhone.
     */
    fun setEmailAndPhone(receiverName: String, email: String)

    fun getReceiverName(): String

    fun setReceiverName(contact: String?)

    fun getReferences(): String

    fun getEmail(): String

    fun setSaveEnabled(state: Boolean)

    fun setReferences(references: String?)

    fun setEnabled(state: Boolean)

    fun setEmail(email: String?)

    fun setPhone(phone: String?)

    fun setCity(city: String)

    fun getPhone(): String
    fun setLoading(state: Boolean)
}
