/*
 * Backs a purchase summary sheet: it reads the stored contact e-mail and phone, the delivery data
 * and the customer's name, lets the user edit the contact, and places an order. Each read or write
 * is a coroutine in viewModelScope on Dispatchers.IO, paired with one nested exception handler;
 * results reach the UI through postValue on the private LiveData, which the public getters expose.
 * The save-button state is a MediatorLiveData that is recomputed whenever emailText or
 * phoneNumberText changes, by comparing the typed text with the last loaded contactInformation.
 * The init block registers those sources and then starts all four reads.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.viewmodel

import ObmeVia.client.ClientRequest
import ObmeVia.contact.ContactFieldsData
import ObmeVia.event.Event
import ObmeVia.event.wrap
import ObmeVia.fincado.FincadoResult
import ObmeVia.order.PedidoEktRequest
import ObmeVia.productdetail.ProductDetailResult
import ObmeVia.validation2.ValidationState
import ObmeVia.validation2.isValid
import ObmeVia.validation2.validateEmail
import ObmeVia.validation2.validatePhoneNumber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.common.util.translateNomina
import mx.com.dradatro.bancadigital.elektra.account.data.EditContactInformationRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.account.data.OrderDataSource
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.login.data.LoginDataSource
import mx.com.dradatro.bancadigital.elektra.login.data.LoginEktRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation
import mx.com.dradatro.bancadigital.elektra.purchase.data.PurchaseImpl
import mx.com.dradatro.bancadigital.elektra.purchase.data.PurchaseRepository
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

class PurchaseSummaryViewModel : ViewModel() {

    /**
     * Used for the delivery data only; placing an order goes through fincadoRepository, a second
     * PurchaseImpl instance.
     */
    private val purchaseRepository: PurchaseRepository by lazy {
        PurchaseImpl()
    }

    private val direccionRecepcion by lazy {
        MutableLiveData<EKTState<Direcciones>>()
    }

    private val editContactInformationRepository: OrderDataSource by lazy {
        EditContactInformationRepositoryImpl()
    }

    /**
     * Starts as "" and is only ever set to non-null text, which the !! reads further down rely on.
     */
    val emailText by lazy { MutableLiveData("") }
    val phoneNumberText by lazy { MutableLiveData("") }

    private val emailValidationState by lazy { MutableLiveData<ValidationState>() }
    private val phoneNumberValidationState by lazy { MutableLiveData<ValidationState>() }

    private val editContactInformationResult by lazy { MutableLiveData<Event<EKTState<Unit>>>() }
    private val isLoading by lazy { MutableLiveData<Boolean>() }

    private val productDetail by lazy {
        MutableLiveData<EKTState<ProductDetailResult>>()
    }

    val contactInformation by lazy { MutableLiveData<ContactInformation>() }

    private val enabledButton by lazy { MediatorLiveData<Boolean>() }

    private val loading by lazy { MutableLiveData<Boolean>() }

    private val fincadoRepository: PurchaseRepository by lazy {
        PurchaseImpl()
    }

    private val fincadoResult by lazy {
        MutableLiveData<EKTState<FincadoResult>>()
    }

    private val loginEktRepository: LoginDataSource by lazy {
        LoginEktRepositoryImpl()
    }

    private val name by lazy {
        MutableLiveData("")
    }

    private val lastName by lazy { MutableLiveData("") }

    val direccionRecepcionLive: LiveData<EKTState<Direcciones>>
        get() = direccionRecepcion

    val emailValidationLive: LiveData<ValidationState>
        get() = emailValidationState

    val phoneNumberValidationLive: LiveData<ValidationState>
        get() = phoneNumberValidationState

    val editContactInformationResultLive: LiveData<Event<EKTState<Unit>>>
        get() = editContactInformationResult

    private val isLoadingDistinct: LiveData<Boolean> = isLoading.distinctUntilChanged()

    private val productDetailLive: LiveData<EKTState<ProductDetailResult>>
        get() = productDetail

    val enabledButtonLive: LiveData<Boolean> = enabledButton.distinctUntilChanged()

    val loadingLive: LiveData<Boolean>
        get() = loading

    val fincadoResultLive: LiveData<EKTState<FincadoResult>>
        get() = fincadoResult

    /**
     * Transformations.map only runs while the result is observed; userFullName observes this and
     * lastNameLive, so their values are current when it combines them.
     */
    val nameLive: LiveData<String> = Transformations.map(name) {
        translateNomina(it)
    }

    val lastNameLive: LiveData<String> = Transformations.map(lastName) {
        translateNomina(it)
    }

    // The purchase summary sheet's names for the state above.

    /** The delivery data (receiver and address). */
    val promptContactData: LiveData<EKTState<Direcciones>>
        get() = direccionRecepcion

    /** The stored contact, so the sheet asks for a missing phone or e-mail. */
    val validateContactNumber: LiveData<ContactInformation>
        get() = contactInformation

    /** The customer's name and last name, as one text. */
    val userFullName: LiveData<String> by lazy {
        MediatorLiveData<String>().apply {
            val update = androidx.lifecycle.Observer<String> {
                // Null or blank parts are dropped before joining: name "Ana" with last name ""
                // gives "Ana", and "Ana" with "Ruiz" gives "Ana Ruiz".
                value = listOf(nameLive.value, lastNameLive.value).filterNot { it.isNullOrBlank() }.joinToString(" ")
            }
            addSource(nameLive, update)
            addSource(lastNameLive, update)
        }
    }

    /** The customer's e-mail. */
    val userMail: LiveData<String>
        get() = emailText

    /** Each result of a contact edit, delivered once. */
    val event: LiveData<EKTState<Unit>> by lazy {
        MediatorLiveData<EKTState<Unit>>().apply {
            // Only wrappers whose getContentIfNotHandled returns non-null are forwarded, so a
            // result that was already taken is not sent again.
            addSource(editContactInformationResult) { wrapped -> wrapped.getContentIfNotHandled()?.let { value = it } }
        }
    }

    /** The result of the order. */
    val result: LiveData<EKTState<FincadoResult>>
        get() = fincadoResult

    /** Places [order]. */
    fun createOrder(order: PedidoEktRequest) = purchaseFincado(order)

    /** Reads the contact again (after it was edited in its own screen). */
    fun refreshContactInformation() = fetchContactInformation()

    /** Reads the delivery data and the contact again, as the sheet comes back into view. */
    fun loadData() {
        fetchDireccionRecepcion()
        fetchContactInformation()
    }

    /** Back from the location screen: the delivery data is read again. */
    fun onLocationResult() = fetchDireccionRecepcion()

    /**
     * The button sources are added before the reads start, so the text that
     * fetchContactInformation posts triggers updateEnabledButton. The four reads run concurrently,
     * and their results can arrive in any order.
     */
    init {

        // Observe changes to update button state
        enabledButton.addSource(emailText) {
            updateEnabledButton()
        }

        enabledButton.addSource(phoneNumberText) {
            updateEnabledButton()
        }
        fetchContactInformation()
        fetchDireccionRecepcion()
        fetchUserLastName()
        fetchUserName()
    }
    /**
     * Trims the ends, then removes every remaining space, e.g. " 55 1234 5678 " becomes
     * "5512345678".
     */
    private fun normalizeText(text: String): String {
        return text.trim().replace(" ", "")
    }

    /**
     * Posts both field states before returning, so the sheet shows each field's error even when
     * only one field fails. The method returns true only when both are valid.
     */
    private fun validateInputs(): Boolean {
        val emailValidation = validateEmail(emailText.value!!.trim())
        val phoneValidation = validatePhoneNumber(phoneNumberText.value!!.replace(" ", ""))

        emailValidationState.postValue(emailValidation)
        phoneNumberValidationState.postValue(phoneValidation)

        return emailValidation.isValid() && phoneValidation.isValid()
    }

    private fun updateEnabledButton() {
        enabledButton.value = (emailText.value!!.trim() != contactInformation.value?.email) || (phoneNumberText.value!!.replace(" ", "") != contactInformation.value?.phoneNumber)
    }

    fun purchaseFincado(fincado: PedidoEktRequest) {
        // Posted before the launch so the loading state shows right away; it is cleared on success
        // below or by FincadoExceptionHandler.
        loading.postValue(true)
        // The handler is built with CoroutineExceptionHandler's Key, so the coroutine machinery
        // finds it in the context and sends an uncaught failure of getFincado to it.
        viewModelScope.launch(Dispatchers.IO + FincadoExceptionHandler(CoroutineExceptionHandler, this@PurchaseSummaryViewModel)) {
            val response = fincadoRepository.getFincado(fincado)
            fincadoResult.postValue(EKTState.Success(response))
            loading.postValue(false)
        }
    }

    /**
     * Validates one field on demand, with the same trimming that validateInputs uses, without
     * saving anything.
     */
    fun updateEmailValidation() {
        emailValidationState.postValue(validateEmail(emailText.value!!.trim()))
    }

    fun updatePhoneValidation() {
        phoneNumberValidationState.postValue(validatePhoneNumber(phoneNumberText.value!!.replace(" ", "")))
    }

    fun editContactInformation() {
        viewModelScope.launch(Dispatchers.IO + EditContactInformationExceptionHandler(CoroutineExceptionHandler, this@PurchaseSummaryViewModel)) {
            // When the input is invalid, the coroutine ends without posting a result or touching
            // isLoading; only the field states from validateInputs are updated.
            if (!validateInputs()) {
                return@launch
            }

            val phoneNumber = normalizeText(phoneNumberText.value!!)
            val email = emailText.value!!.trim()

            // Check if the contact information has changed
            val noEmailChange = email == contactInformation.value?.email
            val noPhoneChange = phoneNumber == contactInformation.value?.phoneNumber

            // The update is sent only when at least one field changed. If both match the stored
            // contact, no request is made, but the code below still posts a success.
            if (!noEmailChange || !noPhoneChange) {
                isLoading.postValue(true)
                val contactFields = ContactFieldsData(
                    phone = phoneNumber,
                    email = email
                )

                val data = ClientRequest(
                    contactFields
                )

                // If this throws, the two posts below are skipped, and
                // EditContactInformationExceptionHandler posts the error and clears isLoading
                // instead.
                editContactInformationRepository.updateDelivery(data)

            }
            // Success is wrapped in an Event so that event forwards it once; isLoading is cleared
            // after the result on both paths.
            editContactInformationResult.postValue(wrap(EKTState.Success(Unit)))
            isLoading.postValue(false)
        }
    }

    fun fetchContactInformation() {
        viewModelScope.launch(Dispatchers.IO + ContactInformationExceptionHandler(CoroutineExceptionHandler)) {
            // A failure here goes to ContactInformationExceptionHandler, which does nothing, so
            // the three values below keep what they held before.
            val information = editContactInformationRepository.getContactInformation()

            // Null e-mail or phone becomes "", which keeps the !! reads in the validation and
            // button code from throwing.
            emailText.postValue(information.email ?: "")
            phoneNumberText.postValue(information.phoneNumber ?: "")
            // This stored copy is the baseline for both updateEnabledButton and the change check
            // in editContactInformation.
            contactInformation.postValue(information)
        }
    }

    fun fetchDireccionRecepcion() {
        viewModelScope.launch(Dispatchers.IO + DeliveryAddressExceptionHandler(CoroutineExceptionHandler, this@PurchaseSummaryViewModel)) {
            // On failure, DeliveryAddressExceptionHandler posts EKTState.Error to the same
            // LiveData, so observers see either Success or Error.
            val direccion = purchaseRepository.getDireccionRecepcionBD()
            direccionRecepcion.postValue(EKTState.Success(direccion))
        }
    }
    fun fetchUserLastName() {
        viewModelScope.launch(Dispatchers.IO + UserLastNameExceptionHandler(CoroutineExceptionHandler)) {
            // The value returned by fetchAccessToken is what lastName receives and what
            // lastNameLive passes through translateNomina.
            val response = loginEktRepository.fetchAccessToken()

            lastName.postValue(response)
        }
    }

    fun fetchUserName() {
        viewModelScope.launch(Dispatchers.IO + UserNameExceptionHandler(CoroutineExceptionHandler)) {
            val response = loginEktRepository.fetchUserName()

            name.postValue(response)
        }
    }

    /**
     * Reports a failed save as a wrapped EKTState.Error on editContactInformationResult and clears
     * isLoading, mirroring the end of the success path.
     */
    class EditContactInformationExceptionHandler(
        key: CoroutineContext.Key<*>,
        private val model: PurchaseSummaryViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val errorState = EKTState.Error(exception)
            model.editContactInformationResult.postValue(wrap(errorState))
            model.isLoading.postValue(false)
        }
    }

    /**
     * With an empty body, a failed contact read leaves emailText, phoneNumberText and
     * contactInformation unchanged.
     */
    class ContactInformationExceptionHandler(
        key: CoroutineContext.Key<*>
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }

    /**
     * Posts the failure straight to direccionRecepcion, which both direccionRecepcionLive and
     * promptContactData expose.
     */
    class DeliveryAddressExceptionHandler(
        key: CoroutineContext.Key<*>,
        private val model: PurchaseSummaryViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val errorState = EKTState.Error(exception)
            model.direccionRecepcion.postValue(errorState)
        }
    }

    /**
     * A failure is absorbed, so lastName keeps its initial "" and userFullName shows only the
     * name.
     */
    class UserLastNameExceptionHandler(
        key: CoroutineContext.Key<*>

    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    /**
     * A failure is absorbed, so name keeps its initial "" and userFullName shows only the last
     * name.
     */
    class UserNameExceptionHandler(
        key: CoroutineContext.Key<*>
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }

    /**
     * Posts the order failure to fincadoResult and sets loading to false, so result observers see
     * an Error and the loading state ends.
     */
    class FincadoExceptionHandler(
        key: CoroutineContext.Key<*>,
        private val model: PurchaseSummaryViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val errorState = EKTState.Error(exception)
            model.fincadoResult.postValue(errorState)
            model.loading.postValue(false)
        }
    }
}
