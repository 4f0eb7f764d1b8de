/*
 * Collects the user's housing type, time at the current home, civil status and occupation for a
 * credit flow, driven by an AddressPresenter that calls back into this view. Catalogs load in a
 * fixed chain. Each callback stores its list and requests the next catalog: occupations, then
 * housing type, then residence age, then civil status. The last step, loadCatalogs, builds three
 * expandable groups. validateFields reads the selected item of each group and the job spinner, and
 * the continue button turns those positions back into labels for PreactivationActivity before the
 * presenter moves on. Lists and selections are fields, so they outlive the view, and onViewCreated
 * reuses them when the view is recreated.
 */
package ObmeVia.creditcatalog2

import ObmeVia.adapter5.CreditCatalogAdapter as CatalogExpandableAdapter
import ObmeVia.adapters.SimpleSpinnerAdapter as CatalogSpinnerAdapter
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.migration.data.model.CatalogItem
import mx.com.dradatro.bancadigital.migration.data.model.ClsItemMigrationCreditCatalog
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements AddressView so the presenter's catalog responses land in the show* methods below,
 * each of which triggers the next request.
 */
class AboutYouFragment : TiFragment<AddressPresenter, AddressView>(), AddressView {

    /**
     * Empty marker type that onAttach tries to cast the host activity to.
     */
    interface AboutYouListener {}

    private var listener: AboutYouListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    var catalogAdapter: CatalogExpandableAdapter? = null
        private set
    /**
     * Written only by validateFields from the sortOrder of the item selected in group 0, then used
     * by the continue button as an index into homeTypeItems.
     */
    var selectedHousingIndex: Int? = null
        private set
    private var selectedAntiquityIndex: Int? = null
    var selectedCivilStatusIndex: Int? = null
        private set

    /**
     * Keeps validateFields from stacking several alert dialogs; it is set when an alert opens and
     * cleared by the alert's button.
     */
    private var errorShown = false

    /**
     * Group order is significant: validateFields treats index 0 as housing, 1 as time at home and
     * 2 as civil status.
     */
    private var catalogGroups: ArrayList<ClsItemMigrationCreditCatalog> = ArrayList()

    private val jobItems: MutableList<ClsItemsAdapter> = mutableListOf()

    /**
     * Raw presenter items, whose labels are sent on continue; timeAtHomeCatalog holds the display
     * items built from them.
     */
    var timeAtHomeItems: MutableList<ClsItemsAdapter> = mutableListOf()
        private set
    private val timeAtHomeCatalog = ArrayList<CatalogItem>()

    var civilStatusItems: MutableList<ClsItemsAdapter> = mutableListOf()
        private set
    private val civilStatusCatalog = ArrayList<CatalogItem>()

    private var extraText1 = ""
    private var extraText2 = ""

    var homeTypeItems: MutableList<ClsItemsAdapter> = mutableListOf()
        private set
    private val housingItems = ArrayList<CatalogItem>()

    /**
     * Filled by initIconMaps and keyed by the catalog item key as a string. It is consulted only
     * for housing entries past the fifth, which the fixed arrays do not cover.
     */
    private val housingIconsByCode = HashMap<String, Int>()

    private val housingIcons = arrayOf(R.drawable.ic_credit_catalog_propia,
        R.drawable.ic_credit_catalog_familiar,
        R.drawable.ic_credit_catalog_huesped,
        R.drawable.ic_credit_catalog_pagando,
        R.drawable.ic_credit_catalog_rentada)

    private val civilStatusIcons = arrayOf(R.drawable.ic_credit_catalog_soltero,
        R.drawable.ic_credit_catalog_casado,
        R.drawable.ic_credit_catalog_divorciado,
        R.drawable.ic_credit_catalog_union_libre,
        R.drawable.ic_credit_catalog_viudo)

    private val civilIconsByCode = HashMap<String, Int>()

    /**
     * Each entry is a title and a subtitle joined by "_", matched by position to housingIcons.
     */
    private val housingLabels = arrayOf("Propia_Tengo escrituras",
        "Familiar_De algún familiar",
        "Huésped_No pago renta",
        "Pagando_No tengo escrituras",
        "Rentada_Pago una cuota")

