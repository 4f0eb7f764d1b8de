/*
 * Runs a CoDi charge screen. The constructor loads the first stored CoDi record into localData. It
 * passes operationId through base64Decode, then passes sourceAccount through decryptMessage keyed
 * by that decoded operationId. submitCharge derives values from localData and the model, builds an
 * HMAC over ncv, padded dvv and transaction id, and hands everything to sendChargeRequest.
 * sendChargeRequest calls chargeMessages on an io thread and reports to the view on the main
 * thread. parseResult merges a response into the model and can persist it through
 * updateChargeStatus, which encrypts the merged JSON with the same localData keys.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.presenter

import ObmeVia.charge2.ChargeMessagesResponse
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import io.reactivex.functions.Consumer as ResultConsumer
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import android.content.Context
import io.realm.Realm
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view.ConsultChargeView
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import net.grandcentrix.thirtyinch.TiPresenter

class ConsultChargePresenter(mContext: Context) : TiPresenter<ConsultChargeView>() {
    private val context: Context
    private var loading: Boolean = false
    private val subscriptions = SubscriptionManager(this)
    private val disposables = CompositeDisposable()
    private lateinit var coDiInteractor: CoDiService
    private var localData: CoDiDataLocalModel2 = CoDiDataLocalModel2()
    private var realm: Realm

    init {
        this.context = mContext
        realm = RealmProvider.getInstance()
        coDiInteractor = CoDiServiceImpl()
        val lCoDiDataLocalModel = CoDiDataLocalModel(realm)
        // The decoding below runs on whatever localData holds when getFirstCoDiData returns, which
        // is the default CoDiDataLocalModel2 unless the callback has already run.
        lCoDiDataLocalModel.getFirstCoDiData {
            localData = it
        }

        /// Decrypt data
        localData.operationId = CodiCrypto().base64Decode(localData.operationId)
        // Order matters here: sourceAccount is keyed by the already decoded operationId, so
        // swapping these two steps would pass the stored form to decryptMessage.
        localData.sourceAccount =
            CodiCrypto().decryptMessage(localData.operationId, localData.sourceAccount)
    }

    fun parseResult(
        messageResult: String,
        model: CoDiProcessingResultModel,
        updateDatabase: Boolean
    ): CoDiProcessingResultModel {
        // The returned object, not the argument, is the one persisted and handed back to the
        // caller.
        var lMessageResultModel =
            CoDiNotificationParser().mergeResult(messageResult, model)
        // The status is written only when updateDatabase is false; with true the caller gets the
        // merged model and nothing is stored.
        if (!updateDatabase) {
            updateChargeStatus(lMessageResultModel)
        }
        return lMessageResultModel
    }

    /**
     * Both derived values and the HMAC are computed whatever acceptBoolean is; when it is true,
     * "-1" replaces _opId and _debitAcc just before sending.
     */
    fun submitCharge(model: CoDiProcessingResultModel, acceptBoolean: Boolean) {
        // decryptWithKeys is applied to payeeName with the init-time operationId and sourceAccount
        // as keys; the result travels as the payeeName argument of sendChargeRequest.
        var _opId = CodiCrypto().decryptWithKeys(
            localData.operationId,
            localData.sourceAccount, localData.payeeName
        )
        // bankName goes through the same decryptWithKeys call and then padWithZeros with width 3
        // to form the debit account value.
        var _debitAcc = CoDiMessageBuilder().padWithZeros(
            CodiCrypto().decryptWithKeys(localData.operationId, localData.sourceAccount, localData.bankName),
            3
        )
        // The padded dvv is used only inside the HMAC payload; sendChargeRequest receives the raw
        // dvvValue.
        val mDvv = CoDiMessageBuilder().padWithZeros(model.dvvValue, 3)
        // The HMAC key is the UTF-8 bytes of the sha512Hex string of transactionId followed by
        // sourceAccount; the cast throws if sha512Hex yields null.
        val m8 = CodiCrypto().sha512Hex((model.transactionId + localData.sourceAccount).toByteArray(Charsets.UTF_8))?.toByteArray(Charsets.UTF_8) as ByteArray

        // The payload is ncv, then padded dvv, then transaction id; changing this order or the
        // padding changes the resulting HMAC.
        val m8payload =
            (model.ncvValue + mDvv + model.transactionId)
        val m8HMAC = CodiCrypto().hmacSha256(m8, m8payload)
        if (acceptBoolean) {
            _opId = "-1";
            _debitAcc = "-1";
        }
        sendChargeRequest(
            model.transactionId, m8HMAC,
            model.ncvValue, model.dvvValue, _opId, _debitAcc,
            model, acceptBoolean
        )
    }

    /***@desc send charge request
     ***/
    private fun sendChargeRequest(
        puuId2: String,
        m8HMAC: String?,
        ncv: String,
        dvv2: String,
        payeeName: String,
        debitAccount: String,
        lMessageResultModel: CoDiProcessingResultModel, acceptBoolean: Boolean
    ) {
        // loading is set here and cleared in both the success and the error consumer.
        loading = true
        // Adding the subscription to disposables lets onDestroy cancel it; m8HMAC!! throws before
        // subscribing if hmacSha256 returned null, and 10 and 1 are passed unchanged.
        disposables.add(coDiInteractor
            .chargeMessages(
                puuId2,
                10,
                1,
                m8HMAC!!,
                ncv,
                dvv2,
                payeeName,
                debitAccount
            )
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                object : ResultConsumer<ChargeMessagesResponse?> {
                    override fun accept(aResponse: ChargeMessagesResponse?) {
                        loading = false
                        view?.showDisplay(ConsultChargeView.DisplayView.FORM_VIEW)
                        // Only codigoOperacion 0 together with petStatus 0 opens the detail; any
                        // other pair just leaves the form view showing.
                        if (aResponse!!.codigoOperacion == 0 && aResponse.petStatus == 0) {
                            //Consult detail result and show it.
                            view?.showChargeDetail(
                                puuId2,
                                aResponse.operationsList,
                                lMessageResultModel, acceptBoolean
                            )
                        }
                    }
                },
                object : ResultConsumer<Throwable?> {
                    // On error, the loading flag is reset and the view returns to the form
                    // display.
                    override fun accept(throwable: Throwable?) {
                        loading = false
                        view?.showDisplay(ConsultChargeView.DisplayView.FORM_VIEW)
                        throwable!!.message
                        throwable.cause
                    }
                }
            ))
    }

    /**
     * clear disposes pending chargeMessages requests so no consumer runs after destruction; the
     * Realm from init stays open until closeRealm is called.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun closeRealm() {
        realm.close()
    }

    /**
     * Hands over localData synchronously, already decoded by init.
     */
    fun getLocalData(callback: (CoDiDataLocalModel2) -> Unit) {
        callback(localData)
    }

    /**
     * The JSON is built on the calling thread, then written from a GlobalScope coroutine through
     * its own Realm instance, because Realm instances are bound to the thread that opened them.
     */
    fun updateChargeStatus(model: CoDiProcessingResultModel) {
        val chargeModelJson: String = CoDiMessageBuilder().buildResultJson(model)
        GlobalScope.launch {
            val realm = RealmProvider.getInstance()
            val lMessageDetail =
                realm.where(CoDiQrMessagesModel::class.java).equalTo("_id", model.databaseId).findFirst()
            realm.executeTransaction {
                // If no stored message has this databaseId, the transaction commits with no
                // change.
                if (lMessageDetail != null) {
                    lMessageDetail.messageText = CodiCrypto().encryptWithKeys(
                        localData.operationId,
                        localData.sourceAccount,
                        chargeModelJson
                    )
                }
            }
        }
    }
}
