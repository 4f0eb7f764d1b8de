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

    var currentStep: Int = 0
    var maxRetries: Int = 0
    var attempts: Int = 0
    var acceptedTerms: Boolean = false
    var cardNumber: String = ""
    var customerName: String = ""
    var creditType: String = "no_credito"
    var errorMessage: String? = ""
    var minLimit: Int = 3000
    var maxLimit: Int = 3500
    var submitEnabled: Boolean = true
    var addressValid: Boolean = true

    var convResponse: CreateTorConvResponse? = null
    var domicile: CustomerDomicile? = null

    /**
     * Created on first use, so building the data source waits until a request is actually made.
     */
    private val useCase: TorConvDataSource by lazy { TypeCardPresenterImpl() }

    private val mutableConvLiveData = MutableLiveData<ApiResult<CreateTorConvResponse?>>()
    val convLiveData : LiveData<ApiResult<CreateTorConvResponse?>> get() = mutableConvLiveData

    private val mutableAddressLiveData = MutableLiveData<ApiResult<AddressTorResponse?>>()
    val addressLiveData : LiveData<ApiResult<AddressTorResponse?>> get() = mutableAddressLiveData

    /**
     * Normalizes missing address fields to "" and clears addressValid when a required field is
     * missing. numeroInterior is optional: it is normalized but never affects validity. This
     * method only ever sets addressValid to false, so once it fails it stays false until reset
     * elsewhere. If domicile is null, nothing changes.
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
     * land in convLiveData. Only the latest value is kept for observers.
     */
    fun createTorConv(){
        viewModelScope.launch {
            useCase.getCreateConv().collect{
                mutableConvLiveData.value = it
            }
        }
    }
    /**
     * Runs on viewModelScope, so assigning value here happens on the main thread, and collection
     * stops when the ViewModel is cleared.
     */
    fun getAddress(){
        viewModelScope.launch {
            useCase.getConvInfo().collect{
                mutableAddressLiveData.value = it
            }
        }
    }
}
