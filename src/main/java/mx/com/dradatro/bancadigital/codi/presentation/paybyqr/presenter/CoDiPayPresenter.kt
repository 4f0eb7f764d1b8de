/*
 * Builds a CoDi QR payment request from locally stored sender data and a notification model, sends
 * it in the background, and reports the outcome to the view. On construction it reads the first
 * stored CoDi record from Realm and decrypts its fields, which `submitPayment` later places into
 * the request. `submitPayment` saves the payment locally, fills the request and passes it to
 * `sendPayment`. `sendPayment` either shows a ticket or calls `showErrorDialog`. The presenter
 * shares `coDiData`, the active subscription and the `CoDiSessionState` counter across these
 * calls, and `closeRealm` must be called when the screen is done.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr.presenter

import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.codipayment.CodiPaymentRequest
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.format2.StringFormatter
import ObmeVia.AuthTokenContracts.AuthResult
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import ObmeVia.account.AccountIdProviderImpl

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import io.realm.Realm

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder as CodiMessageBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.view.CoDiPayByQrView
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R

import org.json.JSONException

import rx.Subscriber
import rx.Subscription

/**
 * `appContext` must be a `FragmentActivity`, because `showErrorDialog` casts it to one.
 */
class CoDiPayPresenter(private val appContext: Context, private val view: CoDiPayByQrView) {
    private val sessionData = SessionDataRepositoryImpl()
    /**
     * This holds an empty model until the Realm callback replaces it, so `submitPayment` reads
     * whatever the callback has set by then.
     */
    private var coDiData = CoDiDataLocalModel2()
    private val serviceClient: UserAgentProvider = DefaultUserAgentProvider()
    private val paymentService: CoDiService = CoDiServiceImpl()
    /**
     * This holds the single in-flight payment call, so it can be cancelled by a resend or by
     * `closeRealm`.
     */
    private var paymentSubscription: Subscription? = null

    /**
     * The instance is opened when the presenter is built and is only released by `closeRealm`.
     */
    private val realm: Realm = RealmProvider.getInstance()

    init {
        // Obtiene los datos para el pago desde la base de datos local
        CoDiDataLocalModel(realm).getFirstCoDiData { coData ->
            coDiData = coData
            coDiData.operationId = CodiCrypto().base64Decode(coDiData.operationId)
            coDiData.sourceAccount = CodiCrypto().decryptMessage(coDiData.operationId, coDiData.sourceAccount)
            coDiData.bankName = CodiCrypto().decryptWithKeys(coDiData.operationId, coDiData.sourceAccount, coDiData.bankName)
            coDiData.payeeName = CodiCrypto().decryptWithKeys(coDiData.operationId, coDiData.sourceAccount, coDiData.payeeName)
            coDiData.destinationAccount = CodiCrypto().decryptWithKeys(coDiData.operationId, coDiData.sourceAccount, coDiData.destinationAccount)

        }
    }

    /**
     * Unsubscribing first keeps a pending payment result from reaching the view after teardown.
     * After this the Realm instance must not be used again.
     */
    fun closeRealm() {
        paymentSubscription?.unsubscribe()
        paymentSubscription = null
        realm.close()
    }

    /**
     * Step 1 is shown while the call runs. Error and success both reset to step 0 and ask the view
     * for a new login, so the response content is ignored.
     */
    fun logOut() {
        view.showStep(1)
        ProfileFetcher(sessionData).execute(object : Subscriber<OperationInfo>() {
            override fun onCompleted() {}

            override fun onError(error: Throwable) {
                view.showStep(0)
                view.onLoginRequired()
            }

            override fun onNext(logOutResponse: OperationInfo) {
                view.showStep(0)
                view.onLoginRequired()
            }
        })
    }

