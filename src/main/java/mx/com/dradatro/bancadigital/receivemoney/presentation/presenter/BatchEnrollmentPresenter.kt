/*
 * Runs an automatic CoDi batch enrollment as a chain of asynchronous steps. checkBatchEnrollment
 * gates on a preference and on the enrollment state, then requestBatchStatus sends the phone
 * number to signUpBatch; loadLogInData stored that number at construction. A successful reply goes
 * to processEnrollmentData, which derives a key, decrypts two fields and passes the first one to
 * fetchToken. The token callback calls sendEnrollment, which signs the data, calls
 * signUpSubsequent and on success saves the record to Realm. mBatchEnrollmentModel, mKeySource and
 * idHardware are shared state, filled in that order, and the Realm is closed on the error paths
 * and after the save.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.firebase.BanxicoFirebase
import org.apache.commons.lang3.text.WordUtils
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService
import android.content.Context
import android.preference.PreferenceManager
import io.realm.Realm
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.util.CodiUserRecordFactory
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ReceiveMoneyMvpView
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * mContext is read only in fetchToken, where it builds the BanxicoFirebase instance.
 */
class BatchEnrollmentPresenter(private val mContext: Context, private val mView: ReceiveMoneyMvpView):
    TiPresenter<ReceiveMoneyMvpView>() {
    /**
     * The ThirtyInch handler ties each managed Rx subscription to the presenter's lifecycle, so it
     * is unsubscribed when the presenter is destroyed.
     */
    private var subscription = SubscriptionManager(this)

    /**
     * Fields are used as they stand: amount holds the login phone number, operationId the icu
     * value, destinationAccount the full name, payerName the capitalized first name, and later the
     * decrypted values.
     */
    private var mBatchEnrollmentModel = CoDiDataLocalModel2()

    /**
     * Property initializers run in declaration order before the init block, so this repository and
     * the subscription handler already exist when init calls loadLogInData.
     */
    private var mLogInRepository: LogInRepository = LogInRepositoryImpl(SessionDataRepositoryImpl().let { LoginService.Builder(it) }.build());
    private var apiService: CoDiService
    private var realm: Realm
    /**
     * These three are set in processEnrollmentData, and sendEnrollment reads them; reading one
     * before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var mKeySource: ByteArray
    private lateinit var deviceId: String
    private lateinit var idHardware: String

    init {
        apiService = CoDiServiceImpl()
        realm = RealmProvider.getInstance()
        // requestBatchStatus sends mBatchEnrollmentModel.amount, so the login record must have
        // been delivered here before checkBatchEnrollment starts the chain.
        loadLogInData()

    }

    /**
     * realm is never reassigned, so after this call the presenter's Realm stays closed and a
     * second enrollment run on the same instance cannot save.
     */
    private fun closeRealm(){
        realm.close()
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread. If
     * codigoOperacion is not 0, nothing further happens and the Realm stays open.
     */
    private fun requestBatchStatus(){
        subscription.manageSubscription(
            apiService.signUpBatch(mBatchEnrollmentModel.amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response->
                    if (response.codigoOperacion==0){
                        // The six response fields are passed positionally, so their order must
                        // match the parameters of processEnrollmentData.
                        processEnrollmentData(
                            response.registrationCode,
                            response.mobileNumber, response.hardwareId,
                            response.firebaseId,
                            response.alias,
                            response.checkDigit
                        )
                    }
                }){error->
                    error.message
                    error.cause
                    // A network or service error ends the chain without telling the view.
                    closeRealm()
                }
            )
    }

    /**
     * Reads the login record with id 0 and copies its fields into the shared model.
     */
    private fun loadLogInData(){
        subscription.manageSubscription(
            mLogInRepository.getLogInById(0L)
                .subscribe({ logIn ->
                    mBatchEnrollmentModel.amount = logIn!!.telefono
                    mBatchEnrollmentModel.operationId = logIn.icu
                    // For example, nombre "X", apePaterno "Y" and apeMaterno "Z" give "X Y Z".
                    mBatchEnrollmentModel.destinationAccount = String.format("%s %s %s", logIn.nombre, logIn.apePaterno, logIn.apeMaterno)
                    // With space as the delimiter, capitalizeFully turns "AB CD" into "Ab Cd".
                    mBatchEnrollmentModel.payerName = String.format("%s", WordUtils.capitalizeFully(logIn.nombre, ' '))

                }))
    }


    /**
     * The key comes from buildHashBytes over the registration code, mobile number and hardware id,
     * and it decrypts firebaseId into expirationDate and alias into payeeName. checkDigit is
     * stored as bankName without decryption.
     */
    private fun processEnrollmentData(
        registrationCode: String,
        mobileNumber: String,
        hardwareId: String,
        firebaseId: String,
        alias: String,
        checkDigit: String
    ) {
        // Procesar los datos del enrolamiento
        try {
            deviceId = registrationCode
            idHardware = hardwareId

            val messageBuilder = CoDiMessageBuilder()
            // If buildHashBytes returns something other than a ByteArray, the cast throws
            // ClassCastException, which the catch below handles like a decryption failure.
            mKeySource = messageBuilder.buildHashBytes(deviceId, mobileNumber, hardwareId) as ByteArray

            val codiCrypto = CodiCrypto()
            // Procesar fecha de vencimiento
            mBatchEnrollmentModel.expirationDate = codiCrypto.decryptAesBase64(firebaseId, mKeySource)

            // Procesar datos del beneficiario
            mBatchEnrollmentModel.payeeName = codiCrypto.decryptAesBase64(alias, mKeySource)
            // bankName must hold digits, because sendEnrollment pads it to three characters and
            // parses it with toInt.
            mBatchEnrollmentModel.bankName = checkDigit

        } catch (e: Exception) {
            // A decryption failure is logged and ends the flow before fetchToken.
            e.printStackTrace()
            closeRealm()
            return
        }

        // This line is reached only when every step in the try block succeeded, so expirationDate
        // has been assigned.
        fetchToken(mBatchEnrollmentModel.expirationDate)
    }

    /**
     * The decrypted expirationDate serves both to initialize the BanxicoFirebase app and to
     * request the token.
     */
    private fun fetchToken(expirationDate: String?) {
        val firebaseRemote = BanxicoFirebase(mContext)
        // The cast throws if expirationDate is null; a failure in processEnrollmentData returns before this call.
        firebaseRemote.initializeBanxicoApp(expirationDate as String)
        val fcmTokenProvider = FcmTokenProvider()
        // A blank or whitespace-only token stops the chain without closing the Realm.
        fcmTokenProvider.fetchToken(expirationDate) { token: String ->
            if (!token.isBlank()) {
                sendEnrollment(token)
            }
        }

    }

    /**
     * The signed message is payeeName, then bankName padded with zeros to three characters, then
     * the token; for payee "P", bank "007" and token "T" it is "P007T".
     */
    private fun sendEnrollment(token: String?) {
        // Enviar solicitud de enrolamiento
        val messageBuilder = CoDiMessageBuilder()

        val bankbsentity = messageBuilder.padWithZeros(mBatchEnrollmentModel.bankName,3)
        val message = mBatchEnrollmentModel.payeeName + bankbsentity + token

        val codiCrypto = CodiCrypto()
        // mKeySource, derived in processEnrollmentData, is the HMAC key; a null result makes the
        // hmac!! below throw.
        val hmac = codiCrypto.hmacSha256(mKeySource, message)
        // bankName.toInt() and the non-null assertions run before the subscription exists, so a
        // non-numeric bank code throws here instead of reaching the error handler. The location is
        // read at call time.
        subscription.manageSubscription(
            apiService.signUpSubsequent(
                mBatchEnrollmentModel.payeeName,
                mBatchEnrollmentModel.bankName.toInt(),
                idHardware, token!!, hmac!!, ILocationObject.latitude, ILocationObject.longitude
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response->
                    if (response.codigoOperacion==0 && response.statusCode==0){
                        // Both codigoOperacion and statusCode must be 0; the stored operationId is
                        // then decrypted with the same key.
                        val messageBuilder = CoDiMessageBuilder()
                        // Transformación del ID de operación
                        val operationID = messageBuilder.decryptWithKey(
                            mBatchEnrollmentModel.operationId,
                            mKeySource
                        )

                        // Construir el modelo de enrolamiento
                        val factory = CodiUserRecordFactory()
                        // The factory receives both the stored operationId and its decrypted form,
                        // together with the key and the model fields.
                        val model = factory.buildUserRecord(mBatchEnrollmentModel.operationId, mKeySource, mBatchEnrollmentModel.payeeName, mBatchEnrollmentModel.amount
                            ,idHardware, mBatchEnrollmentModel.destinationAccount,mBatchEnrollmentModel.payerName
                            ,mBatchEnrollmentModel.bankName, mBatchEnrollmentModel.expirationDate,operationID)

                        // Guardar los datos del enrolamiento
                        val coDiDataLocalModel = CoDiDataLocalModel(realm)
                        // The save must happen before closeRealm, because it writes through this
                        // presenter's Realm.
                        coDiDataLocalModel.saveCoDiData(model)
                        // Batch enrollment state is recorded through CoDiUtils only after the
                        // save.
                        CoDiUtils().markEnrolledBatch()
                        CoDiUtils().saveBatchDay()
                        closeRealm()

                    }
                }){error->
                    error.message
                    error.cause
                    closeRealm()
                }
        )

    }

    /**
     * The preference key defaults to false, so a missing value disables automatic enrollment.
     */
    fun checkBatchEnrollment() {
        val isAutomaticBatchEnrollmentEnabled = PreferenceManager.getDefaultSharedPreferences(
            BadApplication.appContext
        ).getBoolean("androidConsultEnrollmentBatch", false)

        // The request starts only when the flag is true and all three CoDiUtils checks are false;
        // any one of them being true skips it.
        if (isAutomaticBatchEnrollmentEnabled &&
            !CoDiUtils().isEnrolled() &&
            !CoDiUtils().isEnrolledBatch() &&
            !CoDiUtils().isBatchEnrollmentDue()) {
            requestBatchStatus()
        }

    }
}
