/*
 * Displays processing notifications in a swipeable list and passes user actions to each entry in
 * listeners. Init binds the views, hides the search container and installs an empty adapter, which
 * showMessages later fills. A swipe arrives through swipeDelete, which asks the adapter to drop an
 * empty date header and tells listeners what was removed. It then shows an undo snackbar whose
 * lambda reports onItemDeleted and a second onItemsUpdated with isUndo true. Item clicks and both
 * dialog dismissal paths are forwarded to every listener in the same way.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.view

import ObmeVia.codi7.CodiNotificationAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R

class ProcessingNotificationsListView(
    private val inflater: LayoutInflater, private val parent: ViewGroup?, private val fragmentManager: FragmentManager
): BaseView<ProcessingNotificationsListView.ProcessingListener>(inflater, parent, R.layout.fragment_codi_consult_charge_messages),
    BaseRecyclerAdapter.AdapterListener {

    /**
     * onItemsUpdated carries the swiped position, whether a date header went with the item,
     * whether the call comes from the snackbar lambda, and the affected models.
     */
    interface ProcessingListener {
        fun onScrollToTop(position: Int)
        fun onItemsUpdated(
            position: Int, isHeaderMonth: Boolean, isUndo: Boolean, items: List<CoDiProcessingResultModel>?,
        )
        fun onDialogDismissed()
        fun onItemSwiped(notification: CoDiProcessingResultModel)
        fun onItemClicked(item: CoDiProcessingResultModel, position: Int)
        fun onItemDeleted(notification: CoDiProcessingResultModel)
    }

    private lateinit var parentLayout: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchContainer: LinearLayout
    private lateinit var adapter: CodiNotificationAdapter

    /**
     * Views are bound before anything else, because searchContainer and recyclerView stay
     * unassigned until findView runs.
     */
    init {
        bindViews()
        searchContainer.setGone()
        setupAdapter(listOf())
    }

    private fun bindViews() {
        parentLayout = findView(R.id.parentLayout)
        recyclerView = findView(R.id.messagesRecyclerView)
        searchContainer = findView(R.id.searchLink)
    }

    private fun setupAdapter(list: List<CoDiProcessingResultModel>) {
        // The click lambda forwards the item and its position unchanged to every listener, and
        // passing this as AdapterListener routes swipes back to swipeDelete.
        adapter = CodiNotificationAdapter(list.toMutableList(), this) { item, position ->
            listeners.forEach { it.onItemClicked(item, position) }
        }
        recyclerView.adapter = adapter
        adapter.setupSwipe(recyclerView, parent!!.context)
    }

    //adapter methods
    override fun <T> swipeDelete(item: T, position: Int) {
        // The adapter hands over an untyped item, so the cast expects every swiped item to be a
        // CoDiProcessingResultModel.
        val notification = item as CoDiProcessingResultModel
        val headerItem = adapter.removeEmptyDateHeader(position)
        listeners.forEach { it.onItemSwiped(notification) }
        var undoType = BaseRecyclerAdapter.UndoType.SINGLE
        var dataList: List<CoDiProcessingResultModel> = listOf(notification)
        // A returned header switches undo to HEADER with two entries, header first. For example, a
        // swipe at position 5 reports isHeaderMonth true and items [header, notification].
        if (headerItem != null) {
            undoType = BaseRecyclerAdapter.UndoType.HEADER
            dataList = listOf(headerItem, notification)
        }
        // This first report uses isUndo false, and the snackbar lambda repeats it with true,
        // keeping the same position and list.
        listeners.forEach { it.onItemsUpdated(position, headerItem != null, false, dataList) }
        // The snackbar is anchored to parentLayout and receives the same list and undo type the
        // listeners got, so both describe the same removal.
        adapter.showUndoSnackbar(parentLayout, dataList, undoType, position, "Aviso eliminado", "Deshacer") {
            listeners.forEach { it.onItemDeleted(notification) }
            listeners.forEach { it.onItemsUpdated(position, headerItem != null, true, dataList) }
        }
    }

    fun setLoading(state: Boolean) {
        loadingStatus(fragmentManager, visible = state)
    }

    fun showServiceError(){
        showAlert(context.getString(R.string.general_error_service))
    }

    /**
     * The accept button and the trailing dismiss lambda both close the dialog and call
     * onDialogDismissed, so listeners are notified whichever way it closes.
     */
    fun showAlert(alertMessage: String) {
        context.showSimpleDialog(
            context.getString(R.string.codi_str_alert_name),
            alertMessage,
            context.getString(R.string.btn_accept),
            listenerPositive = { dialogInterface, _ ->
                dialogInterface.dismiss()
                listeners.forEach { it.onDialogDismissed() }
            }) { dialogInterface ->
            dialogInterface.dismiss()
            listeners.forEach { it.onDialogDismissed() }
        }
    }

    /**
     * Replaces the adapter contents and scrolls to lastSeenPosition. It then reports 0 to
     * onScrollToTop, whatever position was used.
     */
    fun showMessages(notifications: List<CoDiProcessingResultModel>, lastSeenPosition:Int) {
        adapter.setItems(notifications)
        recyclerView.scrollToPosition(lastSeenPosition)
        listeners.forEach { it.onScrollToTop(0) }
    }
}
