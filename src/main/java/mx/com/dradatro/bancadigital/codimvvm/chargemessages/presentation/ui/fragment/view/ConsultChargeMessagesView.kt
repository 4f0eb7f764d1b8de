/*
 * Shows a list of CoDiProcessingResultModel items in a RecyclerView. When the list is empty it
 * shows a bell image and a looping Lottie animation instead. User actions such as item clicks, the
 * search link, swipe deletion, the snackbar callback and error-dialog dismissal are forwarded to
 * every registered ConsultChargeMessagesListener. The view performs none of them itself. The init
 * block must run bindViews before anything else, because the other steps read the lateinit view
 * fields it assigns. A swipe removes the message from the adapter at once. It reports the removal
 * with restore false, and the snackbar callback later reports the same position and items with
 * restore true.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import ObmeVia.codisearch.ConsultsAdapter as ChargeMessagesAdapter

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.gone
import mx.com.dradatro.bancadigital.common.util.showDialog
import mx.com.dradatro.bancadigital.common.util.visible
import mx.com.dradatro.bazdigitalmovil.R

class ConsultChargeMessagesView(
    private val layoutInflater: LayoutInflater,
    private val parent: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseFragmentView<ConsultChargeMessagesView.ConsultChargeMessagesListener>(
    layoutInflater, parent,
    R.layout.fragment_codi_consult_charge_messages
), BaseRecyclerAdapter.AdapterListener {

    private lateinit var imageBell: ImageView
    private lateinit var parentLayout: ConstraintLayout
    private lateinit var textBell: TextView
    private lateinit var searchLink: LinearLayout
    private lateinit var adapter: ChargeMessagesAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var lottie: LottieAnimationView

    /**
     * The order matters: setAdapter and bindSearchLinkClick read recyclerView and searchLink, so
     * calling them before bindViews throws UninitializedPropertyAccessException. An empty adapter
     * is attached so the list has an adapter before any data arrives.
     */
    init {
        bindViews()
        setAdapter(listOf())
        bindSearchLinkClick(searchLink)
    }

    private fun bindViews() {
        parentLayout = findViewById(R.id.parentLayout)
        searchLink = findViewById(R.id.searchLink)
        recyclerView = findViewById(R.id.messagesRecyclerView)
        lottie = findViewById(R.id.lavClouds)
        imageBell = findViewById(R.id.ivBell)
        textBell = findViewById(R.id.tvBellTxt)
        recyclerView.visible()
    }

    /**
     * The empty-state image and animation both switch to their dark variants whenever
     * BadApplication.themeMode is not 0.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        // Only the empty branch shows and restarts the animation. The non-empty branch just hides
        // it.
        if (isEmpty) {
            searchLink.gone()
            imageBell.setImageResource(
                if (BadApplication.themeMode == 0) R.drawable.img_collection_empty
                else R.drawable.img_collection_empty_dark
            )
            imageBell.visible()
            textBell.visible()
            lottie.visible()
            lottie.setImageAssetsFolder("assets/")
            lottie.setAnimation(
                if (BadApplication.themeMode == 0) "clouds.json"
                else "clouds_dark.json"
            )
            lottie.setRepeatCount(LottieDrawable.INFINITE)
            lottie.playAnimation()
        } else {
            searchLink.visible()
            imageBell.gone()
            textBell.gone()
            lottie.gone()
        }
    }

    /**
     * The adapter receives a new mutable list built from messages, so its own removals do not
     * touch the caller's list. An item click passes the item and its position to every listener
     * and then hides the list.
     */
    private fun setAdapter(messages: List<CoDiProcessingResultModel>) {
        adapter = ChargeMessagesAdapter(
            messages.toMutableList(),
            context,
            this
        ) { messageResult, position ->
            listeners.forEach { it.onItemClicked(messageResult, position) }
            recyclerView.gone()
        }
        recyclerView.adapter = adapter
        // parent!! throws if this view was built with a null parent.
        adapter.setupSwipe(recyclerView, parent!!.context)
    }

    private fun bindSearchLinkClick(searchLink: LinearLayout) {
        searchLink.setOnClickListener { listeners.forEach { it.onSearchLinkClicked() } }
    }

    /**
     * removeTrailingItem may return a second message to delete along with the swiped one. For
     * example, if it returns header H, deletedItems is [H, message] and the undo type is HEADER.
     * If it returns null, deletedItems is [message] and the type is SINGLE. Listeners hear
     * onMessageSwiped only for unread messages.
     */
    override fun <T> swipeDelete(item: T, position: Int) {
        val messageResult = item as CoDiProcessingResultModel
        val headerMessage = adapter.removeTrailingItem(position)
        if (!messageResult.isRead()) {
            listeners.forEach { it.onMessageSwiped(messageResult) }
        }
        var undoType = BaseRecyclerAdapter.UndoType.SINGLE
        val deletedItems = if (headerMessage != null) {
            undoType = BaseRecyclerAdapter.UndoType.HEADER
            listOf(headerMessage, messageResult)
        } else listOf(messageResult)
        listeners.forEach { it.onItemsChanged(position, headerMessage != null, false, deletedItems) }
        adapter.showUndoSnackbar(
            parentLayout, deletedItems, undoType, position,
            "Mensaje eliminado", "Deshacer"
        ) {
            // This callback repeats the read check, so onMessageDeleted also fires only for unread
            // messages. It then reports the same position and list with restore set to true.
            if (!messageResult.isRead()) {
                listeners.forEach { it.onMessageDeleted(messageResult) }
            }
            listeners.forEach { it.onItemsChanged(position, headerMessage != null, true, deletedItems) }
        }
    }

    /**
     * The hide argument is passed straight through as loadingStatus's visible flag.
     */
    fun showProgress(hide: Boolean) {
        loadingStatus(fragManager, visible = hide)
    }

    fun showServiceError() {
        val message = context.getString(R.string.general_error_service)
        showErrorDialog(message)
    }

    /**
     * Both the accept button and cancelling close the dialog and send onErrorDismissed, so
     * listeners see one outcome either way.
     */
    fun showErrorDialog(message: String) {
        context.showDialog(
            title = context.getString(R.string.codi_str_alert_name),
            message = message,
            rightButtonText = context.getString(R.string.btn_accept),
            rightAction = { dialog, _ ->
                dialog.dismiss()
                listeners.forEach { it.onErrorDismissed() }
            },
            cancelAction = {
                it.dismiss()
                listeners.forEach { l -> l.onErrorDismissed() }
            }
        )
    }


    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessages(
        list: List<CoDiProcessingResultModel>, scrollTo: Int, alias: String
    ) {
        // An empty list only switches to the empty state and leaves the adapter's old items in
        // place.
        updateEmptyState(list.isEmpty())
        if (list.isNotEmpty()) {
            // The alias is set before the items. Listeners are then told position 0, whatever
            // scrollTo was.
            adapter.setAlias(alias)
            adapter.setItems(list)
            recyclerView.scrollToPosition(scrollTo)
            listeners.forEach { it.onListScrolled(0) }
        }
    }

    /**
     * Updates the UI state of pending messages by matching them with their
     * corresponding positions in the current adapter list.
     */
    fun updatePendingMessages(messageList: List<CoDiProcessingResultModel>) {
        val updatedList = mutableListOf<CoDiProcessingResultModel>()

        // Each incoming item is matched by getMessageId against the current list, and the current
        // index is paired with the incoming object. Unmatched items are dropped. For example,
        // current ids [A, B, C] and incoming [C', X] yield the single pair (2, C'), and
        // updatedList holds [C'].
        adapter.updateItemsWith { currentList ->
            messageList.mapNotNull { pendingItem ->
                currentList.find { it.getMessageId() == pendingItem.getMessageId() }?.let { original ->
                    val index = currentList.indexOf(original)
                    val updated = pendingItem
                    updatedList.add(updated)
                    index to updated
                }
            }
        }

        // Listeners are notified only when at least one incoming message matched a current item.
        if (updatedList.isNotEmpty()) {
            listeners.forEach { listener ->
                listener.onPendingMessagesUpdated(updatedList)
            }
        }
    }

    /**
     * In onItemsChanged, undoHeader is true when a second message was removed with the swiped one.
     * The restore flag is false on the swipe itself and true from the snackbar callback.
     */
    interface ConsultChargeMessagesListener {
        fun onItemClicked(item: CoDiProcessingResultModel, position: Int)
        fun onMessageDeleted(messageResult: CoDiProcessingResultModel)
        fun onItemsChanged(
            position: Int,
            undoHeader: Boolean,
            restore: Boolean,
            list: List<CoDiProcessingResultModel>
        )

        fun onErrorDismissed()
        fun onPendingMessagesUpdated(messages: List<CoDiProcessingResultModel>)
        fun onMessageSwiped(messageResult: CoDiProcessingResultModel)
        fun onSearchLinkClicked()
        fun onListScrolled(position: Int)
    }
}
