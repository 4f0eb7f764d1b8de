/*
 * Drives activation, re-registration and deactivation requests for the settings screen from one
 * encrypted local record. At construction the first stored record is loaded, its operationId is
 * Base64-decoded, and that value is used to decrypt sourceAccount. Every later field is decrypted
 * with those two values as keys, so that order must hold. fetchLocation stores coordinates and
 * runs initSubsequent(false), onDeactivateRequested runs initSubsequent(true), and both wait for a
 * non-blank token. Service replies arrive on the main thread and go to the PreferenceView or to
 * dialogs shown on the context, which must be a FragmentActivity.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings.preference.presenter

import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import rx.schedulers.Schedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import io.realm.Realm
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.presentation.settings.preference.view.PreferenceView
import mx.com.dradatro.bancadigital.codi.util.FcmTokenProvider
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Callbacks go to the view passed in the constructor, not to one attached through TiPresenter.
 */
class CoDiDeactivePresenter(val mContext: Context, private val view: PreferenceView) : TiPresenter<PreferenceView>() {

    /**
     * Subscriptions registered here are tied to the presenter's lifecycle by the thirtyinch
     * handler.
     */
    private val subscriptions = SubscriptionManager(this)
    private val service: CoDiService = CoDiServiceImpl()
    /**
     * Released by close(); deleteLocalData opens its own default Realm instances instead of using
     * this one.
     */
    private val realm = RealmProvider.getInstance()

    /**
     * Starts empty and is replaced by the stored record in init; the decoded operationId and
     * decrypted sourceAccount held here are the keys for every other field.
     */
    private var codiData: CoDiLocalData = CoDiLocalData()

    /**
     * Empty until fetchLocation gets a location; activateWithToken sends whatever values are
     * present at that moment.
     */
    private var latitude: String = ""
    private var longitude: String = ""

    init {
        // The stored record replaces the empty one; its id and account are then decoded in place
        CoDiDataLocalModel(realm).getFirstCoDiData { data ->
            codiData = data
        }
        // Must run before the next step, because the decoded operationId is the key for decrypting
        // sourceAccount.
        codiData.operationId = CodiCrypto().base64Decode(codiData.operationId)
        codiData.sourceAccount = CodiCrypto().decryptMessage(
            codiData.operationId,
            codiData.sourceAccount
        )
    }

    fun close() {
        realm.close()
    }

