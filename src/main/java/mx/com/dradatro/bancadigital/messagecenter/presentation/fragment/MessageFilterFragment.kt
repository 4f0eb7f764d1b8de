/*
 * Shows six message categories the user can tick and keeps their ticked state in a list that runs
 * parallel to the category list. On view creation it wires the toolbar and buttons. It then loads
 * the categories from default shared preferences as JSON, or builds them as disabled defaults, and
 * attaches a FilterAdapter that calls back through getItems and setSelection. After each change,
 * the select-all checkbox and its label are brought in line with selectedStates. Applying copies
 * selectedStates into each Setting's isEnabled, going back copies isEnabled into selectedStates,
 * and both then hand the list to the listener and pop the back stack.
 */
package mx.com.dradatro.bancadigital.messagecenter.presentation.fragment

import ObmeVia.ui4.FilterAdapter
import ObmeVia.dto.Setting
import ObmeVia.view.ItemsView

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class MessageFilterFragment : Fragment(), ItemsView {
    /**
     * Set by onAttach from the host activity or later through setOnFilterClickListener; while
     * null, applyFilters neither reports nor pops the back stack.
     */
    private var onFilterClickListener: FilterApplyListener? = null
    /**
     * Categories in display order; index i here matches index i in selectedStates.
     */
    val filterItems = mutableListOf<Setting>()
    /**
     * Pending ticked state per category, written by setSelection and copied into filterItems only
     * when the apply button is pressed.
     */
    var selectedStates = arrayListOf<Boolean>()

    /**
     * Derives the header from selectedStates: [true, true, true, true, true, false] leaves the box
     * unchecked with the select-all label, while six true entries check it and show the
     * unselect-all label. An empty list also counts as all selected, since all on no elements is
     * true. Needs the view, so it can only run after onCreateView.
     */
    private fun updateSelectAllCheckBox() {
        val allSelected = selectedStates.all { it }
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cb_select_filter).isChecked = allSelected
        if (allSelected)
            requireView().findViewById<TextView>(ViewIds.tv_title_filter).text = getString(R.string.lbl_cm_un_select_all)
        else
            requireView().findViewById<TextView>(ViewIds.tv_title_filter).text = getString(R.string.lbl_cm_select_all)
    }

    private fun loadFilterPreferences() {
        val filter = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
        // Saved categories are read only when this flag is stored as true; otherwise the defaults
        // below may fill the list.
        if (filter.getBoolean("isFilterAvisos", false)) {
            filterItems.clear()
            selectedStates.clear()

            // Each category is stored as one JSON Setting under its localized label with "Avisos"
            // appended, so changing a label string changes the key read here.
            val listFilter1 = Gson().fromJson(
                filter.getString(getString(
                    R.string.lbl_cm_operaciones) + "Avisos", ""
                ), Setting::class.java
            )
            val listFilter2 = Gson().fromJson(
                filter.getString(getString(
                    R.string.lbl_cm_pagos) + "Avisos", ""
                ), Setting::class.java
            )
            val listFilter3 = Gson().fromJson(
                filter.getString(getString(
                    R.string.lbl_cm_recordatorios) + "Avisos", ""
                ), Setting::class.java
            )
            val listFilter4 = Gson().fromJson(
                filter.getString(getString(
                    R.string.lbl_cm_beneficios) + "Avisos", ""
                ), Setting::class.java
            )
            val listFilter5 = Gson().fromJson(
                filter.getString(getString(
                    R.string.lbl_cm_perfil) + "Avisos", ""
                ), Setting::class.java
            )
            val listFilter6 = Gson().fromJson(
                filter.getString(getString(
                    R.string.lbl_cm_configuracion) + "Avisos", ""
                ), Setting::class.java
            )

            filterItems.add(listFilter1)
            filterItems.add(listFilter2)
            filterItems.add(listFilter3)
            filterItems.add(listFilter4)
            filterItems.add(listFilter5)
            filterItems.add(listFilter6)

            // Six false entries are added first so the indexed assignment below has a slot for
            // each of the six loaded settings.
            for (i in 0..5) {
                selectedStates.add(false)
            }

            filterItems.forEachIndexed { index, setting ->
                selectedStates[index] = filterItems[index].isEnabled
            }

        }

        // Default path: six disabled categories, each with a numeric id and a color resource, in
        // the same label order as the saved keys above.
        if (filterItems.isEmpty()) {
            filterItems.add(
                Setting(
                    2,
                    getString(R.string.lbl_cm_operaciones),
                    R.color.pumpkinorange,
                    false
                )
            )
            filterItems.add(
                Setting(
                    5,
                    getString(R.string.lbl_cm_pagos),
                    R.color.sds_color_secondary1,
                    false
                )
            )
            filterItems.add(
                Setting(
                    6,
                    getString(
                        R.string.lbl_cm_recordatorios
                    ), R.color.sds_color_primary, false
                )
            )
            filterItems.add(
                Setting(
                    3,
                    getString(R.string.lbl_cm_beneficios),
                    R.color.sds_color_secondary2,
                    false
                )
            )
            filterItems.add(
                Setting(
                    4,
                    getString(R.string.lbl_cm_perfil),
                    R.color.sds_color_secondary2,
                    false
                )
            )
            filterItems.add(
                Setting(
                    1,
                    getString(
                        R.string.lbl_cm_configuracion
                    ), R.color.lipstick, false
                )
            )
            for (i in 0..5) {
                selectedStates.add(false)
            }
        } else {
            // When saved categories were loaded, the header is refreshed from their states.
            updateSelectAllCheckBox()
        }
    }

    fun setOnFilterClickListener(onclick: FilterApplyListener) {
        onFilterClickListener = onclick
    }

    /**
     * Called by both the back and apply buttons after they synchronize filterItems and
     * selectedStates; the listener receives the filterItems list itself.
     */
    fun applyFilters() {
        onFilterClickListener?.let {
            it.onFiltersApplied(filterItems)
            fragmentManager!!.popBackStack()
        }
        updateSelectAllCheckBox()
    }

    /**
     *Configurar el toolbar
     */
    fun setupToolbar() {
        // The toolbar background follows BadApplication.themePosition: 0 uses the primary color,
        // any other value the dark navbar color.
        Utils.setStatusBarColor(activity!!, R.color.sds_color_primary, 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_toolbar)
            .setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary
                    else R.color.sds_color_navbar_dark
                )
            )

        requireView().findViewById<TextView>(ViewIds.tv_title_bar).apply {
            text = "Avisos"
            setTextColor(ContextCompat.getColor(this@MessageFilterFragment.context!!, R.color.sds_color_background3))
        }

        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE

        // When the click listener runs, the checkbox has already toggled, so isChecked is the new
        // state. It is stored in selectAll, and setSelection(0, true, false) then takes its bulk
        // branch, which reads selectAll.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cb_select_filter).apply {
            setOnClickListener {
                if (isChecked) {
                    selectAll = true
                    setSelection(0, true, false)
                    requireView().findViewById<TextView>(ViewIds.tv_title_filter).text =
                        getString(R.string.lbl_cm_un_select_all)
                } else {
                    selectAll = false
                    setSelection(0, true, false)
                    requireView().findViewById<TextView>(ViewIds.tv_title_filter).text =
                        getString(R.string.lbl_cm_select_all)
                }
            }
        }
    }

    /**
     * Receives the category list when filters are applied; onAttach tries to take the host
     * activity as this listener.
     */
    interface FilterApplyListener {
        fun onFiltersApplied(filters: List<Setting>)
    }

    /**
     * Value pushed to every bound row by the bulk branch of setSelection.
     */
    var selectAll: Boolean = false

    override fun getItems(): List<Setting> {
        return filterItems
    }

    /**
     * Row callback from the adapter. Position 0 with checked true applies selectAll to every row
     * whose view holder is currently bound, setting its checkbox and its selectedStates entry, and
     * leaves rows without a holder unchanged. Any other call stores selected at position and
     * refreshes the header, so position must be below the size of selectedStates.
     */
    override fun setSelection(position: Int, checked: Boolean, selected: Boolean) {
        if (position == 0 && checked) {
            val recyclerView =
                requireView().findViewById<RecyclerView>(ViewIds.lv_filter)
            for (i in 0 until recyclerView.adapter!!.itemCount) {
                if (recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(i) as FilterAdapter.ViewHolder
                    holder.checkBox?.isChecked = selectAll
                    selectedStates[i] = selectAll
                }
            }
        } else {
            selectedStates[position] = selected
            updateSelectAllCheckBox()
        }
    }

    /**
     * Created in onViewCreated; onResume relies on that having run first, which the fragment
     * lifecycle ensures.
     */
    lateinit var adapterFilter: FilterAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement FilterApplyListener throws ClassCastException
        // here, which is logged and leaves the listener unset.
        try {
            onFilterClickListener = activity as FilterApplyListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter_message, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds rows when returning to the screen so the checkboxes reflect the current data.
        adapterFilter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // Back discards unapplied ticks by resetting selectedStates from each Setting's isEnabled
        // before applying.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            filterItems.forEachIndexed { index, setting ->
                selectedStates[index] = filterItems[index].isEnabled
            }
            applyFilters()
        }

        requireView().findViewById<Button>(ViewIds.btn_continue_filter).apply {
            setOnClickListener {
                // Apply commits the pending states into the Settings, then reports them and
                // records an analytics event.
                selectedStates.forEachIndexed { index, isChecked ->
                    filterItems[index].isEnabled = isChecked
                }
                applyFilters()

                NotificationsTracker(this@MessageFilterFragment.context!!).trackAvailableProductEvent(
                    AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG12
                )
            }
            text = "APLICAR"
        }

        // Categories are loaded before the adapter is created so the adapter sees the filled list;
        // loading may also refresh the header, which needs the view inflated above.
        loadFilterPreferences()

        requireView().findViewById<RecyclerView>(ViewIds.lv_filter).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@MessageFilterFragment.context)
            adapterFilter = FilterAdapter(this@MessageFilterFragment.context, this@MessageFilterFragment)
            adapter = adapterFilter
        }

        // Records that the filter screen was opened.
        NotificationsTracker(context!!).trackAvailableProductEvent(
            AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG10
        )
    }

    companion object {
        /**
         * Canonical class name, used as the log tag in onAttach and returned by getTag.
         */
        private val TAG = MessageFilterFragment::class.java.canonicalName
        fun getTag() = TAG

        fun newInstance() = MessageFilterFragment()
    }
}
