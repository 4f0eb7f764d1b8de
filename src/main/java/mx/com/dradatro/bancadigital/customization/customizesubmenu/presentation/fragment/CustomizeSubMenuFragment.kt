/*
 * Shows the items of one access-button submenu, chosen by the STR_FILTER_BD argument, as switches,
 * and saves which of them are visible. setItems loads the items, and filterVisibleItems moves
 * unavailable ones into hiddenItems keyed by their index, so the adapter only shows available
 * ones. Each switch change updates itemListTemp and compares it with the untouched itemList to
 * show or hide the continue button. Saving rebuilds the full list with mergeHiddenItems, suffixes
 * ids through prefixHiddenIds and hands the list to the presenter; setLoading then strips the
 * suffixes, writes the section locally and closes the activity.
 */
package mx.com.dradatro.bancadigital.customization.customizesubmenu.presentation.fragment

import ObmeVia.accessbutton.ButtonUbicationView
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.customize.CustomizeOperationsPresenter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.flow.FlowsResponse
import ObmeVia.submenu.SubmenuAdapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import io.realm.RealmList

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.customizesubmenu.analytics.CustomizeSubMenuTracker
import mx.com.dradatro.bancadigital.customization.customizesubmenu.analytics.CustomizeSubMenuTracker as CustomizeSubMenuTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the presenter's ButtonUbicationView, the click listener for back and continue, and the
 * adapter's switch listener, so all three kinds of callback arrive here.
 */
