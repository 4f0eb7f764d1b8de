/*
 * Extends the address form contract with per-field error setters, a getter and setter for each
 * address field, a second set of loading and message calls, and navigation. The show*Error
 * shortcuts work out each error flag from whether a message is given.
 */
package ObmeVia.view9

interface AddressFieldsView : AddressFormView {

    fun showSuccess()
    
    fun clearErrors()

    fun showAddressForm()

    /**
     * The flag is nullable and defaults to false when omitted. The show*Error shortcuts pass true
     * exactly when errorMessage is non-null, so a null message becomes the call (null, false).
     */
    fun setColonyError(errorMessage: String?, message: Boolean? = false)

    fun setStreetError(errorMessage: String?, message: Boolean? = false)

    fun setCityError(errorMessage: String?, message: Boolean? = false)

    fun setExteriorNumberError(errorMessage: String?, message: Boolean? = false)

    fun setMunicipalityError(errorMessage: String?, message: Boolean? = false)

    /**
     * Has no default body, unlike the inherited showMessage, which throws unless overridden.
     */
    fun showMessage3(message: String)

    fun setPostalCodeError(errorMessage: String?, message: Boolean? = false)

    /** Shows a field's error message; null clears it (the set*Error methods with the flag). */
    fun showStreetError(errorMessage: String?) = setStreetError(errorMessage, errorMessage != null)

    fun showColonyError(errorMessage: String?) = setColonyError(errorMessage, errorMessage != null)

    fun showExteriorNumberError(errorMessage: String?) = setExteriorNumberError(errorMessage, errorMessage != null)

    fun showMunicipalityError(errorMessage: String?) = setMunicipalityError(errorMessage, errorMessage != null)

    fun showPostalCodeError(errorMessage: String?) = setPostalCodeError(errorMessage, errorMessage != null)

    /** The state is entered in the city field. */
    fun showStateError(errorMessage: String?) = setCityError(errorMessage, errorMessage != null)
    
    /**
     * A second loading pair, separate from the inherited showLoading/hideLoading, so implementers
     * must supply both pairs.
     */
    fun showLoading4()
    
    fun hideLoading2()
    
    fun setExteriorNumber(exteriorNumber: String?)
    
    fun setInteriorNumber(_interiorNumber: String?)
    
    fun setReferences(references: String?)

    /**
     * The only setter in this interface that takes a non-null value.
     */
    fun setMunicipality(municipality: String)

    fun setCity(city: String?)

    fun setColony(colony: String?)

    fun setStreet(street: String?)

    fun setPostalCode(postalCode: String?)

    fun getInteriorNumber(): String?

    fun getExteriorNumber(): String?

    fun getMunicipality(): String?

    fun getCity(): String?

    fun getColony(): String?
    
    fun getStreet(): String?
    
    fun getPostalCode(): String?
    
    fun setReceiverName(receiverName: String?)

    fun onBack()

    fun onNext()
}
