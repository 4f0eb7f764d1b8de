/*
 * Declares the data operations behind the TOR request. These cover sending the customer's
 * domicile, reading application, coexistence and status results, the loan offer and the bureau
 * report, and applying for the card. Every method is a suspend function returning a Flow, so a
 * caller invokes it from a coroutine and then collects what it emits.
 */
package mx.com.dradatro.bancadigital.tor.repository

import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.postalcode.PostalCodeResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.ConvData
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CoexistenceResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

interface TorRepository {
    suspend fun sendDomicile(
        domicile: CustomerDomicile,
        idEmpleado: String,
        numeroSeguridadSocial: String,
        estado: Int,
        municipio: Int,
        tipoIdentificacion: String?,
        cic: Int,
        aniosResidencia: Int,
        ocupacion: Int,
        quincenalUtilidades: Int
    ): Flow<CoexistenceResponse>

    suspend fun getApplyTorResult(): Flow<ApplyTorResponse>

    suspend fun getCoexistenceStatus(): Flow<ConvData>

    suspend fun createTorConvenio(): Flow<CreateTorConvResponse>

    suspend fun getTorStatus(status: String): Flow<AddressTorResponse>

    suspend fun getLoanOffer(producto: String, aniosAntiguedad: Long): Flow<PostalCodeResponse>

    suspend fun getBuroReport(referenceCode: String): Flow<AdviserInfoResponse>

    /**
     * Takes the same four values that PreApprovedViewModel passes to its use case, where
     * digitalSignature is "E" or "N". The outcome is emitted as a CardNumberPaymentRequest.
     */
    suspend fun applyTor(
        domicile: CustomerDomicile,
        applyTorResponse: ApplyTorResponse,
        digitalSignature: String,
        channel: String
    ): Flow<CardNumberPaymentRequest>
}