    fun fetchLocation() {
        subscriptions.manageSubscription(CombinedLocationProvider(mContext)
            .observeLocation()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1 { simpleLocation ->
                latitude = simpleLocation.latitude.toString()
                longitude = simpleLocation.longitude.toString()
                // Each emitted location overwrites the coordinates and triggers a fresh
                // initSubsequent(false), so each fix can send a new signUpSubsequent request.
                initSubsequent(false)
            }))
    }

    fun onDeactivateRequested() {
        // Message id 1 is set here, and id 0 is set again in the callbacks of deactivate.
        view.showMessageId(1)
        initSubsequent(true)
    }

    /**
     * The decrypted expirationDate is passed to the token provider; a blank token ends the flow
     * without a request, and otherwise the flag chooses deactivation or activation with the token.
     */
    fun initSubsequent(isDeactivate: Boolean) {
        val codiExpiration = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.expirationDate
        )

        FcmTokenProvider().fetchToken(codiExpiration) { token ->
            if (token.isNotBlank()) {
                if (isDeactivate) deactivate()
                else activateWithToken(token)
            }
        }

    }

    /**
     * The decrypted amount field is used twice: as the plain last argument and, after
     * encryptClean, as the mobile number argument; the decrypted bankName is encryptClean'd into
     * mDv.
     */
    private fun deactivate() {
        val codiExpiration = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.amount
        )

        val mDv = AesBase64Cipher.encryptClean(
            CodiCrypto().decryptWithKeys(
                codiData.operationId,
                codiData.sourceAccount,
                codiData.bankName
            )
        )

        val mMobileNumber = AesBase64Cipher.encryptClean(codiExpiration)

        subscriptions.manageSubscription(
            service.deactivateAccount("040127", mDv, mMobileNumber, codiExpiration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action1 { aResponse ->
                        view.showMessageId(0)
                        // Success needs all three conditions, codigoOperacion 0, statusCode 0 and
                        // resultText exactly "0"; anything else is tracked as a failure and shows
                        // the response description.
                        if (aResponse.codigoOperacion == 0 && aResponse.statusCode == 0 && aResponse.resultText == "0") {
                            view.setSubmitEnabled(false)
                            CoDiEventTracker(mContext).trackEvent(CoDiEvent.ON_CODI_TAG_23)
                            // Local data is wiped before the success dialog, because that dialog
                            // finishes the activity as soon as it reports shown.
                            deleteLocalData()
                            showSuccessDialog("CoDi® fue desactivado correctamente de tu App de Finora.")
                        } else {
                            CoDiEventTracker(mContext).trackEvent(CoDiEvent.ON_CODI_TAG_25)
                            view.setSubmitEnabled(true)
                            showErrorDialog(aResponse.descripcion)
                        }
                    },
                    Action1 { error ->
                        view.showMessageId(0)
                        error.message
                        error.cause
                        // A transport error re-enables submit and shows the empty state without
                        // any dialog.
                        view.setSubmitEnabled(true)
                        view.showEmptyState()
                    }
                )
        )
    }

    private fun deleteLocalData() {
        DeleteCoDiDB(Realm.getDefaultInstance()).deleteAll()
        DeleteCoDiDB(Realm.getDefaultInstance()).clearPreferences()
    }

    private fun showErrorDialog(message: String?) {
        message?.let {
            // The cast requires the context to be a FragmentActivity; a null description shows no
            // dialog at all.
            val activity = mContext as FragmentActivity
            Utils.showServiceErrorFragment(
                activity.supportFragmentManager, "¡Oh no!", it, "", true,
                "REINTENTAR", true, "SALIR", object : DialogCallbacks {
                    // onShow and onStart dismiss the dialog right away, and only onCancel records
                    // a tracking event.
                    override fun onShow(dialog: DialogInterface?) {
                        dialog?.dismiss()
                    }

                    override fun onStart(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onCancel(dialog: Dialog) {
                        CoDiEventTracker(mContext).trackEvent(CoDiEvent.ON_CODI_TAG_26)
                        dialog.dismiss()
                    }
                }
            )
        }
    }

    /**
     * The HMAC is keyed with sourceAccount's bytes over the decrypted payeeName, then the padded
     * bank code, then the token. For example, "ABC", padded code "040" and token "T" give
     * "ABC040T".
     */
    private fun activateWithToken(token: String?) {
        val bankNameClean = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.payeeName
        )

        val expirationDateClean = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.concept
        )

        // The padded string goes into the hash and is also sent to signUpSubsequent after toInt,
        // so it must parse as a number.
        val bankCodeClean = CoDiMessageBuilder().padWithZeros(
            CodiCrypto().decryptWithKeys(
                codiData.operationId,
                codiData.sourceAccount,
                codiData.bankName
            ), 3
        )

        // initSubsequent only calls this method with a non-blank token, so the decrypted currency
        // branch is not reached from there.
        val dataToTokenize = "$bankNameClean$bankCodeClean${if (token.isNullOrBlank()) {
            CodiCrypto().decryptWithKeys(
                codiData.operationId,
                codiData.sourceAccount,
                codiData.currency
            )
        } else token}"
        val tokenHash = CodiCrypto().hmacSha256(codiData.sourceAccount.toByteArray(), dataToTokenize)
        subscriptions.manageSubscription(
            service.signUpSubsequent(
                bankNameClean,
                bankCodeClean.toInt(),
                expirationDateClean,
                token!!,
                tokenHash!!,
                latitude,
                longitude
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action1 { response ->
                        if (response.codigoOperacion == 0 && response.statusCode == 0) {
                            // Loading visibility follows whether registeredValue equals
                            // expectedValue; a non-zero code leaves the view unchanged.
                            view.setLoadingVisible(response.registeredValue == response.expectedValue)
                        }
                    },
                    IGNORE_ERROR
                )
        )

    }

    /**
     * Only reads message and cause, so a failed signUpSubsequent causes no view change; it is
     * initialised during construction, before any method can use it.
     */
    private val IGNORE_ERROR = Action1<Throwable> {
        it.message
        it.cause
    }

    /**
     * Unlike activateWithToken, the hash input has no token part: "ABC" with padded code "040"
     * gives "ABC040". Because bankName is parsed with toInt first, a non-numeric value throws
     * before any request is made.
     */
    fun activate() {
        view.showMessageId(1)
        val bankNameClean = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.payeeName
        )

        val bankCodeClean = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.bankName
        ).toInt()

        val dataToTokenize = "$bankNameClean${CoDiMessageBuilder().padWithZeros(bankCodeClean.toString(), 3)}"
        val tokenHash = CodiCrypto().hmacSha256(codiData.sourceAccount.toByteArray(), dataToTokenize)

        subscriptions.manageSubscription(
            service.registerOmisionApp(bankNameClean, bankCodeClean, tokenHash!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action1 { aResponse ->
                        view.showMessageId(0)
                        // This request checks petStatus rather than statusCode to decide success.
                        if (aResponse.codigoOperacion == 0 && aResponse.petStatus == 0) {
                            view.setLoadingVisible(true)
                            showSuccessDialog("tu App de Finora fue establecida para recibir cobros por Internet")
                        } else {
                            showErrorDialog(aResponse.descripcion)
                        }
                    },
                    Action1 { error ->
                        error.message
                        error.cause
                        view.showMessageId(0)
                        view.showEmptyState()
                    }
                )
        )

    }

    /**
     * The title is the decrypted payerName formatted by Utils.formatNomina plus a comma; both
     * callbacks set RESULT_OK and finish the activity, so the flow ends once the dialog reports
     * shown.
     */
    private fun showSuccessDialog(message: String) {
        val payerName = CodiCrypto().decryptWithKeys(
            codiData.operationId,
            codiData.sourceAccount,
            codiData.payerName
        )

        val activity = mContext as FragmentActivity

        Utils.showResultDialogInternal(
            activity.supportFragmentManager, true,
            "${Utils.formatNomina(payerName)},", message, "", false,
            "", true, "SALIR", object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    dialog?.dismiss()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        )
    }

}
