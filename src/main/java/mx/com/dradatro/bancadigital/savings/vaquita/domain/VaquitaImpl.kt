/*
 * Wraps the vaquita repository calls and loads account and QR data for the savings screens. Each
 * repository-backed method turns a repository Flow into a Flow of ApiResult that begins with Idle,
 * then maps every response to Failure when codigoOperacion is nonzero and to Success otherwise,
 * with the upstream work moved to Dispatchers.IO. getAccounts and loadQr instead use Anko's
 * doAsync and hand their results to a callback through uiThread. Both callback paths rely on the
 * first stored CoDi record in Realm: its operationId is Base64-decoded and then used to decrypt
 * sourceAccount, and the two values become the keys for decrypting the QR payload or stored QR
 * messages.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.domain

import ObmeVia.sendmoney4.CommissionInteractor
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import ObmeVia.card.ProductCodeLists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesQuery
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRepository
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Keeps no mutable state; repository serves only the Flow-based operations, while the
 * callback-based methods build their collaborators inline.
 */
class VaquitaImpl(
    val repository: VaquitaRepository
):VaquitaInteractor {

    /**
     * tipoVaquita reaches the repository unchanged. For example, a response with codigoOperacion 0
     * gives Idle then Success, and one with codigoOperacion 5 gives Idle then a Failure whose
     * DialogErrorException carries codigo 5 with that response's descripcion and folio.
     */
    override suspend fun buscarVaquitas(tipoVaquita: String): Flow<ApiResult<VaquitaBusquedaResponse>> {
        // flowOn(Dispatchers.IO) moves this builder and the repository collection onto IO; the
        // caller still collects in its own context.
        return flow {
            emit(ApiResult.Idle)
            // Upstream errors are printed and emitted as a Failure after Idle.
            repository.busquedaVaquitas(tipoVaquita)
                .catch { e ->
                    e.printStackTrace()
                    // A Throwable that is not an Exception, such as an Error, is wrapped so that
                    // Failure always receives an Exception.
                    this@flow.emit(ApiResult.Failure(e as? Exception ?: Exception(e)))
                }
                .collect { vaquitaResponse ->
                    if (vaquitaResponse.codigoOperacion != 0) {
                        emit(
                            ApiResult.Failure(
                                DialogErrorException(
                                    descripcion = vaquitaResponse.descripcion,
                                    folio = vaquitaResponse.folio,
                                    codigo = vaquitaResponse.codigoOperacion,
                                )
                            )
                        )
                    } else {
                        // Each upstream item produces its own emission, so a repository flow with
                        // several responses yields several Success or Failure results after the
                        // single Idle.
                        emit(ApiResult.Success(vaquitaResponse))
                    }
                }
        }.flowOn(Dispatchers.IO)


    }

    /**
     * Returns as soon as the work is scheduled; the callback runs later on the UI thread with
     * either the allowed accounts and the CoDi QR string, or an empty list and an empty string on
     * error.
     */
    override suspend fun getAccounts(callback: (List<AccountProduct>, String) -> Unit) {
        doAsync {
            CommissionInteractor(SessionDataRepositoryImpl())
                .loadAccountsByIds(
                    object : rx.Subscriber<AccountListResponse>() {
                        // Completion needs no action because results are delivered only from
                        // onNext or onError.
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            uiThread { callback(emptyList(), "") }
                        }

                        override fun onNext(accountsAvaliableMapper: AccountListResponse?) {
                            uiThread {
                                // getCodiData() is evaluated inside the uiThread block, so its
                                // Realm read and decryption run on the UI thread.
                                callback(accountsAvaliableMapper!!.accountAllowedsAux, getCodiData())
                            }
                        }
                    },
                    0.00,
                    ProductCodeLists.codeSetK,
                    true
                )
        }
    }

    /**
     * Uses the same Idle, Failure and Success mapping, but Success carries the repository's
     * BaseResponse for the withdrawal.
     */
    override suspend fun retiroVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>> {
        return flow {
            emit(ApiResult.Idle)
            // Same Idle / Failure / Success pattern as buscarVaquitas; a thrown error is emitted
            // as a Failure after Idle.
            repository.retiroVaquita(vaquita)
                .catch { e ->
                    e.printStackTrace()
                    this@flow.emit(ApiResult.Failure(e as? Exception ?: Exception(e)))
                }
                .collect { retirovaquitaResponse ->
                   if (retirovaquitaResponse.codigoOperacion != 0){
                       emit(
                           ApiResult.Failure(
                               DialogErrorException(
                                   descripcion = retirovaquitaResponse.descripcion,
                                   folio = retirovaquitaResponse.folio,
                                   codigo = retirovaquitaResponse.codigoOperacion,
                               )
                           )
                       )
                   }else{
                       emit(ApiResult.Success(retirovaquitaResponse))
                   }
                }
        }.flowOn(Dispatchers.IO)

    }

    override suspend fun eliminarVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>> {
        return flow {
            emit(ApiResult.Idle)
            // A deletion that throws upstream is printed and emitted as a Failure after Idle, in
            // the same way as the other operations.
            repository.deleteVaquita(vaquita)
                .catch { e ->
                    e.printStackTrace()
                    this@flow.emit(ApiResult.Failure(e as? Exception ?: Exception(e)))
                }
                .collect { deletevaquitaResponse ->
                    if (deletevaquitaResponse.codigoOperacion != 0){
                        emit(
                            ApiResult.Failure(
                                DialogErrorException(
                                    descripcion = deletevaquitaResponse.descripcion,
                                    folio = deletevaquitaResponse.folio,
                                    codigo = deletevaquitaResponse.codigoOperacion,
                                )
                            )
                        )
                    }else{
                        emit(ApiResult.Success(deletevaquitaResponse))
                    }
                }
        }.flowOn(Dispatchers.IO)

    }

    /**
     * Queries every stored QR message on a background thread and delivers only the decrypted,
     * filtered results to the callback on the UI thread.
     */
    override suspend fun loadQr(callback: (List<CoDiProcessingResultModel>) -> Unit) {
        doAsync {
            val realm = RealmProvider.getInstance()

            CoDiQrMessagesQuery(realm).listAll().subscribe(object :
                Action1<List<CoDiQrMessagesModel>> {
                override fun call(qrMessages: List<CoDiQrMessagesModel>) {
                    val availableQrElements = mutableListOf<CoDiQrMessagesModel>()

                    // Only messages whose isReadValue is true go on to decryption; if three
                    // messages have flags true, false and true, two are passed on.
                    qrMessages.forEach { currentElement ->
                        if (currentElement.isReadValue) {
                            availableQrElements.add(currentElement)
                        }
                    }

                    // decryptListFromDB opens and closes its own Realm instance, separate from the
                    // one behind this query.
                    val newQrElements = decryptListFromDB(availableQrElements)
                    // This Realm instance is closed inside the subscription callback, after the
                    // messages have been read and decrypted.
                    realm.close()
                    uiThread { callback(newQrElements) }
                }
            })
        }
    }

    /**
     * On success the result carries VaquitaAltaResponse rather than BaseResponse.
     */
    override suspend fun altaVaquita(vaquita: VaquitaState): Flow<ApiResult<VaquitaAltaResponse>> {
        return flow {
            emit(ApiResult.Idle)
            repository.altaVaquita(vaquita)
                .catch { e ->
                    e.printStackTrace()
                    this@flow.emit(ApiResult.Failure(e as? Exception ?: Exception(e)))
                }
                .collect { altavaquitaResponse ->
                    if (altavaquitaResponse.codigoOperacion != 0){
                        emit(
                            ApiResult.Failure(
                                DialogErrorException(
                                    descripcion = altavaquitaResponse.descripcion,
                                    folio = altavaquitaResponse.folio,
                                    codigo = altavaquitaResponse.codigoOperacion,
                                )
                            )
                        )
                    }else{
                        emit(ApiResult.Success(altavaquitaResponse))
                    }
                }
        }.flowOn(Dispatchers.IO)

    }

    /**
     * Same mapping, used for a deposit into a vaquita.
     */
    override suspend fun abonoVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>> {
        return flow {
            emit(ApiResult.Idle)
            // Same pattern; thrown errors are printed and turned into a Failure.
            repository.abonoVaquita(vaquita)
                .catch { e ->
                    e.printStackTrace()
                    this@flow.emit(ApiResult.Failure(e as? Exception ?: Exception(e)))
                }
                .collect { abonovaquitaResponse ->
                   if (abonovaquitaResponse.codigoOperacion != 0){
                       emit(
                           ApiResult.Failure(
                               DialogErrorException(
                                   descripcion = abonovaquitaResponse.descripcion,
                                   folio = abonovaquitaResponse.folio,

                                   codigo = abonovaquitaResponse.codigoOperacion,
                               )
                           )
                       )
                   }else{
                       emit(ApiResult.Success(abonovaquitaResponse))
                   }
                }
        }.flowOn(Dispatchers.IO)

    }

    /**
     * coDiDataModel starts as a default-constructed model, and the decoding below uses whatever
     * value it holds once getFirstCoDiData returns.
     */
    fun decryptListFromDB(availableQrElements: List<CoDiQrMessagesModel>): List<CoDiProcessingResultModel> {
        val realm = RealmProvider.getInstance()
        var coDiDataModel = CoDiDataModel()

        CoDiDataLocalModel(realm).getFirstCoDiData { data ->
            coDiDataModel = data
        }

        // The order is required: operationId must be Base64-decoded first, because the decoded
        // value is the key used to decrypt sourceAccount, and both decoded values are then passed
        // to the parser as hotWord and keySource.
        coDiDataModel.operationId = CodiCrypto().base64Decode(coDiDataModel.operationId)
        coDiDataModel.sourceAccount =
            CodiCrypto().decryptMessage(coDiDataModel.operationId, coDiDataModel.sourceAccount)

        val newList = mutableListOf<CoDiProcessingResultModel>()

        // Each message is parsed with its timestampValue as databaseId and its messageText as the
        // encrypted string, so newList has one entry per input message.
        availableQrElements.forEach { currentElement ->
            newList.add(
                CoDiNotificationParser().parseQrResult(
                    databaseId = currentElement.timestampValue,
                    hotWord = coDiDataModel.operationId,
                    keySource = coDiDataModel.sourceAccount,
                    encStr = currentElement.messageText
                )
            )
        }

        //Filtrar elementos
        val filteredList = mutableListOf<CoDiProcessingResultModel>()
        // startsWith is case-sensitive here, so only results whose cardCode begins with exactly
        // "VAQ" are kept; an empty input or no match gives an empty list.
        newList.forEach { if (it.cardCode.startsWith("VAQ")) filteredList.add(it) }

        realm.close()

        return filteredList
    }

    /**
     * Returns an empty string without opening Realm when CoDiUtils reports no enrollment;
     * otherwise it repeats the key decoding used in decryptListFromDB.
     */
    fun getCodiData(): String {
        return if (CoDiUtils().isEnrolled()) {
            val realm = RealmProvider.getInstance()

            var coDiDataModel = CoDiDataModel()
            CoDiDataLocalModel(realm).getFirstCoDiData { data -> coDiDataModel = data }

            coDiDataModel.operationId = CodiCrypto().base64Decode(coDiDataModel.operationId)
            coDiDataModel.sourceAccount =
                CodiCrypto().decryptMessage(coDiDataModel.operationId, coDiDataModel.sourceAccount)

            var qrData = coDiDataModel.qrData

            // A blank qrData skips decryption and is returned unchanged, so an empty stored value
            // comes back as an empty string.
            if (qrData.isNotBlank()) {
                qrData = CodiCrypto().decryptWithKeys(
                    coDiDataModel.operationId, coDiDataModel.sourceAccount, qrData
                )
            }

            realm.close()

            // This decrypted or blank value becomes the result of the enrolled branch and is what
            // getAccounts passes to its callback.
            qrData
        } else {
            ""
        }
    }

}
