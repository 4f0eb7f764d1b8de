/*
 * Builds the inbox shown by a MessagesView. Server messages fetched through MessagesRepository are
 * merged with summary entries made from locally stored CoDi notifications and QR messages. They
 * are then optionally narrowed by filter categories saved in shared preferences, grouped by
 * MessageGrouper, wrapped per day and passed to displayMessages. The mutable messages list and the
 * two unread counters are shared by every loading path: each path fills them, displays, then
 * resets both counters to zero. Service calls run on the io scheduler and are delivered on the
 * main thread; acknowledging, deleting, or some status updates then trigger refreshMessages.
 */
package ObmeVia.messages3

import ObmeVia.acknowledge.AcknowledgeResponse
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.codinotifications.CoDiNotification
import ObmeVia.codinotifications.getId
import ObmeVia.functions.ResultCallback
import ObmeVia.messagefilter.MessageFilter
import ObmeVia.messagefilter.MessagesByDate
import ObmeVia.messagegrouping.MessageGrouper
import ObmeVia.messagemodel.MessageModel
import ObmeVia.messagesdao.MessagesDao
import ObmeVia.messagesrepository.MessagesRepository
import ObmeVia.messagesrepository.MessagesRepositoryImpl
import ObmeVia.messagesrequest.AcknowledgeRequest
import ObmeVia.messagesrequest.UpdateStatusRequest
import ObmeVia.messagesservice.MessagesService
import ObmeVia.messagesservice.MessagesServiceImpl
import ObmeVia.messagesview.MessagesView
import ObmeVia.model6.BaseResponse
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as PresenterTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionHandler
import rx.schedulers.Schedulers
import ObmeVia.crypto.EncryptWS
import ObmeVia.session.SessionDataRepository

import android.preference.PreferenceManager

import com.google.gson.Gson

import io.realm.Realm

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.bonus.data.model.BonusModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiLogic
import mx.com.dradatro.bancadigital.codi.data.database.CoDiNotificationsDao
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesDao
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.util.CoDiPreferences
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger as LogUtil

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

/**
 * Holds the inbox state for one view; the session repository is used only to build the
 * MessagesRepository that refreshMessages reads from.
 */
class MessagesPresenter(sessionDataRepository: SessionDataRepository) : TiPresenter<MessagesView>() {
    /**
     * Subscriptions passed to manageSubscription are tied to this presenter's lifecycle and are
     * unsubscribed when it is destroyed.
     */
    private val subscriptionHandler = SubscriptionHandler(this)
    /**
     * One Realm instance shared by the CoDi DAOs, MessagesDao and deleteMessage; it is closed only
     * by closeRealm, after which none of the loading methods can use it.
     */
    private val realm: Realm = RealmProvider.getInstance()
    /**
     * Working list of inbox entries: refreshMessages clears and refills it, the CoDi loaders
     * append summary entries to it, and applyFilterPreferences may replace it with a filtered
     * copy, so deleteMessage's index refers to whatever this list currently holds.
     */
    private var messages = ArrayList<MessageModel>()
    /**
     * Used only by refreshMessages, which hands it a Subscriber that receives the server messages.
     */
    private val messagesRepository: MessagesRepository = MessagesRepositoryImpl(sessionDataRepository)
    private val messagesService: MessagesService = MessagesServiceImpl()
    // Unread messages that pass the active filters
    private var unreadCount = 0
    // All unread messages
    private var totalUnreadCount = 0

    /**
     * Adds at most one summary entry for all stored QR charge messages, however many there are;
     * with an empty result nothing is added. The entry is dated now, counts as read (unread 0) and
     * carries description "2", so it matches filter id 2 in applyFilterPreferences.
     */
    private fun loadCoDiQrMessages() {
        CoDiQrMessagesDao(realm).getQrMessages().subscribe(object : ResultCallback<List<CoDiQrMessagesModel>> {
            override fun call(result: List<CoDiQrMessagesModel>) {
                if (result.isNotEmpty()) {
                    val messageResponse = MessageModel()
                    messageResponse.setMessageId("BDMMensajes-000303")
                    messageResponse.setDate(
                        CoDiLogic().formatDate(System.currentTimeMillis())
                    )
                    messageResponse.setStatus(1)
                    messageResponse.setUnread(0)
                    // Priority 2 marks the entry as highlighted while the QR flag in
                    // CoDiPreferences is set, otherwise it is 0.
                    messageResponse.setPriority(
                        if (CoDiPreferences().isQrMessagesHighlighted()) {
                            2
                        } else {
                            0
                        }
                    )
                    messageResponse.setDescription("2")
                    // Links the entry to the last QR message in the order the DAO returned them,
                    // which need not be the newest.
                    messageResponse.setCodiId(result[result.size - 1].getId())
                    messageResponse.setMessage(
                        "Tienes mensajes de cobro CoDi®"
                    )
                    messages.add(messageResponse)
                }
            }
        })
    }

