/*
 * Shows a list of processing notifications in an inflated fragment layout and turns adapter and
 * dialog events into calls on every registered NotificationsListener. Construction finds the
 * views, hides the search container and attaches an empty adapter with swipe support. Later lists
 * go through setItemsAndScroll, which reuses that adapter. A swipe removes the row, along with any
 * header the adapter reports for that position, notifies listeners, and then shows an undo
 * snackbar whose callback notifies them again with deleted set to true. Alerts report
 * onDialogDismissed whether they are closed by the accept button or by dismissal.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.ui.fragment.view

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.hide
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.codi7.CodiNotificationAdapter as ProcessingNotificationsAdapter

class ProcessingNotificationsListView(
    private val layoutInflater: LayoutInflater,
    private val parentView: ViewGroup?,
    private val fragmentManager: FragmentManager,
) : BaseFragmentView<ProcessingNotificationsListView.NotificationsListener>(
    inflater = layoutInflater,
    parentView = parentView,
    R.layout.fragment_codi_consult_charge_messages,
), BaseRecyclerAdapter.AdapterListener {

    /**
     * Created once in setItems during init; the view keeps this reference to call removal, undo
     * and setItems on it.
     */
    private lateinit var adapter: ProcessingNotificationsAdapter
    private lateinit var parentLayout: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchContainer: LinearLayout

    interface NotificationsListener {
        fun onDialogDismissed()
        fun onPositionSelected(position: Int)
        fun onNotificationRemoved(item: CoDiProcessingResultModel)
        fun onNotificationDeleted(item: CoDiProcessingResultModel)
        fun onItemsRemoved(position: Int, removedHeader: Boolean, deleted: Boolean, items: List<CoDiProcessingResultModel>)
        fun onItemChanged(item: CoDiProcessingResultModel, payloadPosition: Int)
    }

    /**
     * initViews must run first, since the lateinit views it assigns are read by hide and setItems.
     */
    init {
        initViews()
        searchContainer.hide()
        setItems(listOf())
    }

    private fun initViews() {
        parentLayout = findView(R.id.parentLayout)
        recyclerView = findView(R.id.messagesRecyclerView)
        searchContainer = findView(R.id.searchLink)
    }

    private fun setItems(items: List<CoDiProcessingResultModel>) {
        // The list is copied into a mutable list for the adapter; the lambda relays every item
        // change from the adapter to each listener with its payload position.
        adapter = ProcessingNotificationsAdapter(items.toMutableList(), this) { item, payloadPosition ->
            getListeners().forEach {
                it.onItemChanged(item, payloadPosition)
            }
        }
        recyclerView.run {
            // Qualified names are needed: the bare adapter here is the RecyclerView's own
            // property, set to this view's adapter.
            adapter = this@ProcessingNotificationsListView.adapter
            // The context comes from parentView, so the view must be built with a non-null parent
            // or this line throws.
            this@ProcessingNotificationsListView.adapter.setupSwipe(this, parentView!!.context)
        }
    }

    /**
     * Removal is reported twice: onItemsRemoved with deleted=false as soon as the row is swiped
     * away, and again with deleted=true only when the user taps undo on the snackbar.
     */
    override fun <T> swipeDelete(item: T, position: Int) {
        // Throws ClassCastException for any other type; afterwards item is smart-cast for the
        // listener calls.
        item as CoDiProcessingResultModel

        // A non-null result is treated as a header to report and undo together with the row.
        val header = adapter.removeEmptyDateHeader(position)

        getListeners().forEach {
            it.onNotificationRemoved(item)
        }

        var undoType = BaseRecyclerAdapter.UndoType.SINGLE
        var items: List<CoDiProcessingResultModel> = listOf(item)

        // A section header reported for this position is removed together with the item
        if (header != null) {
            // Example: swiping position 3 with a header returned gives items [header, item] with
            // HEADER undo, and listeners receive onItemsRemoved(3, true, false, items).
            undoType = BaseRecyclerAdapter.UndoType.HEADER
            items = listOf(header, item)
        }

        getListeners().forEach {
            it.onItemsRemoved(position, header != null, false, items)
        }

        adapter.showUndoSnackbar(
            parentLayout,
            items,
            undoType,
            position,
            "Aviso eliminado",
            "Deshacer",
        ) {
            // This callback runs only when the user taps undo; onNotificationDeleted is the
            // point where the removed notification is stored again.
            getListeners().forEach {
                // Both listener passes reuse the item, position and header captured at swipe time,
                // so they describe the same removal as the first report.
                it.onNotificationDeleted(item)
            }

            getListeners().forEach {
                it.onItemsRemoved(position, header != null, true, items)
            }
        }
    }

    fun showLoading(show: Boolean) {
        loadingStatus(fragmentManager, visible = show)
    }

    fun showServiceError() {
        // Reuses showAlert, so closing the service error also triggers onDialogDismissed.
        showAlert(getContext().getString(R.string.general_error_service))
    }

    fun showAlert(message: String) {
        getContext().showSimpleDialog(
            title = getContext().getString(R.string.codi_str_alert_name),
            message = message,
            acceptText = getContext().getString(R.string.btn_accept),
            accept = { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                getListeners().forEach {
                    it.onDialogDismissed()
                }
            },
            dismiss = { dialogInterface: DialogInterface ->
                dialogInterface.dismiss()
                getListeners().forEach {
                    it.onDialogDismissed()
                }
            }
        )
    }

    // The list fragment's names for the loading flag, the list and the service error.
    fun showProgress(show: Boolean) = showLoading(show)

    fun bindNotifications(items: List<CoDiProcessingResultModel>, scrollPosition: Int) =
        setItemsAndScroll(items, scrollPosition)

    fun showError() = showServiceError()

    fun setItemsAndScroll(items: List<CoDiProcessingResultModel>, scrollPosition: Int) {
        adapter.setItems(items)
        // Scrolling runs after adapter.setItems, so the position applies to the list just set.
        recyclerView.scrollToPosition(scrollPosition)
        getListeners().forEach {
            // Always reports position 0, whatever scrollPosition was requested.
            it.onPositionSelected(0)
        }
    }
}
