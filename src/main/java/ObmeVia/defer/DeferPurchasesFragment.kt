/*
 * Shows the purchases passed in the fragment arguments, lets the user pick one, and sends totals
 * for the checked purchases to the host activity through PurchaseSummaryView. onAttach takes the
 * activity as the callback. onViewCreated styles the screen from argument values, then either
 * shows an empty state or builds a PurchasesAdapter seeded with precomputed totals. onItemsChecked
 * rebuilds that adapter after each pick, and onAction gathers the selection and sends the summary.
 * Every view lookup goes through a map cache that onDestroyView clears.
 */
package ObmeVia.defer

import ObmeVia.purchase.ItemSelectionListener
import ObmeVia.purchase.PurchaseSummaryView
import ObmeVia.purchases.PurchasesAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.floatingactionbutton.FloatingActionButton

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.defer.data.PurchasesPojo
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Passes itself to PurchasesAdapter in three listener positions, so taps on the list come back to
 * onItemsChecked and onAction.
 */
class DeferPurchasesFragment : Fragment(),
    ItemSelectionListener, PurchasesAdapter.Callback {
    companion object {
        /**
         * Nullable because Class.canonicalName returns null for local and anonymous classes.
         */
        val tag: String? = DeferPurchasesFragment::class.java.canonicalName
    }

    /**
     * Holds the list deserialized from the PURCHASE_POJO argument; check state is stored on the
     * items themselves, not in a separate set.
     */
    private var purchases: MutableList<PurchasesPojo> = ArrayList()
    /**
     * Rebuilt from scratch on every onAction call.
     */
    private var selectedPurchases: MutableList<PurchasesPojo> = ArrayList()
    /**
     * Sums the liquidar field of counted purchases; totalFee below sums puntual.
     */
    private var totalTax = 0.0
    private var totalFee = 0.0
    private var adapter: PurchasesAdapter? = null
    private var callback: PurchaseSummaryView? = null
    private var totalCapital = 0.0
    /**
     * Set in onViewCreated before any adapter is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buttonText: String
    private var totalInterest = 0.0
    private var totalWithInterest = 0.0
    /**
     * Equals totalWithInterest unless weeksWithoutInterest is set, in which case it counts only
     * the amounts.
     */
    private var totalPayable = 0.0
    private var firstPurchaseName = ""
    private var weeksWithoutInterest = false
    private var firstLoad = true
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Resets all six totals and sums only purchases that are checked and have viewType 1. Example:
     * checked items with ammount 100, interes 10 and ammount 50, interes 5 give totalCapital 150,
     * totalInterest 15, totalWithInterest 165, and totalPayable 165, or 150 when
     * weeksWithoutInterest is true.
     */
    private fun calculateTotals(list: List<PurchasesPojo>){
        totalCapital = 0.0
        totalInterest = 0.0
        totalWithInterest = 0.0
        totalPayable = 0.0
        totalTax = 0.0
        totalFee = 0.0

        for (deferPurchase in list) {
            if (deferPurchase.isChecked && deferPurchase.viewType == 1) {
                totalCapital += deferPurchase.ammount
                totalInterest += deferPurchase.interes
                totalWithInterest += deferPurchase.interes + deferPurchase.ammount
                totalPayable += (if (weeksWithoutInterest) deferPurchase.ammount else deferPurchase.interes + deferPurchase.ammount)
                totalTax += deferPurchase.liquidar
                totalFee += deferPurchase.puntual
            }
        }
    }

    /**
     * Repeats the calculateTotals sums while also collecting the counted purchases. They go to the
     * activity in list order.
     */
    override fun onAction() {
        totalCapital = 0.0
        totalInterest = 0.0
        totalPayable = 0.0
        totalWithInterest = 0.0
        totalTax = 0.0
        totalFee = 0.0
        selectedPurchases.clear()
        for (deferPurchase in purchases) {
            if (deferPurchase.isChecked && deferPurchase.viewType == 1) {
                selectedPurchases.add(deferPurchase)
                totalCapital += deferPurchase.ammount
                totalInterest += deferPurchase.interes
                totalWithInterest += deferPurchase.interes + deferPurchase.ammount
                totalPayable += (if (weeksWithoutInterest) deferPurchase.ammount else deferPurchase.interes + deferPurchase.ammount)
                totalTax += deferPurchase.liquidar
                totalFee += deferPurchase.puntual
            }
        }
        // Needs at least one checked purchase of viewType 1; with none, reading index 0 throws
        // IndexOutOfBoundsException.
        firstPurchaseName = selectedPurchases[0].name;
        val rvDetailListPurchase = findCachedViewById(ViewIds.rvDetailListPurchase) as RecyclerView
        rvDetailListPurchase.adapter = adapter
        // Skipped when the activity did not implement PurchaseSummaryView, because callback stays
        // null in that case.
        callback?.showPurchaseSummary(
            selectedPurchases,
            totalCapital,
            totalInterest,
            totalWithInterest,
            firstPurchaseName,
            totalTax,
            totalFee,
            totalPayable
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a PurchaseSummaryView throws ClassCastException here, which is
            // logged below and leaves callback null.
            callback = activity as PurchaseSummaryView?
        } catch (e: ClassCastException) {
            // Logs under OriginAccountFragment's tag, not this fragment's.
            AppLogger.logException(OriginAccountFragment.TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching, since the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_defer_purchases, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Animates only while the view exists and arguments are present; missing step keys read as
        // 0.
        if (findCachedViewById(ViewIds.progressBar) as ProgressBar? != null) {
            if (arguments != null) {
                Utils.animateProgress(
                    findCachedViewById(ViewIds.progressBar) as ProgressBar,
                    requireArguments().getInt("TOTAL_STEP_PB"),
                    requireArguments().getInt("NUM_STEP_PB"),
                    false,
                    false
                )
            }
        }
    }

    /**
     * Every requireArguments call throws IllegalStateException if the fragment was created without
     * arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Status Bar Color
        Utils.setStatusBarColor(
            requireActivity(),
            requireArguments().getInt("COLOR_SB"),
            0
        )
        //Root Layout
        val rootLayout: ConstraintLayout = findCachedViewById(ViewIds.rootContainer) as ConstraintLayout
        // Uses the toolbar color passed in the arguments only while themePosition is zero; later
        // launches use the fixed dark navbar color.
        if (BadApplication.themePosition == 0) {
            rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    requireArguments().getInt("COLOR_TB")
                )
            )
        } else {
            rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_navbar_dark
                )
            )
        }

        //Toolbar
        val progressBar: ProgressBar = findCachedViewById(ViewIds.progressBar) as ProgressBar
        // The color arguments are resource ids, resolved to actual colors through
        // ContextCompat.getColor.
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        val tvTitleBar: TextView =
            findCachedViewById(ViewIds.tvTitleBar) as TextView
        tvTitleBar.text = requireArguments().getString("TITLE_TOOLBAR")

        //Title
        val txtTitle: TextView = findCachedViewById(ViewIds.txtTitleActualStep) as TextView
        // A missing TITTLE_ONE string becomes the text "null", because toString on a null String?
        // returns "null"; BUTTON_TEXT below behaves the same way.
        txtTitle.text = requireArguments().getString("TITTLE_ONE")
            .toString()
        (findCachedViewById(ViewIds.lastStepLayout) as LinearLayout).visibility = View.GONE

        buttonText = requireArguments().getString("BUTTON_TEXT").toString()
        // Must be read before calculateTotals and the adapter, because both use it to choose what
        // totalPayable includes.
        weeksWithoutInterest = requireArguments().getBoolean("IS_WEEKS_WITHOUT_INTEREST", false)

        // A missing IS_EMPTY_SPACE reads as false, so the purchase list is loaded.
        if (!requireArguments().getBoolean("IS_EMPTY_SPACE")) {
            purchases = arguments?.getSerializable("PURCHASE_POJO") as MutableList<PurchasesPojo>
        }
        val tvSubTitle: TextView = findCachedViewById(ViewIds.tvSubtitleBar) as TextView
        tvSubTitle.visibility = View.GONE
        val ivClose: AppCompatImageView = findCachedViewById(ViewIds.ivClose) as AppCompatImageView
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        val btnSearch: FloatingActionButton = findCachedViewById(ViewIds.btnSearchActualStep) as FloatingActionButton
        btnSearch.visibility = View.GONE
        //Cerrar
        ivClose.setOnClickListener {
            // Closes the whole host activity, not only this fragment.
            requireActivity().finish()
        }
        if (requireArguments().getBoolean("IS_EMPTY_SPACE")) {
            setEmptyState(true)
        } else {
            setEmptyState(false)
            // Runs before the adapter is built because the adapter receives the totals as
            // constructor values.
            calculateTotals(purchases)
            //Lista
            val rvDetailListPurchase = findCachedViewById(ViewIds.rvDetailListPurchase) as RecyclerView
            rvDetailListPurchase.layoutManager = LinearLayoutManager(context)
            adapter = PurchasesAdapter(
                context,
                this,
                this,
                totalCapital,
                totalInterest,
                totalWithInterest,
                buttonText,
                this,
                weeksWithoutInterest,
                totalPayable
            )
            // The cast needs the deserialized list to be an ArrayList at runtime.
            adapter!!.setItems(purchases as ArrayList<PurchasesPojo>)
            rvDetailListPurchase.adapter = adapter
        }
    }

    /**
     * Switches between the empty view and the pair of list and step options. The empty branch also
     * starts a looping Lottie animation loaded from the assets folder.
     */
    fun setEmptyState(empty: Boolean) {
        val emptyView = findCachedViewById(ViewIds.emptyView) as LinearLayout
        val rvDetailListPurchase = findCachedViewById(ViewIds.rvDetailListPurchase) as RecyclerView
        val inStepOptionList = findCachedViewById(ViewIds.inStepOptionList) as CoordinatorLayout
        if (empty) {
            emptyView.visibility = View.VISIBLE
            rvDetailListPurchase.visibility = View.GONE
            inStepOptionList.visibility = View.GONE
            val lavClouds = findCachedViewById(ViewIds.lavClouds) as LottieAnimationView
            lavClouds.setImageAssetsFolder("assets/")
            lavClouds.setAnimation("clouds.json")
            // loop animation
            lavClouds.setRepeatCount(LottieDrawable.INFINITE)
            // start animation
            lavClouds.playAnimation()
            val tvNoItems = findCachedViewById(ViewIds.tvNoItems) as TextView
            // Shows "null" if TEXT_SPACE_EMPTY is missing, for the same toString reason as the
            // title.
            tvNoItems.text = requireArguments().getString("TEXT_SPACE_EMPTY").toString()
        } else {
            emptyView.visibility = View.GONE
            rvDetailListPurchase.visibility = View.VISIBLE
            inStepOptionList.visibility = View.VISIBLE
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onItemsChecked(
        position: Int,
        selectedItems: SparseBooleanArray,
        mPayrollListView: ItemSelectionListener
    ) {
        // Clears every check first, so after the toggle below only the purchase at position is
        // checked and at most one purchase is selected at a time.
        val listSize = purchases.size
        for (i in 0 until listSize) {
            purchases[i].isChecked = false
        }
        purchases[position].isChecked = !purchases[position].isChecked
        calculateTotals(purchases)
        // A new adapter is built because the totals reach the adapter only through its
        // constructor.
        adapter = PurchasesAdapter(context, this, this, totalCapital,
            totalInterest, totalWithInterest, buttonText, this, weeksWithoutInterest, totalPayable)
        adapter!!.setItems(purchases as ArrayList<PurchasesPojo>)
        adapter!!.notifyDataSetChanged()
        val rvDetailListPurchase = findCachedViewById(ViewIds.rvDetailListPurchase) as RecyclerView
        rvDetailListPurchase.adapter = adapter
    }

    /**
     * Drops cached views so a recreated view hierarchy is looked up again instead of reusing views
     * from a destroyed layout.
     */
    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    // Looks up a view of the fragment's layout once and keeps it for later calls
    fun findCachedViewById(id: Int): View? {
        // The cache is created on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // Returns null before onCreateView or after onDestroyView, and callers that cast the
            // result to a non-null type throw in that case. A lookup that finds nothing is not
            // kept, so it is retried on the next call.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}
