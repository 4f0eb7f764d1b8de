/*
 * Shows the detail screen of one cash-dollar movement, read from the arguments that newInstance
 * stores. onViewCreated wires the back button and then calls setupViews, which fills the header,
 * logs an analytics event and builds a pager. The pager holds a detail page and, only when the
 * movement's supplement is "V", a second QR page. A tab listener keeps the pager, the tab label
 * styling, the screen brightness and the analytics in step with the chosen tab. refreshDetailPage
 * and refreshQrPage reach pages by adapter index 0 and 1, so they rely on the order in which
 * setupViews adds the pages.
 */
package ObmeVia.movementdetail

import ObmeVia.amount.QrCashDollarFragment as QrCodeCashDollarFragment
import ObmeVia.movementdetail.CashDollarDetailFragment as CashDollarPagerDetailFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker
import mx.com.dradatro.bazdigitalmovil.R

class MovementDetailCashDollarFragment : Fragment() {

    /**
     * Set from the arguments in setupViews and later read by the tab listener and refreshQrPage,
     * which both assume setupViews has already run.
     */
    var movementSelected: Movement? = null
        private set
    /**
     * Color resource handed to the QR page when it is created.
     */
    private var colorRes = R.color.green_dropdown_open
    private var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Window brightness captured before any tab change, so that selecting the detail tab can put
     * it back.
     */
    private var savedBrightness: Float? = null
    /**
     * Brightness forced while the QR tab shows; 1.0 is the top of the window brightness range.
     */
    private val defaultBrightness = 1.0f
    /**
     * Nullable but unwrapped with !! everywhere; getBoolean gives false when the "ISBUY" key is
     * absent.
     */
    private var isBuy: Boolean? = null

