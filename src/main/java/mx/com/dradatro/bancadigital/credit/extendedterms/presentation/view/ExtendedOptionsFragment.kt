/*
 * Shows a credit's extended-term options in a list, highlights one, and fills three summary
 * amounts: the current payment, the reduction and the promotional payment. newInstance sets the
 * fields, and onViewCreated later reads offers and showDecimals from them to hand the options to
 * the presenter and build the list through setExtendedOptions. Picking a row clears the previous
 * highlight and asks the presenter to update the totals. Continue logs an analytics step, opens a
 * loading dialog and requests a simulation. showOffers and hideLoading are view-interface
 * overrides that this fragment never calls itself: one forwards offers to the listener and the
 * other closes the dialog.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.adapter.ExtendedOptionsAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.extendedterms.ExtendedTermsPresenter
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.model.ExtendedOption
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsAnalyticsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ExtendedOptionsFragment : TiFragment<ExtendedTermsPresenter, ExtendedOptionsView>(),
    ExtendedOptionsView {

    companion object ExtendedOptionsFactory {
        val TAG = ExtendedOptionsFragment::class.java.canonicalName

        /**
         * The fields must be set here before the view is created, because onViewCreated reads
         * offers and showDecimals straight from them.
         */
        fun newInstance(
            creditId: Int,
            offers: ArrayList<ExtendedOption>,
            showDecimals: Boolean,
            extendedOptionsInterface: OffersListener
        ): ExtendedOptionsFragment {
            val fragment = ExtendedOptionsFragment()
            fragment.creditId = creditId
            fragment.offers = offers
            fragment.showDecimals = showDecimals
            fragment.offersListener = extendedOptionsInterface
            return fragment
        }
    }

    private var creditId = 0
    /**
     * This is the index of the highlighted row. setExtendedOptions resets it to 0, and the click
     * callback reads it to clear the old highlight before saving the new index.
     */
    private var selectedIndex = 0
    /**
     * This stays null until Continue is tapped, so hideLoading does nothing before then.
     */
    private var helper: LoadingDialogFragment? = null
    private var offersListener: OffersListener? = null
    private var showDecimals = true
    private var offers = arrayListOf<ExtendedOption>()

    interface OffersListener {
        fun onOffersUpdated(offers: ArrayList<ExtendedOption>, offersCat: ArrayList<Double>)
    }

    override fun providePresenter() = ExtendedTermsPresenter(this.context!!)

    /**
     * showDecimals picks the formatter, and the same choice applies to all three summary amounts.
     */
    private fun formatAmount(amount: Double) =
        when (showDecimals) {
            true -> GenericMethodAmountFormat.formatUsdCurrency(amount)
            else -> GenericMethodAmountFormat.formatWholeCurrency(amount)
        };

    private fun initHelper(){
        helper = LoadingDialogFragment.show2(fragmentManager!!)
    }

    /**
     * This needs a created view and at least one option, because options[0] throws on an empty
     * list.
     */
    fun setExtendedOptions(options: ArrayList<ExtendedOption>) {

        options.forEach {
            it.highlighted = false
        }
        // The first option is highlighted by default, so the starting totals come from it alone.
        options[0].highlighted = true
        selectedIndex = 0

        requireView().findViewById<RecyclerView>(ViewIds.rvExtendedTerms)
            .layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(ViewIds.rvExtendedTerms).adapter =
            ExtendedOptionsAdapter(
                context!!,
                showDecimals,
                options
            ) {
                // Clear the previously selected option and refresh the totals
                options[selectedIndex].highlighted = false
                // The old row is redrawn so its cleared highlight shows before selectedIndex moves
                // to the new index it.
                requireView().findViewById<RecyclerView>(ViewIds.rvExtendedTerms)
                    .adapter!!.notifyItemChanged(selectedIndex)

                selectedIndex = it
                // The summary below is built once during setup, and after that the totals are
                // refreshed through the presenter.
                presenter.updateTotals()
            }

        // Only options[0] is highlighted at this point, so this sum is just its amount. For
        // example, amount 1000 gives currentTotal 1000.
        val currentTotal = options.fold(0.0, { sum, element ->
            sum + (if(element.highlighted) element.amount else 0.0)
        })

        // This subtracts the first term's reducedAmount from the highlighted option's amount, so a
        // highlighted option with null terms would throw. With amount 1000 and reducedAmount 800
        // the reduction is 200.
        val reductionTotal = options.fold(0.0, { sum, element ->
            sum + (if(element.highlighted) (element.amount - element.terms!![0].reducedAmount) else 0.0)
        })

        showSummary(currentTotal, reductionTotal)

        // The insurance note appears if any option has insurance. Nothing here hides it again.
        val withInsurance = options.find { it.insurance != null }
        if (withInsurance != null) {
            requireView().findViewById<TextView>(ViewIds.tvInsuranceTerms).visibility = View.VISIBLE
        }
    }

    override fun showOffers(offers: ArrayList<ExtendedOption>, offersCat: ArrayList<Double>) {
        offersListener?.onOffersUpdated(offers, offersCat)
    }

    override fun hideLoading() {
        helper?.dismiss()
    }

    /**
     * The promotional amount is current minus reduction, so with the numbers above it is 1000 −
     * 200 = 800.
     */
    override fun showSummary(currentTotal: Double, reductionTotal: Double) {
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvExtendedOptionsCurrentPay).text =
            formatAmount(currentTotal)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvExtendedOptionsReductionPay).text =
            formatAmount(reductionTotal)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvExtendedOptionsPromoPay).text =
            formatAmount(currentTotal - reductionTotal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_extended_options, container, false)

    override fun onResume() {
        super.onResume()

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar?.let {
            Utils.animateProgress(
                progressBar,
                2,
                1,
                false,
                false
            )
        }

        // Posting waits until layout is done, so rvExtendedTerms.top holds its real position when
        // the scroll view jumps to the list.
        requireView().findViewById<NestedScrollView>(ViewIds.scrollView).post {
            requireView().findViewById<NestedScrollView>(ViewIds.scrollView).scrollTo(
                0,
                requireView().findViewById<RecyclerView>(ViewIds.rvExtendedTerms).top
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress drawable is tinted with the secondary color using MULTIPLY blending.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable.setColorFilter(
            ContextCompat.getColor(
                this.context!!,
                R.color.sds_color_secondary2
            ), PorterDuff.Mode.MULTIPLY
        )
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable =
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.onBackPressed()
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            this.getString(R.string.title_extended_terms_options)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        // Continue logs step 4, opens the loading dialog and then starts the simulation. The
        // dialog stays open until hideLoading dismisses it.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            ExtendedTermsAnalyticsTracker(this.context!!).trackExtendedTermsEvent(
                ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_4
            )
            initHelper()
            presenter.requestSimulation()
        }

        // The presenter gets the same offers list just before setExtendedOptions builds the list
        // from it.
        presenter.setOptions(offers)
        setExtendedOptions(offers)

        // Step 3 is logged each time the view is created.
        ExtendedTermsAnalyticsTracker(this.context!!).trackExtendedTermsEvent(
            ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_3
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
