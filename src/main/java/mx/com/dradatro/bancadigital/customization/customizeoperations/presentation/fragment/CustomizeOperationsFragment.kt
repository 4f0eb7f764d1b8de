package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmList
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.customizeoperations.adapter.CustomOperationsDragAdapter
import mx.com.dradatro.bancadigital.customization.customizeoperations.data.analytics.CustomizeOperationsTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Lets the user choose and order the operations of the home screen's main section: the section's
 * buttons on top, the other operations below. Items move between the two lists by drag or tap; the
 * apply button stores the main section's new items. When the main section already offers the
 * single send-money button, the separate phone and account send buttons are not offered again.
 */
class CustomizeOperationsFragment : Fragment(), CustomOperationsDragAdapter.ItemActionListener {

    private val menus = AccessButtonMenus()
    private var sectionId = 0L
    private var mainItems = ArrayList<ItemButtonUbication>()
    private var restItems = ArrayList<ItemButtonUbication>()
    private var mainAdapter: CustomOperationsDragAdapter? = null
    private var restAdapter: CustomOperationsDragAdapter? = null
    /** Whether the lists changed since the screen opened or last applied. */
    private var pendingChanges = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_customize_operations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CustomizeOperationsTracker(requireContext()).trackEvent(CustomizeOperationsTracker.CustomizeoperationsEvent.ON_COP_TAG_0)

        // The home's section; the buttons it shows (visible and available) are the main list,
        // rows of view type 1, and the other operations are offered below as view type 2.
        val section = menus.findSection("DASHBOARD_ACCOUNTS")
        sectionId = section?.id ?: 0L
        val shown = (section?.items ?: emptyList<ItemButtonUbication>()).filter { it.isVisible && it.isAvailable }
        mainItems = ArrayList(shown.map { it.withPosition(MAIN_ROW) })
        restItems = ArrayList(menus.getAllButtons().filter { candidate -> candidate.isAvailable && isOffered(candidate) }
            .map { it.withPosition(REST_ROW) })

        mainAdapter = CustomOperationsDragAdapter(requireContext(), mainItems, this, false, CustomOperationsDragAdapter.SourceType.MAIN)
        restAdapter = CustomOperationsDragAdapter(requireContext(), restItems, this, false, CustomOperationsDragAdapter.SourceType.REST)
        view.findViewById<RecyclerView>(R.id.rv_main_operations).apply {
            layoutManager = GridLayoutManager(requireContext(), COLUMNS)
            adapter = mainAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_rest_operations).apply {
            layoutManager = GridLayoutManager(requireContext(), COLUMNS)
            adapter = restAdapter
        }
        view.findViewById<Button>(R.id.btn_apply_operations).setOnClickListener {
            CustomizeOperationsTracker(requireContext()).trackEvent(CustomizeOperationsTracker.CustomizeoperationsEvent.ON_COP_TAG_1)
            applyAndClose()
        }
    }

    /** An operation is offered below when the main section does not hold it or stand for it. */
    private fun isOffered(candidate: ItemButtonUbication): Boolean {
        if (mainItems.any { it.description == candidate.description }) {
            return false
        }
        val mainHasSendMoney = mainItems.any(SendMoneyMenuItemFilter)
        return !(mainHasSendMoney && PhoneOrAccountMenuItemFilter(candidate))
    }

    private fun refreshLists() {
        pendingChanges = true
        mainAdapter?.updateItems(mainItems)
        restAdapter?.updateItems(restItems)
        mainAdapter?.notifyDataSetChanged()
        restAdapter?.notifyDataSetChanged()
    }

    private fun moveToMain(item: ItemButtonUbication) {
        if (restItems.remove(item)) {
            mainItems.add(item.withVisible(true).withPosition(MAIN_ROW))
        }
        refreshLists()
    }

    private fun moveToRest(item: ItemButtonUbication) {
        if (mainItems.remove(item)) {
            restItems.add(item.withVisible(false).withPosition(REST_ROW))
        }
        refreshLists()
    }

    override fun onItemMoved(item: ItemButtonUbication) = refreshLists()

    override fun onItemAdded(item: ItemButtonUbication) = moveToMain(item)

    override fun onListsSwapped(sourceList: ArrayList<ItemButtonUbication>, targetList: ArrayList<ItemButtonUbication>) {
        mainItems = sourceList
        restItems = targetList
        refreshLists()
    }

    override fun onItemsReset(sourceList: ArrayList<ItemButtonUbication>) {
        mainItems = sourceList
        refreshLists()
    }

    override fun onItemDemoted(item: ItemButtonUbication) = moveToRest(item)

    override fun onItemRemoved(item: ItemButtonUbication, position: Int) = moveToRest(item)

    override fun onItemClicked(item: ItemButtonUbication, position: Int) = toggle(item)

    override fun onItemTapped(item: ItemButtonUbication, position: Int) = toggle(item)

    override fun onItemRelocated(item: ItemButtonUbication) = refreshLists()

    /** A tapped operation goes to the other list. */
    private fun toggle(item: ItemButtonUbication) {
        if (mainItems.contains(item)) moveToRest(item) else moveToMain(item)
    }

    private fun applyAndClose() {
        // The home shows the visible buttons in this order; the others are kept hidden.
        val items = RealmList<ItemButtonUbication>()
        items.addAll(mainItems.map { it.withVisible(true) })
        items.addAll(restItems.map { it.withVisible(false) })
        menus.updateSection(items, sectionId)
        pendingChanges = false
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /** Leaving with changes asks whether to apply them; without changes the screen just closes. */
    fun confirmExit() {
        if (!pendingChanges) {
            requireActivity().finish()
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.txt_customize_operations_exit)
            .setPositiveButton(R.string.btn_accept) { _, _ -> applyAndClose() }
            .setNegativeButton(R.string.btn_cancel) { _, _ -> requireActivity().finish() }
            .show()
    }

    companion object {
        private const val COLUMNS = 4
        /** The adapter's view types: a chosen operation, and one offered to add. */
        private const val MAIN_ROW = 1
        private const val REST_ROW = 2
        private val TAG = CustomizeOperationsFragment::class.java.canonicalName

        fun fragmentTag(): String? = TAG
    }
}
