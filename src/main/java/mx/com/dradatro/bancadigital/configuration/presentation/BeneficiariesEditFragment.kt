/*
 * Shows one beneficiary's details under a header with the full name, a formatted name and a
 * relationship-and-percentage line, above a two-page pager for editing the person data and the
 * address. Its inputs arrive in the arguments bundle: the beneficiary, the address, the
 * relationship catalog, the percentage limit and two flags. onCreate and onCreateView read them,
 * and onViewCreated builds the header, the FragmentListPagerAdapter and the tab, page and click
 * listeners. The edit icon follows the current page and whether that page's child fragment is in
 * edit mode. populatePersonTab and populateAddressTab need pagerAdapter, which exists only after
 * onViewCreated has run.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager2
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R

class BeneficiariesEditFragment : Fragment() {

    private var beneficiary: Beneficiario? = null
    private var address: Domicilio? = null
    /**
     * Filled from "CATALOGO_PARENTESCO" in onCreateView. findRelationIndex and the header label
     * dereference it with !!, so it must be present whenever isPlusPartnerMovements is false.
     */
    private var relationshipCatalog: ArrayList<ClsItemsAdapter>? = null
    /**
     * Stays null until onViewCreated creates it. Index 0 holds the person fragment and index 1 the
     * address fragment, in the order they are added.
     */
    var pagerAdapter: FragmentListPagerAdapter? = null

    /**
     * Set in onAttach only when the hosting activity implements the interface. Otherwise it stays
     * null and the close icon does nothing.
     */
    private var listener: SucessBeneficiariesEditForSave? = null
    private var isPlusPartnerMovements: Boolean = false
    private var maxPercentage: Int? = 0
    /**
     * Mirrors the pager page reported by onPageSelected. It starts at 0 to match the first page,
     * and the edit icon's click handler reads it.
     */
    var currentPosition: Int? = 0

    /**
     * Casts adapter item 1 to the address fragment, so it depends on the add order in
     * onViewCreated. It shows the edit icon again, which the click handler hid when it opened the
     * form.
     */
    fun populateAddressTab(beneficiario: Beneficiario) {
        (pagerAdapter!!.getItem(1) as EditAddresBeneficiarieFragment).showBeneficiaryAddressView(beneficiario)
        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.VISIBLE
    }

    /**
     * Pushes the updated beneficiary into the person page, then calls refreshBeneficiaryViews.
     * That method rebuilds the header from this fragment's own beneficiary field, not from the
     * parameter.
     */
    fun populatePersonTab(beneficiario: Beneficiario) {
        (pagerAdapter!!.getItem(0) as EditDataPersonBeneficiarieFragment).updateBeneficiario(
            beneficiario
        )
        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.VISIBLE
        refreshBeneficiaryViews()
    }


    /**
     * Implemented by the hosting activity. onSaveSucceeded is the only call made on it, from the
     * close icon.
     */
    interface SucessBeneficiariesEditForSave{
        fun onSaveSucceeded()
    }

    /**
     * Metodo para obtener posicion de un relacion en el objeto [relationshipCatalog]
     * @param idItem id del objeto que se desea localizar su indice
     * @return indice de la relacion si existe, -1 si no existe
     */
    fun findRelationIndex(idItem: String): Int {
        // Linear scan in which the first matching key wins when keys repeat. The return inside the
        // inline forEachIndexed exits findRelationIndex itself. Entries with null or empty keys
        // are skipped, so an empty idItem always gives -1. For example, keys ["1","2"] and idItem
        // "2" give 1.
        relationshipCatalog!!.forEachIndexed { index, clsItemsAdapter ->
            clsItemsAdapter.key.takeIf {
                !it.isNullOrEmpty() && it == idItem
            }?.let {
                return index
            }
        }
        return -1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface throws ClassCastException here. It is
        // logged under logTag, and listener stays null.
        try {
            listener = activity as SucessBeneficiariesEditForSave
        }catch (e: ClassCastException){
            AppLogger.logException(logTag,e.message,e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean returns false when the key is absent.
        arguments?.let {
            isPlusPartnerMovements = it.getBoolean("IS_PLUS_PARTNER_MOVEMENTS")
            // Casting to the non-null Beneficiario type fails when the arguments hold no
            // "BENEFICIARIO" entry.
            beneficiary = it.getSerializable("BENEFICIARIO") as Beneficiario
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewFragment = inflater.inflate(R.layout.fragment_beneficiaries_edit_data, container, false)
        // Read only when present. Otherwise address stays null and is passed on as null to the
        // address fragment.
        if (arguments!!.getSerializable("DOMICILIO") != null) {
            address = arguments!!.getSerializable("DOMICILIO") as Domicilio
        }

        // getInt returns 0 when "MAX_PERCENTAJE" is absent, so the later maxPercentage!! cannot
        // fail.
        maxPercentage = arguments!!.getInt("MAX_PERCENTAJE")

        relationshipCatalog = arguments!!.getParcelableArrayList("CATALOGO_PARENTESCO")

        return viewFragment
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(
            activity!!,
            R.color.notification_bar_dark_green,
            0
        )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Beneficiarios de mi cuenta"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        // In savings-box or plus-partner mode the address tab is removed before the adapter is
        // built. The adapter then gets a tab count of 1, although both fragments are still added
        // to it.
        if(arguments!!.getBoolean("IS_SAVINGS_BOX",false) || isPlusPartnerMovements){
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).removeTabAt(1)
        }
        // The header joins name, lastName and secondLastName with single spaces. The same string,
        // passed through TextFormatter.formatName, goes into imageItemContact.
        beneficiary?.let { beneficiary ->
            requireView().findViewById<TextView>(ViewIds.tvNombreBeneficiario).text =
                "${beneficiary.name} ${beneficiary.lastName} ${beneficiary.secondLastName}"
            var onlyNameBen = "${beneficiary.name} ${beneficiary.lastName} ${beneficiary.secondLastName}"
            onlyNameBen  = TextFormatter.formatName(onlyNameBen)
            requireView().findViewById<TextView>(ViewIds.imageItemContact).text =
                onlyNameBen

        }

        if(!isPlusPartnerMovements) {
            // Falls back to catalog entry 0 when relat is not found, and it calls
            // findRelationIndex twice. With keys ["1","2"], relat "2" and percentage 12.7, the
            // line reads "<label of entry 1> 12%".
            val firstIndex =
                if (findRelationIndex(beneficiary!!.relat) < 0) 0 else findRelationIndex(
                    beneficiary!!.relat
                )
            requireView().findViewById<TextView>(ViewIds.tvParentescoPorcentaje).text =
                "${relationshipCatalog!![firstIndex].label} ${beneficiary!!.percentage.toInt()}%"
        }else{
            // Plus-partner mode skips the catalog and uses the beneficiary's own description. The
            // percentage is printed as it is, without toInt, and as 0 when the beneficiary is
            // null.
            requireView().findViewById<TextView>(ViewIds.tvParentescoPorcentaje).text =
                "${beneficiary?.relationshipDescription ?: ""} ${beneficiary?.percentage ?: 0}%"
        }

        val managerFragments = fragmentManager!!
        // Create an adapter that knows which fragment should be shown on each tabLayout
        pagerAdapter = FragmentListPagerAdapter(
            managerFragments,
            tabLayout.tabCount
        )
        // Add the fragments to the adapter
        val personBeneficiaryEditFragment = EditDataPersonBeneficiarieFragment.newInstance()
        // The person page gets the same beneficiary, catalog and percentage limit, plus both flags
        // re-read from this fragment's arguments with a default of false.
        personBeneficiaryEditFragment.arguments = Bundle().apply {
            // Pass the beneficiary instance to the person tabLayout editing fragment
            this.putSerializable("BENEFICIARIO", beneficiary)
            this.putParcelableArrayList("CATALOGO_PARENTESCO", relationshipCatalog)
            this.putInt("MAX_PERCENTAJE", maxPercentage!!)
            this.putBoolean("IS_SAVINGS_BOX", arguments!!.getBoolean(
                "IS_SAVINGS_BOX", false))
            this.putBoolean("IS_PLUS_PARTNER_MOVEMENTS", arguments!!.getBoolean(
                "IS_PLUS_PARTNER_MOVEMENTS", false))
        }
        pagerAdapter!!.addFragment(
            personBeneficiaryEditFragment
        )
        val beneficiaryAddressEditRegisterFragment = EditAddresBeneficiarieFragment.newInstance()
        // The address page gets only the beneficiary and the address, which may be null.
        beneficiaryAddressEditRegisterFragment.arguments = Bundle().apply {
            // Pass the beneficiary instance to the address tabLayout editing fragment
            this.putSerializable("BENEFICIARIO", beneficiary)
            this.putSerializable("DOMICILIO", address)
        }
        pagerAdapter!!.addFragment(
            beneficiaryAddressEditRegisterFragment
        )
        val customViewPager2 = requireView().findViewById<CustomViewPager2>(ViewIds.viewPager)
        customViewPager2.adapter  = pagerAdapter
        // A limit of 1 on a two-page pager keeps both child fragments alive while the user
        // switches pages.
        customViewPager2.offscreenPageLimit = 1
        // Moves the tab indicator when the user swipes. The tab listener below handles the
        // opposite direction, tab to page.
        customViewPager2.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        // Reaches into TabLayout's view tree: the strip is child 0, each tab view is a
        // LinearLayout, and its child 1 is the label. Initially only the first tab is styled as
        // selected.
        val textView1Tab =
            ((tabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView
        textView1Tab.setTypeface(textView1Tab.typeface, Typeface.BOLD)
        textView1Tab.setTextColor(
            ContextCompat.getColor(
                context!!, if (BadApplication.themePosition == 0) R.color.charcoal_grey
                else R.color.sds_color_background3
            )
        )

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Restyles every tab label through Utils.runDelayed and then moves the pager to
                // the tapped tab, closing the tab-to-page sync.
                Utils.runDelayed(context!!) {
                    for (i in 0 until (requireView().findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0) as ViewGroup).childCount) {
                        val textViewTab =
                            ((requireView().findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0) as ViewGroup).getChildAt(
                                i
                            ) as LinearLayout).getChildAt(
                                1
                            ) as TextView
                        // Only the selected tab is bold and uses the primary colour. Every other
                        // tab loses its typeface and takes the secondary colour, and both colours
                        // depend on whether themePosition is zero.
                        if (i == tab!!.position) {
                            textViewTab.setTypeface(textViewTab.typeface, Typeface.BOLD)
                            textViewTab.setTextColor(
                                ContextCompat.getColor(
                                    context!!, if (BadApplication.themePosition == 0) R.color.charcoal_grey
                                    else R.color.sds_color_background3
                                )
                            )
                        } else {
                            textViewTab.typeface = null
                            textViewTab.setTextColor(
                                ContextCompat.getColor(
                                    context!!, if (BadApplication.themePosition == 0) R.color.sds_color_text2
                                    else R.color.baby_seal
                                )
                            )
                        }
                    }
                    requireView().findViewById<CustomViewPager2>(ViewIds.viewPager).currentItem = tab!!.position
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        customViewPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Hides the edit icon on the page whose child fragment is already editing and shows it
            // otherwise. isEditing and isEditMode return nullable values that are forced with !!.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                if (position == 0) {
                    if (personBeneficiaryEditFragment.isEditing()!!) {
                        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.VISIBLE
                    }
                }
                if (position == 1) {
                    if (beneficiaryAddressEditRegisterFragment.isEditMode()!!) {
                        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Opens the edit form of the child on the current page and hides the icon.
        // populatePersonTab or populateAddressTab shows it again.
        requireView().findViewById<ImageView>(ViewIds.icEdit).setOnClickListener {
            if (currentPosition == 0) {
                (pagerAdapter!!.getItem(0) as EditDataPersonBeneficiarieFragment).showEditForm()
                requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.GONE
            }
            if (currentPosition == 1) {
                (pagerAdapter!!.getItem(1) as EditAddresBeneficiarieFragment).showEditForm()
                requireView().findViewById<ImageView>(ViewIds.icEdit).visibility = View.GONE
            }
        }
       // Closing just notifies the host through the listener.
       requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
           listener?.onSaveSucceeded()
       }
    }

    /**
     * Rebuilds the header from the beneficiary field using the same formatting as onViewCreated.
     */
    fun refreshBeneficiaryViews() {
        beneficiary?.let { beneficiary ->
            requireView().findViewById<TextView>(ViewIds.tvNombreBeneficiario).text =
                "${beneficiary.name} ${beneficiary.lastName} ${beneficiary.secondLastName}"
            var onlyNameBen = "${beneficiary.name} ${beneficiary.lastName} ${beneficiary.secondLastName}"
            onlyNameBen = TextFormatter.formatName(onlyNameBen)
            requireView().findViewById<TextView>(ViewIds.imageItemContact).text =
                onlyNameBen

        }

        // This is the same lookup as in onViewCreated, plus-partner branch included. It
        // falls back to the first catalog entry and truncates the percentage, so 12.7 becomes
        // "12%".
        if (isPlusPartnerMovements) {
            // Plus-partner mode returns early, so the catalog and findRelationIndex are never
            // touched.
            requireView().findViewById<TextView>(ViewIds.tvParentescoPorcentaje).text =
                "${beneficiary?.relationshipDescription ?: ""} ${beneficiary?.percentage ?: 0}%"
            return
        }
        // From here on beneficiary and relationshipCatalog must be non-null, or the !! operators
        // throw.
        val firstIndex =
            if (findRelationIndex(beneficiary!!.relat) < 0) 0
            else findRelationIndex(
                beneficiary!!.relat
            )
        requireView().findViewById<TextView>(ViewIds.tvParentescoPorcentaje).text =
            "${relationshipCatalog!![firstIndex].label} ${beneficiary!!.percentage.toInt()}%"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Serves both as the AppLogger tag and, through fragmentTag, as this fragment's tag.
         */
        private val logTag: String = BeneficiariesEditFragment::class.java.canonicalName

    val fragmentTag: String
        get() = logTag

    /**
     * Returns an instance without arguments. The caller must set them before the fragment is
     * created, because onCreateView and onViewCreated use arguments!!.
     */
    fun newInstance(): BeneficiariesEditFragment {
        return BeneficiariesEditFragment()
    }
    }
}
