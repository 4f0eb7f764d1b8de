package mx.com.dradatro.bancadigital.tor.preapproved.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

interface PreApprovedPresenter {
    /**
     * Returns a cold flow of results for sending the card; digitalSignature carries the sending code
     * chosen by the caller.
     */
    suspend fun confirmCardSending(domicile: CustomerDomicile, applyTorResponse: ApplyTorResponse, digitalSignature: String, channel: String): Flow<ApiResult<CardNumberPaymentRequest>>
}
