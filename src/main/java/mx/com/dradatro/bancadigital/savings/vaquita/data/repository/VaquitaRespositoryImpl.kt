/*
 * Builds a request from a VaquitaState, or from a type string, together with the current location
 * from ILocationObject. It stamps the request with the user agent and session token code, sends it
 * through VaquitaService and emits the reply from a cold flow. Nothing runs until the flow is
 * collected, and each collection reads location and session values at that moment and makes one
 * service call. Withdraw, deposit and cancel share VaquitaUpdateRequest but fill different fields,
 * while creation uses VaquitaCreateRequest with several values passed through
 * AesBase64Cipher.encryptClean.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.repository

import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.vaquita.VaquitaService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaCreateRequest
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaLocationRequest
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaUpdateRequest
import ObmeVia.format.AmountFormatter as TextFormatter

/**
 * The three dependencies are only read while a request is built: application supplies userAgent
 * and sessionData supplies tokenCode.
 */
class VaquitaRespositoryImpl(
    val apiService: VaquitaService,
    val sessionData: SessionDataRepository,
    val application: UserAgentProvider
) : VaquitaRepository {
    override fun retiroVaquita(vaquita: VaquitaState): Flow<BaseResponse> = flow {
        // The account is sent as given, but the token goes through encryptClean. count and
        // retentionNumber become strings, so a count of 3 is sent as "3".
        val request = VaquitaUpdateRequest(
            cuenta = vaquita.account,
            cuentaServicio = AesBase64Cipher.encryptClean(vaquita.token),
            tipoVaquita = vaquita.vaquitaType,
            latitud = ILocationObject.latitude,
            longitud = ILocationObject.longitude,
            sigPeriodo = vaquita.count.toString(),
            retencion = vaquita.retentionNumber.toString(),
            estatus = vaquita.vaquitaStatus,
            importe = vaquita.totalAmount,
        )
        // These two properties are set after construction, inside the flow body, so a token code
        // that changes between creating the flow and collecting it is picked up.
        request.aplicacion = application.userAgent
        request.tokenCode = sessionData.tokenCode
        // If the service call throws, the error is printed and rethrown, so collectors see it
        // rather than an empty flow.
        val response = try {
            apiService.withdrawVaquita(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        emit(response)
    }

    override fun abonoVaquita(vaquita: VaquitaState): Flow<BaseResponse> = flow {
        // The fields are filled exactly as in retiroVaquita, so the two operations differ only in
        // the service method they call.
        val request = VaquitaUpdateRequest(
            cuenta = vaquita.account,
            cuentaServicio = AesBase64Cipher.encryptClean(vaquita.token),
            tipoVaquita = vaquita.vaquitaType,
            latitud = ILocationObject.latitude,
            longitud = ILocationObject.longitude,
            sigPeriodo = vaquita.count.toString(),
            retencion = vaquita.retentionNumber.toString(),
            estatus = vaquita.vaquitaStatus,
            importe = vaquita.totalAmount,
        )
        request.aplicacion = application.userAgent
        request.tokenCode = sessionData.tokenCode
        // Because emit runs inside the try, an exception thrown by the collector while handling
        // the response is also printed here before it is rethrown.
        try {
            val response = apiService.depositVaquita(request)
            emit(response)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Search is scoped by the current location and the given type. On failure the error is printed
     * and rethrown.
     */
    override fun busquedaVaquitas(tipoVaquita: String): Flow<VaquitaBusquedaResponse> = flow {
        // The constructor arguments are positional: latitude, then longitude, then the type.
        val request = VaquitaLocationRequest(ILocationObject.latitude, ILocationObject.longitude, tipoVaquita)
        request.aplicacion = application.userAgent
        request.tokenCode = sessionData.tokenCode
        try {
            val response = apiService.queryVaquita(request)
            emit(response)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override fun deleteVaquita(vaquita: VaquitaState): Flow<BaseResponse> = flow {
        // Unlike withdrawal and deposit, this request sets no estatus or importe. It sends
        // totalAmount as montoActual and adds the vaquita name.
        val request = VaquitaUpdateRequest(
            cuenta = vaquita.account,
            cuentaServicio = AesBase64Cipher.encryptClean(vaquita.token),
            tipoVaquita = vaquita.vaquitaType,
            latitud = ILocationObject.latitude,
            longitud = ILocationObject.longitude,
            sigPeriodo = vaquita.count.toString(),
            retencion = vaquita.retentionNumber.toString(),
            montoActual = vaquita.totalAmount,
            nombreVaquita = vaquita.vaquitaName,
        )
        request.aplicacion = application.userAgent
        request.tokenCode = sessionData.tokenCode
        try {
            val response = apiService.cancelVaquita(request)
            emit(response)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override fun altaVaquita(vaquita: VaquitaState): Flow<VaquitaAltaResponse> = flow {
        // The arguments are positional, so their order must follow VaquitaCreateRequest's
        // constructor. totalAmount is formatted by TextFormatter before encryptClean, and account,
        // token, goalAmount and periodAmount are also passed through encryptClean, while the name,
        // dates, type and terms go as given.
        val request = VaquitaCreateRequest(
            AesBase64Cipher.encryptClean(vaquita.account),
            vaquita.vaquitaName,
            AesBase64Cipher.encryptClean(TextFormatter.format(vaquita.totalAmount)),
            AesBase64Cipher.encryptClean(vaquita.token),
            ILocationObject.latitude,
            ILocationObject.longitude,
            vaquita.vaquitaType,
            AesBase64Cipher.encryptClean(vaquita.goalAmount),
            vaquita.startDate,
            vaquita.notificationDate,
            vaquita.savingsPeriod,
            vaquita.notification,
            vaquita.reminder,
            vaquita.endDate,
            vaquita.totalTerms,
            AesBase64Cipher.encryptClean(vaquita.periodAmount),
            vaquita.paymentDate
        )
        request.aplicacion = application.userAgent
        request.tokenCode = sessionData.tokenCode
        try {
            val response = apiService.createVaquita(request)
            emit(response)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
