/*
 * Builds a subsequent-registration request from a CoDi record, session data, device info and
 * location, signs part of it with an HMAC, and sends it through the repository on the IO
 * dispatcher. Record fields fill request fields under other names. The response is drained and
 * discarded, and errors are only printed.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.registration2.RegisterSubsequentRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepository
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.currentDateString as currentDateStringOptional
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
        // A null or blank Google token falls back to the record's currency value. The chosen key
        // is both hashed and sent as tokenGoogle.
        val keyAux = tokenGoogle.takeIf { !it.isNullOrBlank() } ?: codiLocalData.getCurrency()
        // For example, payee name "A", bank name "007" and key "k" give "A007k". The source
        // account bytes serve as the HMAC key, and a null HMAC becomes an empty string.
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
            infoHashActivation = sessionDataRp.getDeviceId()
            phoneNumber = codiLocalData.getPayeeName()
            // toInt throws NumberFormatException for a non-numeric or empty bank name, while a
            // padded "007" becomes 7.
            checkDigit = codiLocalData.getBankName().toInt()
            idApplication = codiLocalData.getConcept()
            latitude = ILocationObject.latitude
            longitude = ILocationObject.longitude
            operatingSystem = "Android"
            versionSO = osVersion
            deviceModel = model
            this.hmac = hmac
            this.maker = maker
            this.tokenGoogle = keyAux
            timeStamp = currentDateStringOptional()
        }
        // collect() with no action only runs the request and drops any emitted result, so invoke
        // returns Unit and callers cannot tell success from failure.
        repository.fetchConsultDetail(requestObject)
            .catch {
                it.printStackTrace()
            }
            .collect()
    }

}
