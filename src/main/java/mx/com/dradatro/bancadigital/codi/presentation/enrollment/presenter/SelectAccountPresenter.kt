/*
 * Drives the CoDi account-selection screen: it loads sendable accounts, registers a subsequent
 * token and validates a chosen CLABE, reporting each stage to SelectAccountView. At construction
 * it reads the stored CoDi record from Realm and decrypts its operation id and source account.
 * That pair then decrypts every other field, and the source account bytes key the HMAC signatures.
 * The Realm instance opened here stays open until closeRealm is called.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ObmeVia.account3.TransferStatusResponse
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.request7.ReceiveMoneyResponse

import io.realm.Realm

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.SelectAccountView
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

class SelectAccountPresenter(private val context: Context, private val accountFilters: Array<String>?, private val includeHidden: Boolean, private val view: SelectAccountView) {

    private var codiData = CoDiDataLocalModel2()
    private val logTag = SelectAccountPresenter::class.java.canonicalName
    /**
     * Decrypted payee name written by validateClabe and sent by confirmEnrollment, so
     * validateClabe must run first.
     */
    private var operationKey: String = ""
    private val accountsUseCase: AccountsContract = AccountsPresenter(SessionDataRepositoryImpl())
    private val requestService : CoDiService = CoDiServiceImpl()
    private val realm : Realm = RealmProvider.getInstance()
    private var isSending = false

    init {
        // The decryption steps below read codiData right after this call, so they see the stored
        // record only if the callback runs before getFirstCoDiData returns.
        CoDiDataLocalModel(realm).getFirstCoDiData {
            it -> this.codiData = it
        }

        // The operation id is base64-decoded first because the decoded value is the key that
        // decrypts the source account on the next line.
        codiData.setOperationId(CodiCrypto().base64Decode(codiData.getOperationId()))
        codiData.setSourceAccount(CodiCrypto().decryptMessage(codiData.getOperationId(), codiData.getSourceAccount()))
    }

    fun closeRealm() {
        realm.close()
    }

    //Cuentas
    fun loadAccounts() {
        // The loading view stays until onNext or onError switches back to the form; onCompleted
        // changes nothing.
        view.setDisplay(SelectAccountView.DisplayView.LOADING_VIEW)

        accountsUseCase.loadSendableProducts(object: rx.Subscriber<AccountListResponse>(){
            override fun onCompleted() {

            }

            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                view.setDisplay(SelectAccountView.DisplayView.FORM_VIEW)
                view.showAccounts(accountsAvaliableMapper.cards)
            }

            override fun onError(error: Throwable?) {
                view.setDisplay(SelectAccountView.DisplayView.FORM_VIEW)
                val error = context.getString(R.string.general_error_service)
                view.showError(error)
            }
        }, accountFilters, includeHidden)
    }

    //Datos
    fun getHolderName(): String {
        // Blank QR data is returned unchanged without decryption.
        return if(!codiData.getQrData().isBlank())
            CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getQrData())
        else
            codiData.getQrData()
    }

    //Token
    fun fetchSubsequentToken() {
        // The decrypted expiration date goes to FcmTokenProvider; a blank token ends the flow, and
        // a non-blank one reaches registerAccount as its expirationDate parameter.
        val expirationDate = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getExpirationDate())
        FcmTokenProvider().fetchToken(expirationDate) { token ->
            if(!token.isBlank()) {
                registerAccount(token)
            }
        }
    }

    //Registra una cuenta
    private fun registerAccount(expirationDate: String) {
        // Each request field comes from a different stored field: payee name gives deviceId,
        // concept gives branchId, and bank name, padded to three characters, gives branchOffice.
        val deviceId = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getPayeeName())
        val branchId = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getConcept())
        var branchOffice = CoDiMessageBuilder().padWithZeros(CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getBankName()), 3)

        // From fetchSubsequentToken the argument is never blank, so amount equals the token there;
        // the decrypted currency is used only for a blank argument.
        val amount = if(expirationDate.isBlank())
                        CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getCurrency())
                     else
                        expirationDate

        val latitude = ILocationObject.latitude
        val longitude = ILocationObject.longitude

        // The HMAC input joins deviceId, padded branchOffice and amount with no separators.
        val stringKey = "$deviceId$branchOffice$amount"
        val key = CodiCrypto().hmacSha256(codiData.getSourceAccount().toByteArray(), stringKey)

        // branchOffice.toInt() drops the padding, so a padded "007" is sent as 7, and it throws if
        // the decrypted bank name is not numeric; key!! throws if hmacSha256 returned null.
        requestService.signUpSubsequent(deviceId, branchOffice.toInt(), branchId, expirationDate, key!!, latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Action1<ReceiveMoneyResponse> {
                override fun call(receiveMoneyResponse: ReceiveMoneyResponse) {
                    // Continue changes only when both result codes are 0, and is enabled only if
                    // registeredValue equals expectedValue; errors go to ErrorHandler.
                    if(receiveMoneyResponse.codigoOperacion == 0 && receiveMoneyResponse.resultCode == 0) {
                        view.setContinueEnabled(receiveMoneyResponse.registeredValue == receiveMoneyResponse.expectedValue)
                    }
                }
            }, ErrorHandler)
    }

    fun validateClabe(numCLABE: String, blockAccount: Boolean) {
        view.setDisplay(SelectAccountView.DisplayView.LOADING_VIEW)

        // The same decrypted bank name yields the padded branchOffice string and, through toInt,
        // the institution number; a non-numeric value throws here, before any request, leaving the
        // loading view shown.
        val branchOffice = CoDiMessageBuilder().padWithZeros(CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getBankName()), 3)
        operationKey = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getPayeeName())
        val idInstitution = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getBankName()).toInt()

        // codiKey signs operationKey, branchOffice, the CLABE and a fixed suffix in that order;
        // cybersecurityKey signs operationKey plus branchOffice only.
        val stringKey = "" + operationKey +
                branchOffice +
                numCLABE +
                "4040127"

        val codiKey = CodiCrypto().hmacSha256(codiData.getSourceAccount().toByteArray(), stringKey)

        val folioKey =  operationKey + branchOffice
        val cybersecurityKey = CodiCrypto().hmacSha256(codiData.getSourceAccount().toByteArray(), folioKey)

        confirmEnrollment(numCLABE, idInstitution, codiKey, cybersecurityKey, blockAccount)
    }

    private fun confirmEnrollment(numCLABE: String, instFinanciera: Int, codiKey: String?, cybersecurityKey: String?, blockAccount: Boolean) {
        isSending = true

        // A null HMAC result throws before the request starts; results are observed on the main
        // thread so the view calls below run on the UI thread.
        requestService.validateAccount(numCLABE, operationKey, instFinanciera, codiKey!!, cybersecurityKey!!, blockAccount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Action1<TransferStatusResponse> {
                override fun call(transferStatusResponse: TransferStatusResponse) {
                    isSending = false
                    view.setDisplay(SelectAccountView.DisplayView.FORM_VIEW)
                    // Success requires both codigoOperacion and validationStatus to be 0; the
                    // CLABE and tracking key are saved before the success screen opens.
                    if(transferStatusResponse.codigoOperacion == 0 && transferStatusResponse.validationStatus == 0) {
                        CoDiUtilsDatabase().saveAccountNotification(numCLABE)
                        CoDiUtilsDatabase().saveTrackKey(transferStatusResponse.trackingKey)

                        val deviceIdSync = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getPayerName())

                        // The cast throws unless the presenter was built with a FragmentActivity,
                        // which receives the result under request code 555.
                        val activity = context as FragmentActivity
                        val intent = Intent(context, HideAccountActivity::class.java)
                        intent.putExtra("TITLE", context.getString(R.string.codi_str_title_success, deviceIdSync))
                        intent.putExtra("SUBTITLE", context.getString(R.string.codi_str_subtitle_success))
                        intent.putExtra("IDIMAGE", R.drawable.img_clock_waiting)
                        intent.putExtra("SHOW_IMAGE", true)
                        intent.putExtra("JSON", "reloj.json")
                        activity.startActivityForResult(intent, 555)
                    } else {
                        val errorMessage = transferStatusResponse.descripcion
                        view.showError(errorMessage)
                    }
                }

            }, object: Action1<Throwable> {
                override fun call(throwable: Throwable?) {
                    // Any error signal clears isSending and shows the default alert rather than
                    // server text.
                    isSending = false

                    view.setDisplay(SelectAccountView.DisplayView.FORM_VIEW)
                    view.showDefaultAlert()
                }

            })
    }
}
