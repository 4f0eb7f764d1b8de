/*
 * ThirtyInch presenter that validates a CLABE for CoDi enrollment and opens the success screen
 * when the server accepts it. At construction it loads the stored CoDi record from Realm and
 * decrypts its operation id and source account. Those two values then decrypt the other fields and
 * key the HMAC signatures. The view is captured in onAttachView, so validateClabe needs an
 * attached view, and the request is tied to the presenter lifecycle through the subscription
 * handler. closeRealm must be called to release the Realm instance.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ObmeVia.account3.TransferStatusResponse
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

import io.realm.Realm

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.ValidationAccountView
import mx.com.dradatro.bancadigital.codi.util.CoDiUtilsDatabase
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class ValidationAccountCoDiPresenter(private val context: Context) : TiPresenter<ValidationAccountView>() {
    private var view: ValidationAccountView? = null
    /**
     * Subscriptions registered here are unsubscribed when the presenter is destroyed.
     */
    private val subscriptions = SubscriptionManager(this)
    private var codiData = CoDiDataLocalModel2()
    private val requestService : CoDiService = CoDiServiceImpl()
    private val realm : Realm = RealmProvider.getInstance()

    init {
        // The decryption below sees the stored record only if this callback runs before
        // getFirstCoDiData returns.
        CoDiDataLocalModel(realm).getFirstCoDiData {
            it -> this.codiData = it
        }

        // The order matters: the decoded operation id is the key that decrypts the source account.
        codiData.setOperationId(CodiCrypto().base64Decode(codiData.getOperationId()))
        codiData.setSourceAccount(CodiCrypto().decryptMessage(codiData.getOperationId(), codiData.getSourceAccount()))
    }

    fun closeRealm() {
        realm.close()
    }

    override fun onAttachView(view: ValidationAccountView) {
        super.onAttachView(view)

        this.view = view
    }

    fun validateClabe(numCLABE: String, blockAccount: Boolean) {
        // view!! throws if this is called before onAttachView has stored a view.
        view!!.setDisplay(ValidationAccountView.DisplayView.LOADING_VIEW)

        val deviceId = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getPayeeName())
        val institutionId = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getBankName()).toInt()
        // branchOffice is padded from the parsed integer, so leading zeros in the decrypted bank
        // name are lost first: a decrypted "40" and "040" give the same value.
        val branchOffice = CoDiMessageBuilder().padWithZeros(institutionId.toString(), 3)

        // codiKey signs deviceId, branchOffice, CLABE and a fixed suffix; cybersecurityKey signs
        // deviceId plus branchOffice, both keyed with the source account bytes.
        val stringKey = "" + deviceId +
                branchOffice +
                numCLABE +
                "4040127"

        val codiKey = CodiCrypto().hmacSha256(codiData.getSourceAccount().toByteArray(), stringKey)

        val folioKey = deviceId + branchOffice
        val cybersecurityKey = CodiCrypto().hmacSha256(codiData.getSourceAccount().toByteArray(), folioKey)

        validateAccount(deviceId, numCLABE, institutionId, codiKey, cybersecurityKey, blockAccount)
    }

    private fun validateAccount(deviceId: String, numCLABE: String, instFinanciera: Int, codiKey: String?, cybersecurityKey: String?, blockAccount: Boolean) {
        subscriptions.manageSubscription(requestService.validateAccount(numCLABE, deviceId, instFinanciera, codiKey!!, cybersecurityKey!!, blockAccount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LifecycleTransformers.deliverLatestToView(this))
            .subscribe(object: Action1<TransferStatusResponse> {
                override fun call(transferStatusResponse: TransferStatusResponse) {
                    view!!.setDisplay(ValidationAccountView.DisplayView.FORM_VIEW)
                    if(transferStatusResponse.codigoOperacion == 0 && transferStatusResponse.validationStatus == 0) {
                        CoDiUtilsDatabase().saveAccountNotification(numCLABE)
                        CoDiUtilsDatabase().saveTrackKey(transferStatusResponse.trackingKey)

                        showSuccessScreen()
                    } else {
                        val errorMessage = transferStatusResponse.getDescripcion()
                        // Rejections show the server's description, with an empty string as the
                        // first argument.
                        view!!.showValidationError("", errorMessage)
                    }
                }

            }, object: Action1<Throwable> {
                override fun call(throwable: Throwable?) {
                    view!!.setDisplay(ValidationAccountView.DisplayView.FORM_VIEW)
                    view!!.showDefaultAlert()
                }

            }))
    }

    private fun showSuccessScreen() {
        val deviceIdSync = CodiCrypto().decryptWithKeys(codiData.getOperationId(), codiData.getSourceAccount(), codiData.getPayerName())

        // The context must be a FragmentActivity or the cast throws; that activity receives the
        // outcome under request code 555.
        val activity = context as FragmentActivity
        val intent = Intent(context, HideAccountActivity::class.java)
        intent.putExtra("TITLE", context.getString(R.string.codi_str_title_success, deviceIdSync))
        intent.putExtra("SUBTITLE", context.getString(R.string.codi_str_subtitle_success))
        intent.putExtra("IDIMAGE", R.drawable.img_clock_waiting)
        intent.putExtra("SHOW_IMAGE", true)
        intent.putExtra("JSON", "reloj.json")
        activity.startActivityForResult(intent, 555)
    }
}
