package mx.com.dradatro.bancadigital.tor.coexistence.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CoexistenceResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.coexistence.domain.CoexistencePresenterImpl
import mx.com.dradatro.bancadigital.tor.coexistence.domain.TorDomicileConvSource
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

class CoexistenceViewModel : ViewModel() {

    var cdpAvailable = 0
    var creditLine = 0
    var minCredit = 0
    var confirmed = false
    var convType = "tor_conv"
    var deliveryType = "expres"
    var convCode = "TORCONV"
    var creditType = "no_credito"
    var enabled = true
    var email: String? = ""
    var adviserNumber = ""
    var maxCredit = 3500
    var address = ""
    var customerDomicile: CustomerDomicile? = null
    var convResponse: CreateTorConvResponse? = null

    /**
     * Lazy, so the presenter is created only when generateTorConv is first called.
     */
    private val useCase: TorDomicileConvSource by lazy { CoexistencePresenterImpl() }
    private var mutableResult = MutableLiveData<ApiResult<CoexistenceResponse>>()
    val result: LiveData<ApiResult<CoexistenceResponse>> get() = mutableResult

    fun generateTorConv(customerDomicile: CustomerDomicile, tipoTarjeta:String, email:String, creditLineTOR:Int, creditLineCdpTOR:Int, idSolicitud:String?, cdpDisponible:Int, cdpOcupada:Int, limCredMin:Int, limCredMax:Int) {
        viewModelScope.launch {
            // Collected on viewModelScope's main dispatcher, so setting value directly is allowed.
            // Each emission overwrites the previous result.
            useCase.createConv(customerDomicile,tipoTarjeta,email,creditLineTOR,creditLineCdpTOR,idSolicitud,cdpDisponible,cdpOcupada,limCredMin,limCredMax).collect { result ->
                mutableResult.value = result
            }
        }
    }

    // Builds a one-line address; the interior number is only shown when present
    fun getFullAddress(): String {
        // Requires customerDomicile to be non-null, or this throws
        // NullPointerException. Other null fields print as "null". Example: calle "Juarez",
        // numeroExterior "10", numeroInterior "3B", colonia "Centro", poblacion "Toluca", estado
        // "Mexico", codigoPostal "50000" gives "Juarez 10 Int 3B, Centro, Toluca, Mexico, 50000."
        // With a null or empty interior number it gives "Juarez 10, Centro, …".
        return  "" +
                customerDomicile!!.calle + " " +
                customerDomicile!!.numeroExterior +
                (if (customerDomicile!!.numeroInterior.isNullOrEmpty()) ", " else " Int " + customerDomicile!!.numeroInterior + ", ") +
                customerDomicile!!.colonia + ", " +
                customerDomicile!!.poblacion + ", " +
                customerDomicile!!.estado + ", " +
                customerDomicile!!.codigoPostal + "."
    }

}