    /**
     * Each entry holds two forms of the status joined by "|", matched by position to
     * civilStatusIcons.
     */
    private val civilStatusLabels = arrayOf("Soltero|Soltera",
        "Casado|Casada",
        "Divorciado|Divorciada",
        "Unión Libre|Unión Libre",
        "Viudo|Viuda")

    /**
     * Read-only view of the private antiquity selection, so outside code can read it but not set
     * it.
     */
    val selectedTimeAtHomeIndex
        get() = selectedAntiquityIndex

    /**
     * Runs from onViewCreated before the catalog callbacks use the maps, and rerunning it only
     * overwrites the same keys. Housing has no "4" key, so a housing item with key 4 beyond the
     * fifth position falls back to housingIcons[0].
     */
    fun initIconMaps() {
        housingIconsByCode["1"] = R.drawable.ic_credit_catalog_propia
        housingIconsByCode["2"] = R.drawable.ic_credit_catalog_familiar
        housingIconsByCode["3"] = R.drawable.ic_credit_catalog_huesped
        housingIconsByCode["5"] = R.drawable.ic_credit_catalog_pagando
        housingIconsByCode["6"] = R.drawable.ic_credit_catalog_rentada
        civilIconsByCode["1"] = R.drawable.ic_credit_catalog_soltero
        civilIconsByCode["2"] = R.drawable.ic_credit_catalog_casado
        civilIconsByCode["3"] = R.drawable.ic_credit_catalog_divorciado
        civilIconsByCode["4"] = R.drawable.ic_credit_catalog_union_libre
        civilIconsByCode["5"] = R.drawable.ic_credit_catalog_viudo
    }

    /**
     * First link of the load chain. It replaces the job list and selects the first entry only when
     * the list is not empty, then requests the housing catalog.
     */
    override fun showOccupations(lstJob: List<ClsItemsAdapter>) {
        jobItems.clear()
        jobItems.addAll(lstJob)
        refreshSpinner(requireView().findViewById<Spinner>(ViewIds.spn_job))
        if (lstJob.isNotEmpty()) requireView().findViewById<Spinner>(ViewIds.spn_job).setSelection(0)
        getPresenter().loadCatalog("TIPO_VIVIENDA", "CREDITO")
    }

    /**
     * Only signals a change. The spinner shows new jobs only if its adapter reads the same
     * jobItems list it was built with in onViewCreated, and the cast requires that adapter to be a
     * BaseAdapter.
     */
    fun refreshSpinner(spn: Spinner) {
        (spn.adapter as BaseAdapter).notifyDataSetChanged()
    }

    /**
     * Adds each view's top offset while walking up the parents until the ancestor is reached. If
     * the ancestor is never met, it sums up to the root. Example: a view at top 10 inside a layout
     * at top 40 whose parent is the ancestor gives 50.
     */
    private fun topWithin(view: View, ancestor: View): Int {
        var top = 0
        var v: View? = view
        while (v != null && v !== ancestor) {
            top += v.top
            v = v.parent as? View
        }
        return top
    }

    companion object {

        private val TAG = AboutYouFragment::class.java.canonicalName

        fun getClassTag() = TAG

        fun newInstance() = AboutYouFragment()
    }
    /**
     * Uses the getContext override below, which returns the host activity's application context.
     */
    override fun providePresenter(): AddressPresenter = AddressPresenter(context!!)

    override fun showMessage(message: String) {

    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismisses any previous dialog first, so only one loading dialog is held in the field;
     * hideProgress closes it when loadCatalogs finishes.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(fragmentManager!!, null)
    }

    /**
     * Called from the alert's button so the next failed validation can show a new alert.
     */
    fun setErrorShown(errorShow: Boolean) {
        errorShown = errorShow
    }

    /**
     * Last catalog in the chain. Positions 0 to 4 take the fixed civil status labels and icons.
     * Any later item gets "label|label", to match that format, plus an icon from its key, falling
     * back to the single icon. With six items, position 5 becomes for example "X|X". The method
     * then builds the groups.
     */
    override fun showCivilStatus(lstStateCivil: List<ClsItemsAdapter>) {
        civilStatusItems.clear()
        civilStatusItems.addAll(lstStateCivil)
        var cont = 0
        for (item in civilStatusItems) {
            if (cont <= civilStatusIcons.indices.count() - 1) {
                civilStatusCatalog.add(CatalogItem(civilStatusLabels[cont],  civilStatusIcons[cont],false, cont))
            } else {
                civilStatusCatalog.add(CatalogItem("${item.label}|${item.label}",  civilIconsByCode[item.key.toString()] ?: civilStatusIcons[0],false, cont))
            }
            cont++
        }
        loadCatalogs()
    }

