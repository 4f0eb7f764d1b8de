/*
 * Builds and sends a subsequent-registration request from locally stored data. initSubsequent
 * chains three steps: retrieveCodiData loads the stored record and caches a re-encrypted copy in
 * codiLocalData, getTokenBanxico then fetches a Firebase token, and signUpSubsequent signs and
 * submits the request. The cached field is the only state shared between these steps, so
 * retrieveCodiData must emit before the other two read it. Failures are printed and swallowed
 * rather than rethrown.
 */
package mx.com.dradatro.bancadigital.codimvvm.common.domain

import ObmeVia.session.SessionDataRepository as SessionDataRp
import ObmeVia.registration2.RegisterSubsequentRequest as SubsequentRegistrationRequest
import ObmeVia.config.UserAgentProvider as ApplicationRp
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCipher
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codimvvm.common.data.repository.CodiRepository
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.currentDateString as currentTimeStamp
import mx.com.dradatro.bancadigital.location.ILocationObject

class CoDiUseCaseImpl(
    private val repository: CodiRepository,  private val sessionDataRp: SessionDataRp, private val applicationRp: ApplicationRp): CoDiUseCase {

    /**
     * Set only by retrieveCodiData on a Success result, and read by getTokenBanxico and
     * signUpSubsequent.
     */
    private lateinit var codiLocalData: CoDiLocalData

    override suspend fun initSubsequent() {
        // One sign-up runs for each record emitted and each token emitted. This still happens when
        // the record is an empty placeholder, because signUpSubsequent guards against that case
        // itself.
        retrieveCodiData().collect() {
            getTokenBanxico()
                    .collect() {
                        signUpSubsequent(it)
                    }
        }
    }


    /**
     * Always emits exactly one value. If the cache is unset, the token call fails, or the cast
     * fails, the caught exception leads to emitting an empty string instead.
     */
    internal suspend fun getTokenBanxico(): Flow<String> {
        return flow {
            try {
                // The stored expirationDate field serves as the sender ID for the token request.
                val senderID = codiLocalData.expirationDate
                val token = FirebaseInstanceId.getInstance().getToken(senderID, "FCM") as String
                emit(token)
            } catch (e: Exception) {
                e.printStackTrace()
                when (e) {
                    is NullPointerException -> emit("")
                    is IOException -> emit("")
                    else -> emit("")
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun retrieveCodiData(): Flow<CoDiLocalData> {
        return flow {
            // Upstream errors are printed, and the flow then completes without emitting.
            repository.retrieve(0L, "_id")
                    .catch { e -> e.printStackTrace() }
                    .collect {
                        if (it is Resource.Success) {
                            codiLocalData = buildCodiData(it.data)
                            emit(codiLocalData)
                        } else {
                            // Non-success results emit a fresh empty object but leave
                            // codiLocalData unset.
                            emit(CoDiLocalData())
                        }
                    }
        }
    }

    private fun buildCodiData(data: CoDiLocalData): CoDiLocalData {
        // Inside apply, operationId and sourceAccount refer to the new object's already-encrypted
        // values. This means each later field is salted with the encrypted values, so the order of
        // these assignments matters.
        return CoDiLocalData().apply {
            this.operationId = CoDiCipher().encrypt(data.operationId)
            this.sourceAccount = CoDiCipher().encryptWithKey(operationId, data.sourceAccount)
            this.payeeName = CoDiCipher().encryptWithSalt(operationId, sourceAccount, data.payeeName)
            this.concept = CoDiCipher().encryptWithSalt(operationId, sourceAccount, data.concept)
            this.googleToken = CoDiCipher().encryptWithSalt(operationId, sourceAccount, data.googleToken)
            this.expirationDate = CoDiCipher().encryptWithSalt(operationId, sourceAccount, data.expirationDate)
            this.bankName = CoDiRequestBuilder().buildRequest(CoDiCipher().encryptWithSalt(operationId, sourceAccount, data.bankName),
                    3)
        }
    }

    internal suspend fun signUpSubsequent(tokenGoogle: String?) {
        withContext(Dispatchers.IO) {
            // Returns silently when no Success was ever retrieved.
            if (!::codiLocalData.isInitialized) return@withContext
            // A null or blank token, such as the empty string emitted on failure, falls back to
            // the stored googleToken.
            val googleToken_ = if(tokenGoogle.isNullOrBlank()) codiLocalData.googleToken else tokenGoogle

            val dato = codiLocalData.payeeName + "" + codiLocalData.bankName + "" + googleToken_
            // Signs payee name, bank name and token joined with no separator, keyed by the bytes
            // of the source account. A null signature becomes an empty string.
            val signature = CoDiCipher().sign(codiLocalData.sourceAccount.toByteArray(), dato)?:""
            val osVersion = DeviceInfo.getOsVersion()
            val maker = DeviceInfo.getManufacturer()
            val model = DeviceInfo.getModel()

            val request = SubsequentRegistrationRequest().apply {
                this.aplicacion = applicationRp.application
                this.tokenCode = sessionDataRp.tokenCode
                this.deviceId = sessionDataRp.deviceId
                this.userId = codiLocalData.payeeName
                // Requires bankName to parse as an Int; otherwise NumberFormatException propagates
                // out of this call.
                this.versionCode = codiLocalData.bankName.toInt()
                this.deviceType = codiLocalData.concept

                this.latitude = ILocationObject.latitude
                this.longitude = ILocationObject.longitude

                this.system = "Android"
                this.osVersion = osVersion
                this.model = model
                this.signature = signature
                this.maker = maker
                this.googleToken = googleToken_
                this.timeStamp = currentTimeStamp()
            }

            // An empty collect only drives the request, and errors are printed rather than
            // rethrown.
            repository.registerSubsequent(request)
                    .catch { e -> e.printStackTrace() }
                    .collect()
        }
    }
}
