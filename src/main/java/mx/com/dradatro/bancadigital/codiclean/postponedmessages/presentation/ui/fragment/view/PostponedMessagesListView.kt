/*
 * Builds the screen that lists postponed CoDi payment notifications from the
 * fragment_codi_postponed layout, and passes user actions to the registered
 * PostponedMessagesListener instances. The constructor binds the views, sets the toolbar text and
 * back button, and installs an empty NotificationAdapter. Callers then push data through
 * showNotifications, toggle a loading indicator through showLoading, and report errors through
 * dialogs whose dismissal is passed back to listeners.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.view

import ObmeVia.notification.NotificationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R

class PostponedMessagesListView(
    private val layoutInflater: LayoutInflater,
    private val container: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<PostponedMessagesListView.PostponedMessagesListener>(
    layoutInflater,
    container,
    R.layout.fragment_codi_postponed
) {
    /**
     * Callbacks this view sends out; each one goes to every registered listener in turn.
     */
    interface PostponedMessagesListener {
        fun onBackPressed()
        fun onErrorDismissed()
        fun onListUpdated(size: Int)
        fun onNotificationClicked (item: CoDiPayNotificationModel, bundle: Bundle, type: Int)
    }

    private lateinit var backImage: ImageView
    private lateinit var toolbarText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: NotificationAdapter

    /**
     * The order matters, because setupViews and setAdapter read lateinit fields that bindViews
     * assigns; calling them first would throw UninitializedPropertyAccessException.
     */
    init {
        bindViews()
        setupViews()
        setAdapter()
    }

    private fun bindViews() {
        backImage = findView(R.id.ic_back_img)
        toolbarText = findView(R.id.img_banner_txt)
        recyclerView = findView(R.id.rv_codi_postponed)
    }

    private fun setupViews() {
        toolbarText.text = String.format("Tienes pagos pospuestos de CoDi®")
        backImage.setOnClickListener { listeners.forEach { it.onBackPressed() } }
    }

    /**
     * The list is copied into a mutable list for the adapter, and it defaults to empty so the
     * screen starts blank. Each row click is passed on to every listener with its model, bundle
     * and type.
     */
    private fun setAdapter(newCodes: List<CoDiPayNotificationModel> = emptyList()) {
        adapter = NotificationAdapter(newCodes.toMutableList()) { message: CoDiPayNotificationModel, bundle: Bundle, type: Int ->
            listeners.forEach { it.onNotificationClicked(message, bundle, type) }
        }
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed here, because inside with(recyclerView) a bare adapter
            // would refer to the RecyclerView's own adapter property.
            adapter = this@PostponedMessagesListView.adapter
        }
    }

    fun showLoading(isLoading: Boolean) {
        loadingStatus(fragManager, visible = isLoading)
    }

    fun showGeneralError() {
        val errorMessage = context.getString(R.string.general_error_service)
        showSimpleDialog(errorMessage)
    }

    /**
     * The accept-button callback and the final callback both dismiss the dialog and notify
     * listeners. This way onErrorDismissed is reported whichever of the two fires.
     */
    fun showSimpleDialog(message: String) {
        context.showSimpleDialog(
            context.getString(R.string.codi_str_alert_name),
            message,
            context.getString(R.string.btn_accept),
            null,
            { dialogInterface, _ ->
                dialogInterface.dismiss()
                listeners.forEach { it.onErrorDismissed() }
            },
            null,
            false,
            { dialogInterface ->
                dialogInterface.dismiss()
                listeners.forEach { it.onErrorDismissed() }
            }
        )
    }

    /**
     * Replaces the adapter's items and then scrolls to rowPosition, so a caller can restore the
     * row the user was on after a refresh.
     */
    fun showNotifications(newCodes: List<CoDiPayNotificationModel>, rowPosition: Int) {
        adapter.setItems(newCodes)
        recyclerView.scrollToPosition(rowPosition)
        listeners.forEach { it.onListUpdated(0) }
    }
}