    /**
     * Needs the inflated view and the arguments written by newInstance, so it runs from
     * onViewCreated.
     */
    private fun setupViews() {
        movementSelected = requireArguments().getParcelable("MOVEMENT_SELECTED_CASHDOLLAR")
        isBuy = requireArguments().getBoolean("ISBUY")

        (requireView().findViewById(ViewIds.tv_title_movement) as TextView).text = "Detalle de movimiento"
        val tpCashDollarAmount: TextViewDecimalFormat =
            requireView().findViewById(ViewIds.tv_amount) as TextViewDecimalFormat
        // Buy movements show "$" as the currency label, and all others show "USD".
        tpCashDollarAmount.setMoneda(if (isBuy!!) "$" else "USD")
        tpCashDollarAmount.setText(AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(movementSelected!!.amount)))
        (requireView().findViewById(ViewIds.tv_mov_concept) as TextView).text =
            movementSelected!!.getFormattedAmount()
        (requireView().findViewById(ViewIds.tv_mov_date) as TextView).text =
            Utils.formatDate(movementSelected!!.date, "dd 'de' MMMM 'de' yyyy")
        // Each analytics call in this class tags its event "C_DOLARES" for a buy and "V_DOLARES"
        // otherwise.
        CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_3,
            if (isBuy!!) "C_DOLARES" else "V_DOLARES"
        )
        val tabs = requireView().findViewById(ViewIds.tab_layout_movements_cashdollar) as TabLayout
        // The layout's second tab is removed unless the supplement is "V". The tab count given to
        // the adapter then matches the pages added below: 1 page when not "V", 2 when it is.
        if (movementSelected!!.supplement != "V") {
            tabs.removeTabAt(1)
        }
        pagerAdapter = FragmentListPagerAdapter(requireFragmentManager(), tabs.tabCount)
        val fragment: Fragment =
            CashDollarPagerDetailFragment.newInstance(movementSelected!!, isBuy!!)
        // The detail page is added first so that it sits at index 0, which refreshDetailPage
        // relies on.
        pagerAdapter!!.addFragment(fragment)

        if (movementSelected!!.supplement == "V") {
            val viewPager = requireView().findViewById<CustomViewPager>(
                ViewIds.view_pager_movements_cashDollar
            )
            // Read before the adapter is attached below, then passed to the QR page.
            val currentItem = viewPager.currentItem
            val fragmentQr = QrCodeCashDollarFragment.create(
                colorRes,
                movementSelected!!.folio,
                isBuy!!,
                currentItem,
                "",
                "",
                false
            )
            // The QR page lands at index 1, the index refreshQrPage casts.
            pagerAdapter!!.addFragment(fragmentQr)
        }

        // The window's attribute object is kept so that the tab listener can change brightness on
        // it and write it back. A negative screenBrightness means no override, so restoring it
        // returns the screen to the system level.
        val layoutParams = requireActivity().window.attributes
        savedBrightness = layoutParams.screenBrightness

        val pager: CustomViewPager =
            requireView().findViewById(ViewIds.view_pager_movements_cashDollar)
        pager.setAdapter(pagerAdapter)
        // Swiping the pager moves the tab selection through this listener, and tapping a tab moves
        // the pager through the listener set below.
        pager.addOnPageChangeListener(
            TabLayout
                .TabLayoutOnPageChangeListener(tabs)
        )

        // The label of a tab is the second child of its view inside the tab strip
        val tabPagerSelected =
            (((tabs.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView)
        // The first tab starts out selected, and the selection listener only fires on later
        // changes, so its label is styled here by hand.
        tabPagerSelected.setTypeface(tabPagerSelected.typeface, Typeface.BOLD)
        // This uses the same themePosition choice as the listener's selected branch, so the first
        // tab's initial look matches how it looks when selected later.
        tabPagerSelected.setTextColor(
            ContextCompat.getColor(
                this.requireContext(),
                if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3
            )
        )
        // The strip background also switches on themePosition, with one color for theme 0 and
        // another for any other value.
        tabs.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.dark_three
            )
        )
        // Restyles every tab label on each selection. The chosen tab gets bold text and a strong
        // color, and the others get the normal typeface and a muted color; both color pairs depend
        // on themePosition.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabStrip = tabs.getChildAt(0) as ViewGroup
                val tabStripChildCount = tabStrip.childCount
                // Assumes every tab view is a LinearLayout whose child at index 1 is the label,
                // the same layout the initial styling relies on.
                for (i in 0 until tabStripChildCount) {
                    val tabView =
                        (tabStrip.getChildAt(i) as LinearLayout).getChildAt(1) as TextView
                    if (i == tab.position) {
                        tabView.setTypeface(tabView.typeface, Typeface.BOLD)
                        tabView.setTextColor(
                            ContextCompat.getColor(
                                this@MovementDetailCashDollarFragment.context!!,
                                if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3
                            )
                        )
                    } else {
                        tabView.setTypeface(null)
                        tabView.setTextColor(
                            ContextCompat.getColor(
                                this@MovementDetailCashDollarFragment.context!!,
                                if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal
                            )
                        )
                    }
                }
                val viewPager =
                    requireView().findViewById<CustomViewPager>(ViewIds.view_pager_movements_cashDollar)
                // Keeps the pager on the tapped tab's page.
                viewPager.currentItem = tab.position
                // Position 0 is always the detail page, whichever tabs remain.
                if (tab.position == 0) {
                    // Detail tab: restore the brightness the screen had before
                    layoutParams.screenBrightness = savedBrightness!!
                    activity!!.window.attributes = layoutParams
                    this@MovementDetailCashDollarFragment.refreshDetailPage()
                    CashDollarAnalyticsTracker(activity!!).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_5,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                    )
                }
                // A page at position 1 exists only when the supplement is "V". This check keeps
                // refreshQrPage from casting a page that was never added.
                if (movementSelected!!.supplement == "V" && tab.position == 1) {
                    CashDollarAnalyticsTracker(
                        activity!!
                    ).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_4,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                    )
                    // QR tab: full brightness so the code can be scanned
                    layoutParams.screenBrightness = defaultBrightness
                    activity!!.window.attributes = layoutParams
                    this@MovementDetailCashDollarFragment.refreshQrPage()
                    CashDollarAnalyticsTracker(
                        activity!!
                    ).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_12,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The cast holds because setupViews adds the detail fragment first.
     */
    fun refreshDetailPage() {
        val cashDollarDetailFragment =
            pagerAdapter!!.getItem(0) as CashDollarPagerDetailFragment
        cashDollarDetailFragment.refreshResumes()
    }

    /**
     * Index 1 exists only for supplement "V" movements; the tab listener calls this only in that
     * case.
     */
    fun refreshQrPage() {
        val qrCashDollarFragment =
            pagerAdapter!!.getItem(1) as QrCodeCashDollarFragment
        qrCashDollarFragment.showQrCode(false, movementSelected!!.folio)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_movements_cash_dollar,
        container, false
    )

    /**
     * The back arrow finishes the whole host activity rather than only leaving this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById(ViewIds.iv_back) as ImageView)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    requireActivity().finish()
                }
            })
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Canonical class name, usable as a tag when this fragment is added or looked up.
         */
        val TAG: String =
            MovementDetailCashDollarFragment::class.java.canonicalName


        /**
         * Stores the two argument keys that setupViews reads back, so the key strings in both
         * places must match.
         */
        fun newInstance(
            movementSelected: Movement,
            isBuy: Boolean
        ): MovementDetailCashDollarFragment {
            val movementDetailCashDollarFragment =
                MovementDetailCashDollarFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                "MOVEMENT_SELECTED_CASHDOLLAR",
                movementSelected
            )
            bundle.putBoolean("ISBUY", isBuy)
            movementDetailCashDollarFragment.arguments = bundle
            return movementDetailCashDollarFragment
        }
    }
}
