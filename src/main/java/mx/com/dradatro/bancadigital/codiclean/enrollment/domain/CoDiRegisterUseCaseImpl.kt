/*
 * Runs a CoDi enrollment sequence as cold flows that each emit a Result2 Success or Error, with
 * all but the account-products flow moved onto ioDispatcher. registerUser builds the shared
 * coDiDataModel from the LogIn and fills bankName, expirationDate and payeeName from the
 * initial-registration response. requestCode then derives keySource from the user's code and
 * decrypts expirationDate and payeeName in place. validateCode and fetchRegistrationStatus read
 * that shared state to build HMACs and requests, and a successful subsequent registration stores a
 * user record in Realm. Because coDiDataModel and keySource are lateinit, calling a step before
 * the one that assigns them throws UninitializedPropertyAccessException.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.domain

import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.register.RegisterInitialRequest
import ObmeVia.register.RegisterInitialResponse
import ObmeVia.response.RequestValidateAccount
import ObmeVia.session.SessionDataRepository
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse
import org.apache.commons.lang3.text.WordUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.codi.util.CodiUserRecordFactory
import mx.com.dradatro.bancadigital.codiclean.enrollment.data.repository.CoDiRegisterRepository
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.currentDateString as currentDateStringOptional
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Caso de uso donde se invoca a [CoDiRegisterRepository],
 * se utiliza [CoDiDataLocalModel2] como modelo de datos unico
 * del caso de uso.
 */
