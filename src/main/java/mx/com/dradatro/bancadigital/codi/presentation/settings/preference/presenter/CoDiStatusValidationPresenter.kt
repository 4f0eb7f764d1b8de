/*
 * Validates the stored CoDi account against a remote service and shows the outcome. Construction
 * opens a Realm, loads the first stored CoDi record, base64-decodes its operationId and uses it to
 * decrypt sourceAccount; these two values are then the keys for every later decryptWithKeys call.
 * validateCodi decrypts more stored fields, signs them with HMAC-SHA256, sends the request on an
 * io thread and handles the reply on the main thread. A successful reply is decrypted into a
 * validation result, which showResult turns into a dialog or a new screen; each path finishes the
 * hosting activity, the dialogs doing so from their callbacks.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings.preference.presenter

import rx.functions.Action1
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.statusvalidation.StatusValidationResponse as ServiceResponse
import rx.schedulers.Schedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.realm.Realm
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiValidationAccountModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.CoDiPreferencesActivity
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.view.StatusValidationView
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class CoDiStatusValidationPresenter(mContext: Context, private val view: StatusValidationView) : TiPresenter<StatusValidationView>() {
    private var context: Context
    private val tag: String? = CoDiStatusValidationPresenter::class.java.canonicalName
    /**
     * Set to true before the request and back to false in both the success and error callbacks.
     */
    private var loading: Boolean = false
    /**
     * Starts as an empty model and is replaced by the first stored record in init; its fields hold
     * encrypted values until decrypted on use.
     */
    private var codiData: CoDiDataLocalModel2
    /**
     * manageSubscription ties the request subscription to this presenter's lifecycle, so it is
     * unsubscribed when the presenter is destroyed.
     */
    private val subscriptions: SubscriptionManager = SubscriptionManager(this)
    private val service: CoDiService = CoDiServiceImpl()
    /**
     * Opened in init and released only by close.
     */
    private val realm: Realm
    /**
     * Stays null until a successful reply is decrypted; showResult masks it in the success dialog.
     */
    private var accountNumber: String? = null

   init{
       this.context = mContext
    this.codiData = CoDiDataLocalModel2()
    this.realm = RealmProvider.getInstance()
    CoDiDataLocalModel(this.realm).getFirstCoDiData { data ->
    this@CoDiStatusValidationPresenter.codiData = data
    }
    // operationId must be decoded before sourceAccount is decrypted, because the decoded
    // operationId is the key for that decryption.
    this.codiData.operationId = CodiCrypto().base64Decode(this.codiData.operationId)
    this.codiData.sourceAccount = CodiCrypto().decryptMessage(this.codiData.operationId, this.codiData.sourceAccount)
    }


    /**
     * Dismisses the dialog, then sets result -1 (Activity.RESULT_OK) and finishes; throws
     * ClassCastException if the constructor context is not an Activity.
     */
    private fun closeAfterDismiss(di: DialogInterface) {
        di.dismiss()
        (this.context as Activity).setResult(-1)
        (this.context as Activity).finish()
    }

    /**
     * Only delegates to super.
     */
    override fun onAttachView(view: StatusValidationView) {
        super.onAttachView(view)
    }

    /**
     * Decrypts the reply's data with the given key and the decrypted sourceAccount into the
     * validation model.
     */
    private fun createCodiRequest(encrypted: String, key: String): CoDiValidationAccountModel {
        return CodiCrypto().decryptInfoIc(encrypted, key, this.codiData.sourceAccount)
    }

    /**
     * Chooses the outcome by code: 1 shows the success dialog, 3 shows the failure dialog, and any
     * other value, including 0, finishes the activity and opens HideAccountActivity.
     */
    private fun showResult(result: Int) {
        if (result != 1) {
            if (result != 3) {
                // Decrypts the stored payerName field for the title of the waiting screen.
                var rfc = CodiCrypto().decryptWithKeys(this.codiData.operationId, this.codiData.sourceAccount, this.codiData.payerName)
                (this.context as FragmentActivity).finish()
                val intent = Intent(this.context, HideAccountActivity::class.java)
                intent.putExtra("TITLE", this.context.getString(R.string.codi_str_title_success, *arrayOf<Any>(rfc)))
                intent.putExtra("SUBTITLE", this.context.getString(R.string.codi_str_subtitle_success))
                intent.putExtra("IDIMAGE", R.drawable.img_clock_waiting)
                intent.putExtra("SHOW_IMAGE", true)
                intent.putExtra("JSON", "reloj.json")
                this.context.startActivity(intent)
                return
            }
            // Every callback closes through closeAfterDismiss; onCancel also opens
            // CoDiPreferencesActivity so another account can be chosen.
            Utils.showResultDialogInternal((this.context as FragmentActivity).supportFragmentManager, false, "¡Oh no!", "Tu cuenta para cobros con CoDi®, no pudo ser validada, elige otra cuenta para recibir tus cobros.", "", true, "CERRAR", true, "ELEGIR CUENTA", object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    this@CoDiStatusValidationPresenter.closeAfterDismiss(dialog)
                }

                override fun onStart(dialog: Dialog) {
                    this@CoDiStatusValidationPresenter.closeAfterDismiss(dialog)
                }

                override fun onCancel(dialog: Dialog) {
                    this@CoDiStatusValidationPresenter.closeAfterDismiss(dialog)
                    this@CoDiStatusValidationPresenter.context.startActivity(Intent(context, CoDiPreferencesActivity::class.java))
                }
            })
        } else {
            // The title uses the decrypted payerName field formatted by formatNomina, and the
            // subtitle uses the masked accountNumber taken from the reply.
            Utils.showResultDialogInternal((this.context as FragmentActivity).supportFragmentManager, true, Utils.formatNomina(CodiCrypto().decryptWithKeys(this.codiData.operationId, this.codiData.sourceAccount, this.codiData.payerName)) + ", tu configuración fue guardada", "Los cobros que recibas se reflejarán en tu cuenta " + Utils.maskAccountNumber(this.accountNumber) + " de Caja Modelo.", "", true, "CERRAR", false, "", object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    this@CoDiStatusValidationPresenter.closeAfterDismiss(dialog)
                }

                override fun onStart(dialog: Dialog) {
                    this@CoDiStatusValidationPresenter.closeAfterDismiss(dialog)
                }

                override fun onCancel(dialog: Dialog) {
                    this@CoDiStatusValidationPresenter.closeAfterDismiss(dialog)
                }
            })
        }
    }

    /**
     * Closes the Realm opened in init.
     */
    fun close() {
        this.realm.close()
    }

    /**
     * Returns the constructor context; the casts elsewhere require it to be an Activity or
     * FragmentActivity.
     */
    protected fun getContext(): Context {
        return this.context
    }

    /**
     * Switches the view to loading, builds and signs the request from decrypted stored fields, and
     * routes the reply to showResult or to the view's error methods.
     */
    fun validateCodi() {
        val rfc: String
        val decryptWithKeys: String
        this.loading = true
        this.view.setDisplayView(StatusValidationView.DisplayView.LOADING_VIEW)
        rfc = CodiCrypto().decryptWithKeys(this.codiData.operationId, this.codiData.sourceAccount, this.codiData.trackingKey)
        decryptWithKeys = CodiCrypto().decryptWithKeys(this.codiData.operationId, this.codiData.sourceAccount, this.codiData.bankName)
        // Throws NumberFormatException if the decrypted text is not an integer; toInt followed by
        // toString normalises it, so "040" becomes "40" before padWithZeros(…, 3).
        val bankCode = decryptWithKeys.toInt()
        var payerNameDecrypted = CoDiMessageBuilder().padWithZeros(bankCode.toString(), 3)
        var cellPhoneNumberDecrypted = CodiCrypto().decryptWithKeys(this.codiData.operationId, this.codiData.sourceAccount, this.codiData.payeeName)
        // The request is signed over payee + padded bank code + tracking key, keyed with the source account
        val message = "" + cellPhoneNumberDecrypted + payerNameDecrypted + rfc
        // The decrypted sourceAccount, encoded as UTF-8 bytes, is the HMAC key; a null signature
        // throws at the !! below.
        val signature = CodiCrypto().hmacSha256(this.codiData.sourceAccount.toByteArray(Charsets.UTF_8), message)
        this.loading = true
        // The request runs on Schedulers.io() and is observed on the main thread, so both
        // callbacks may update the view directly.
        this.subscriptions.manageSubscription(this.service.validateAccountStatus(rfc, cellPhoneNumberDecrypted, bankCode, signature!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<ServiceResponse> {
            override fun call(response: ServiceResponse) {
                this@CoDiStatusValidationPresenter.loading = false
                this@CoDiStatusValidationPresenter.view.setDisplayView(StatusValidationView.DisplayView.FORM_VIEW)
                // Both the operation code and the status code must be 0; otherwise the reply's
                // description is shown as an error.
                if (response.getCodigoOperacion() == 0 && response.getStatusCode() == 0) {
                    // The tracking-key value sent as rfc is also the decryption key for the reply
                    // data.
                    val result = this@CoDiStatusValidationPresenter.createCodiRequest(response.getData(), rfc).validationResult
                    this@CoDiStatusValidationPresenter.accountNumber = this@CoDiStatusValidationPresenter.createCodiRequest(response.getData(), rfc).accountNumber
                    // Any nonzero result, including failure code 3, is passed to validateAccount;
                    // a result of 0 skips it and then falls into showResult's default branch.
                    if (result != 0) {
                        CoDiUtilsDatabase().validateAccount(response.getData(), rfc)
                    }
                    this@CoDiStatusValidationPresenter.showResult(result)
                    return
                }
                this@CoDiStatusValidationPresenter.view.showError(response.getDescripcion())
            }
        }, object : Action1<Throwable> {
            override fun call(error: Throwable) {
                this@CoDiStatusValidationPresenter.loading = false
                this@CoDiStatusValidationPresenter.view.setDisplayView(StatusValidationView.DisplayView.FORM_VIEW)
                // ServiceError with a message shows that message here; only other errors reach
                // showNetworkError.
                if (error is ServiceError) {
                    // A ServiceError without a message throws NullPointerException inside the
                    // error callback instead of reaching the view.
                    if (error.message == null) {
                        throw NullPointerException()
                    }
                    this@CoDiStatusValidationPresenter.view.showError(error.message!!)
                    return
                }
                if (error.message == null) {
                    this@CoDiStatusValidationPresenter.view.showNetworkError()
                    return
                }
                this@CoDiStatusValidationPresenter.view.showNetworkError()
            }
        }))
    }
}
