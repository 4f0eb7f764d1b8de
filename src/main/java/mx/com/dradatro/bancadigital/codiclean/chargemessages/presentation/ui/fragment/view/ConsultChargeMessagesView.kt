/*
 * Shows a list of CoDi charge messages in a RecyclerView and passes user actions to every
 * registered ChargeMessageListener. The init block binds the views first, then builds the
 * swipe-enabled adapter, then wires the search link. showMessages switches between the list and an
 * empty state. A swipe removes the row, plus its header when the adapter drops one, and offers an
 * undo snackbar. updatePendingMessage replaces adapter rows that match incoming messages by
 * transactionId.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view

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
import ObmeVia.codisearch.ConsultsAdapter
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements BaseRecyclerAdapter.AdapterListener so the adapter can call swipeDelete. The
 * listeners iterated below come from BaseView.
 */
class ConsultChargeMessagesView(
    private val layoutInflater: LayoutInflater,
    private val parent: ViewGroup?,
    private val fragManager: FragmentManager,
) : BaseView<ConsultChargeMessagesView.ChargeMessageListener>(
    layoutInflater,
    parent,
    R.layout.fragment_codi_consult_charge_messages),
    BaseRecyclerAdapter.AdapterListener {

    /**
     * These lateinit fields are set in bindViews and setAdapter. Reading one before init assigns
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var parentLayout: ConstraintLayout
    private lateinit var searchLink: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ConsultsAdapter

    private lateinit var lottieClouds: LottieAnimationView
    private lateinit var imageBell: ImageView
    private lateinit var textBell: TextView

    /**
     * The order matters: setAdapter uses recyclerView and bindSearchLink is passed searchLink, and
     * both are only assigned in bindViews.
     */
    init {
        bindViews()
        setAdapter()
        bindSearchLink(searchLink)
    }

    private fun bindViews() {
        parentLayout = findView(R.id.parentLayout)
        searchLink = findView(R.id.searchLink)
        recyclerView = findView(R.id.messagesRecyclerView)
        lottieClouds = findView(R.id.lavClouds)
        imageBell = findView(R.id.ivBell)
        textBell = findView(R.id.tvBellTxt)
        // The list starts visible. The item-changed callback in setAdapter hides it again.
        setVisible(recyclerView)
    }

    /**
     * Init calls this with the default empty list. toMutableList gives the adapter its own
     * editable copy.
     */
    private fun setAdapter(list: List<CoDiProcessingResultModel> = emptyList()) {
        adapter = ConsultsAdapter(
            list.toMutableList(),
            context,
            this
        ) { model, position ->
            //onItemChanged
            listeners.forEach {
                it.onItemChanged(model, position)
            }
            setGone(recyclerView)
        }
        recyclerView.adapter = adapter
        adapter.setupSwipe(
            recyclerView = recyclerView,
            context = parent!!.context
        )
    }

    override fun <T> swipeDelete(item: T, position: Int) {
        // The cast assumes the adapter only holds CoDiProcessingResultModel items; anything else
        // throws ClassCastException.
        val message = item as CoDiProcessingResultModel
        // A non-null return is treated as a header removed together with the swiped row, and it
        // sets headerRemoved below.
        val header = adapter.removeTrailingItem(position)
        // QR messages skip onMessageSwiped here and onMessageDeleted later, but they still get
        // both onItemRemoved reports.
        if (!message.isQr) {
            listeners.forEach {
                it.onMessageSwiped(message)
            }
        }
        // Example: if a header comes back, type is HEADER and items is [header, message] in that
        // order; with no header, type is SINGLE and items is [message].
        val type = header?.let {
            BaseRecyclerAdapter.UndoType.HEADER
        } ?: BaseRecyclerAdapter.UndoType.SINGLE
        val items = header?.let {
            listOf(header, message)
        } ?: listOf(message)
        listeners.forEach {
            it.onItemRemoved(
                pos = position,
                headerRemoved = header != null,
                isUndoConsult = false,
                consults = items
            )
        }
        // onItemRemoved is reported at swipe time with isUndoConsult false, and again on undo
        // from onClosedFun with isUndoConsult true, carrying the same position, header flag and
        // items.
        adapter.showUndoSnackbar(
            parentView = parentLayout,
            removedItem = items,
            type = type,
            position = position,
            textToShow = "Mensaje eliminado",
            undoText = "Deshacer",
            onClosedFun = {
                if (!(item as CoDiProcessingResultModel).isQr) {
                    // This item is the same object as message, so this check always agrees with
                    // the one made at swipe time.
                    listeners.forEach {
                        it.onMessageDeleted(message)
                    }
                }
                listeners.forEach {
                    it.onItemRemoved(
                        pos = position,
                        headerRemoved = header != null,
                        isUndoConsult = true,
                        consults = items
                    )
                }
            }
        )
    }

    /**
     * true hides the search link and shows the bell image, bell text and looping clouds. false
     * does the reverse, and the animation is hidden rather than stopped.
     */
    private fun setEmptyState(emptyState: Boolean) {
        if (emptyState) {
            setGone(searchLink)
            // The image and the animation follow the same themePosition check, so they always match:
            // the light pair when it is 0, the dark pair otherwise.
            val drawable = if (BadApplication.themePosition == 0) {
                R.drawable.img_collection_empty
            } else {
                R.drawable.img_collection_empty_dark
            }
            imageBell.setImageResource(drawable)
            setVisible(imageBell)
            setVisible(textBell)
            setVisible(lottieClouds)
            // The assets folder is set before setAnimation so that images the animation JSON
            // refers to are looked up in it.
            lottieClouds.setImageAssetsFolder("assets/")
            val fileName = if (BadApplication.themePosition == 0) {
                "clouds.json"
            } else {
                "clouds_dark.json"
            }
            lottieClouds.setAnimation(fileName)
            lottieClouds.repeatCount = LottieDrawable.INFINITE
            lottieClouds.playAnimation()
        } else {
            setVisible(searchLink)
            setGone(imageBell)
            setGone(textBell)
            setGone(lottieClouds)
        }
    }

    /**
     * The parameter shadows the field of the same name; init passes that field in.
     */
    private fun bindSearchLink(searchLink: LinearLayout) {
        searchLink.setOnClickListener {
            listeners.forEach {
                it.onSearchLinkClicked()
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Loading display is delegated to BaseView's loadingStatus, using the FragmentManager
        // given to the constructor.
        loadingStatus(fragManager, visible = isLoading)
    }

    fun showGeneralError() {
        val msg = context.getString(R.string.general_error_service)
        // Goes through showDialog, so closing this error also reports onDialogDismissed.
        showDialog(msg)
    }

    /**
     * Both the accept button and cancelling dismiss the dialog and notify each listener once, so
     * listeners hear of the close whichever way it happens.
     */
    fun showDialog(message: String){
        val title = context.getString(R.string.codi_str_alert_name)
        val textToDisplay = context.getString(R.string.btn_accept)
        context.showSimpleDialog(
            title,
            message,
            textToDisplay,
            listenerPositive = {dialogInterface, _ ->
                dialogInterface.dismiss()
                listeners.forEach {
                    it.onDialogDismissed()
                }
            },
            cancelListener = { dialogInterface ->
                dialogInterface.dismiss()
                listeners.forEach {
                    it.onDialogDismissed()
                }
            }
        )
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessages(list: List<CoDiProcessingResultModel>, pos: Int, alias: String) {
        // With an empty list only the empty state changes; the adapter keeps its previous items
        // and no scroll is requested.
        setEmptyState(list.isEmpty())
        if(list.isNotEmpty()){
            // The alias is set before the items.
            adapter.setAlias(alias)
            adapter.setItems(
                items = list
            )
            recyclerView.scrollToPosition(pos)
            listeners.forEach {
                // Listeners are always asked for position 0, whatever pos the recycler was
                // scrolled to.
                it.onScrollRequested(0)
            }
        }
    }

    /**
     * mapPendingUpdates hands over the adapter's master list and takes back (index, replacement)
     * pairs. Example: with master ids [A, B, C] and messageList ids [C, X], it returns [(2, C)],
     * and only C is reported.
     */
    fun updatePendingMessage(messageList: List<CoDiProcessingResultModel>){
        val updateList = arrayListOf<CoDiProcessingResultModel>()
        adapter.mapPendingUpdates { masterList ->
            val updatedValues = mutableListOf<Pair<Int, CoDiProcessingResultModel>>()
            messageList.forEach { item ->
                masterList.firstOrNull { it.transactionId == item.transactionId }?.let {
                    val index = masterList.indexOf(it)
                    updatedValues.add(Pair(index, item))
                    updateList.add(item)
                }
            }
            updatedValues
        }
        // updateList is read after mapPendingUpdates returns, so it holds the matches only if the
        // lambda ran during that call. Listeners are called only when at least one message
        // matched.
        if(updateList.isNotEmpty()){
            listeners.forEach {
                it.onPendingMessagesUpdated(updateList)
            }
        }
    }

    /**
     * Every callback is delivered to each registered listener through listeners.forEach.
     */
    interface ChargeMessageListener{
        fun onSearchLinkClicked()
        fun onItemChanged(item: CoDiProcessingResultModel, position: Int)
        fun onDialogDismissed()
        fun onItemRemoved(pos: Int, headerRemoved: Boolean, isUndoConsult: Boolean, consults: List<CoDiProcessingResultModel>)
        fun onMessageDeleted(item: CoDiProcessingResultModel)
        fun onScrollRequested(position: Int)
        fun onPendingMessagesUpdated(messages: List<CoDiProcessingResultModel>)
        fun onMessageSwiped(item: CoDiProcessingResultModel)
    }
}