    /**
     * Returns the application context rather than the activity, and throws if the fragment has no
     * activity.
     */
    override fun getContext(): Context? = activity!!.applicationContext

    /**
     * The fixed labels and icons cover the first five positions, which are inserted at index cont.
     * From the sixth item on, entries are appended with the server label plus "_" and an icon
     * looked up by key. With seven items, positions 5 and 6 take that fallback path. The method
     * then requests the residence age catalog.
     */
    override fun showHousingTypes(lstTypeHome: List<ClsItemsAdapter>) {
        homeTypeItems.clear()
        homeTypeItems.addAll(lstTypeHome)
        var cont = 0
        for (item in homeTypeItems) {
            if (cont <= housingIcons.indices.count() - 1) {
                housingItems.add(cont, CatalogItem(housingLabels[cont],  housingIcons[cont],false, cont))
            } else {
                housingItems.add(CatalogItem("${item.label}_",  housingIconsByCode[item.key.toString()] ?: housingIcons[0],false, cont))
            }
            cont++
        }
        getPresenter().loadCatalog("ANTIGUEDAD_VIVIENDA", "CREDITO")
    }

    /**
     * Every entry uses the item's own label and the same antiquity icon. The housingIcons size
     * only decides between inserting at cont and appending. The method then requests the civil
     * status catalog.
     */
    override fun showAntiquityOptions(lstTimeAtHome: List<ClsItemsAdapter>) {
        timeAtHomeItems.clear()
        timeAtHomeItems.addAll(lstTimeAtHome)
        var cont = 0
        for (item in timeAtHomeItems) {
            if (cont <= housingIcons.indices.count() - 1) timeAtHomeCatalog.add(cont, CatalogItem(timeAtHomeItems[cont].label, R.drawable.ic_credit_catalog_antiquity, false, cont))
            else timeAtHomeCatalog.add(CatalogItem(timeAtHomeItems[cont].label, R.drawable.ic_credit_catalog_antiquity, false, cont))
            cont++
        }
        getPresenter().loadCatalog("ESTADO_CIVIL", "CREDITO")
    }

    // Stores the selected position of each catalog group and marks groups or the job left without a choice
    fun validateFields(): Boolean {
        var validate = true
        // Set after the first scroll, so the screen scrolls to the first group without a choice
        // and not to later ones.
        var bExpandida = false
        for ((index, group) in catalogGroups.withIndex()) {
            var proceed = false
            // The first selected item wins because of the break, and its sortOrder becomes the
            // stored index for that group's field.
            for (i in group.items!!.indices) {
                if (group.items!![i].isSelected) {
                    proceed = true
                    if (index == 0) selectedHousingIndex = group.items!![i].sortOrder
                    if (index == 1) selectedAntiquityIndex = group.items!![i].sortOrder
                    if (index == 2) selectedCivilStatusIndex = group.items!![i].sortOrder
                    break
                }
            }
            val expandableListView = requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog)
            // Converts the group number into a flat list position, which getChildAt then uses as a
            // child index. The result is null when no row sits at that index, which the null
            // checks below allow for.
            val flatPos = expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(index))
            val linearLayout = expandableListView.getChildAt(flatPos)

