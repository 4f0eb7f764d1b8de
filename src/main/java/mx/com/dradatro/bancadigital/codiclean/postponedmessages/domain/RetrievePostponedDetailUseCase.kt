/*
 * Builds a detail model for a postponed CoDi notification each time the repository's
 * postponed-message stream emits. Each emission first decrypts the given notification. A success
 * is parsed into a payment detail, which may take its dataBaseId from a matching stored message.
 * Errors and other states are reduced to a generic Error or Idle. The mapping runs on the injected
 * dispatcher.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import ObmeVia.codi6.PostponedMessagesModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codiclean.common.domain.CoDiDataDecryptor
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository.PostponedMessagesRepository
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2

class RetrievePostponedDetailUseCase(
    private val repository: PostponedMessagesRepository,
    private val decryptCodiDataUseCase: CoDiDataDecryptor,
    private val defaultDispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(
        key: String,
        notification: CoDiDataLocalModel2
    ): Flow<Result2<PostponedMessagesModel>> {
        return repository.retrievePostponedMessages()
            .catch {
                // An upstream exception is only printed, and then the flow completes without
                // emitting, so collectors receive no Error result for it.
                it.printStackTrace()
            }
            .map {
                // Decryption runs on every emission, including Error and Idle ones, because it
                // sits before the when.
                val cleanNotification = decryptCodiDataUseCase.decrypt(
                    data = notification,
                    decryptType = CoDiDecryptType.POSTPONED_MESSAGE
                )
                when (it) {
                    is Result2.Success -> {

                        val addCoDiUseCase = CoDiNotificationParser()
                        // The decrypted operationId and reference are combined with the raw key
                        // passed to invoke.
                        val outPayingCoDiModel = addCoDiUseCase.parsePayNotification(
                            hotWord = cleanNotification.operationId,
                            notificationResult = key,
                            maskKey = cleanNotification.reference
                        )

                        // Among the messages with status 1, the one matching the key supplies the database id
                        it.data.filter {
                            it.status2 == 1
                        }.let {
                            if (it.isNotEmpty()) {
                                // Only the first status-1 message whose key matches is used. If
                                // none matches, dataBaseId keeps whatever value the parser set.
                                it.firstOrNull { it.key == key }?.let {
                                    outPayingCoDiModel.dataBaseId = it.updatedAt
                                }
                            }
                        }

                        Result2.Success(
                            PostponedMessagesModel(
                                coDiDataModel = cleanNotification,
                                detailModel = outPayingCoDiModel
                            )
                        )
                    }
                    is Result2.Error -> {
                        // The repository's own error details are dropped and replaced with a fresh
                        // BaseError.
                        Result2.Error(BaseError())
                    }
                    else -> {
                        // Any other Result2 state is passed on as Idle.
                        Result2.Idle
                    }
                }
            }
            .flowOn(defaultDispatcher)
    }
}
