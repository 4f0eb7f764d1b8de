/*
 * Shows a list of charge messages in a RecyclerView and reports user actions to every registered
 * MessagesListener. Construction binds the views, installs an empty adapter with swipe support and
 * wires the search link, so showMessages only fills the existing adapter later. An empty list
 * switches to an illustrated empty state with a looping animation, while a non-empty list shows
 * the search link and the items. A swipe removes the message, and possibly the item before it,
 * then tells listeners and offers an undo snackbar whose action reports the state again.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import ObmeVia.codisearch.ConsultsFilterAdapter as CoDiMessagesAdapter
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.hide
import mx.com.dradatro.bancadigital.common.util.show
import mx.com.dradatro.bancadigital.common.util.chooseByTheme as themedResource
import mx.com.dradatro.bazdigitalmovil.R

class ConsultQrMessagesView(
    private val layoutInflater: LayoutInflater,
    private val parent: ViewGroup?,
    private val fragManager: FragmentManager
) :
        BaseFragmentView<ConsultQrMessagesView.MessagesListener>(
                layoutInflater, parent, R.layout.fragment_codi_consult_charge_messages
        ),
        BaseRecyclerAdapter.AdapterListener {

    private lateinit var parentLayout: ConstraintLayout
    private lateinit var searchLink: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CoDiMessagesAdapter
    private lateinit var lottieView: LottieAnimationView
    private lateinit var bellImage: ImageView
    private lateinit var bellText: TextView

    /**
     * Must run before anything reads the lateinit fields, since every other method here uses them.
     */
    private fun bindViews() {
        parentLayout = findView(R.id.parentLayout)
        searchLink = findView(R.id.searchLink)
        recyclerView = findView(R.id.messagesRecyclerView)
        lottieView = findView(R.id.lavClouds)
        bellImage = findView(R.id.ivBell)
        bellText = findView(R.id.tvBellTxt)

        recyclerView.isEnabled = true
    }

    /**
     * The order matters: setMessages needs recyclerView and the click wiring needs searchLink, so
     * calling either before bindViews throws UninitializedPropertyAccessException.
     */
    init {
        bindViews()
        setMessages()
        setSearchLinkClickListener(searchLink)
    }

    /**
     * Despite the parameter name, true means the empty state: the search link is hidden and the
     * bell, its text and the clouds animation are shown; false does the reverse.
     */
    private fun toggleMessagesStatus(showSearchLink: Boolean) {
        if (showSearchLink) {
            searchLink.hide()
            bellImage.setImageResource(
                    themedResource(
                            R.drawable.img_collection_empty,
                            R.drawable.img_collection_empty_dark
                    )
            )
            bellImage.show()
            bellText.show()
            lottieView.show()
            lottieView.setImageAssetsFolder("assets/")
            // A themeMode of 0 picks the light animation; any other value picks the dark one.
            lottieView.setAnimation(if (BadApplication.themeMode == 0) "clouds.json" else "clouds_dark.json")
            // A repeat count of -1 makes Lottie loop the animation with no end.
            lottieView.setRepeatCount(-1)
            lottieView.playAnimation()

        } else {
            searchLink.show()
            bellImage.hide()
            bellText.hide()
            lottieView.hide()
        }
    }

    fun setLoading(loading: Boolean) {
        loadingStatus(fragManager, visible = loading)
    }

    /**
     * With three messages and selectedItem 2, the list view is shown, the adapter gets the items
     * and the view scrolls to index 2. With an empty list only the empty state is shown, and the
     * adapter keeps whatever items it had.
     */
    fun showMessages(messages: List<CoDiProcessingResultModel>,selectedItem:Int) {
        toggleMessagesStatus(messages.isEmpty())

        if (!messages.isEmpty()) {
            adapter.setItems(messages)
            recyclerView.scrollToPosition(selectedItem)
            listeners.forEach { it.onMessagesLoaded(0) }


        }
    }

    /**
     * Runs once from init, so the adapter always starts from a mutable copy of an empty list. The
     * callback forwards the model and its position as onMessageChanged and then hides the whole
     * RecyclerView.
     */
    private fun setMessages(messages: List<CoDiProcessingResultModel> = emptyList()) {
        adapter = CoDiMessagesAdapter(messages.toMutableList(), this) { model: CoDiProcessingResultModel, position: Int ->
            listeners.forEach { it.onMessageChanged(model, position) }
            recyclerView.hide()
        }

        recyclerView.adapter = adapter
        // parent!! throws if this view was built without a parent ViewGroup.
        adapter.setupSwipe(
                recyclerView,
                parent!!.context
        )
    }

    private fun setSearchLinkClickListener(searchLink: LinearLayout) {
        searchLink.setOnClickListener {
            listeners.forEach { it.onSearchLinkClicked() }
        }
    }

    /**
     * The cast throws ClassCastException if the adapter passes any other type. removeTrailingItem
     * may also take out a second item and return it. That item decides between one or two deleted
     * entries and between a HEADER or SINGLE undo.
     */
    override fun <T> swipeDelete(item: T, position: Int) {
        val model: CoDiProcessingResultModel = item as CoDiProcessingResultModel
        val prevItem = adapter.removeTrailingItem(position)

        listeners.forEach { it.onMessageSelected(model) }

        // For example, if the adapter returns a header item H for a swiped message M, deletedItems
        // is [H, M] and headerItemLost is true; if it returns null, the list is just [M].
        val deletedItems: List<CoDiProcessingResultModel> = if (prevItem != null) {
            listOf(prevItem, model)
        } else {
            listOf(model)
        }

        listeners.forEach {
            it.onUndoStateChanged(position, prevItem != null, false, deletedItems)
        }

        // Hide the item with undo
        adapter.showUndoSnackbar(
                parentLayout,
                deletedItems,
                if (prevItem != null) BaseRecyclerAdapter.UndoType.HEADER else BaseRecyclerAdapter.UndoType.SINGLE,
                position,
                "Mensaje eliminado",
                "Deshacer"
        ) {
            // This block runs only when the user taps undo: the message is restored and the
            // state reported again with true.
            listeners.forEach { it.onMessageDeleted(model) }

            listeners.forEach {
                it.onUndoStateChanged(position, prevItem != null, true, deletedItems)
            }
        }
    }

    /**
     * Callbacks for the hosting fragment. Each one is sent to all registered listeners in
     * registration order.
     */
    interface MessagesListener {
        fun onSearchLinkClicked()
        fun onMessageChanged(message: CoDiProcessingResultModel, itemPosition: Int)
        fun onMessageDeleted(message: CoDiProcessingResultModel)
        fun onMessageSelected(message: CoDiProcessingResultModel)
        /**
         * undoConfirmed is false when the swipe happens and true when the snackbar action runs;
         * headerItemLost is true when a second item was removed with the message.
         */
        fun onUndoStateChanged(
                itemPosition: Int,
                headerItemLost: Boolean,
                undoConfirmed: Boolean,
                deletedItems: List<CoDiProcessingResultModel>
        )
        fun onMessagesLoaded(selecteditem:Int)
    }
}