    // Proceso de envío del CoDi para generar un DSI
    @Throws(JSONException::class)
    fun submitPayment(
            token: AuthResult,
            originCLABE: String,
            model: CoDiPayNotificationModel,
            useProdToken: Boolean
    ) {
        // This step is only reset to 0 inside the `sendPayment` callbacks.
        view.showStep(1)

        // Guarda el pago en la base de datos local
        CoDiUtilsDatabase().saveQrPayment(
                qrJson = CoDiSessionState.json,
                originCLABE = originCLABE,
                amount = model.amount
        )

        // Cliente
        val origin = if (TextUtils.isDigitsOnly(originCLABE))
            // A non-numeric CLABE is not encrypted and is sent as an empty origin account.
            AesBase64Cipher.encryptClean(originCLABE) else ""
        val amount = StringFormatter.formatUsdCurrency(model.amount)
        // The formatted amount is stripped to its digits, so a formatted value such as "$1,234.50"
        // would become "123450".
        val operation = amount.replace("[^0-9]".toRegex(), "")

        // Banco
        val bankCode = CodiMessageBuilder().padWithZeros(model.channelId.toString(), 6)
        val holdLimit = if (!TextUtils.isEmpty(model.holdLimit.toString())) {
            // `toLong` throws `NumberFormatException` for non-numeric text. Only the first 16
            // characters of the formatted timestamp are kept, and a shorter result would throw
            // `StringIndexOutOfBoundsException`.
            CodiFormatUtils().formatIsoTimestamp(model.holdLimit.toString().toLong()).substring(0, 16)
        } else {
            model.holdLimit.toString()
        }
        // Token Azteca
        val repository = AccountIdProviderImpl()
        // When `useProdToken` is set, the token from `AccountIdProviderImpl` replaces the one
        // passed in.
        val aztecaToken = if (useProdToken) repository.tokenProdObj.token else token.token

        val request = CodiPaymentRequest()

        // Con la institución "040127" el tipo de pago es 99
        request.setTipoPago(if (bankCode == "040127") "99" else model.type.toString()) // tipoPago

        //Cliente[Cliente]
        request.setCuentaOrigen(origin) // ctaOrigen
        request.setNombreOrdenante(coDiData.destinationAccount) // nomOrganante
        request.setRfcOrdenante("") // rfcOrdenante
        request.setCelularOrdenante(AesBase64Cipher.encryptClean(CodiMessageBuilder().normalizeAlias(coDiData.payeeName))) // celOrdenante
        request.setDigitoVerificadorDisp(CodiMessageBuilder().padWithZeros(coDiData.bankName, 3)) // dvOrdenante

        //Cliente[Destino]
        request.setBancoBeneficiario(bankCode) // bcoBeneficiario
        request.setNombreBeneficiario(model.bankName) // nomBeneficiario

        //Cliente[Origen]
        request.setTipoCtaBeneficiario(CodiMessageBuilder().formatLength(
                AesBase64Cipher.decryptTrimmed(model.cardBank).length)
        ) // tipoCtaBeneficiario

        request.setCuentaDestino(AesBase64Cipher.encryptClean(model.cardBank)) // ctaBeneficiario
        request.setRfcBeneficiario("ND") // rfcBeneficiario
        request.setNombreBeneficiarioDos(model.secondaryBank) // nombreBenef2
        request.setTipoCtaBenefDos(model.secondaryTxCode.toString()) // tipoCtaBenef2
        request.setCtaDestinoDos(AesBase64Cipher.encryptClean(model.secondaryCardBank)) // ctaBenef2
        request.setRfcBenefDos("ND") // rfcBenefdos
        request.setCelularBeneficiario(AesBase64Cipher.encryptClean(model.accountName)) // celBeneficiario
        request.setDigitoVerificadorDispBenef(CodiMessageBuilder().padWithZeros(model.dvCode.toString(), 3)) // dvBeneficiario

        request.setImporteOperacion(AesBase64Cipher.encryptClean(TextFormatter.formatSendAccount(operation))) // importeOperacion

        request.setConceptoPago(model.countryCode) // conceptoPago

        request.setFolioPlataforma(model.externalId) // folioPlataforma
        request.setReferenciaNumerica(model.reference.toString()) // referenciaNumerica
        request.setReferenciaCobranza("") // referenciaCobranza
        request.setImporteIva("") // impIVA
        request.setFechaLimite(holdLimit) // fechaLimite
        request.setPagoComision(model.commission.toString()) // pagoComision
        // The commission amount is always an encrypted "0", whatever `pagoComision` says.
        request.setImporteComision(AesBase64Cipher.encryptClean("0")) // impComision

        // This sends the decoded `operationId` produced in `init`.
        request.setBdMid(coDiData.operationId) // bdmid

        request.setToken(AesBase64Cipher.encryptClean(aztecaToken)) // token
        request.setLongitud(ILocationObject.longitude) // longitud
        request.setLatitud(ILocationObject.latitude) // latitud

        request.setInstitucion("040127") // institucion
        request.setRastreo(model.externalId) // rastreo

        request.setTipoCuentaOrdenante("40") // tipoCtaOrdenante
        request.setIdTipoAviso("0") // idtipoAviso
        request.setEstatusOperacion(if (CoDiSessionState.counter.toString() == "-1") {
            CoDiSessionState.resetCounter()
        } else {
            CoDiSessionState.nextRequestId()
        }) // estatusOperacion

        request.setCodigoDevolucion("00")
        request.setTokenCode(sessionData.getTokenCode()) // tokenCode
        request.setAplicacion(serviceClient.getUserAgent()) // aplicacion

        // `dataBaseId` is passed along so that a successful payment can clear its notification.
        this.sendPayment(request, model.dataBaseId)
    }

    // Manda el CoDi para generar un DSI
    private fun sendPayment(request: CodiPaymentRequest, dataBaseId: Long) {
        // Any earlier request is cancelled, so only the latest submission updates the view.
        paymentSubscription?.unsubscribe()
        paymentSubscription = paymentService.requestCoDiPay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view.showStep(0)
                            // Only code 0 counts as success: the notification and its stored rows
                            // are removed and the ticket is shown. Any other code shows the server
                            // description and folio.
                            if (response.codigoOperacion == 0) {
                                CoDiUtils().cancelNotification(appContext, dataBaseId)
                                DeleteCoDiDB().removeNotificationsById(dataBaseId)
                                view.showTicket(response.folio, response.getNumeroRastreo())
                            } else showErrorDialog(response.descripcion, response.folio)
                        },
                        {
                            // A transport or parsing failure shows a generic message with an empty
                            // folio.
                            view.showStep(0)
                            val errMsg = appContext.getString(R.string.general_error_service)
                            showErrorDialog(errMsg, "")
                        }
                )
    }

    /**
     * Retry is hidden once the session counter equals 3. Retry only dismisses the dialog, while
     * the exit and show listeners also finish the activity.
     */
    private fun showErrorDialog(message: String, folio: String) {
        (appContext as FragmentActivity).showErrorFragmentDialog(
                title = "Operación no realizada",
                subTitle = message,
                folio = folio,
                retryVisible = (CoDiSessionState.counter != 3),
                exitVisible = true,
                startListener = { dialog -> dialog?.dismiss() },
                cancelListener = { dialog ->
                    dialog?.dismiss()
                    appContext.finish()
                },
                showListener = { dialog ->
                    dialog?.dismiss()
                    appContext.finish()
                }
        )
    }

}