    /**
     * Splits the stored notifications by type: the first of type 0 becomes an individual entry,
     * types 1, 2 and 4 each collapse into one summary entry, and any other type is ignored.
     * Nothing happens for an empty list.
     */
    private fun loadCoDiNotifications() {
        CoDiNotificationsDao(realm).getNotifications().subscribe(object : ResultCallback<List<CoDiNotification>> {
            override fun call(result: List<CoDiNotification>) {
                val count = result.size
                count.toString()
                if (count > 0) {
                    // first throws when no type-0 notification exists; the empty catch treats that
                    // as nothing to add, and each category has its own try so a failure in one
                    // does not stop the others.
                    try {
                        val codiMessages = result.first { codiMessages -> codiMessages.getNotificationType() == 0 }
                        handleCoDiNotification(codiMessages)
                    } catch (e: Exception) {
                    }
                    // Type 1 notifications are the postponed payments summarised by
                    // addPostponedMessages.
                    try {
                        val postponedData = ArrayList<CoDiNotification>()
                        for (data in result) {
                            if (data.getNotificationType() == 1) {
                                postponedData.add(data)
                            }
                        }
                        addPostponedMessages(postponedData)
                    } catch (e: Exception) {
                    }
                    // Type 2 notifications go to addProcessingMessages.
                    try {
                        val processingMessages = ArrayList<CoDiNotification>()
                        for (message in result) {
                            if (message.getNotificationType() == 2) {
                                processingMessages.add(message)
                            }
                        }
                        addProcessingMessages(processingMessages)
                    } catch (e: Exception) {
                    }
                    // Type 4 notifications go to addReturnsMessages; type 3 has no branch here.
                    try {
                        val returnssMessages = ArrayList<CoDiNotification>()
                        for (message in result) {
                            if (message.getNotificationType() == 4) {
                                returnssMessages.add(message)
                            }
                        }
                        addReturnsMessages(returnssMessages)
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    // Each message is wrapped in its own entry titled with its formatted day
    private fun groupByDate(messagesModelPolls: List<MessageModel>): List<Any> {
        // Because both branches below add a fresh one-element MessagesByDate, the result has
        // exactly one entry per input message, in input order; lastDate is updated but does not
        // change the outcome.
        val returnDateWithMessages = ArrayList<Any>()
        var lastDate = ""
        var structureDate = ""
        for (message in messagesModelPolls) {
            val commodity = ArrayList<MessageModel>()
            // The stored date is parsed with the US pattern day/month/year hour:minute:second plus
            // an AM/PM marker and reformatted as day, abbreviated Spanish month and year; the
            // title is then upper-cased.
            try {
                val date: Date =
                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.US).parse(message.getDate())
                val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale("es", "MX"))
                structureDate = dateFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            if (lastDate != structureDate) {
                commodity.add(message)
                lastDate = structureDate
                returnDateWithMessages.add(MessagesByDate(commodity, structureDate.toUpperCase()))
            } else {
                commodity.add(message)
                returnDateWithMessages.add(MessagesByDate(commodity, structureDate.toUpperCase()))
            }
        }

        return returnDateWithMessages
    }

    /**
     * Displays only entries with status 1. The counters must already hold the values for this list
     * (filterMessages sets them); with no status-1 entries the view gets an empty list, zero
     * filtered unread, the total unread count and the empty-state flag.
     */
    private fun showMessages(messagesLoad: List<MessageModel>) {
        val messageModels = ArrayList<MessageModel>()
        val size = messagesLoad.size
        for (i in 0 until size) {
            if (messagesLoad[i].getStatus() == 1) {
                messageModels.add(messagesLoad[i])
            }
        }
        val replacement = if (messageModels.isNotEmpty()) {
            // MessageGrouper runs before the per-day wrapping, so groupByDate receives the grouped
            // list.
            val messageGroups = MessageGrouper.groupMessages(messageModels)
            groupByDate(messageGroups)
        } else {
            ArrayList()
        }
        if (messageModels.isNotEmpty()) {
            view!!.displayMessages(replacement, unreadCount, totalUnreadCount, isUnreadEmptyState = false)
        } else {
            view!!.displayMessages(ArrayList(), 0, totalUnreadCount, isUnreadEmptyState = true)
        }
        // Counters are reset after every display so the next load starts counting from zero; the
        // view!! calls assume a view is attached and throw otherwise.
        unreadCount = 0
        totalUnreadCount = 0
        view!!.showLoading()
    }

    /**
     * Turns one type-0 notification into an individually listed entry or, once it has expired,
     * deletes it from the CoDi database and clears highlight flag 2 instead of showing it.
     * Requests get id BDMMensajes-000301 and other notifications BDMMensajes-000302; apart from
     * that both branches build the same entry.
     */
    private fun handleCoDiNotification(codiNotification: CoDiNotification) {
        if (codiNotification.isRequest()) {
            if (!codiNotification.isExpired(codiNotification.getTimestamp())) {
                val messageResponse = MessageModel()
                messageResponse.setMessageId("BDMMensajes-000301")
                messageResponse.setDate(CoDiLogic().formatDate(codiNotification.getTimestamp()))
                messageResponse.setStatus(1)
                // Unlike the summary entries these count as unread (1), and description "1" ties
                // them to filter id 1.
                messageResponse.setUnread(1)
                messageResponse.setPriority(if (CoDiPreferences().isNotificationHighlighted()) 2 else 0)
                messageResponse.setMessage(codiNotification.getMessage())
                messageResponse.setDescription("1")
                // The entry keeps the notification's id, the same id DeleteCoDiDB uses when the
                // notification expires.
                messageResponse.setCodiFlag(1)
                messageResponse.setCodiId(codiNotification.getId())
                messages.add(messageResponse)
            } else {
                // Expired notifications are removed at load time; flag 2 is the same one
                // deleteNotification clears for these two message ids.
                DeleteCoDiDB().deleteById(codiNotification.getId())
                CoDiPreferences().setHighlighted(2, false)
            }
        } else {
            if (!codiNotification.isExpired(codiNotification.getTimestamp())) {
                val messageResponse = MessageModel()
                messageResponse.setMessageId("BDMMensajes-000302")
                messageResponse.setDate(CoDiLogic().formatDate(codiNotification.getTimestamp()))
                messageResponse.setStatus(1)
                messageResponse.setUnread(1)
                messageResponse.setPriority(if (CoDiPreferences().isNotificationHighlighted()) 2 else 0)
                messageResponse.setDescription("1")
                messageResponse.setMessage(codiNotification.getMessage())
                messageResponse.setCodiFlag(1)
                messageResponse.setCodiId(codiNotification.getId())
                messages.add(messageResponse)
            } else {
                DeleteCoDiDB().deleteById(codiNotification.getId())
                CoDiPreferences().setHighlighted(2, false)
            }
        }
    }

    /**
     * Fallback used when the repository fails: it shows the current messages list by day without
     * running MessageGrouper or a status filter. With an empty list both counts are sent as zero.
     */
    private fun showAllMessages() {
        if (messages.size > 0) {
            try {
                val messagesReturned: List<Any> = groupByDate(messages)
                view!!.displayMessages(messagesReturned, unreadCount, totalUnreadCount, isUnreadEmptyState = false)
                unreadCount = 0
                totalUnreadCount = 0
                view!!.showLoading()
            } catch (e: KotlinNullPointerException) {
                e.printStackTrace()
            }
        } else {
            try {
                view!!.displayMessages(ArrayList(), 0, 0, isUnreadEmptyState = true)
                unreadCount = 0
                totalUnreadCount = 0
                view!!.showLoading()
            } catch (e: KotlinNullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Collapses all postponed payments into one read entry with description "5", dated with the
     * newest timestamp; the CoDi id comes from the last element, which need not be the newest. For
     * one item the text reads "Tienes 1 pago pospuesto de CoDi®", for three "Tienes 3 pagos
     * pospuestos de CoDi®".
     */
    private fun addPostponedMessages(postponedData: List<CoDiNotification>) {
        if (postponedData.isNotEmpty()) {
            val messageResponse = MessageModel()
            messageResponse.setMessageId("BDMMensajes-000300")
            // maxByOrNull cannot return null here because the list was checked to be non-empty, so
            // the cast only unwraps the nullable timestamp.
            messageResponse.setDate(
                CoDiLogic().formatDate(
                    postponedData.maxByOrNull { postponed ->
                        postponed.getTimestamp()
                    }?.getTimestamp() as Long
                )
            )
            messageResponse.setStatus(1)
            messageResponse.setUnread(0)
            messageResponse.setPriority(
                if (CoDiPreferences().isPostponedHighlighted()) {
                    2
                } else {
                    0
                }
            )
            messageResponse.setDescription("5")
            messageResponse.setCodiId(postponedData[postponedData.size - 1].getId())
            if (postponedData.size == 1) {
                messageResponse.setMessage("Tienes " + postponedData.size + " pago pospuesto de CoDi®")
            } else {
                messageResponse.setMessage("Tienes " + postponedData.size + " pagos pospuestos de CoDi®")
            }
            messages.add(messageResponse)
        }
    }

    /**
     * Collapses returns into one read entry with fixed priority 0, so it is never highlighted, and
     * description "2"; its date and CoDi id are chosen as in addPostponedMessages.
     */
    private fun addReturnsMessages(returnData: List<CoDiNotification>) {
        if (returnData.isNotEmpty()) {
            val messageResponse = MessageModel()
            messageResponse.setMessageId("BDMMensajes-000305")
            messageResponse.setDate(
                CoDiLogic().formatDate(
                    returnData.maxByOrNull { postponed ->
                        postponed.getTimestamp()
                    }?.getTimestamp() as Long
                )
            )
            messageResponse.setStatus(1)
            messageResponse.setUnread(0)
            messageResponse.setPriority(0)
            messageResponse.setDescription("2")
            messageResponse.setCodiId(returnData[returnData.size - 1].getId())
            messageResponse.setMessage("Mis devoluciones CoDi®")
            messages.add(messageResponse)
        }
    }

    /**
     * Same summary pattern for processing notices, with priority from the processing highlight
     * flag; description "2" puts it in the same filter category as the QR and returns entries.
     */
    private fun addProcessingMessages(processingData: List<CoDiNotification>) {
        processingData.size.toString()
        if (processingData.isNotEmpty()) {
            val messageResponse = MessageModel()
            messageResponse.setMessageId("BDMMensajes-000304")
            messageResponse.setDate(
                CoDiLogic().formatDate(
                    processingData.maxByOrNull { postponed ->
                        postponed.getTimestamp()
                    }?.getTimestamp() as Long
                )
            )
            messageResponse.setStatus(1)
            messageResponse.setUnread(0)

            messageResponse.setPriority(
                if (CoDiPreferences().isProcessingHighlighted()) {
                    2
                } else {
                    0
                }
            )
            messageResponse.setDescription("2")
            messageResponse.setCodiId(processingData[processingData.size - 1].getId())
            messageResponse.setMessage("Mis avisos de procesamiento CoDi®")
            messages.add(messageResponse)
        }
    }

    /**
     * Narrows messages to the categories selected in six saved filters, each stored as a JSON
     * MessageFilter under its own key in default shared preferences, and recomputes unreadCount
     * from what remains; totalUnreadCount is left untouched. A message matches when its
     * description equals a selected filter's id as text, so selecting only id 5 keeps the
     * postponed-payment entry among the CoDi ones.
     */
    fun applyFilterPreferences() {
        val filter = ArrayList<MessageModel>()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getContext())
        val allFilters = ArrayList<MessageFilter>()
        val operations = Gson().fromJson(
            sharedPreferences.getString("OperacionesAvisos", ""),
            MessageFilter::class.java
        )
        val payments = Gson().fromJson(
            sharedPreferences.getString("PagosAvisos", ""),
            MessageFilter::class.java
        )
        val reminders = Gson().fromJson(
            sharedPreferences.getString("RecordatoriosAvisos", ""),
            MessageFilter::class.java
        )
        val beneficios = Gson().fromJson(
            sharedPreferences.getString("BeneficiosAvisos", ""),
            MessageFilter::class.java
        )
        val profile = Gson().fromJson(
            sharedPreferences.getString("PerfilAvisos", ""),
            MessageFilter::class.java
        )
        val configuration = Gson().fromJson(
            sharedPreferences.getString("ConfiguraciónAvisos", ""),
            MessageFilter::class.java
        )
        allFilters.add(operations)
        allFilters.add(payments)
        allFilters.add(reminders)
        allFilters.add(beneficios)
        allFilters.add(profile)
        allFilters.add(configuration)
        val filterList = ArrayList<String>()

        for (filters in allFilters) {
            if (filters.isSelected()) {
                filterList.add(filters.getId().toString())
            }
        }
        // Example: if refreshMessages counted five unread messages and the selected filters keep
        // two of them, unreadCount ends at 2 while totalUnreadCount stays 5.
        unreadCount = 0
        if (filterList.size > 0) {
            for (objMessageMondel in messages) {
                if (filterList.contains(objMessageMondel.getDescription())) {
                    filter.add(objMessageMondel)
                    // A null unread value counts as unread; only an explicit 0 counts as read.
                    if (objMessageMondel.getUnread() == null || objMessageMondel.getUnread() != 0) {
                        unreadCount += 1
                    }
                }
            }
            // The filtered list replaces messages, so filtered-out entries are gone until the next
            // refresh.
            messages = filter
        } else {
            for (objMessageMondel in messages) {
                if (objMessageMondel.getUnread() == null || objMessageMondel.getUnread() != 0) {
                    unreadCount += 1
                }
            }
        }
    }

    /**
     * Requests the bonus with the given id; a null id makes !! throw before any request is made.
     * The reply only reaches ResponseLogger, so the view does not change.
     */
    fun loadBonus(id: Int?) {
        val bonusModel = BonusModel().withId(id!!)
        // deliverToView holds results until a view is attached to this presenter, and the handler
        // unsubscribes the call with the presenter.
        subscriptionHandler.manageSubscription(
            messagesService.getBonus(bonusModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(PresenterTransformers.deliverToView(this@MessagesPresenter))
                .subscribe(ResponseLogger)
        )
    }

    /**
     * Reads the operation code of a bonus reply and discards it.
     */
    private object ResponseLogger : ResultCallback<BaseResponse> {
        override fun call(response: BaseResponse) {
            response.getCodigoOperacion()
        }
    }

    /**
     * Acts only for type 1, deleting the stored CoDi notification with the given id; for the two
     * individual notification ids it also clears highlight flag 2, as handleCoDiNotification does
     * on expiry. Other types do nothing, and any exception is swallowed.
     */
    fun deleteNotification(typeNotification: Int, id: Long, idString: String) {
        if (typeNotification == 1) {
            try {
                DeleteCoDiDB().deleteById(id)
                when (idString) {
                    "BDMMensajes-000301" -> CoDiPreferences().setHighlighted(2, false)
                    "BDMMensajes-000302" -> CoDiPreferences().setHighlighted(2, false)
                }
            } catch (e: Exception) {
                e.message.toString()
            }
        }
    }


    /**
     * Sends an acknowledge for the message's notice id, or for avisoId when the message or its
     * notice id is null; with neither given the request carries -1.
     */
    fun acknowledgeMessage(messageModel: MessageModel?, avisoId: Int = -1) {
        val acknowledgeBody = AcknowledgeRequest()
        acknowledgeBody.setNoticeId(messageModel?.getNoticeId() ?: avisoId)
        subscriptionHandler.manageSubscription(messagesService.sendAcknowledge(acknowledgeBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(PresenterTransformers.deliverToView(this))
            .subscribe(object : ResultCallback<AcknowledgeResponse> {
                override fun call(response: AcknowledgeResponse) {
                    // Both branches refresh the list, so the operation code does not change what
                    // happens next.
                    if (response.getCodigoOperacion() == 0) {
                        refreshMessages()
                    } else {
                        refreshMessages()
                    }
                }
            },
                object : ResultCallback<Throwable> {
                    // A failed acknowledge does not refresh; it only calls showLoading and logs
                    // the error.
                    override fun call(throwable: Throwable) {
                        view!!.showLoading()
                        LogUtil.logError("", throwable.message, throwable.cause)
                    }
                })
        )
    }

    /**
     * Removes a message from the stored ones (the one given, or else the one at index in the
     * loaded list) and reloads the list; with neither, only the loading indicator is toggled.
     */
    fun deleteMessage(messageModel: MessageModel?, index: Int) {
        // getOrNull returns null for an index outside the list instead of throwing; the index is
        // into messages as it is now, which may be a filtered list.
        val target = messageModel ?: messages.getOrNull(index)
        if (target == null) {
            view?.showLoading()
            return
        }
        // The delete is not scheduled or handed to the subscription handler; success reloads the
        // inbox and failure only calls showLoading.
        MessagesDao(realm).delete(target).subscribe(
            rx.functions.Action1<Void> { refreshMessages() },
            rx.functions.Action1<Throwable> { view?.showLoading() })
    }

    /**
     * Shared error handler that passes the message and cause to the app logger;
     * updateMessageStatus uses it.
     */
    private object ErrorReporter : ResultCallback<Throwable> {
        override fun call(throwable: Throwable) {
            LogUtil.logError("", throwable.message, throwable.cause)
        }
    }

    private object ErrorLogger : ResultCallback<Throwable> {
        override fun call(throwable: Throwable) {
            throwable.toString()
        }
    }

    /**
     * Rebuilds the whole inbox: CoDi entries are loaded first so the error path has them to show,
     * then the repository's result replaces everything in onNext.
     */
    fun refreshMessages() {
        messages.clear()
        loadCoDiQrMessages()
        loadCoDiNotifications()
        // onNext clears what the first load added and loads the CoDi entries again, ahead of the
        // server messages it appends.
        val messagesLoad = object : Subscriber<List<MessageModel>>() {
            // On failure the list keeps whatever the CoDi loaders added, and showAllMessages
            // displays it.
            override fun onError(e: Throwable) {
                e.message.toString()
                e.printStackTrace()
                view?.showLoading()
                showAllMessages()
            }

            override fun onCompleted() {

            }

            override fun onNext(stringsArray: List<MessageModel>) {
                messages.clear()
                loadCoDiQrMessages()
                loadCoDiNotifications()
                for (data in stringsArray) {
                    if (data.getStatus() == 1) {
                        // Messages with id BDMMensajes-000022 have their text passed through
                        // decryptMessageText, which decrypts its last two words.
                        if (data.getMessageId() == "BDMMensajes-000022") {
                            var message = data.getMessage()
                            data.setMessage(decryptMessageText(message))
                            message = data.getMessage()
                            data.setDetailMessage(decryptMessageText(message))
                        }
                        messages.add(data)
                        // Only status-1 server messages are kept and counted, and both counters
                        // grow together here; applyFilterPreferences may later lower unreadCount.
                        // The CoDi entries added above are never counted.
                        if (data.getUnread() == null || data.getUnread() != 0) {
                            unreadCount += 1
                            totalUnreadCount += 1
                        }
                    }
                }

                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getContext())
                // Filters run only when the isFilterAvisos flag is set; an exception while
                // applying them is ignored, and messages stays unfiltered because it is replaced
                // only at the end of applyFilterPreferences.
                val isFilterAvisos = sharedPreferences.getBoolean("isFilterAvisos", false)
                if (isFilterAvisos) {
                    try {
                        applyFilterPreferences()
                    } catch (e: Exception) {
                    }
                }
                if (messages.isNotEmpty()) {
                    try {
                        val replacement = MessageGrouper.groupMessages(messages)
                        val messagesReturned: List<Any> = groupByDate(replacement)
                        view!!.displayMessages(messagesReturned, unreadCount, totalUnreadCount, isUnreadEmptyState = false)
                    } catch (e: KotlinNullPointerException) {
                        e.printStackTrace()
                    }
                } else {
                    view?.displayMessages(ArrayList(), 0, totalUnreadCount, isUnreadEmptyState = true)
                }
                unreadCount = 0
                totalUnreadCount = 0
                view?.showLoading()
            }
        }
        messagesRepository.getMessages(messagesLoad)
    }

    /**
     * Sends status 0 for the message's id and notice id. The list is refreshed only when the reply
     * code is 0 and accion is false, so accion true skips the reload; errors go to ErrorReporter.
     */
    fun updateMessageStatus(message: MessageModel, accion: Boolean) {
        val acknowledgeBody = UpdateStatusRequest()
        acknowledgeBody.setMessageId(message.getMessageId())
        acknowledgeBody.setNoticeId(message.getNoticeId())
        acknowledgeBody.setStatus(0)
        subscriptionHandler.manageSubscription(messagesService.sendStatusUpdate(acknowledgeBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(PresenterTransformers.deliverToView(this))
            .subscribe(object : ResultCallback<BaseResponse> {
                override fun call(response: BaseResponse) {
                    if (response.getCodigoOperacion() == 0 && !accion) {
                        refreshMessages()
                    }
                }
            }, ErrorReporter)
        )
    }

    /**
     * This closes the instance held in the field, which filterMessages also uses.
     */
    fun closeRealm() {
        realm.close()
    }

    /**
     * Reads the stored messages from Realm instead of the repository and keeps those whose
     * description matches a selected filter id, or all of them when none is selected. It passes
     * them to showMessages, which then drops entries whose status is not 1.
     */
    fun filterMessages(filterMessage: List<MessageFilter>) {
        val filter = ArrayList<MessageModel>()
        val realm = this@MessagesPresenter.realm
        MessagesDao(realm).getStoredMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(PresenterTransformers.deliverToView(this@MessagesPresenter))
            .subscribe(object : ResultCallback<List<MessageModel>> {
                override fun call(result: List<MessageModel>) {
                    val filterList = ArrayList<String>()
                    for (objGlobalModelView in filterMessage) {
                        if (objGlobalModelView.isSelected()) {
                            filterList.add(objGlobalModelView.getId().toString())
                        }
                    }
                    // With filters, unreadCount counts only matching unread messages while
                    // totalUnreadCount counts every unread stored message: four unread stored with
                    // one matching gives 1 and 4. Both add onto the current values, which the
                    // previous display reset to zero.
                    if (filterList.size > 0) {
                        for (objMessageMondel in result) {
                            if (filterList.contains(objMessageMondel.getDescription())) {
                                filter.add(objMessageMondel)
                                if (objMessageMondel.getUnread() == null || objMessageMondel.getUnread() != 0) {
                                    unreadCount += 1

                                }
                            }
                            if (objMessageMondel.getUnread() == null || objMessageMondel.getUnread() != 0) {
                                totalUnreadCount += 1
                            }
                        }
                    } else {
                        filter.addAll(result)
                        for (objMessageMondel in result) {
                            if (objMessageMondel.getUnread() == null || objMessageMondel.getUnread() != 0) {
                                unreadCount += 1
                                totalUnreadCount += 1
                            }
                        }
                    }
                    showMessages(filter)
                }
            }, object : ResultCallback<Throwable> {
                override fun call(throwable: Throwable) {
                    LogUtil.logError("", throwable.message, throwable.cause)
                    view?.showLoading()
                }
            })
    }

    // The last two words are decrypted after removing the '*' characters
    fun decryptMessageText(message: String): String {
        // Splits on single spaces: for a four-word text, words 0 and 1 are copied unchanged and
        // words 2 and 3 are decrypted, lower-cased and capitalised. A one-word text has its only
        // word decrypted, and every word in the result, the last included, is followed by a space.
        val arrayClean = message.split(" ")
        var newMessage = ""
        val size = arrayClean.size
        for (i in 0 until size) {
            if (i == arrayClean.size - 1 || i == arrayClean.size - 2) {
                val amount = EncryptWS.decrypt(arrayClean[i].replace("*", ""))
                newMessage = newMessage + amount.toLowerCase().capitalize() + " "
            } else {
                newMessage = "$newMessage${arrayClean[i]} "
            }
        }
        return newMessage
    }
}
