/*
 * Holds the payroll card-sending form state shared across screens and submits it. Callers must set
 * customerDomicile, applyTorResponse and email before calling confirmCardSending, which asserts
 * all three non-null; formattedAddress needs customerDomicile. confirmCardSending maps electronic
 * to a sending code, passes it to the presenter and posts each emitted ApiResult to result for
 * observers.
 */
package mx.com.dradatro.bancadigital.tor.payroll.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.preapproved.domain.PreApprovedPresenter
import mx.com.dradatro.bancadigital.tor.preapproved.domain.PreApprovedPresenterImpl

class TorPayrollViewModel: ViewModel() {

    var customerDomicile: CustomerDomicile? = null

    var confirmed: Boolean = false

    var applyTorResponse: ApplyTorResponse? = null

    var cardNumber: String = ""

    val formattedAddress: String
        get()  {
            with(customerDomicile!!) {
                var address = ""
                address += "$calle "
                address += numeroExterior
                // A null numeroInterior throws here. With exterior "10", an empty interior yields
                // "10, " and interior "3" yields "10 Int 3, ".
                address += if (numeroInterior!!.isEmpty()) ", " else " Int $numeroInterior, "
                address += "$colonia, "
                address += "$poblacion, "
                address += "$estado, "
                address += "$codigoPostal."
                return address
            }
        }

    var loanType: String = "expres"

    private var cardHolder: String = ""
    var electronic: Boolean = true
    var email: String? = ""
    var cardType: String = ""
    var autoSubmit: Boolean = true
    var confirmationCode: String = ""

    private val useCase: PreApprovedPresenter by lazy {
        PreApprovedPresenterImpl()
    }

    private val _result: MutableLiveData<ApiResult<CardNumberPaymentRequest>> = MutableLiveData()
    val result: LiveData<ApiResult<CardNumberPaymentRequest>> get() = _result

    fun confirmCardSending() {
        viewModelScope.launch {
            // "E" for electronic sending, otherwise "N"; the presenter receives this as its
            // sending code.
            val typeSend = if (electronic) "E" else "N"
            useCase.confirmCardSending(customerDomicile!!, applyTorResponse!!, typeSend, email!!).collect {
                // Collection runs on viewModelScope's main dispatcher, so assigning value directly
                // is allowed while the presenter's IO work stays upstream.
                _result.value = it
            }
        }
    }
}
