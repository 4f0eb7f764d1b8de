/*
 * Fetches charge messages for a batch of CoDi processing results and emits them as one merged list
 * inside a flow. For each notification it builds a signed request from the notification and the
 * local account model, then collects the repository's response flow. It decrypts the returned
 * operations list and merges each JSON entry with the notification. A countdown shared across all
 * fetches decides when the accumulated list is emitted, and the whole flow runs on the injected
 * dispatcher.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse as ChargeMessageResponseDomain
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository.ChargeMessageRepository
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.util.currentDateString as currentDateStringOptional
import org.json.JSONArray

/**
 * Use case to fetch the charge messages for each given notification and merge the
 * decrypted results into a single list.
 */
class FetchChargeMessagesUseCase(
    private val repository: ChargeMessageRepository,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: UserAgentProvider,
    private val createHmacUseCase: ChargeMessageDefaults,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(
        fcmNotificationItems: List<CoDiProcessingResultModel>,
        coDiDataLocalModel: CoDiDataLocalModel2
    ): Flow<Result2<List<CoDiProcessingResultModel>>> = flow {
        // Starts at the number of notifications and drops by one per collected result or caught
        // failure, so reaching zero marks the last one handled.
        var count = fcmNotificationItems.size
        val updatedItems = mutableListOf<CoDiProcessingResultModel>()

        // With no notifications no fetch runs and count never reaches zero, so the empty list is
        // emitted here directly.
        if (fcmNotificationItems.isEmpty()) {
            emit(Result2.Success(updatedItems))
        }

        // Fetches run one after another, because collect suspends until each repository flow
        // completes.
        fcmNotificationItems.forEach { fcmNotificationItem ->

            val request = ChargeMessageRequest().apply {
                setMessageId(fcmNotificationItem.transactionId)
                // Asks only for the first page, with at most 10 records.
                setMaxRecords(10)
                setPageToQuery(1)
                // The signature covers the transaction id, the source account and both seller
                // values, which are also sent below.
                setHmac(createHmacUseCase.generateSignature(
                    fcmNotificationItem.transactionId,
                    coDiDataLocalModel.sourceAccount,
                    fcmNotificationItem.ncvValue,
                    fcmNotificationItem.dvvValue
                ))

                setSellerPhone(fcmNotificationItem.ncvValue)
                setSellerCheckDigit(fcmNotificationItem.dvvValue)

                // A transaction id longer than 10 characters sends the payee name as buyer phone;
                // a 10-character id sends "-1" instead.
                setBuyerPhone(if (fcmNotificationItem.transactionId.length > 10) {
                    coDiDataLocalModel.payeeName
                } else {
                    "-1"
                })

                // Uses the same length rule as the buyer phone, with the bank name in place of the
                // payee name.
                setBuyerCheckDigit(if (fcmNotificationItem.transactionId.length > 10) {
                    coDiDataLocalModel.bankName
                } else {
                    "-1"
                })

                setTimestamp(currentDateStringOptional())
                withAplicacion(applicationRp.getUserAgent())
                withTokenCode(sessionDataRp.getTokenCode())
            }

            // catch handles exceptions thrown upstream of it; decrementing there lets a failed
            // fetch still count toward the final emission.
            repository.fetch(request)
                .catch {
                    it.printStackTrace()
                    count--
                    if (count == 0) {
                        // Emits from the outer flow when the failing fetch was the last one
                        // outstanding.
                        this@flow.emit(Result2.Success(updatedItems))
                    }
                }
                .collect {

                    count--

                    when (it) {
                        is Result2.Success -> {
                            val chargeMessageResponseDomain: ChargeMessageResponseDomain =
                                it.data

                            // The decryption key text is the transaction id followed by the source
                            // account, for example "TX123" plus "0456" gives "TX1230456".
                            val decryptedJSON = CodiCrypto().decryptJson(
                                fcmNotificationItem.transactionId + coDiDataLocalModel.sourceAccount,
                                chargeMessageResponseDomain.operationsList
                            )

                            // Each array element becomes its own merged item, so one notification
                            // can add several entries or, with an empty array, none.
                            val jsonItems = JSONArray(decryptedJSON)
                            for (j in 0 until jsonItems.length()) {
                                val jsonObject = jsonItems.get(j).toString()
                                val updatedItem = CoDiNotificationParser()
                                    .mergeResult(jsonObject, fcmNotificationItem)
                                updatedItems.add(updatedItem)
                            }

                        }

                        is Result2.Error -> {
                            // Error details are composed but not reported anywhere
                            val errorMessage = "not fetched error: ".plus(it.error.description)
                            val exceptionMessage = "exception error: ".plus(
                                it.error.exception?.message
                            )
                        }
                        else -> {}
                    }

                    // The list is emitted only once every notification has delivered a result or
                    // failed inside catch; a fetch that emits nothing never decrements count, so no
                    // final emission happens.
                    if (count == 0) {
                        // This single emission carries every item gathered so far, including those
                        // from earlier notifications.
                        emit(Result2.Success(updatedItems))
                    }
                }
        }
    }.flowOn(ioDispatcher)
}
