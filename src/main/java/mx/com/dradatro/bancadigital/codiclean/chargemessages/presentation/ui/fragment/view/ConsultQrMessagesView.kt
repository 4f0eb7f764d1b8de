/*
 * Shows a list of CoDi processing results in a RecyclerView with swipe-to-delete and undo, and
 * switches to an animated empty state when given no items. The constructor binds views, builds the
 * adapter and wires the search link, in that order, because the later steps read the bound views.
 * Data comes in through showMessages and progress through showProgress. User actions go back out
 * as MessagesListener callbacks: a tap reports onMessageClicked and hides the list, and a swipe
 * arrives from the adapter as swipeDelete, which reports the removal and offers an undo.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view

import ObmeVia.codisearch.ConsultsFilterAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.chooseByTheme
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bazdigitalmovil.R

class ConsultQrMessagesView(
    private val layoutInflater: LayoutInflater,
    private val parentGroup: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<ConsultQrMessagesView.MessagesListener>(
    layoutInflater, parentGroup, R.layout.fragment_codi_consult_charge_messages
), BaseRecyclerAdapter.AdapterListener {

    /**
     * Every callback is sent to all registered listeners. onItemsChanged gives the position,
     * whether a second item was removed with the swiped one, and whether the change is a restore.
     */
    interface MessagesListener {
        fun onMessageClicked(message: CoDiProcessingResultModel, position: Int)
        fun onSearchLinkClicked()
        fun onMessageDeleted(message: CoDiProcessingResultModel)
        fun onItemsChanged(
            position: Int, isHeaderDeleted: Boolean,
            isRestored: Boolean, items: List<CoDiProcessingResultModel>
        )

        fun onMessageSwiped(message: CoDiProcessingResultModel)
        fun onPositionChanged(position: Int)
    }

    /**
     * Assigned in setAdapter during init, so showMessages and swipeDelete always find it set.
     */
    private lateinit var adapter: ConsultsFilterAdapter

    private lateinit var parentLayout: ConstraintLayout
    private lateinit var searchLink: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var lottie: LottieAnimationView
    private lateinit var imageBell: ImageView
    private lateinit var textBell: TextView


    /**
     * Order matters: setAdapter and setupSearchLink read views that bindViews assigns, and a
     * lateinit property throws if it is read before it is set.
     */
    init {
        bindViews()
        setAdapter()
        setupSearchLink(searchLink)
    }

    private fun bindViews() {
        parentLayout = findView(R.id.parentLayout)
        searchLink = findView(R.id.searchLink)
        recyclerView = findView(R.id.messagesRecyclerView)
        lottie = findView(R.id.lavClouds)
        imageBell = findView(R.id.ivBell)
        textBell = findView(R.id.tvBellTxt)
        recyclerView.isEnabled = true
    }

    /**
     * The two branches show and hide mirror sets of views: the search link in one, and the bell,
     * its text and the looping cloud animation in the other.
     */
    private fun updateEmptyState(isEmpty: Boolean) {

        if (isEmpty) {
            searchLink.setGone()

            imageBell.apply {
                setImageResource(
                    chooseByTheme(
                        R.drawable.img_collection_empty,
                        R.drawable.img_collection_empty_dark
                    )
                )
                setVisible()
            }

            textBell.setVisible()
            lottie.apply {
                setVisible()
                imageAssetsFolder = "assets/"
                // Only theme position 0 uses the light file; any other value picks the dark one.
                setAnimation(
                    if (BadApplication.themePosition == 0) "clouds.json" else "clouds_dark.json"
                )
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }

        } else {
            searchLink.setVisible()
            imageBell.setGone()
            textBell.setGone()
            lottie.setGone()
        }
    }


    /**
     * The view passes itself as the AdapterListener, which is how swipeDelete is reached.
     */
    private fun setAdapter(initialItems: List<CoDiProcessingResultModel> = listOf()) {
        adapter =
            ConsultsFilterAdapter(initialItems.toMutableList(), this) { message, position ->
                listeners.forEach { it.onMessageClicked(message, position) }
                // The list is hidden after listeners handle the tap, and nothing in this class
                // shows it again.
                recyclerView.setGone()
            }
        recyclerView.adapter = adapter
        adapter.setupSwipe(recyclerView, parentGroup!!.context)
    }


    private fun setupSearchLink(searchLinkContainer: LinearLayout) {

        searchLinkContainer.setOnClickListener {
            listeners.forEach {
                it.onSearchLinkClicked()
            }
        }
    }


    /**
     * The cast assumes the adapter holds only CoDiProcessingResultModel items; any other type
     * throws ClassCastException.
     */
    override fun <T> swipeDelete(item: T, position: Int) {

        val itemSwiped = item as CoDiProcessingResultModel
        // A non-null result is treated as a header removed along with the swiped item, and it sets
        // the undo type and the items reported below.
        val headerRemoved = adapter.removeTrailingItem(position)

        listeners.forEach { it.onMessageSwiped(itemSwiped) }

        var undoType = BaseRecyclerAdapter.UndoType.SINGLE
        var itemsToRemove = listOf(itemSwiped)
        // Example: if removeTrailingItem returns item H, the undo type is HEADER and the items are
        // [H, swiped]; if it returns null, the type is SINGLE with [swiped].
        if (headerRemoved != null) {
            undoType = BaseRecyclerAdapter.UndoType.HEADER
            itemsToRemove = listOf(headerRemoved, itemSwiped)
        }

        listeners.forEach { it.onItemsChanged(position, headerRemoved != null, false, itemsToRemove) }

        // The lambda runs only when the adapter invokes it. It then sends onMessageDeleted,
        // followed by onItemsChanged with isRestored true and the same position and items.
        adapter.showUndoSnackbar(
            parentLayout,
            itemsToRemove,
            undoType,
            position,
            "Mensaje eliminado",
            "Deshacer"
        ) {
            listeners.forEach { it.onMessageDeleted(itemSwiped) }
            listeners.forEach { it.onItemsChanged(position, headerRemoved != null, true, itemsToRemove) }
        }
    }


    fun showProgress(show: Boolean) {
        loadingStatus(fragManager, "", show)
    }



    /**
     * The empty state is updated before the adapter gets the list, so the visible views match the
     * new contents. Scrolling and onPositionChanged happen only when the list is not empty.
     */
    fun showMessages(list: List<CoDiProcessingResultModel>, position: Int) {
        updateEmptyState(list.isEmpty())
        adapter.setItems(list)

        // An empty list clears the adapter and switches the visible views.
        if (list.isEmpty()) {
            return
        }

        recyclerView.scrollToPosition(position)
        listeners.forEach { it.onPositionChanged(0) }
    }
}
