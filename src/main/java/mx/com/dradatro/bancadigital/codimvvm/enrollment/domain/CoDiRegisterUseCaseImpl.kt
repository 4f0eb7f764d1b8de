/*
 * Runs a CoDi enrollment sequence as cold Flows of Resource, keeping one data model and one
 * derived key between calls. registerInitial builds coDiDataModel from the LogIn and fills
 * bankName, expirationDate and payeeName from the server. registerFirebase then derives keySource
 * and encrypts two of those fields in place. registerSubsequent signs with keySource and saves a
 * record to Realm, while validateAccount signs with the model's keyValue and returns an encrypted
 * image. Because later steps read the lateinit fields, registerInitial must run first and
 * registerFirebase must run before registerSubsequent.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.domain

import org.apache.commons.lang3.text.WordUtils
import ObmeVia.session.SessionDataRepository as SessionDataRp
import ObmeVia.register.RegisterInitialRequest as InitialRegistrationRequest
import ObmeVia.register.RegisterInitialResponse as InitialRegistrationResponse
import ObmeVia.registration2.RegisterSubsequentRequest as SubsequentRegistrationRequest
import ObmeVia.registration2.RegisterSubsequentResponse as SubsequentRegistrationResponse
import ObmeVia.response.RequestValidateAccount as ValidateAccountRequest
import ObmeVia.config.UserAgentProvider as ApplicationRp
import ObmeVia.account.AccountNumbers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCipher
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.util.CodiUserRecordFactory as CoDiRecordFactory
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.codiclean.enrollment.data.repository.CoDiRegisterRepository
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.currentDateString as currentTimestamp
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Holds mutable state across calls, so one instance serves one enrollment and its methods are not
 * independent of each other.
 */