class CoDiRegisterUseCaseImpl(
    private val repository: CoDiRegisterRepository,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher
) : EnrollmentRepository {

    /**
     * Shared mutable state across all calls: assigned only in registerUser, then partly
     * overwritten by registerUser's response and by requestCode.
     */
    lateinit var coDiDataModel: CoDiDataLocalModel2

    /**
     * Set by requestCode; fetchRegistrationStatus uses it as the HMAC key and stores it in the
     * Realm record.
     */
    lateinit var keySource: ByteArray

    override suspend fun fetchLogIn(): Flow<Result2<LogIn>> = flow {
        // An upstream exception is printed by catch and the flow then completes without emitting
        // anything, so the collector gets neither Success nor Error; only a null response yields
        // Error.
        repository.getLogIn()
            .catch { it.printStackTrace() }
            .collect { response ->
                if (response != null) {
                    emit(Result2.Success(response))
                } else {
                    emit(Result2.Error(BaseError(exception = GenericErrorException())))
                }
            }
    }.flowOn(ioDispatcher)

    override suspend fun requestCode(code: String): Flow<Result2<String>> = flow {

        val messageBuilder = CoDiMessageBuilder()
        // Hashes the code together with amount and concept, which createDataModel filled with the
        // phone number and the Android-id-based value; a null result fails at the !! below with
        // NullPointerException.
        val sourceKey = messageBuilder
            .buildHashBytes(code, coDiDataModel.amount, coDiDataModel.concept)

        keySource = sourceKey!!

        // Decrypts in place, replacing the encrypted values stored by registerUser, so calling
        // this twice without a new registerUser would try to decrypt text that is already plain.
        coDiDataModel.expirationDate =
            CodiCrypto().decryptAesBase64(coDiDataModel.expirationDate, keySource)

        coDiDataModel.payeeName =
            CodiCrypto().decryptAesBase64(coDiDataModel.payeeName, keySource)

        repository.registerFirebase(coDiDataModel.expirationDate)
            .catch { it.printStackTrace() }
            .collect { response ->
                if (response != null) {
                    emit(Result2.Success(response))
                } else {
                    emit(Result2.Error(BaseError(exception = GenericErrorException())))
                }
            }
    }.flowOn(ioDispatcher)

    override suspend fun validateCode(
        accountClabe: String,
        isDefault: Boolean
    ): Flow<Result2<String>> = flow {

        // Despite the name, only padWithZeros is used from this builder here.
        val secureRandom = CoDiMessageBuilder()

        // bankName holds registerUser's verifierDigit as text, padded by padWithZeros to length 3.
        val keyBytes = secureRandom.padWithZeros(coDiDataModel.bankName, 3)

        // With payeeName "P", padded digit "007" and CLABE "C", the message is "P007C4040127".
        var message = "${coDiDataModel.payeeName}$keyBytes${accountClabe}4040127"

        val sourceAccountBytes = coDiDataModel.sourceAccount.toByteArray()

        // String.toByteArray defaults to UTF-8, so the HMAC key is the UTF-8 bytes of
        // sourceAccount.
        val hashAccount = CodiCrypto().hmacSha256(sourceAccountBytes, message)

        // The omission HMAC covers only the payee name and padded digit, without the account or
        // the trailing constant.
        message = "${coDiDataModel.payeeName}$keyBytes"

        val sourceAccountBytesTwo = coDiDataModel.sourceAccount.toByteArray()
        val hashOmission = CodiCrypto().hmacSha256(sourceAccountBytesTwo, message)

        // The request carries both this encrypted form and the clear CLABE.
        val depositAccount = AesBase64Cipher.encryptClean(accountClabe)

        val request = RequestValidateAccount().apply {
            aplicacion = applicationRp.userAgent
            tokenCode = sessionDataRp.tokenCode
            setDepositAccount(depositAccount)
            setClearDepositAccount(accountClabe)
            setCodiAztecaDefault(isDefault)
            setHmacAccount(hashAccount!!)
            setHmacRegisterOmission(hashOmission!!)
            setAccountType(40)
            // toInt throws NumberFormatException unless bankName is a decimal integer; a value
            // from verifierDigit.toString() parses back.
            setCheckDigit(coDiDataModel.bankName.toInt())
            setMobile(coDiDataModel.payeeName)
            setSpeiKey("40127")
        }

        repository.validateAccount(request)
            .catch {
                it.printStackTrace()
                this@flow.emit(Result2.Error(BaseError(exception = GenericErrorException())))
            }
            .collect { response ->
                if (response.codigoOperacion == 0 && response.getEdoPetAccountValidation() == 0) {

                    // Both saves happen before the name is decrypted, so they persist even if
                    // decryptWithKeys then throws.
                    CoDiUtilsDatabase().saveAccountNotification(accountClabe)
                    CoDiUtilsDatabase().saveTrackKey(response.getTrackingKey())

                    val name = CodiCrypto().decryptWithKeys(
                        coDiDataModel.operationId,
                        coDiDataModel.sourceAccount,
                        coDiDataModel.payerName
                    )
                    emit(Result2.Success(name))
                } else {
                    emit(Result2.Error(BaseError(exception = GenericErrorException())))
                }
            }
    }.flowOn(ioDispatcher)

    override suspend fun fetchAccountProducts(
        qualifiers: Array<String>,
        validAmount: Boolean
    ): Flow<Result2<List<AccountProduct>>> = flow {
        // No flowOn here, so the call runs in the collector's context; upstream exceptions are
        // printed and the flow ends without emitting.
        repository.accountsAllowed(qualifiers, validAmount)
            .catch { it.printStackTrace() }
            .collect { response ->
                if (response != null) {
                    emit(Result2.Success(response))
                } else {
                    emit(Result2.Error(BaseError(exception = GenericErrorException())))
                }
            }
    }

    override suspend fun registerUser(logIn: LogIn): Flow<Result2<RegisterInitialResponse>> = flow {

        // Replaces any earlier model, restarting the sequence; keySource from a previous
        // requestCode stays until requestCode runs again.
        coDiDataModel = createDataModel(logIn)

        val versionSO = DeviceInfo.getOsVersion()
        val maker = DeviceInfo.getManufacturer()
        val model = DeviceInfo.getModel()

        val request = RegisterInitialRequest()
        request.apply {
            aplicacion = applicationRp.userAgent
            tokenCode = sessionDataRp.tokenCode
            appId = coDiDataModel.concept
            phoneNumber = coDiDataModel.amount
            latitude = ILocationObject.latitude
            longitude = ILocationObject.longitude
            operatingSystem = "Android"
            osVersion = versionSO
            deviceModel = model
            manufacturer = maker
        }

        repository.registerInitial(request)
            .catch {
                it.printStackTrace()
                this@flow.emit(Result2.Error(BaseError(exception = GenericErrorException())))
            }
            .collect { response ->
                if (response != null && response.codigoOperacion == 0 && response.petStatus == 0) {
                    // These response values are the encrypted inputs that requestCode decrypts
                    // with keySource.
                    coDiDataModel.bankName = response.verifierDigit.toString()
                    coDiDataModel.expirationDate = response.tokenGoogle
                    coDiDataModel.payeeName = response.alias
                    emit(Result2.Success(response))
                } else {
                    emit(Result2.Error(BaseError(exception = GenericErrorException())))
                }
            }
    }.flowOn(ioDispatcher)

    override suspend fun fetchRegistrationStatus(
        googleID: String
    ): Flow<Result2<RegisterSubsequentResponse>> = flow {

        val secureRandom = CoDiMessageBuilder()

        val keyBytes = secureRandom.padWithZeros(coDiDataModel.bankName, 3)

        // With payeeName "P", digit "7" padded to "007" and googleID "G", the message is "P007G".
        val message = "${coDiDataModel.payeeName}$keyBytes$googleID"

        val crypto = CodiCrypto()
        // Needs keySource, so requestCode must have completed first or this throws.
        val hashAccount = crypto.hmacSha256(keySource, message)

        val versionSO = DeviceInfo.getOsVersion()
        val maker = DeviceInfo.getManufacturer()
        val model = DeviceInfo.getModel()

        val request = RegisterSubsequentRequest()
        request.apply {
            aplicacion = applicationRp.userAgent
            tokenCode = sessionDataRp.tokenCode
            infoHashActivation = sessionDataRp.deviceId
            phoneNumber = coDiDataModel.payeeName
            // Same NumberFormatException rule as in validateCode.
            checkDigit = coDiDataModel.bankName.toInt()
            idApplication = coDiDataModel.concept
            latitude = ILocationObject.latitude
            longitude = ILocationObject.longitude
            operatingSystem = "Android"
            this.versionSO = versionSO
            deviceModel = model
            hmac = hashAccount!!
            this.maker = maker
            tokenGoogle = googleID
            timeStamp = currentDateStringOptional()
        }

        repository.registerSubsequent(request)
            .catch {
                it.printStackTrace()
                this@flow.emit(Result2.Error(BaseError(exception = GenericErrorException())))
            }
            .collect { response ->
                if (response != null && response.codigoOperacion == 0 && response.edoPetition == 0) {

                    // The Realm record is written only on the success branch.
                    val realm = RealmProvider.getInstance()

                    val messageBuilder = CoDiMessageBuilder()
                    val nickname =
                        messageBuilder.decryptWithKey(coDiDataModel.operationId, keySource)

                    // Maps model fields to record fields: amount becomes mobileNumber, concept
                    // becomes idHw, destinationAccount becomes userName and payerName becomes
                    // firstName.
                    val coDiRecord = CodiUserRecordFactory().buildUserRecord(
                        icu = coDiDataModel.operationId,
                        keySource = keySource,
                        alias = coDiDataModel.payeeName,
                        mobileNumber = coDiDataModel.amount,
                        idHw = coDiDataModel.concept,
                        userName = coDiDataModel.destinationAccount,
                        firstName = coDiDataModel.payerName,
                        dv = coDiDataModel.bankName,
                        gIdDecrypt = coDiDataModel.expirationDate,
                        maskKeySrc = nickname
                    )

                    val coDiDataLocalModel = CoDiDataLocalModel(realm)
                    coDiDataLocalModel.saveCoDiData(coDiRecord)

                    emit(Result2.Success(response))
                } else {
                    emit(Result2.Error(BaseError(exception = GenericErrorException())))
                }
            }
    }.flowOn(ioDispatcher)

    /**
     * Only LogIn and device data are used; bankName, expirationDate and payeeName are left for
     * registerUser's response to fill.
     */
    private fun createDataModel(logIn: LogIn): CoDiDataLocalModel2 = CoDiDataLocalModel2().apply {
        amount = logIn.telefono
        operationId = logIn.icu
        // For nombre "maria", apePaterno "Lopez", apeMaterno "Diaz" this yields "maria Lopez
        // Diaz", keeping the original casing.
        destinationAccount = String.format("%s %s %s", logIn.nombre, logIn.apePaterno, logIn.apeMaterno)
        // WordUtils.capitalize with a space delimiter upper-cases the first letter of each word,
        // so "maria jose" becomes "Maria Jose".
        payerName = String.format("%s", WordUtils.capitalize(logIn.nombre, ' '))
        // For Android id "abc123" this gives "abc123-com.example.mobileapp", later sent as appId
        // and idApplication.
        concept = DeviceInfo.getAndroidId() + "-com.example.mobileapp"
    }
}
