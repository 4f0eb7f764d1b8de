/*
 * Turns the stored postponed messages into a list grouped by date for display. For each emission
 * from the repository, the CoDi data is decrypted, records whose status2 is 1 are parsed into pay
 * notifications, and these are sorted newest first by field J. A header instance is then placed
 * before each run of the same formatted date. Errors pass on as Result2.Error, any other state
 * becomes Idle, and the whole chain runs on the injected dispatcher.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import ObmeVia.codi6.PostponedMessagesModel
import kotlin.comparisons.compareValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codiclean.common.domain.CoDiDataDecryptor
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository.PostponedMessagesRepository
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType
import mx.com.dradatro.bancadigital.common.base.Result2

class RetrievePostponedMessagesUseCase(
    private val repository: PostponedMessagesRepository,
    private val decryptCodiDataUseCase: CoDiDataDecryptor,
    private val defaultDispatcher: CoroutineDispatcher
) {

    suspend fun retrievePostponedMessages(codiData: CoDiDataLocalModel): Flow<Result2<PostponedMessagesModel>> =
        repository.retrievePostponedMessages()
            .catch { error -> error.printStackTrace() }
            .map { result ->
                val coDiDataModel = decryptCodiDataUseCase.decrypt(
                    codiData,
                    CoDiDecryptType.POSTPONED_MESSAGE
                )
                when (result) {
                    is Result2.Success -> {
                        // Only records with status2 equal to 1 are kept, and this same filtered
                        // list is returned as rawPostponedList.
                        val rawPostponedList = result.data.filter { it.status2 == 1 }
                        val payNotifications = mutableListOf<CoDiPayNotificationModel>()

                        if (rawPostponedList.isNotEmpty()) {
                            rawPostponedList.forEach { sessionRecord ->
                                val notification = CoDiNotificationParser().parsePayNotification(
                                    sessionRecord.key,
                                    coDiDataModel.reference,
                                    coDiDataModel.operationId
                                )
                                notification.dataBaseId = sessionRecord.updatedAt
                                payNotifications.add(notification)
                            }
                        }
                        // Fields J and Z are reached by reflection. getDeclaredField throws
                        // NoSuchFieldException if a field is absent, and isAccessible must be set
                        // before any get or set.
                        val dateField1 =
                            CoDiPayNotificationModel::class.java.getDeclaredField("J")
                        val dateField2 =
                            CoDiPayNotificationModel::class.java.getDeclaredField("J")
                        val headerField =
                            CoDiPayNotificationModel::class.java.getDeclaredField("Z")
                        dateField1.isAccessible = true
                        dateField2.isAccessible = true
                        headerField.isAccessible = true

                        // o2 is compared before o1, so the order is descending by J: values 5, 9,
                        // 7 become 9, 7, 5.
                        payNotifications.sortWith { o1, o2 ->
                            compareValues(
                                dateField1.get(o2) as Long,
                                dateField1.get(o1) as Long
                            )
                        }

                        // A header item is inserted before each group of notifications sharing the same formatted date
                        val payNotificationsHeader = mutableListOf<CoDiPayNotificationModel>()
                        var lastDate = ""
                        // A header is added whenever an item's formatted date differs from the
                        // previous one, so formatted dates A, A, B yield header, A, A, header, B.
                        payNotifications.forEach {
                            val dateMillis = dateField1.get(it) as Long
                            val dateBackup = dateField2.get(it) as Long
                            val date = CodiFormatUtils().formatDate(dateMillis)
                            if (lastDate != date) {
                                val header =
                                    CoDiPayNotificationModel::class.java.newInstance()
                                headerField.setBoolean(header, true)
                                // Both values are read from field J of the same notification, so
                                // either branch gives the header that notification's J.
                                if (dateBackup == 0L) {
                                    dateField2.set(header, dateMillis)
                                } else {
                                    dateField2.set(header, dateBackup)
                                }
                                payNotificationsHeader.add(header)
                                lastDate = date
                            }
                            payNotificationsHeader.add(it)
                        }
                        Result2.Success(
                            PostponedMessagesModel(
                                payNotificationsModel = payNotificationsHeader,
                                rawPostponedList = rawPostponedList,
                                coDiDataModel = coDiDataModel
                            )
                        )
                    }
                    is Result2.Error -> {
                        Result2.Error(result.error)
                    }
                    else -> Result2.Idle
                }
            }
            .flowOn(defaultDispatcher)
}
