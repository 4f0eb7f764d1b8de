/*
 * Loads the stored contact details when created and copies them into the editable email and phone
 * fields, then validates and submits edits. Each text change recomputes whether the input differs
 * from the loaded record. Submission validates both fields, calls the repository only when a value
 * changed, and posts a success event; a thrown exception instead posts an error event and clears
 * loading. If the initial load fails, the error is ignored and both fields keep their empty
 * starting text.
 */
package mx.com.dradatro.bancadigital.elektra.account.viewmodel

import ObmeVia.event.Event
import ObmeVia.event.wrap
import ObmeVia.client.ClientRequest
import ObmeVia.contact.ContactFieldsData
import ObmeVia.validation2.ValidationState
import ObmeVia.validation2.isValid
import ObmeVia.validation2.validateEmail
import ObmeVia.validation2.validatePhoneNumber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.elektra.account.data.EditContactInformationRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.account.data.OrderDataSource
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class EditContactInformationViewModel : ViewModel() {

    private val editContactInformationRepository by lazy { EditContactInformationRepositoryImpl() }

    val emailText by lazy { MutableLiveData("") }

    val phoneNumberText by lazy { MutableLiveData("") }

    private val _emailValidationState by lazy { MutableLiveData<ValidationState>() }

    private val _phoneNumberValidationState by lazy { MutableLiveData<ValidationState>() }

    val emailValidation: LiveData<ValidationState> = _emailValidationState
    val phoneNumberValidation: LiveData<ValidationState> = _phoneNumberValidationState

    private val _editContactInformationResult by lazy { MutableLiveData<Event<EKTState<Unit>>>() }

    val editResult: LiveData<Event<EKTState<Unit>>> = _editContactInformationResult

    private val _isLoading by lazy { MutableLiveData<Boolean>() }
    /**
     * Observers see a new loading value only when it differs from the last one, so repeated false
     * posts are not re-emitted.
     */
    val isLoadingStatus: LiveData<Boolean> = Transformations.distinctUntilChanged(_isLoading)


    private val contactInformation by lazy { MutableLiveData<ContactInformation>() }

    /**
     * Emits only once the loaded record arrives, and is true when either stored value is null or
     * blank.
     */
    val hasEmptyInfo: LiveData<Boolean> = Transformations.map(contactInformation) { info ->
        info.email.isNullOrBlank() || info.phoneNumber.isNullOrBlank()
    }

    private val _enabledButton by lazy { MediatorLiveData<Boolean>() }

    private val isEnabledButton: LiveData<Boolean> =
        Transformations.distinctUntilChanged(_enabledButton)

    init {

        // Both sources run the same check, so editing either field recomputes the mediator from
        // the current values of both.
        _enabledButton.addSource(emailText) {
            updateEnabledState()
        }

        _enabledButton.addSource(phoneNumberText) {
            updateEnabledState()
        }

        getContactInformation()
    }

    private fun getContactInformation() {
        viewModelScope.launch(Dispatchers.IO + SilentExceptionHandler()) {
            val data = editContactInformationRepository.getContactInformation()

            // Null stored values become empty strings, which keeps the later non-null assertions
            // on the text values from failing.
            emailText.postValue(data.email ?: "")
            phoneNumberText.postValue(data.phoneNumber ?: "")
            contactInformation.postValue(data)

        }
    }

    // The button is enabled as soon as either field differs from the stored data
    private fun updateEnabledState() {
        // Email is compared after trimming, and phone after removing spaces. For example, stored
        // phone 5512345678 with input " 55 1234 5678" gives no phone difference. Before the record
        // loads, the stored side is null, so any text counts as changed.
        _enabledButton.value =
            emailText.value!!.trim() != contactInformation.value?.email ||
                    stripSpaces(phoneNumberText.value!!) != contactInformation.value?.phoneNumber

    }

    /**
     * Removes leading and trailing whitespace, then every remaining space character, so "55 12 34"
     * becomes "551234".
     */
    private fun stripSpaces(text: String) = text.trim().replace(" ", "")

    /**
     * Uses the same trimming as submission, so the shown state matches what would be sent.
     */
    fun validateEmail() {
        val normalizedEmail = emailText.value!!.trim()
        _emailValidationState.postValue(validateEmail(normalizedEmail))
    }


    fun validatePhone() {
        val phoneNumber = stripSpaces(phoneNumberText.value!!)
        val result = validatePhoneNumber(phoneNumber)
        _phoneNumberValidationState.postValue(result)
    }

    /** Sends the edited contact data, as [editContactInformation]. */
    fun submitContactInformation() = editContactInformation()

    /** Result of the last submission, as [editResult]. */
    val editContactInformationResult: LiveData<Event<EKTState<Unit>>>
        get() = editResult

    /** Whether a request is running, as [isLoadingStatus]. */
    val isLoading: LiveData<Boolean>
        get() = isLoadingStatus

    /**
     * Runs the checks and the request off the main thread. Any exception thrown here skips the
     * success post below and goes to ViewModelExceptionHandler.
     */
    fun editContactInformation() {

        viewModelScope.launch(Dispatchers.IO + ViewModelExceptionHandler(this@EditContactInformationViewModel)) {

            // Invalid input ends the coroutine without posting a result or changing loading; the
            // validation states posted by validateInput carry the feedback.
            if (!validateInput()) return@launch

            val formattedPhoneNumber = stripSpaces(phoneNumberText.value!!)

            val normalizedEmail = emailText.value!!.trim()


            // Only send the request when something actually changed
            if (formattedPhoneNumber != contactInformation.value?.phoneNumber || normalizedEmail != contactInformation.value?.email) {
                // Loading is set to true only when a request will actually be sent.
                _isLoading.postValue(true)
                val data = ClientRequest(
                    fields = ContactFieldsData(
                        phoneNumber = formattedPhoneNumber,
                        email = normalizedEmail,
                    )
                )

                editContactInformationRepository.updateDelivery(data)
            }
            // Actualizado correctamente
            _editContactInformationResult.postValue(EKTState.Success(Unit).wrap())
            _isLoading.postValue(false)
        }
    }

    private fun validateInput(): Boolean {
        val result = validateEmail(emailText.value!!.trim())
        val phone = validatePhoneNumber(phoneNumberText.value!!.replace(" ", ""))
        _emailValidationState.postValue(result)
        _phoneNumberValidationState.postValue(phone)
        // Both states are posted before the result is combined, so each field shows its own
        // feedback.
        return result.isValid() && phone.isValid()
    }

    /**
     * Turns a failed submission into an error event and resets loading, so the screen is not left
     * in a loading state.
     */
    private class ViewModelExceptionHandler(private val model: EditContactInformationViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._editContactInformationResult.postValue(EKTState.Error(exception).wrap())
            model._isLoading.postValue(false)
        }
    }

    /**
     * Swallows every exception from the initial load.
     */
    private class SilentExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
    }

}
