/*
 * Holds the card-type step's state, checks a customer domicile for required fields, and fetches
 * two results from a lazily built TypeCardPresenterImpl. createTorConv and loadAddress each
 * collect their flow inside viewModelScope and write every ApiResult to their own LiveData, so
 * conversion and address results never overwrite each other. validateDomicile reads and edits the
 * object passed to setDomicile, so that call must come first for the check to see real data.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ObmeVia.result.ApiResult
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.coexistence.domain.TorConvDataSource
import mx.com.dradatro.bancadigital.tor.coexistence.domain.TypeCardPresenterImpl
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

class TypeCardViewModel : ViewModel() {

    private var currentStep: Int = 0
    private var maxRetries: Int = 0
    private var attempts: Int = 0
    private var acceptedTerms: Boolean = false
    private var cardNumber: String = ""
    private var customerName: String = ""
    private var creditType: String = "no_credito"
    private var errorMessage: String? = ""
    /**
     * minLimit and maxLimit have no setters, so they stay 3000 and 3500 for the ViewModel's life.
     */
    private var minLimit: Int = 3000
    private var maxLimit: Int = 3500
    private var submitEnabled: Boolean = true
    private var addressValid: Boolean = true

    private var convResponse: CreateTorConvResponse? = null
    private var domicile: CustomerDomicile? = null

    /**
     * One presenter instance serves both createTorConv and loadAddress.
     */
    private val useCase: TorConvDataSource by lazy { TypeCardPresenterImpl() }

    private val mutableConvLiveData = MutableLiveData<ApiResult<CreateTorConvResponse>>()
    fun getConvLiveData(): LiveData<ApiResult<CreateTorConvResponse>> = mutableConvLiveData

    private val mutableAddressLiveData = MutableLiveData<ApiResult<AddressTorResponse>>()
    fun getAddressLiveData(): LiveData<ApiResult<AddressTorResponse>> = mutableAddressLiveData

    /**
     * Street, exterior number, postal code, state and town are required: any that is null or empty
     * is set to "" and clears addressValid, while the interior number is only normalized to "".
     * The flag is never set back to true here, so a re-check needs setAddressValid(true) first.
     * Example: numeroExterior null and numeroInterior null with the rest filled leaves both as ""
     * and addressValid false. With no domicile set, every safe call yields null, isNullOrEmpty is
     * true for each, nothing is written and addressValid becomes false.
     */
    fun validateDomicile() {
        if (domicile?.calle.isNullOrEmpty()) {
            domicile?.calle = ""
            addressValid = false
        }
        if (domicile?.numeroExterior.isNullOrEmpty()) {
            domicile?.numeroExterior = ""
            addressValid = false
        }
        if (domicile?.numeroInterior.isNullOrEmpty()) {
            domicile?.numeroInterior = ""
        }
        if (domicile?.codigoPostal.isNullOrEmpty()) {
            domicile?.codigoPostal = ""
            addressValid = false
        }
        if (domicile?.estado.isNullOrEmpty()) {
            domicile?.estado = ""
            addressValid = false
        }
        if (domicile?.poblacion.isNullOrEmpty()) {
            domicile?.poblacion = ""
            addressValid = false
        }
    }

    /**
     * Each call starts a new collector, so calling twice runs two requests whose emissions both
     * land in getConvLiveData(). Only the latest value is kept for observers.
     */
    fun createTorConv(){
        viewModelScope.launch {
            useCase.getCreateConv().collect{
                mutableConvLiveData.value = it
            }
        }
    }
    /**
     * Same pattern as createTorConv, but against getConvInfo and the address LiveData; parallel
     * calls interleave their emissions.
     */
    fun loadAddress(){
        viewModelScope.launch {
            useCase.getConvInfo().collect{
                mutableAddressLiveData.value = it
            }
        }
    }

    fun getAcceptedTerms(): Boolean = acceptedTerms
    fun setAcceptedTerms(value: Boolean) { acceptedTerms = value }
    fun isAddressValid(): Boolean = addressValid
    fun setAddressValid(value: Boolean) { addressValid = value }
    fun getAttempts(): Int = attempts
    fun setAttempts(value: Int) { attempts = value }
    fun getCardNumber(): String = cardNumber
    fun setCardNumber(value: String) { cardNumber = value }
    fun getConvResponse(): CreateTorConvResponse? = convResponse
    fun setConvResponse(value: CreateTorConvResponse?) { convResponse = value }
    fun getCreditType(): String = creditType
    fun setCreditType(value: String) { creditType = value }
    fun getCurrentStep(): Int = currentStep
    fun setCurrentStep(value: Int) { currentStep = value }
    fun getCustomerName(): String = customerName
    fun setCustomerName(value: String) { customerName = value }
    fun getDomicile(): CustomerDomicile? = domicile
    fun setDomicile(value: CustomerDomicile?) { domicile = value }
    /**
     * Nullable, unlike the other strings, and starts as "" rather than null.
     */
    fun getErrorMessage(): String? = errorMessage
    fun setErrorMessage(value: String?) { errorMessage = value }
    fun getMaxLimit(): Int = maxLimit
    fun setMaxRetries(value: Int) { maxRetries = value }
    fun getMinLimit(): Int = minLimit
    fun isSubmitEnabled(): Boolean = submitEnabled
    fun setSubmitEnabled(value: Boolean) { submitEnabled = value }
}