class CustomizeSubMenuFragment : TiFragment<CustomizeOperationsPresenter, ButtonUbicationView>(),
    ButtonUbicationView, View.OnClickListener, SubmenuAdapter.OnSwitchListener {

    /**
     * Set from the arguments in onViewCreated; setItems, onResume, saveSubmenu and finishSaving
     * all read it, so none of them may run before then.
     */
    private lateinit var strFilter: String
    /**
     * Baseline list as first loaded for the filter; updateContinueButton compares against it,
     * updateFromService takes imageId, colorId and order from it, and filterVisibleItems writes
     * position into it by index.
     */
    private var itemList = arrayListOf<ItemButtonUbication>()
    /**
     * Working list backing the adapter; it holds only available items, so adapter positions index
     * it directly.
     */
    private var itemListTemp = arrayListOf<ItemButtonUbication>()
    /**
     * Created only in showError, so hideLoading relies on showError having run first.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    private lateinit var mAdapterItems: SubmenuAdapter
    private val tempItems = arrayListOf<ItemButtonUbication>()
    /**
     * Assigned in onViewCreated before setItems, which reads it through filterVisibleItems and the
     * send-money flag.
     */
    private lateinit var preferences: SharedPreferences
    //Mapa para guardar los ítems que no están disponibles
    private val hiddenItems = hashMapOf<Int, ItemButtonUbication>()

    /**
     * The flag received here is passed on unchanged as isSingle, which decides whether the success
     * dialog appears.
     */
    override fun setLoading(finish: Boolean) {
        finishSaving(finish)
    }

    /**
     * prefixHiddenIds edits the items in place and returns the same list, so stripping the '_'
     * here also restores the ids of the objects in itemListTemp and hiddenItems.
     */
    private fun finishSaving(isSingle: Boolean) {
        val final = mergeHiddenItems(itemListTemp)
        val finalPref = prefixHiddenIds(false, final)

        val clsFillUbicationBtns = AccessButtonMenus()
        val section = AccessButtonMenus()
        // The cast holds because mergeHiddenItems returns a RealmList and prefixHiddenIds returns
        // the very list it was given; the section id comes from the same strFilter lookup used to
        // load the items.
        section.updateSection(
            finalPref as RealmList<ItemButtonUbication>,
            clsFillUbicationBtns.searchItemsButtons(strFilter).id
        )

        // Reports ID_ORIGIN, defaulting to "1" when absent, the same way onViewCreated does.
        CustomizeSubMenuTrackerImpl(requireContext()).trackSubMenuEvent(
            CustomizeSubMenuTracker.CustomizeSubMenuEvent.ON_CSM_TAG_2,
            requireArguments().getString("ID_ORIGIN", "1")
        )

        // True comes from the confirm dialog on back press and closes at once; false comes from
        // the continue button and first shows the success dialog with the user's name.
        if (isSingle) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else {
            val username = getPresenter().getUserName()
            Utils.showDialog(
                childFragmentManager,
                true,
                getString(R.string.title_success_custom_submenu, username),
                "",
                "",
                true,
                getString(R.string.lbl_btn_success_custom_op),
                false,
                "",
                object : DialogCallbacks {
                    // Whichever of the two callbacks the dialog fires, the activity is finished
                    // with RESULT_OK.
                    override fun onShow(dialogInterface: DialogInterface) {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                        dialogInterface.dismiss()
                    }

                    override fun onStart(dialog: Dialog) {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                        dialog.dismiss()
                    }
                }
            )
        }

    }

    /**
     * The button stays hidden only when every comparable entry matches the baseline in id and
     * visibility; for example, flipping one switch makes isVisible differ at that index, so the
     * loop stops and the button becomes visible.
     */
    private fun updateContinueButton() {
        var isActiveButton = true

        // The shown items with the unavailable ones put back in place, as saving stores them, so
        // index i holds the same item as itemList[i]; items with position 0 (imageId "-1") are
        // never compared.
        val allItems: List<ItemButtonUbication> = mergeHiddenItems(itemListTemp)
        for (i in 0 until allItems.size) {
            if (allItems[i].position != 0) {
                if (allItems[i].idStrDescription != itemList[i].idStrDescription) {
                    isActiveButton = false
                    break
                }
                if (allItems[i].isVisible != itemList[i].isVisible) {
                    isActiveButton = false
                    break
                }
            }
        }

        // checkForBackPressed reads this visibility to decide whether changes are pending, so it
        // doubles as the unsaved-changes flag.
        requireView().findViewById<Button>(R.id.btn_continue).visibility =
            if (isActiveButton) View.GONE else View.VISIBLE
    }

    //Agrega o quita '_' cuando los ítem estén disponibles o no disponibles
    private fun prefixHiddenIds(breakFirst: Boolean, list: List<ItemButtonUbication>): List<ItemButtonUbication> = list.apply{
        // With true, '_' is appended to every id except the three listed and except items whose
        // imageId is "-1"; with false, one trailing '_' is removed from every id except the three
        // listed. For example, "menu_send_money" becomes "menu_send_money_" on save and returns to
        // "menu_send_money" in finishSaving.
        if (breakFirst) forEach { lock -> when(lock.idStrDescription) {
            "menu_pay_one_tax" -> { }
            "menu_buy_cashdollar" -> { }
            "menu_received_sell_cashdollar" -> { }
            else -> {
                // Items with imageId "-1" are the ones filterVisibleItems pins to position 0, and
                // their ids never get the suffix.
                if (lock.imageId != "-1") lock.idStrDescription += '_'
            }
        } }
        else forEach { lock -> when(lock.idStrDescription) {
            "menu_pay_one_tax" -> { }
            "menu_buy_cashdollar" -> { }
            "menu_received_sell_cashdollar" -> { }
            else  -> {
                // Only a single trailing underscore is dropped, and an id without one is kept as
                // it is, so stripping twice does no harm.
                lock.idStrDescription = if (lock.idStrDescription.takeLast(1) == "_") {
                    lock.idStrDescription.dropLast(1) //Se quita '_'
                } else {
                    lock.idStrDescription
                }
            }
        } }
    }

    //Compara con variables globales y se cambian los atributos de ítems, para que se ocultan y muestran
    private fun filterVisibleItems(itemsList: ArrayList<ItemButtonUbication>): ArrayList<ItemButtonUbication> {
        // Returns the available items in their original order and records each unavailable one in
        // hiddenItems under the index it held in itemsList.
        val visibleItems = arrayListOf<ItemButtonUbication>()
        // Clearing first makes hiddenItems describe only the list just passed in, which
        // mergeHiddenItems relies on when it puts the items back.
        hiddenItems.clear() //Se limpia mapa

        // Only the ids checked below get isAvailable recomputed from preferences; every other item
        // keeps the value it came with.
        for (ubication in itemsList) {
            // The same index is written in itemList, so updateContinueButton skips the "-1"
            // entries in both lists; this assumes itemsList and itemList line up by index, as they
            // do in setItems and for mergedList in updateFromService.
            if (ubication.imageId == "-1") {
                ubication.position = 0 //Bloqueo para y evitar desfase
                itemList[itemsList.indexOf(ubication)].position = 0 //Bloqueo para y evitar desfase

            } else {
                ubication.position = 1 //Desbloqueo para y evitar desfase
                itemList[itemsList.indexOf(ubication)].position = 1 //Desbloqueo para y evitar desfase
            }

            //Validación para mostrar u ocultar ítem de nóminas
            if (ubication.idStrDescription == "menu_send_payroll") {
                ubication.isAvailable = preferences.getBoolean("hasPayroll2020", false)
                // A missing flag reads as false; an unavailable item leaves the list below but keeps
                // its own visibility, so it shows again once the flag is set.
            }

            //Validación para mostrar u ocultar ítem de crédito propio
            if (ubication.idStrDescription == "menu_pay_credits_own") {
                ubication.isAvailable = preferences.getBoolean("hasCredit", false)
            }

            //Validación para mostrar u ocultar ítems de envíos de remesas
            if (ubication.idStrDescription == "menu_send_remittance_1") {
                // Both remittance items and the two dollar items read the same flag, so all four
                // appear or disappear together.
                ubication.isAvailable = preferences.getBoolean("flagN4", false)
            }

            if (ubication.idStrDescription == "menu_send_remittance_2") {
                ubication.isAvailable = preferences.getBoolean("flagN4", false)
            }

            //Validación para mostrar u ocultar ítem de retiros en efectivo para otros
            if (ubication.idStrDescription == "menu_withdrawals_4_other") {
                ubication.isAvailable = preferences.getBoolean("androidShowCashoutOthers", false)
            }

            //Validación para mostrar u ocultar ítem de compra de dólares
            if (ubication.idStrDescription == "menu_buy_cashdollar") {
                ubication.isAvailable = preferences.getBoolean("flagN4", false)
            }

            //Validación para mostrar u ocultar ítem de venta de dólares
            if (ubication.idStrDescription == "menu_received_sell_cashdollar") {
                ubication.isAvailable = preferences.getBoolean("flagN4", false)
            }

            // For example, if the item at index 3 is unavailable, it is stored as hiddenItems[3]
            // and left out of visibleItems, so every later visible item moves up by one.
            if (!ubication.isAvailable) {
                val position = itemsList.indexOf(ubication)
                val ubicationLock = ubication.withViewType(2) //2 indica que no está disponible
                hiddenItems[position] = ubicationLock
            } else {
                visibleItems.add(ubication)
            }
        }
        return visibleItems
    }

    //Se reconstruye la lista con los ítems que no están disponibles, para guardar la posición a donde pertenecen
    private fun mergeHiddenItems(list: ArrayList<ItemButtonUbication>): RealmList<ItemButtonUbication> {
        // Builds a new list from the visible items, then puts each hidden item back at its
        // recorded index. For example, visible [A, B, C] with hidden {1: X} gives [A, X, B, C]. An
        // index past the end appends the item instead.
        val finalList = RealmList<ItemButtonUbication>()
        finalList.clear()
        finalList.addAll(list)

        hiddenItems.forEach { (i, ubication) ->
            if (i <= finalList.size - 1) {
                finalList.add(i, ubication)
            } else {
                finalList.add(ubication)
            }
        }
        return finalList
    }

    /**
     * Only inflates the layout; every view is looked up later through requireView.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_menu_customize, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Only menus whose flag is set in preferences ask the presenter for a stored
        // customization; the answer comes back through showSelectedUbication.
        if (preferences.getBoolean(strFilter, false)) getPresenter().loadCustomization(strFilter)
    }

    /**
     * The arguments from newInstance are needed here: strFilter is set only inside this block, and
     * setItems below reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            val toolbarContainer = requireView().findViewById<TextView>(R.id.tv_title_bar)
            toolbarContainer.text = bundle.getString("TITLE_TOOLBAR")

            Utils.setStatusBarColor(
                requireActivity(),
                bundle.getInt("COLOR_SB", R.color.sds_color_primary_statusbar1),
                0
            )

            requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(), if (BadApplication.themePosition == 0) {
                        bundle.getInt("COLOR_TB", R.color.sds_color_primary)
                    } else {
                        R.color.sds_color_navbar_dark
                    }
                )
            )

            // A missing filter becomes an empty string, which is then used for the menu lookup as
            // it is.
            strFilter = bundle.getString("STR_FILTER_BD", "")

            val toolbarSubtitle = requireView().findViewById<TextView>(R.id.tvSubtitleBar)
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = bundle.getString("DESCRIPTION")

            // When present, the option id is recorded in preferences through storeOptionId.
            val idOption = bundle.getString("ID_OPTION")
            idOption?.let { option ->
                storeOptionId(option)
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener(this)

        // Must be set before setItems runs, since filtering and the send-money branch read these
        // preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        setItems()
        CustomizeSubMenuTrackerImpl(requireContext()).trackSubMenuEvent(
            CustomizeSubMenuTracker.CustomizeSubMenuEvent.ON_CSM_TAG_1,
            requireArguments().getString("ID_ORIGIN", "1")
        )
    }

    /**
     * A visible continue button means unsaved changes: "yes" saves with isSingle true, so
     * finishSaving closes without the success dialog, and "no" closes through showEmptyState
     * without saving.
     */
    fun checkForBackPressed() {
        if (requireView().findViewById<Button>(R.id.btn_continue).visibility == View.VISIBLE) {
            showConfirmDialog(
                "¿Quieres aplicar los cambios?",
                getString(R.string.lbl_btn_cancel_custom_op_yes),
                { saveSubmenu(true) },
                getString(R.string.lbl_btn_cancel_custom_op_no)
            ) {
                showEmptyState()
            }
        } else {
            showEmptyState()
        }
    }

    /**
     * Fills itemList and itemListTemp from the same filter lookup, reduces the working list to
     * available items, adjusts the send-money entries for the new-flow flag, and attaches a fresh
     * adapter.
     */
    private fun setItems() {
        val listTemp = arrayListOf<ItemButtonUbication>()
        tempItems.clear()

        val clsFillUbicationBtns = AccessButtonMenus()
        itemList.clear()
        itemList.addAll(clsFillUbicationBtns.searchItemsButtons(strFilter).items)
        itemListTemp.clear()
        itemListTemp.addAll(clsFillUbicationBtns.searchItemsButtons(strFilter).items)

        //Comparación con mapa para saber si se debe mostrar u ocultar
        val filteredVisibleAndAvailableItems = filterVisibleItems(itemListTemp)
        itemListTemp.clear()
        itemListTemp.addAll(filteredVisibleAndAvailableItems)

        //Se quitan ítems de un envío en dado caso de utilizar el nuevo envío
        when (preferences.getBoolean("androidShowNewSendMoneyFlow", true)) {
            //Está apagado y se mostrarán dos ítems
            false -> {
                // When the flag is off, the first "menu_send_money" entry gives two new entries,
                // account and phone, which take over its visibility and use its position as view
                // type. For example, [A, send_money, B] becomes [A, send_account, send_phone, B].
                var isFirst = true
                var index = 0

                for ((index2, ubication) in itemListTemp.withIndex()) {
                    if (ubication.idStrDescription == "menu_send_money" && isFirst) {
                        listTemp.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_una_cuenta").withDescription("menu_send_account").withColorId("sds_color_secondary1|sds_color_secondary1_dark")
                            .withVisible(ubication.isVisible).withViewType(ubication.position))
                        listTemp.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_un_celular").withDescription("menu_send_phone").withColorId("sds_color_secondary1|sds_color_secondary1_dark")
                            .withVisible(ubication.isVisible).withViewType(ubication.position))
                        isFirst = false
                        index = index2
                    }
                }
                // If no send-money entry exists, listTemp stays empty and nothing is inserted, so
                // the default index of 0 is never used.
                if (listTemp.isNotEmpty()) itemListTemp.addAll(index, listTemp)
                // Every "menu_send_money" entry is removed, including any after the first one that
                // was replaced.
                itemListTemp.removeAll { it.idStrDescription == "menu_send_money" }
            }
            //Está activo y se mostrará un solo ítem
            else -> {
                // When the flag is on, is2Visible is true if the account or phone entry is
                // switched on, and both entries are then removed from the working list.
                val is2Visible = itemListTemp.filter { ubication ->
                    ubication.idStrDescription == "menu_send_account" && ubication.isVisible || ubication.idStrDescription == "menu_send_phone" && ubication.isVisible
                }.isNotEmpty()

                val updatedItemList = itemListTemp
                    .filter { it.idStrDescription == "menu_send_account" || it.idStrDescription == "menu_send_phone" }
                    .drop(1)
                    .map { it.withDescription("menu_send_money").withVisible(is2Visible) }

                itemListTemp.removeAll { it.idStrDescription == "menu_send_account" || it.idStrDescription == "menu_send_phone" }
            }
        }

        // The adapter receives itemListTemp itself, so the positions it reports in onSwitchChanged
        // index that list.
        mAdapterItems = SubmenuAdapter(requireContext(), itemListTemp, this@CustomizeSubMenuFragment)
        requireView().findViewById<RecyclerView>(R.id.rv_submenu_custom).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_submenu_custom).adapter = mAdapterItems
    }

    /**
     * Each button first dismisses the dialog and then runs its action; the dialog has an empty
     * title.
     */
    private fun showConfirmDialog(
        message: String,
        positiveText: String,
        positiveAction: () -> Unit,
        negativeText: String,
        negativeAction: () -> Unit
    ) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            positiveText,
            { dialog, _ ->
                dialog.dismiss()
                positiveAction()
            },
            negativeText,
            { dialog, _ ->
                dialog.dismiss()
                negativeAction()
            },
            null
        )
    }

    /**
     * Applies a stored customization by rewriting send-money entries as setItems does, copying
     * imageId and colorId from itemList by matching id, merging in itemList order, then filtering
     * and refreshing the adapter and button.
     */
    private fun updateFromService(listToApply: ArrayList<ItemButtonUbication>) {
        val listTemp = arrayListOf<ItemButtonUbication>()

        //Se quitan ítems de un envío en dado caso de utilizar el nuevo envío
        when (preferences.getBoolean("androidShowNewSendMoneyFlow", true)) {
            //Está apagado y se mostrarán dos ítems
            false -> {
                var isFirst = true
                var index = 0

                for ((index2, ubication) in listToApply.withIndex()) {
                    if (ubication.idStrDescription == "menu_send_money" && isFirst) {
                        listTemp.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_una_cuenta").withDescription("menu_send_account").withColorId("sds_color_secondary1|sds_color_secondary1_dark")
                            .withVisible(ubication.isVisible).withViewType(ubication.position))
                        listTemp.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_un_celular").withDescription("menu_send_phone").withColorId("sds_color_secondary1|sds_color_secondary1_dark")
                            .withVisible(ubication.isVisible).withViewType(ubication.position))
                        isFirst = false
                        index = index2
                    }
                }
                if (listTemp.isNotEmpty()) listToApply.addAll(index, listTemp)
                listToApply.removeAll { it.idStrDescription == "menu_send_money" }
            }
            //Está activo y se mostrará un solo ítem
            else -> {
                val is2Visible = listToApply.filter { ubication ->
                    ubication.idStrDescription == "menu_send_account" && ubication.isVisible || ubication.idStrDescription == "menu_send_phone" && ubication.isVisible
                }.isNotEmpty()

                val updatedItemList = listToApply
                    .filter { it.idStrDescription == "menu_send_account" || it.idStrDescription == "menu_send_phone" }
                    .drop(1)
                    .map { it.withDescription("menu_send_money").withVisible(is2Visible) }

                listToApply.removeAll { it.idStrDescription == "menu_send_account" || it.idStrDescription == "menu_send_phone" }
            }
        }

        for (i in listToApply.indices) {
            for (j in itemList.indices) {
                // Items with a null or empty id are skipped, so they keep whatever image and color
                // they were decoded with.
                if (!listToApply[i].idStrDescription.isNullOrEmpty()) {
                    if (listToApply[i].idStrDescription.contentEquals(itemList[j].idStrDescription)) {
                        listToApply[i].imageId = itemList[j].imageId
                        listToApply[i].colorId = itemList[j].colorId
                    }
                }
            }
        }

        // Keeps itemList's order and length, taking the stored version whenever an id matches. For
        // example, itemList [A, B, C] with stored [B'] gives [A, B', C]. Stored items whose id is
        // not in itemList are dropped.
        val mergedList = arrayListOf<ItemButtonUbication>()
        for (item in itemList) {
            var shouldAdd = true
            for (updatedItem in listToApply) {
                if (item.idStrDescription == updatedItem.idStrDescription) {
                    mergedList.add(updatedItem)
                    shouldAdd = false
                    break
                }
            }
            if (shouldAdd) {
                mergedList.add(item)
            }
        }

        //Se manda a comparar si estarán visibles los ítems/listas
        val visibleAndAvailableItems = filterVisibleItems(mergedList)
        mAdapterItems.setItemList(visibleAndAvailableItems)
        mAdapterItems.notifyDataSetChanged()
        itemListTemp.clear()
        itemListTemp.addAll(visibleAndAvailableItems)
        // The comparison is still against the original itemList, so a stored customization that
        // differs from it leaves the continue button visible.
        updateContinueButton()
    }

    /**
     * The presenter gets the context and this fragment as its view, which is how the view
     * callbacks below are reached.
     */
    override fun providePresenter(): CustomizeOperationsPresenter {
        return CustomizeOperationsPresenter(requireContext(), this)
    }

    /**
     * Dismisses the dialog that showError created.
     */
    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Creates and shows the loading dialog on the parent fragment manager; hideLoading later
     * dismisses it.
     */
    override fun showError() {
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(requireFragmentManager(), null)
    }

    /**
     * Closes the activity without setting a result, unlike the save paths, which set RESULT_OK.
     */
    override fun showEmptyState() {
        activity?.finish()
    }

    /**
     * Each flow string is decrypted with AesBase64Cipher.decryptTrimmed and parsed by Gson into an
     * item, and then any suffix added at save time is stripped. A null flows list throws on the
     * non-null assertion.
     */
    override fun showSelectedUbication(response: FlowsResponse) {
        val templist = mutableListOf<ItemButtonUbication>()
        for (item in response.flows!!) {
            templist.add(
                Gson().fromJson(
                    AesBase64Cipher.decryptTrimmed(item),
                    ItemButtonUbication::class.java
                )
            )
        }

        val templistPref = prefixHiddenIds(false, templist)

        showConfirmDialog(
            getString(R.string.message_confirm_save_changes),
            getString(R.string.lbl_btn_cancel_custom_op_yes),
            { updateFromService(templistPref as ArrayList<ItemButtonUbication>) },
            getString(R.string.lbl_btn_cancel_custom_op_no)
        ) {

        }
    }

    /**
     * Back goes through the pending-changes check, and continue saves with the success dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ic_back -> checkForBackPressed()
            R.id.btn_continue -> saveSubmenu(false)
        }
    }

    /**
     * Suffixes the savable ids on the full list, hidden items included, before the presenter
     * stores them; finishSaving removes the suffixes again afterwards.
     */
    private fun saveSubmenu(isSingle: Boolean) {
        val final = mergeHiddenItems(itemListTemp)
        val finalPref = prefixHiddenIds(true, final)
        getPresenter().saveCustomization(strFilter, finalPref, isSingle)
    }

    companion object {
        /**
         * The class's canonical name, available as a tag.
         */
        val logTag = CustomizeSubMenuFragment::class.java.canonicalName

        /**
         * The bundle keys must match the ones read in onViewCreated and finishSaving; a key
         * missing there falls back to that reader's default.
         */
        fun newInstance(
            titleToolbar: String,
            colorSb: Int,
            colorTb: Int,
            strFilter: String,
            idOrigin: String,
            description: String,
            idOption: String
        ): CustomizeSubMenuFragment {
            return CustomizeSubMenuFragment().apply {
                arguments = Bundle().apply {
                    putString("TITLE_TOOLBAR", titleToolbar)
                    putInt("COLOR_SB", colorSb)
                    putInt("COLOR_TB", colorTb)
                    putString("STR_FILTER_BD", strFilter)
                    putString("ID_ORIGIN", idOrigin)
                    putString("DESCRIPTION", description)
                    putString("ID_OPTION", idOption)
                }
            }
        }
    }

    /**
     * Only the three listed ids are recognised, and each stores 4 under its own key; any other id
     * writes nothing.
     */
    fun storeOptionId(id: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val editor = preferences.edit()
        when (id) {
            "idEr" -> {
                editor.putInt("idEr", 4)
            }

            "idPc" -> {
                editor.putInt("idPc", 4)
            }

            "idRd" -> {
                editor.putInt("idRd", 4)
            }

        }
        editor.apply()
        editor.commit()
    }

    /**
     * ubicationPosition is the adapter position and so an index into itemListTemp; the new
     * visibility is stored there and the button is recomputed against the baseline.
     */
    override fun onSwitchChanged(ubicationPosition: Int, isChecked: Boolean) {
        itemListTemp[ubicationPosition].isVisible = isChecked
        mAdapterItems.setItemList(itemListTemp)
        mAdapterItems.notifyDataSetChanged()
        updateContinueButton()
    }


}
