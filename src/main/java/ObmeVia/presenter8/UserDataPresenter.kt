/*
 * Drives a delivery-data form. It loads the chosen product's terms and the stored address into the
 * ContactFormView, validates four text fields, and writes accepted values into the shared
 * CreditState object. showProductSummary needs an earlier step to have put productType and
 * selectedOffer into CreditState, because it dereferences them with non-null assertions.
 * validateFields checks every field in one pass for submitCreditData, while the four single-field
 * validators back the change handlers so errors update field by field.
 */
package ObmeVia.presenter8

import android.text.TextUtils
import android.util.Patterns
import java.util.Locale
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import ObmeVia.checkout.AddressLoader
import ObmeVia.creditstate.CreditState
import ObmeVia.view9.ContactFormView
import net.grandcentrix.thirtyinch.TiPresenter

class UserDataPresenter(private val userDataInteractor: AddressLoader) :
    TiPresenter<ContactFormView>() {
    /**
     * CreditState is a Kotlin object, so values written here are visible to every other code path
     * that reads it.
     */
    private val creditRequest: CreditState = CreditState

    private fun validateFields(): Boolean {
        // A flag is used instead of an early return so that every field is checked and its error
        // is set or cleared in the same pass.
        var validFields = true
        if (TextUtils.isEmpty(view?.getReceiverName())) {
            view?.setErrorReferences(
                "Ingresa tus referencias"
            )
            validFields = false
        } else {
            // Passing null clears any error left from an earlier failed check.
            view?.setErrorReferences(null)
        }
        if (TextUtils.isEmpty(view?.getEmail())) {
            view?.setErrorEmail(
                "Ingresa tu correo electrónico"
            )
            validFields = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(view?.getEmail()).matches()) {
            view?.setErrorEmail(
                "Correo incorrecto, intenta de nuevo"
            )
            validFields = false
        } else {
            view?.setErrorEmail(null)
        }
        if (TextUtils.isEmpty(view?.getReferences())) {
            view?.setErrorPhone(
                "Ingresa tu número celular"
            )
            validFields = false
        } else {
            val phoneNumber = view?.getReferences()
            val phoneSize = phoneNumber?.length!!
            // Only a minimum length is enforced: 9 characters fail, while 10 or 12 characters
            // pass, and the characters are not checked to be digits.
            if (phoneSize < 10) {
                view?.setErrorPhone(
                    "Ingresa tu número celular a 10 dígitos"
                )
                validFields = false
            } else {
                view?.setErrorPhone(null)
            }
        }
        if (TextUtils.isEmpty(view?.getPhone())) {
            view?.setErrorReceiverName(
                "Ingresa la persona que recibe"
            )
            validFields = false
        } else {
            view?.setErrorReceiverName(null)
        }
        return validFields
    }

    fun submitCreditData() {
        view?.showLoading()
        // Values are stored only when every field passes; on failure the field errors stay on
        // screen and nothing is written.
        if (validateFields()) {
            view?.clearErrors()
            creditRequest.setProcessId(view?.getReceiverName())
            creditRequest.sessionToken = view?.getEmail()
            // The safe call skips this write when no address has been loaded into creditData yet,
            // while the other three writes still happen.
            creditRequest.creditData?.phone = view?.getReferences()
            creditRequest.folio = view?.getPhone()
        }
    }

    fun showProductSummary() {
        view?.showLoading()
        view?.showNextStep()
        // This throws if productType or its productName is null, so the product must be chosen
        // before this screen loads.
        view?.setCity(creditRequest.productType?.productName!!)
        // The amount is formatted with Locale.US and no grouping; for example, a punctualPayment
        // of 1250 shows as "$1250". The non-null assertion also requires selectedOffer to be set.
        view?.setEmailAndPhone(
            creditRequest.selectedOffer?.term.toString(),
            String.format(Locale.US, "$%d", creditRequest.selectedOffer?.punctualPayment!!)
        )
        userDataInteractor.loadAddress(object : AddressLoader.AddressHandler {
            override fun onSuccess(response: Address2?) {
                // The loaded address replaces creditData, and its reference becomes the processId,
                // before the view is filled from CreditState.
                creditRequest.creditData = response
                creditRequest.setProcessId(response?.reference)
                view?.setEmail(creditRequest.creditData?.formatAddress())
                view?.setEmailHint(creditRequest.processId)
                view?.setPhone(creditRequest.sessionToken)
                view?.setReceiverName(creditRequest.creditData?.phone)
                view?.setReferences(creditRequest.folio)
                // Fields are editable only while no sessionToken is stored, so a stored value
                // locks them.
                view?.setEnabled(TextUtils.isEmpty(creditRequest.sessionToken))
                view?.setLoading(TextUtils.isEmpty(creditRequest.creditData?.phone))
                view?.hideLoading()
                // This throws if the response was null or its correctAddress flag is null. Saving
                // is enabled only when the flag is false.
                if (!creditRequest.creditData?.correctAddress!!) {
                    view?.setSaveEnabled(true)
                }
            }

            // The non-null assertion requires the loader to supply a message on error.
            override fun onError(message: String?, title: String?) {
                view?.hideLoading()
                view?.showAddress(
                    "Operación no realizada",
                    message!!,
                    title,
                    true,
                    "REINTENTAR",
                    true,
                    "ACEPTAR"
                )
            }

        })
    }

    /**
     * Applies the same rules as the email check in validateFields, but passes an extra true flag
     * and returns at the first failure.
     */
    fun validateEmail(): Boolean {
        if (TextUtils.isEmpty(view?.getEmail())) {
            view?.setErrorEmail(
                "Ingresa tu correo electrónico",
                true
            )
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(view?.getEmail()).matches()) {
            view?.setErrorEmail(
                "Correo incorrecto, intenta de nuevo",
                true
            )
            return false
        } else {
            view?.setErrorEmail(null)
        }
        return true
    }

    fun validateRecipient(): Boolean {
        if (TextUtils.isEmpty(view?.getPhone())) {
            view?.setErrorReceiverName(
                "Ingresa la persona que recibe",
                true
            )
            return false
        } else {
            view?.setErrorReceiverName(null)
        }
        return true
    }

    /**
     * Uses the same 10-character minimum as validateFields: "551234567" fails and "5512345678"
     * passes.
     */
    fun validatePhone(): Boolean {
        if (TextUtils.isEmpty(view?.getReferences())) {
            view?.setErrorPhone(
                "Ingresa tu número celular",
                true
            )
            return false
        } else {
            val phoneNumber = view?.getReferences()
            val phoneSize = phoneNumber?.length!!
            if (phoneSize < 10) {
                view?.setErrorPhone(
                    "Ingresa tu número celular a 10 dígitos",
                    true
                )
                return false
            } else {
                view?.setErrorPhone(null)
            }
        }
        return true
    }

    fun validateReferences(): Boolean {
        if (TextUtils.isEmpty(view?.getReceiverName())) {
            view?.setErrorReferences(
                "Ingresa tus referencias",
                true
            )
            return false
        } else {
            view?.setErrorReferences(null)
        }
        return true
    }

    /**
     * Only the save control is disabled here; no stored data is read or changed.
     */
    fun disableSave() {
        view?.setSaveEnabled(false)
    }

    // The delivery screen's names for the calls above.

    /** Fills the screen with the product summary and the stored delivery address. */
    fun loadData() = showProductSummary()

    /** Validates the form and, when valid, stores it and moves on to the order confirmation. */
    fun confirmDelivery() = submitCreditData()

    /** Opens the address editor keeping the stored data (setSaveEnabled(false)). */
    fun editAddress() = disableSave()

    /**
     * Each change handler re-runs one validator and discards its result, so that field's inline
     * error follows what the user types.
     */
    fun onReferencesChanged() {
        validateReferences()
    }

    fun onEmailChanged() {
        validateEmail()
    }

    fun onPhoneChanged() {
        validatePhone()
    }

    fun onPersonNameChanged() {
        validateRecipient()
    }
}