class CoDiRegisterUseCaseImpl(private val repository: CoDiRegisterRepository, private val sessionDataRp: SessionDataRp,
                                 private val applicationRp: ApplicationRp) : CoDiEnrollmentUseCase {

    /**
     * Assigned only by registerInitial, so reading it earlier throws
     * UninitializedPropertyAccessException. Later methods change it in place, so each step sees
     * the values the previous step left.
     */
    lateinit  var coDiDataModel : CoDiLocalData
    /**
     * Assigned only by registerFirebase and read by registerSubsequent for signing, phone
     * encryption and the saved record.
     */
    lateinit var keySource : ByteArray
    /**
     * Passed to flowOn, so the repository calls, cipher work and database writes upstream of it
     * run on the IO pool rather than on the collector's thread.
     */
    private val dispatcher = Dispatchers.IO

    override suspend fun validateAccount(accountClabe: String, isDefault: Boolean): Flow<Resource<String>> = flow {

        // Both signatures start from payeeName plus the padded bankName and use keyValue as UTF-8
        // bytes. The first also appends the CLABE and a fixed suffix, and the second signs the
        // prefix alone.
        val log = CoDiRequestBuilder()
        val prefix = log.padLeft(coDiDataModel.bankName, 3)
        val originalString = coDiDataModel.payeeName + prefix + accountClabe + "4040127"
        val signature = CoDiCipher().sign(coDiDataModel.keyValue.toByteArray(Charsets.UTF_8), originalString)
        val prefixSource = coDiDataModel.payeeName + prefix
        val prefixSignature = CoDiCipher().sign(coDiDataModel.keyValue.toByteArray(Charsets.UTF_8), prefixSource)
        val depositValue = AccountNumbers.toDepositAccount(accountClabe)
        val validateAccountRequest = ValidateAccountRequest().apply {
            aplicacion = applicationRp.appId
            tokenCode = sessionDataRp.tokenCode
            setDepositAccount(depositValue)
            clabe = accountClabe
            this.isDefault = isDefault
            // The !! throws if sign returned null. This happens before the repository call and
            // outside its catch, so the exception reaches the collector.
            this.signature = signature!!
            this.prefixSignature = prefixSignature!!
            operationType = 40
            // bankName holds response.id as text, set by registerInitial, so toInt parses it; a
            // non-numeric value would throw NumberFormatException.
            bankId = coDiDataModel.bankName.toInt()
            institution = coDiDataModel.payeeName
            product = "40127"
        }

        // The catch prints the error and emits a Failure, so collectors always get a result.
        repository.validateAccount(validateAccountRequest).catch {
            it.printStackTrace()
            this@flow.emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
        }.collect {
            // Success needs both codes to be zero: codigoOperacion 0 with errorCode 3 gives
            // Failure.
            if (it.codigoOperacion == 0 && it.errorCode == 0) {
                // The CLABE and referenceId are saved before the image is built, so they stay
                // stored even if encryptImage throws afterwards.
                CoDiUtilsDatabase().saveAccountClabe(accountClabe)
                CoDiUtilsDatabase().saveReferenceId(it.referenceId)

                val imageEncrypt = CoDiCipher()
                val image = imageEncrypt.encryptImage(coDiDataModel.amount , coDiDataModel.keyValue, coDiDataModel.operationId)

                emit(Resource.Success(image))
            } else{
                emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
            }
        }
    }.flowOn(dispatcher)

    /**
     * There is no flowOn here, unlike the other methods, so the repository flow is collected in
     * the caller's context.
     */
    override suspend fun getAccountAllowed( qualifiers: Array<String>, validAmount: Boolean ): Flow<Resource<List<AccountProduct>>> {
        return flow {
            repository.getAccountAllowed(qualifiers, validAmount).catch {
                it.printStackTrace()
                this@flow.emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
            }.collect { list ->
                if (list != null) {
                    emit(Resource.Success(list))
                } else {
                    emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
                }
            }
        }
    }

    override suspend fun getLogIn(): Flow<Resource<LogIn>> = flow {
        repository.getLogIn().catch {
            it.printStackTrace()
        }.collect { list ->
            if(list != null){
                emit(Resource.Success(list))
            }else{
                emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
            }
        }
    }.flowOn(dispatcher)

    override suspend fun registerFirebase(code: String): Flow<Resource<String>> = flow{
        // Derived from the code together with amount and concept, and the !! throws if the
        // derivation yields null. This value must exist before registerSubsequent runs.
        keySource = CoDiRequestBuilder().deriveKeySource(code, coDiDataModel.amount, coDiDataModel.concept)!!

        // Overwrites the fields in place, so from here on expirationDate and payeeName hold
        // ciphertext for every later call, including the requests built by registerSubsequent and
        // validateAccount. A second call would encrypt the already encrypted values again.
        coDiDataModel.expirationDate = CoDiCipher().encrypt(coDiDataModel.expirationDate, keySource)
        coDiDataModel.payeeName = CoDiCipher().encrypt(coDiDataModel.payeeName, keySource)

        repository.registerFirebase(coDiDataModel.expirationDate).catch {
            it.printStackTrace()
        }.collect { list ->
            if(list != null){
                emit(Resource.Success(list))
            }else{
                emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
            }
        }
    }.flowOn(dispatcher)

    override suspend fun registerInitial(logIn: LogIn): Flow<Resource<InitialRegistrationResponse>> = flow {
        // Replaces any earlier model, so values set by earlier calls are discarded.
        coDiDataModel = buildDataModel(logIn)

        val versionID = DeviceInfo.getOsVersion()
        val maker = DeviceInfo.getManufacturer()
        val model = DeviceInfo.getModel()
        val initialRegistrationRequest = InitialRegistrationRequest().apply {
            aplicacion = applicationRp.appId
            tokenCode = sessionDataRp.tokenCode
            // Following buildDataModel, deviceId receives concept (the Android id plus a suffix)
            // and deviceSerial receives amount (the telefono from LogIn).
            deviceId = coDiDataModel.concept
            deviceSerial = coDiDataModel.amount
            latitude = ILocationObject.latitude
            longitude = ILocationObject.longitude
            operatingSystem = "Android"
            osVersion = versionID
            this.model = model
            this.maker = maker
        }

        repository.registerInitial(initialRegistrationRequest).catch {
            it.printStackTrace()
        }.collect { response ->
            if (response != null && response.codigoOperacion == 0 && response.errorCode == 0) {
                coDiDataModel.bankName = response.id.toString()
                coDiDataModel.expirationDate = response.sessionToken
                coDiDataModel.payeeName = response.institutionKey
                emit(Resource.Success(response))
            } else {
                emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
            }
        }

    }.flowOn(dispatcher)

    override suspend fun registerSubsequent(googleID: String): Flow<Resource<SubsequentRegistrationResponse>> = flow {
        val builder = CoDiRequestBuilder()
        val cipher = CoDiCipher()
        // The signed string uses the same prefix as validateAccount followed by the Google id, but
        // it is signed with keySource instead of keyValue.
        val prefix = builder.padLeft(coDiDataModel.bankName, 3)
        val originalString = coDiDataModel.payeeName + prefix + googleID

        val signature = cipher.sign(keySource, originalString)
        var getOSVersion = DeviceInfo.getOsVersion()
        var getMaker = DeviceInfo.getManufacturer()
        var getModel = DeviceInfo.getModel()
        val subsequentRegistrationRequest = SubsequentRegistrationRequest().apply {
            aplicacion = applicationRp.appId
            tokenCode = sessionDataRp.tokenCode
            deviceId = sessionDataRp.deviceId
            institutionCode = coDiDataModel.payeeName
            bankId = coDiDataModel.bankName.toInt()
            imei = coDiDataModel.concept
            latitude = ILocationObject.latitude
            longitude = ILocationObject.longitude
            operatingSystem = "Android"
            osVersion = getOSVersion
            model = getModel
            this.signature = signature!!
            maker = getMaker
            googleId = googleID
            timeStamp = currentTimestamp()
        }

        repository.registerSubsequent(subsequentRegistrationRequest).catch {
            it.printStackTrace()
            this@flow.emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
        }.collect { response ->
            if (response != null && response.codigoOperacion == 0 && response.errorCode == 0) {
                val realm = RealmProvider.getInstance()
                //Encrypt Phone number
                val encryptPhoneNumber = CoDiRequestBuilder().encryptPhone(coDiDataModel.amount, keySource)
                //Save Record Data
                val recordData = CoDiRecordFactory().create(
                    coDiDataModel.amount,
                    keySource,
                    coDiDataModel.payeeName,
                    coDiDataModel.amount,
                    coDiDataModel.concept,
                    coDiDataModel.destinationAccount,
                    coDiDataModel.operationId,
                    coDiDataModel.bankName,
                    coDiDataModel.expirationDate,
                    encryptPhoneNumber
                )

                // The record is written before Success is emitted, so collectors see Success only
                // after the save completes.
                CoDiDataLocalModel(realm).saveRecord( recordData )
                emit(Resource.Success(response))
            } else {
                emit(Resource.Failure(ErrorInfo(exception = GenericErrorException())))
            }

        }
    }.flowOn(dispatcher)


    /**
     * Copies LogIn fields into a new model: telefono into amount, icu into operationId, the full
     * name into destinationAccount and the capitalized first name into payerName. For nombre "ana
     * maria", apePaterno "X" and apeMaterno "Y", destinationAccount is "ana maria X Y" and
     * payerName is "Ana Maria".
     */
    private fun buildDataModel(logIn : LogIn) : CoDiLocalData {
        val codiDataModel = CoDiLocalData()
        codiDataModel.amount = logIn.telefono
        codiDataModel.operationId = logIn.icu
        codiDataModel.destinationAccount = String.format("%s %s %s", logIn.nombre, logIn.apePaterno, logIn.apeMaterno)
        codiDataModel.payerName = String.format("%s", WordUtils.capitalize(logIn.nombre, ' '))
        // Joins the Android id to a fixed suffix, so an id of "abc" gives
        // "abc-mx.com.dradatro.bancadigitalv2".
        codiDataModel.concept = DeviceInfo.getAndroidId() + "-mx.com.dradatro.bancadigitalv2"
        return codiDataModel
    }
}
