/*
 * Shows the list of postponed CoDi payment notifications. It inflates the layout, sets up the
 * toolbar and a recycler list, and passes user actions on to the registered listeners instead of
 * handling them itself. The owning controller sends data in through showMessages, shows or hides
 * progress, and opens error dialogs. Both dialog callbacks close the dialog and ask listeners to
 * retry.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.ui.fragment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.notification.NotificationAdapter as PostponedMessagesAdapter
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.showAlertDialog

class PostponedMessagesListView(
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    private val fragmentManager: FragmentManager
) :
    BaseFragmentView<PostponedMessagesListView.PostponedMessagesListener>(
        layoutInflater,
        container,
        R.layout.fragment_codi_postponed
    ) {
    interface PostponedMessagesListener{
        fun onMessageAction(message: CoDiPayNotificationModel, bundle: Bundle,request: Int)
        fun onRetry()
        fun onBackPressed()
        fun onPositionChanged(position: Int)
    }

    private lateinit var toolbarText: TextView
    private lateinit var backImage: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PostponedMessagesAdapter

    /**
     * The order matters: findViews must run before setupToolbar and setAdapter, because both read
     * lateinit views that would throw if unset. The adapter starts empty so showMessages can fill
     * it later.
     */
    init {
        findViews()
        setupToolbar()
        setAdapter(emptyList())
    }

    private fun findViews(){
        backImage = findViewById(R.id.ic_back_img)
        toolbarText = findViewById(R.id.img_banner_txt)
        recyclerView = findViewById(R.id.rv_codi_postponed)
    }

    private fun setupToolbar(){
        toolbarText.text = String.format("Tienes pagos pospuestos de CoDi\u00ae")
        backImage.setOnClickListener {
            getListeners().forEach { it.onBackPressed() }
        }
    }

    private fun setAdapter(list: List<CoDiPayNotificationModel>){
        // The incoming list is turned into a mutable list for the adapter. Each item action the
        // adapter reports is sent to every registered listener.
        adapter = PostponedMessagesAdapter(list.toMutableList()){message, bundle, request ->
            getListeners().forEach { it.onMessageAction(message,bundle,request) }
        }
        // A vertical linear layout is set up once here, because later updates only replace the
        // adapter's items.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    fun showProgress(show: Boolean){
        toggleProgress(fragmentManager,show = show)
    }

    fun showGeneralError(){
        showSimpleDialog("${getContext().getString(R.string.general_error_service)}")
    }

    fun showSimpleDialog(message: String){
        with(getContext()){
            showAlertDialog(getString(R.string.codi_str_alert_name),message,
                getString(R.string.btn_accept), null,
                { dialog, _ ->
                    dialog.dismiss()
                    // The accept button and the dialog's other dismiss callback do the same thing,
                    // so every general error leads to a retry request.
                    getListeners().forEach { it.onRetry() }
                },null,false
            ){
                it.dismiss()
                getListeners().forEach { it.onRetry() }
            }
        }
    }

    fun showMessages(messages: List<CoDiPayNotificationModel>, position: Int){
        adapter.setItems(messages)
        // Scrolls to the caller's saved position. For example, showMessages(list, 3) brings the
        // fourth item into view.
        recyclerView.scrollToPosition(position)
        getListeners().forEach { it.onPositionChanged(0) }
    }

}
