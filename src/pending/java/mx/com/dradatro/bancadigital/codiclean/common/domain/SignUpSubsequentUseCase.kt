package mx.com.dradatro.bancadigital.codiclean.common.domain

import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.registration2.RegisterSubsequentRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepository
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.currentDateStringOptional
import mx.com.dradatro.bancadigital.location.ILocationObject

class SignUpSubsequentUseCase(
    private val repository: CoDiRepository,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(
        tokenGoogle: String?,
        codiLocalData: CoDiDataLocalModel
    ) = withContext(ioDispatcher) {
        // A null or blank Google token falls back to the stored currency field, and that same
        // value is both hashed and sent as the Google token.
        val keyAux = tokenGoogle.takeIf { !it.isNullOrBlank() } ?: codiLocalData.getCurrency()
        // Order matters: payee name, then bank name, then the key, concatenated with no separator;
        // the HMAC key is the source account bytes.
        val message = codiLocalData.getPayeeName() + codiLocalData.getBankName() + keyAux
        // Generate HMAC data
        val hmac = CodiCrypto().hmacSha256(codiLocalData.getSourceAccount().toByteArray(), message)
            ?: ""
        val osVersion = DeviceInfo.getOsVersion()
        val maker = DeviceInfo.getManufacturer()
        val model = DeviceInfo.getModel()
        val requestObject = RegisterSubsequentRequest().apply {
            setAplicacion(applicationRp.getUserAgent())
            setTokenCode(sessionDataRp.getTokenCode())
            setActivationInfoHash(sessionDataRp.getDeviceId())
            setPhoneNumber(codiLocalData.getPayeeName())
            // The bank name field must hold digits only; a non-numeric value throws
            // NumberFormatException before any request is made.
            setCheckDigit(codiLocalData.getBankName().toInt())
            setApplicationId(codiLocalData.getConcept())
            setLatitude(ILocationObject.getLatitude())
            setLongitude(ILocationObject.getLongitude())
            setOperatingSystem("Android")
            setOsVersion(osVersion)
            setDeviceModel(model)
            setHmac(hmac)
            setManufacturer(maker)
            setGoogleToken(keyAux)
            setTimeStamp(currentDateStringOptional())
        }
        // The response is collected only to drive the request; errors are logged and swallowed, so
        // callers get no failure signal.
        repository.fetchConsultDetail(requestObject)
            .catch {
                it.printStackTrace()
            }
            .collect()
    }

}
