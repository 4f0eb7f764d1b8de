/*
 * Drives an address form screen: it loads the saved address through AddressLoader, copies its
 * fields into the view, validates what the user typed, and asks ShippingCoverageChecker whether a
 * postal code has shipping coverage. Results are kept in the shared CreditState object: creditData
 * holds the address and clientInfo holds the last postal-code lookup. The editing flag is set by
 * loadData when the caller asked to wipe the form, and it is later read by hasChanges and by the
 * coverage error message. Every asynchronous callback fetches getView() again, because the view
 * may have detached while the request was running.
 */
package ObmeVia.presenter8

import ObmeVia.postalcode.PostalCodeResponse as CoverageResponse
import ObmeVia.creditstate.CreditState
import ObmeVia.checkout.AddressLoader
import ObmeVia.checkout.ShippingCoverageChecker
import ObmeVia.view9.AddressFieldsView
import ObmeVia.postalcode.PostalCodeResponse
import android.os.Bundle
import android.text.TextUtils
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Neither collaborator is called until loadData, lookupPostalCode or loadPostalCodeDetails runs.
 */
class AddressPresenter(private val dataInteractor: AddressLoader,
                       private val postalCodeInteractor: ShippingCoverageChecker
):TiPresenter<AddressFieldsView>(){

    /**
     * Refers to the CreditState object itself, so anything written here is seen by all other code
     * that reads CreditState.
     */
    val dataStore = CreditState

    /**
     * Starts false, and only the deleteData branch of loadData sets it to true. Once true,
     * hasChanges always reports a change and the coverage error text drops the option to continue
     * without editing.
     */
    var editing = false
    /**
     * Get postal Code info
     */
    fun lookupPostalCode(postalCode: String?, goBack: Boolean = true) {
        // The input is checked before any request is made: an empty value or one shorter than 5
        // characters stops here with a message. For example "0612" is rejected and "06120" goes
        // on. There is no upper limit, so a longer value is sent unchanged.
        val view = getView()
        view?.showLoading()

        if(TextUtils.isEmpty(postalCode)) {
            view?.setCity("Ingresa tu Código Postal")
            return
        }
        // The !! cannot throw here, because TextUtils.isEmpty already returned true for null.
        if (postalCode!!.length < 5) {
            view?.setCity("Ingresa un Código Postal válido")
            return
        }

        view?.showNextStep()

        postalCodeInteractor.checkAvailability(postalCode, object: ShippingCoverageChecker.AvailabilityCallback {
            override fun onAvailable(response: CoverageResponse) {
                val view = getView()
                view?.hideLoading()
                //
                // Return to previous screen
                //
                if (goBack) {
                    view?.onBack()
                } else {
                    // Each field is filled from a specific getter: exteriorNumber from
                    // getPostalCode, postalCode from getCity, state from getMunicipality and city
                    // from getExteriorNumber. The code that reads these fields depends on this
                    // exact pairing.
                    val address = Address2()
                    address.street = view?.getStreet()
                    address.exteriorNumber = view?.getPostalCode()
                    address.interiorNumber = view?.getInteriorNumber()
                    address.postalCode = view?.getCity()
                    //
                    // Municipality
                    //
                    address.state = view?.getMunicipality()
                    address.city = view?.getExteriorNumber()

                    // colonia -> colony
                    address.neighborhood = view?.getColony()

                    // The phone must be read before the next line replaces creditData; otherwise
                    // the phone of the previous address would be lost.
                    address.phone = dataStore.creditData?.phone
                    dataStore.creditData = address
                    dataStore.creditData?.correctAddress = true

                    //
                    // Show success message
                    //
                    view?.showSuccess()
                }
            }

            override fun onError(error: String, message: String?) {
                val view = getView()
                view?.hideLoading()
                //
                // Show error message
                //
                if(editing) {
                    view?.setMunicipality("Este código postal no tiene cobertura de envío. Puedes intentar con otra dirección.")
                } else {
                    view?.setMunicipality("Este código postal no tiene cobertura de envío. Puedes intentar con otra dirección o continuar sin editar.")
                }
                //
                // Return to previous screen
                //
                if (goBack) {
                    view?.onBack()
                }
            }
        })
    }

    /**
     * True when the form no longer matches the stored address (or the user chose to delete it).
     * Each getter is compared with the field that loadData wrote into the same widget.
     */
    fun hasChanges(): Boolean {
        // Returns false when no view is attached, and true when nothing has been stored yet, since
        // any form then counts as new.
        val view = getView() ?: return false
        val saved = dataStore.creditData ?: return true
        // Null, empty and whitespace-only values compare equal, so " Calle 5 " matches "Calle 5"
        // and null matches "".
        fun differs(current: String?, stored: String?) = current.orEmpty().trim() != stored.orEmpty().trim()
        return editing ||
                differs(view.getStreet(), saved.street) ||
                differs(view.getInteriorNumber(), saved.interiorNumber) ||
                differs(view.getCity(), saved.postalCode) ||
                differs(view.getMunicipality(), saved.state) ||
                differs(view.getExteriorNumber(), saved.city) ||
                differs(view.getColony(), saved.neighborhood) ||
                differs(view.getPostalCode(), saved.exteriorNumber)
    }

    /**
     * Get current postal code information
     */
    fun lookupCurrentPostalCode() {
        // The postal code is read from getCity. Because goBack is false, a covered code saves the
        // form to the store instead of navigating back.
        val view = getView()
        view?.showLoading()
        lookupPostalCode(view?.getCity(), false)
    }

    /**
     * Load storage data for this credit
     */
    fun loadData(bundle:Bundle) {
        val view = getView()
        view?.showLoading()
        view?.showLoading4()
        view?.showNextStep()
        dataInteractor.loadAddress(object: AddressLoader.AddressHandler {
            override fun onSuccess(address: Address2?) {
                val view = getView()
                view?.onNext()
                //
                // Save local address to data store
                //
                dataStore.creditData = address
                //
                // Complete address information.
                //
                view?.setColony(address?.street)
                view?.setReferences(address?.exteriorNumber)
                view?.setStreet(address?.interiorNumber)
                view?.setCity(address?.postalCode)
                view?.setInteriorNumber(address?.state)
                view?.setReceiverName(address?.city)
                view?.setExteriorNumber(address?.neighborhood)
                //
                // Set phone
                //
                dataStore.creditData?.phone = address?.phone
                //
                // Display address form
                //
                view?.showAddressForm()
                //
                // Verify if the user chose to delete data
                //
                if (bundle.containsKey("deleteData") &&
                        bundle.getBoolean("deleteData", false)) {

                    editing = true
                    view?.hideLoading2()
                    //
                    // ...deleting previous information
                    //
                    view?.setColony(null)
                    view?.setReferences(null)
                    view?.setStreet(null)
                    view?.setCity(null)
                    view?.setInteriorNumber(null)
                    view?.setReceiverName(null)
                    view?.setExteriorNumber(null)
                    view?.setPostalCode(null)
                    view?.clearErrors()
                }
                //
                // Hide loading
                //
                view?.hideLoading()
            }

            override fun onError(error: String?, message: String?) {
                //
                // Show error
                //
                val view = getView()
                view?.hideLoading()
                // The view receives the error code as a required string, the message, and two
                // button labels.
                view?.showAddress("Operación no realizada", error!!,
                        message, true, "REINTENTAR", true, "ACEPTAR")
            }
        })
    }

    fun validateState():Boolean {
        val view = getView()
        // In this validator and the ones below, a detached view makes isEmpty(null) true, so they
        // return false. A failure calls set*Error(..., true), while a success clears the message
        // through the matching show*Error(null).
        if (android.text.TextUtils.isEmpty(view?.getMunicipality())) {
            view?.setCityError("Ingresa tu estado/ciudad", true)
            return false
        }

        view?.showStateError(null)
        return true
    }

    fun validateNeighborhood():Boolean {
        val view = getView()
        // Checks the colony widget.
        if (android.text.TextUtils.isEmpty(view?.getColony())) {
            view?.setColonyError("Ingresa tu colonia", true)
            return false
        }

        view?.showColonyError(null)
        return true
    }

    fun validateExteriorNumber():Boolean {
        val view = getView()
        // Checks the value of getPostalCode.
        if (android.text.TextUtils.isEmpty(view?.getPostalCode())) {
            view?.setExteriorNumberError("Ingresa tu no. exterior o manzana", true)
            return false
        }

        view?.showExteriorNumberError(null)
        return true
    }

    fun validateMunicipality():Boolean {
        val view = getView()
        // Checks the value of getExteriorNumber.
        if (android.text.TextUtils.isEmpty(view?.getExteriorNumber())) {
            view?.setMunicipalityError("Ingresa tu alcaldía/municipio", true)
            return false
        }

        view?.showMunicipalityError(null)
        return true
    }

    fun validatePostalCode(): Boolean {
        val view = getView()
        // Fails on an empty value or one shorter than 5 characters, such as "123". The !! runs
        // only after isEmpty returned false.
        if(TextUtils.isEmpty(view?.getCity()) ||
                view?.getCity()!!.length < 5) {
            view?.setPostalCodeError("Ingresa tu Código Postal", true)
            return false
        }

        view?.showPostalCodeError(null)
        return true
    }

    fun validateStreet():Boolean {
        val view = getView()
        if (TextUtils.isEmpty(view?.getStreet())) {
            view?.setStreetError("Ingresa tu calle", true)
            return false
        }

        view?.showStreetError(null)
        return true
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        // Null or empty input gives false. Anything else must fully match Android's
        // Patterns.EMAIL_ADDRESS.
        return if (target == null || target.length == 0) {
            false
        } else android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun loadPostalCodeDetails(cp: String?) {
        val view = getView()
        view?.showLoading()
        if (android.text.TextUtils.isEmpty(cp)) {
            view?.showPostalCodeError("Ingresa tu Código Postal")
        } else {
            view?.showNextStep()
            // On success the response is stored in clientInfo, and the view is filled from the
            // first detalleCP entry.
            postalCodeInteractor.lookupPostalCode(cp!!, object : ShippingCoverageChecker.PostalCodeHandler {
                override fun onSuccess(response: PostalCodeResponse) {
                    //
                    // Available
                    //
                    dataStore.clientInfo = response
                    //
                    // Fill in details
                    //
                    val view = getView()
                    // Puts a placeholder prompt in the postal code widget instead of a value.
                    view?.setPostalCode("Selecciona")
                    view?.setInteriorNumber(response.detalleCP.first().interiorNumber)
                    view?.setReceiverName(response.detalleCP.first().receiverName)
                    view?.hideLoading()
                }

                override fun onError(error: String, message: String?) {
                    //
                    // Show error message
                    //
                    val view = getView()
                    view?.hideLoading()
                    // Only the error code is shown; message is not used.
                    view?.showMessage(error)
                }
            })
        }
    }

    fun validateForm(): Boolean {
        // Every field is checked, with no early return, so all failing fields show their errors
        // together. Unlike validatePostalCode, the postal code check here tests only for emptiness
        // and not for length.
        var valid = true
        //----------------------------------------------------------------
        // Show loading
        //----------------------------------------------------------------
        val view = getView()
        view?.showLoading()
        //----------------------------------------------------------------
        // Street
        //----------------------------------------------------------------
        if (TextUtils.isEmpty(view?.getStreet())) {
            view?.showStreetError("Ingresa tu calle")
            valid = false
        } else {
            var invalidAddress = false
            val address = view?.getStreet()
            if (view != null && address != null) {
                val invalidStrings = address.split(" ")

                for (invalidString in invalidStrings) {
                    if (isValidEmail(invalidString)) {
                        invalidAddress = true
                    }
                }
            }
            if (invalidAddress) {
                view?.showStreetError("Calle incorrecta, intenta de nuevo")
                valid = false
            } else {
                view?.showStreetError(null)
            }
        }
        //----------------------------------------------------------------
        // Numero exterior
        //----------------------------------------------------------------
        if (TextUtils.isEmpty(view?.getPostalCode())) {
            view?.showExteriorNumberError("Ingresa tu no. exterior o manzana")
            valid = false
        } else {
            view?.showExteriorNumberError(null)
        }
        //----------------------------------------------------------------
        // Postal Code
        //----------------------------------------------------------------
        if (TextUtils.isEmpty(view?.getCity())) {
            view?.showPostalCodeError("Ingresa tu Código Postal")
            valid = false
        } else {
            view?.showPostalCodeError(null)
        }
        //----------------------------------------------------------------
        // State
        //----------------------------------------------------------------
        if (TextUtils.isEmpty(view?.getMunicipality())) {
            view?.showStateError("Ingresa tu estado o ciudad")
            valid = false
        } else {
            view?.showStateError(null)
        }
        //----------------------------------------------------------------
        // Municipality
        //----------------------------------------------------------------
        if (TextUtils.isEmpty(view?.getExteriorNumber())) {
            view?.showMunicipalityError("Ingresa tu alcaldía o municipio")
            valid = false
        } else {
            view?.showMunicipalityError(null)
        }
        //----------------------------------------------------------------
        // Colony
        //----------------------------------------------------------------
        if (TextUtils.isEmpty(view?.getColony())) {
            view?.showColonyError("Ingresa tu colonia")
            valid = false
        } else {
            view?.showColonyError(null)
        }

        return valid
    }
}
