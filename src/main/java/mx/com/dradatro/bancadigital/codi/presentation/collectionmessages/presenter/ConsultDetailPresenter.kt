/*
 * Supplies the bank catalog to the detail view and caches it in Realm. The constructor loads the
 * first stored CoDi record and base64-decodes its operationId, which is later passed to
 * getBankCatalog. getBankInformation reads cached entries through CoDiMessageQuery and returns
 * them at once when present. It refreshes the cache from the network when the first entry reports
 * itself expired. With an empty cache it fetches, returns and then stores the fresh list.
 * getBankList runs the remote call on an io thread and answers its callback with the catalog, or
 * with an empty list on error or a nonzero codigoOperacion.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.presenter

import rx.functions.Action1
import ObmeVia.banks.BankData
import ObmeVia.banks.BanksResponse
import ObmeVia.codi.CodiService as CoDiService
import ObmeVia.codi.CodiServiceImpl as CoDiServiceImpl
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import android.content.Context
import io.realm.Realm
import java.util.ArrayList
import java.util.Collections
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageQuery
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view.ConsultDetailView
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import net.grandcentrix.thirtyinch.TiPresenter

class ConsultDetailPresenter(mContext: Context) : TiPresenter<ConsultDetailView>() {
    private val context: Context
    private var loading: Boolean = false
    private var subscriptions: SubscriptionManager = SubscriptionManager(this)
    private var bankInteractor: CoDiService
    private var localData: CoDiDataLocalModel2 = CoDiDataLocalModel2()
    private var realm: Realm

    init {
        this.context = mContext
        bankInteractor = CoDiServiceImpl()
        realm = RealmProvider.getInstance()
        val lCoDiDataLocalModel = CoDiDataLocalModel(realm)
        // As in the charge presenter, the decode below acts on the default model unless
        // getFirstCoDiData has already run this callback.
        lCoDiDataLocalModel.getFirstCoDiData {
            localData = it
        }
        /// Decrypt data
        localData.operationId = CodiCrypto().base64Decode(localData.operationId)
    }


    /**
     * getBankInformation queries through this same Realm, so it should be closed only after those
     * queries and their callbacks are done.
     */
    public fun closeRealm() {
        realm.close()
    }

    /**
     * LOADING_VIEW is shown before the request and FORM_VIEW in both outcomes; deliverLatestToView
     * holds the result until a view is attached, so the callback can run well after this call
     * returns.
     */
    private fun getBankList(callback: (List<BankData>) -> Unit) {
        loading = true
        view?.showDisplay(ConsultDetailView.DisplayView.LOADING_VIEW)
        subscriptions.manageSubscription(
            bankInteractor
                .getBankCatalog(localData.operationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(
                    object : Action1<BanksResponse?> {
                        override fun call(aResponse: BanksResponse?) {
                            loading = false
                            // view!! relies on deliverLatestToView emitting only while a view is
                            // attached.
                            view!!.showDisplay(ConsultDetailView.DisplayView.FORM_VIEW)
                            when (aResponse!!.codigoOperacion) {
                                0 -> {
                                    aResponse.catalog.toString()
                                    //Return the catalog to the caller
                                    callback(aResponse.catalog.filterNotNull())
                                }
                                else -> {
                                    // A nonzero codigoOperacion is reported exactly like an error,
                                    // as an empty list, so callers see no difference between
                                    // failure and an empty catalog.
                                    callback(Collections.emptyList())
                                }
                            }
                        }
                    },
                    object : Action1<Throwable?> {
                        override fun call(throwable: Throwable?) {
                            loading = false
                            view!!.showDisplay(ConsultDetailView.DisplayView.FORM_VIEW)
                            throwable!!.message
                            throwable.cause
                            callback(Collections.emptyList())
                        }
                    }
                )
        )
    }

    /**
     * The callback gets the cached list whenever one exists, even if it has expired; a refreshed
     * list is only stored and reaches callers on their next call.
     */
    fun getBankInformation(callback: (List<BankData>) -> Unit) {
        val bankQuery = CoDiMessageQuery(realm)
        /// Get bank information from database
        bankQuery.listAll().subscribe(object: Action1<List<CoDiMessageModel>> {
            override fun call(aCall: List<CoDiMessageModel>) {
                if(aCall.isNotEmpty()){
                    val aList = ArrayList<BankData>()
                    aCall.forEach {
                        // Cache mapping: attemptsValue holds institutionCode and titleValue holds
                        // shortName, and the refresh code writes the same pairing.
                        val lBankModel = BankData()
                        lBankModel!!.institutionCode = it.attemptsValue
                        lBankModel!!.shortName = it.titleValue
                        aList.add(lBankModel)
                    }
                    callback(aList)
                    val lElement = aCall[0]
                    // Expiry is judged from the first entry alone, using its realmIdValue, which
                    // every entry of one refresh shares as the save time.
                    val mIsDataExpired = lElement!!.isExpired(lElement!!.realmIdValue!!)
                    /// Retrieve Data and update database
                    if(mIsDataExpired) {
                        getBankList {
                            if(it.isNotEmpty()){
                                // The old cache is dropped only when the fetch returned entries,
                                // so a failed or empty refresh keeps the stale list.
                                bankQuery.deleteAll()
                                // One timestamp covers the whole batch in realmIdValue, while
                                // timestampValue gets a running index; for example, three banks
                                // get 0, 1 and 2 with the same realmIdValue.
                                val aCurrentTime = System.currentTimeMillis()
                                var mCodeNumber: Long = 0
                                it.forEach { lObject ->
                                    val lModelObject = CoDiMessageModel()
                                    lModelObject!!.timestampValue = mCodeNumber
                                    lModelObject!!.realmIdValue = aCurrentTime
                                    lModelObject!!.attemptsValue = lObject!!.institutionCode
                                    lModelObject!!.titleValue = lObject!!.shortName
                                    // update is attempted first; insert is used only when update
                                    // throws.
                                    try {
                                        bankQuery.update(lModelObject)
                                    }catch (ex: Exception) {
                                        bankQuery.insert(lModelObject)
                                    }
                                    mCodeNumber++
                                }
                            }
                        }
                    }
                }else{
                    // With no cache, the fetched list, or an empty one after a failure, reaches
                    // the caller before it is stored.
                    getBankList {
                        //Callback the result to client.
                        callback(it)
                        if(it.isNotEmpty()){
                            // The empty-cache path stores entries the same way as the expired
                            // path, each sharing one timestamp and taking a running index.
                            bankQuery.deleteAll()
                            val aCurrentTime = System.currentTimeMillis()
                            var mCodeNumber: Long = 0
                            it.forEach { lObject ->
                                val lModelObject = CoDiMessageModel()
                                lModelObject!!.timestampValue = mCodeNumber
                                lModelObject!!.realmIdValue = aCurrentTime
                                lModelObject!!.attemptsValue = lObject!!.institutionCode
                                lModelObject!!.titleValue = lObject!!.shortName
                                try {
                                    bankQuery.update(lModelObject)
                                }catch (ex: Exception) {
                                    bankQuery.insert(lModelObject)
                                }
                                mCodeNumber++
                            }
                        }
                    }
                }
            }
        })
    }
}