            if (!proceed) {
                validate = false
                // The alert opens only when no alert is already marked as shown. Missing groups
                // and a missing job share one alert per attempt.
                if (!errorShown) {
                    Utils.showAlertDialog(activity!!,
                        "Finanzas Ejemplo",
                        "Selecciona los campos faltantes de cada sección.",
                        "Aceptar",
                        DialogInterface.OnClickListener { dialogInterface, _ ->
                            setErrorShown(false)
                            dialogInterface.dismiss()
                        },
                        "",
                        null,
                        null
                    )
                    errorShown = true
                }
                if (!bExpandida && linearLayout != null) {
                    val x = linearLayout.findViewById<TextView>(ViewIds.txv_error)!!.parent as LinearLayout
                    val x1 = x.left
                    val y = linearLayout.findViewById<TextView>(ViewIds.txv_error)!!.parent as LinearLayout
                    // The vertical target is measured against the scroll container so that
                    // scrollTo brings the failing group's error row into view.
                    val y1 = topWithin(y, requireView().findViewById<ScrollView>(ViewIds.scroll_content))
                    // The scroll target is the left of the error text's parent layout and its top
                    // within the scroll content.
                    requireView().findViewById<ScrollView>(ViewIds.scroll_content).scrollTo(x1, y1)
                    bExpandida = true
                }
            } else if (linearLayout != null) {
                val textView = linearLayout.findViewById<TextView>(ViewIds.txv_error)
                textView.visibility = View.INVISIBLE
            }
            // Each group queues a height recalculation 50 ms later, after the error visibility
            // changes. The view is checked first because the fragment's view may be gone by then.
            Handler().postDelayed({
                val expandableListViewBotonContinuar = view?.findViewById<ExpandableListView>(ViewIds.expandable_list_catalog)
                if (expandableListViewBotonContinuar != null) {
                    CatalogExpandableAdapter.adjustListHeight(requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog))
                }
            }, 50)
        }

        // A job counts as missing when nothing is selected or when the selected item's key is
        // "-1".
        if ((requireView().findViewById<Spinner>(ViewIds.spn_job).selectedItem == null ||
                        "-1" == (requireView().findViewById<Spinner>(ViewIds.spn_job).selectedItem as ClsItemsAdapter).key)
        ) {
            validate = false
            if (!errorShown) {
                Utils.showAlertDialog(activity!!,
                    "Finanzas Ejemplo",
                    "Selecciona los campos faltantes de cada sección.",
                    "Aceptar",
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        setErrorShown(false)
                        dialogInterface.dismiss()
                    },
                    "",
                    null,
                    null
                )
                errorShown = true
            }
        }
        // False if any group or the job lacks a choice. The stored indices are updated even then.
        return validate
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast fails for hosts that do not implement AboutYouListener; the exception is
            // logged and listener stays null.
            listener = activity as AboutYouListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container, as the fragment framework expects.
        return inflater.inflate(R.layout.fragment_migration_credit, container, false)
    }

    override fun onResume() {
        super.onResume()

        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            val pbNavigation = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
            // The progress animation is started, yet the bar is hidden right after on the next
            // statement.
            Utils.animateProgress(pbNavigation, 4, 3, true, true)
        }

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        refreshSpinner(requireView().findViewById<Spinner>(ViewIds.spn_job))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hostActivity = requireActivity()
        Utils.setStatusBarColor(hostActivity, R.color.sds_color_secondary_statusbar2, 0)
        // Theme position 0 selects the secondary toolbar color; any other value uses the dark
        // navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_layout).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        setProgressBarColor(requireView().findViewById<ProgressBar>(ViewIds.progressBar), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))

        initIconMaps()

        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Acerca de ti"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).visibility = View.INVISIBLE
        // The back icon is hidden, but its click handler still pops the back stack.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        requireView().findViewById<Button>(ViewIds.btn_continue).text = getString(R.string.btn_continue)
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        // Continues only when validateFields passes, which also refreshes the three stored indices
        // used below.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            if (validateFields()) {
                val jobSelected: ClsItemsAdapter? =
                        if (requireView().findViewById<Spinner>(ViewIds.spn_job).selectedItem != null)
                            requireView().findViewById<Spinner>(ViewIds.spn_job).selectedItem as ClsItemsAdapter
                        else
                            null

                var housingType = ""
                var timeLiving = ""
                var maritalStatus = ""
                var occupation = ""

                // Each index is the selected item's sortOrder and is used as a position in the raw
                // presenter list to pick the label that is sent.
                if (selectedHousingIndex != null) {
                    housingType = homeTypeItems[selectedHousingIndex!!].label
                }
                if (selectedTimeAtHomeIndex != null) {
                    timeLiving = timeAtHomeItems[selectedTimeAtHomeIndex!!].label
                }
                if (selectedCivilStatusIndex != null) {
                    maritalStatus = civilStatusItems[selectedCivilStatusIndex!!].label
                }

                if (jobSelected != null) occupation = jobSelected.label

                // House info is saved only when the host is a PreactivationActivity; continueFlow
                // runs either way.
                if (activity is PreactivationActivity) {
                    (activity as PreactivationActivity).saveHouseInfo(housingType, timeLiving, "", maritalStatus, occupation)
                }

                getPresenter().continueFlow(this)
            }
        }

        // With no groups and no jobs, the fragment starts the load chain. With groups already
        // built, it reattaches them to the new list view without reloading. With jobs but no
        // groups, it loads nothing.
        if (catalogGroups.size == 0) {
            if (jobItems.size == 0) {
                showLoading()
                getPresenter().loadCatalog("OCUPACIONES", "CREDITO")
            }
        } else {
            catalogAdapter = CatalogExpandableAdapter(context!!, catalogGroups, requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog))
            requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog).setAdapter(catalogAdapter)
            // Height adjustment is queued so it runs after the adapter is attached.
            Handler().postDelayed({
                CatalogExpandableAdapter.adjustListHeight(requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog))
            }, 1)
        }

        // The spinner adapter wraps jobItems, which showOccupations later fills in place.
        requireView().findViewById<Spinner>(ViewIds.spn_job).adapter =
                CatalogSpinnerAdapter(activity!!.applicationContext, jobItems)

        requireView().findViewById<ImageView>(ViewIds.iv_dropdown_job)
                .setColorFilter(ContextCompat.getColor(context!!, R.color.green_dropdown_open))

        // Font resources load only on API 26 or later; older devices keep the default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val typeface = FontLoader.getFont(context!!, R.font.font_regular)
            requireView().findViewById<TextView>(ViewIds.tv_title_bar).typeface = typeface
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).textSize = 20.0f

        // Only a real selection, one whose key is not "-1", hides the job error; choosing the
        // placeholder leaves it as it is.
        requireView().findViewById<Spinner>(ViewIds.spn_job)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                if (adapterView!!.id == R.id.spn_job && requireView().findViewById<Spinner>(ViewIds.spn_job).selectedItem != null &&
                        "-1" != (requireView().findViewById<Spinner>(ViewIds.spn_job).selectedItem as ClsItemsAdapter).key
                ) {
                    requireView().findViewById<TextView>(ViewIds.txv_error_job).visibility = View.GONE
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Assumes the host is a PreactivationActivity and hands it the address and birth date.
     */
    override fun forwardDomicilio(domicilio: Domicilio, fechaNac: String) {
        (activity as PreactivationActivity).showAddressForm(domicilio, fechaNac)
    }

    /**
     * Builds the three groups from copies of the display lists, so later changes to those lists do
     * not reach the adapter.
     */
    fun loadCatalogs() {
        val catalogs =
                arrayOf(
                        ClsItemMigrationCreditCatalog(
                                getString(R.string.signup_catalog_housing_type),
                                ArrayList(housingItems),
                                false
                        ),
                        ClsItemMigrationCreditCatalog(
                                getString(R.string.signup_catalog_group_age_residence),
                                ArrayList(timeAtHomeCatalog),
                                false
                        ),
                        ClsItemMigrationCreditCatalog(
                                getString(R.string.signup_catalog_group_civil_status),
                                ArrayList(civilStatusCatalog),
                                false
                        ))

        // The group order here fixes the index meaning used by validateFields.
        catalogGroups = ArrayList(catalogs.asList())
        catalogAdapter = CatalogExpandableAdapter(context!!, catalogGroups, requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog))
        requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog).setAdapter(catalogAdapter)

        // Expansion is posted so it runs after this call returns and the adapter is attached. The
        // height adjustment is posted again after that so it measures the expanded groups.
        Handler().postDelayed({
            val expandableListView = requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog)
            run {
                val groupCount = expandableListView.expandableListAdapter.groupCount
                for (i in 0 until groupCount) {
                    catalogAdapter!!.expandGroup(i)
                }
            }

            Handler().postDelayed({
                CatalogExpandableAdapter.adjustListHeight(requireView().findViewById<ExpandableListView>(ViewIds.expandable_list_catalog))
            }, 1)
        }, 0)

        // Closes the loading dialog opened when the chain started.
        hideProgress()
    }

}
