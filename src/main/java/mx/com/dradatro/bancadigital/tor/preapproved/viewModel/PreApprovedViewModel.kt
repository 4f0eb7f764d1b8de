/*
 * Holds the state of the pre-approved card screen and sends the card-delivery confirmation.
 * Screens fill in the public fields first. confirmCardSending then passes domicile,
 * applyTorResponse and referenceCode to the lazily created use case and republishes each value the
 * returned flow emits through result. buildAddress formats the same domicile as a single line.
 */
package mx.com.dradatro.bancadigital.tor.preapproved.viewModel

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

class PreApprovedViewModel : ViewModel() {

    var cardType = ""
    var domicile: CustomerDomicile? = null
    var applyTorResponse: ApplyTorResponse? = null
    var productType = "expres"
    private val channel = ""
    var isFinished = false
    /**
     * Created on first use, so a view model that never confirms never builds it.
     */
    private val useCase: PreApprovedPresenter by lazy { PreApprovedPresenterImpl() }
    private val mutableResult = MutableLiveData<ApiResult<CardNumberPaymentRequest>>()
    val result: LiveData<ApiResult<CardNumberPaymentRequest>>
        get() = mutableResult

    var isDigitalSignature = true
    var referenceCode: String? = ""
    var addressLabel = ""
    var termsAccepted = true

    var promoCode = ""

    /**
     * domicile, applyTorResponse and referenceCode must be set beforehand, because a null in any
     * of them throws inside the coroutine. The flag is sent as "E" when true and "N" when false,
     * and referenceCode goes out as the channel argument.
     */
    fun confirmCardSending() {
        viewModelScope.launch {
            useCase.confirmCardSending(
                domicile = domicile!!,
                applyTorResponse = applyTorResponse!!,
                digitalSignature = if (isDigitalSignature) "E" else "N",
                channel = referenceCode!!

            ).collect {
                mutableResult.value = it
            }
        }
    }

    /**
     * Example: calle "Reforma", numeroExterior "10" and numeroInterior "" give "Reforma 10, ",
     * followed by colonia, poblacion, estado and codigoPostal joined by ", " and ending with a
     * period. With numeroInterior "3" the start is "Reforma 10 Int 3, " instead. Both domicile and
     * numeroInterior must be non-null.
     */
    fun buildAddress(): String {
            var address = ""

            address += "${domicile!!.calle} "
            address += "${domicile!!.numeroExterior}"
            address += if (domicile!!.numeroInterior!!.isEmpty()) ", " else " Int ${domicile!!.numeroInterior}, "
            address += domicile!!.colonia
            address += ", "
            address += domicile!!.poblacion
            address += ", "
            address += domicile!!.estado
            address += ", "
            address += "${domicile!!.codigoPostal}."

            return address
        }
}
