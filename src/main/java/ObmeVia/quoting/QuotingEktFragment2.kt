/*
 * Shows the credit quotations available for a scanned QR payment, lets the user pick one and
 * submits that choice. onViewCreated reads the launch arguments: the detail response, the QR text,
 * the colors and the amount. setupContent then fills the list with the initial quotation, and
 * setupTooltips wires up the info icons. showItem records the chosen quotation and redraws the
 * payment amounts. The continue button builds a QuotingEKTSelected from that item and passes it to
 * the presenter, and showPaymentSummary adds the CAT to the same object before handing it to the
 * host activity's Callback.
 */
package ObmeVia.quoting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingResponse
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.creditekt.CreditEktPresenter
import ObmeVia.creditekt.PaymentDetailView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.offers2.SelectableOfferAdapter

/**
 * Acts both as the view that CreditEktPresenter drives and as the adapter's selection listener, so
 * calls come back into it from both sides; the fields below are the state they share.
 */
class QuotingEktFragment2 : TiFragment<CreditEktPresenter, PaymentDetailView>(),
    PaymentDetailView,
    SelectableOfferAdapter.ItemSelectionListener {

    /**
     * Stays null when the host activity does not implement Callback, because onAttach swallows the
     * cast failure; the continue button then submits nothing.
     */
    private var listener: Callback? = null

    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Assigned in onViewCreated before setupContent runs; the list setup and the continue button
     * both read its creditInfo.
     */
    private lateinit var detailResponse: DetailEktResponseV2

    private var needLoginDeepLink: Boolean = false
    private var needLogin: Boolean = false

    /**
     * Raw QR text. It is only read through qrParts, whose first element becomes the quotation
     * sequence.
     */
    private lateinit var resultQr: String

    private var amountRequired: Double = 0.0
    private var discountAmount: Double = 0.0
    private var quotingCount: Int = 0

    /**
     * Example: "12_ab_" splits to ["12", "ab"] once trailing empty parts are dropped, and
     * qrParts[0] then yields sequence 12.
     */
    private var qrParts: Array<String> = arrayOf()
    private var adapter: SelectableOfferAdapter? = null
    private var selectedItem: ItemQuotingEKT? = null

    /**
     * Holds creditInfo.periodicityId. CreditUtils turns it into the period words used in labels
     * and tooltips, and it is also passed to the adapter.
     */
    private var paymentNumber: Int = 0
    /**
     * Size of the full quotations list, not of the items first shown; it decides whether the "show
     * more" link appears.
     */
    private var itemCount: Int = 0
    /**
     * The adapter holds this same list instance. Expanding refills it in place, so a single
     * notifyDataSetChanged is enough to show the change.
     */
    private var items: ArrayList<ItemQuotingEKT> = ArrayList()

    private var selectedQuoting: QuotingEKTSelected? = null
    private var commerceName: String = ""

    /**
     * Only forwarded to the analytics events.
     */
    private var input: String = ""

    /**
     * The first product's digital installment as a whole-number string; showItem rebuilds it for
     * each selection.
     */
    private var discountedAmount: String = ""

    /**
     * Set to false once the user expands the list, so a view rebuilt by this same instance keeps
     * the link hidden.
     */
    private var showMore: Boolean = true

    private val creditUtils = CreditUtils()

    /**
     * The presenter receives this fragment as its view, so it reports back through showStep,
     * showPaymentSummary and finish.
     */
    override fun providePresenter(): CreditEktPresenter {
        return CreditEktPresenter(requireContext(), this)
    }

    interface Callback {
        fun onQuotingSelected(quoting: QuotingEKTSelected)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A cast failure is caught and ignored, so attaching to an activity that does not
        // implement Callback leaves listener null instead of crashing.
        try {
            listener = activity as Callback?
        } catch (e: ClassCastException) {
        }
    }

    /**
     * Only inflates the layout; all wiring happens in onViewCreated, once the view exists.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quoting_walmart_taz, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The step numbers come from the arguments; getInt returns 0 for a missing key.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null  && arguments != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"),
                false,
                false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        // On the first launch (themePosition 0) the caller's toolbar color is used; on later
        // launches the dark navbar color is used.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )
        // COLOR_SB and COLOR_PB must be color resource ids, because both go through
        // ContextCompat.getColor.
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        input = requireArguments().getString("INPUT", "")
        needLogin = requireArguments().getBoolean("NEED_LOGIN", false)
        needLoginDeepLink = requireArguments().getBoolean("NEED_LOGIN_DEEP_LINK", false)
        // DETAIL_RESPONSE_EKT, RESULT_QR_EKT and COMMERCE_NAME are required; a missing one makes
        // the !! throw while the view is being created.
        detailResponse = requireArguments().getParcelable<Parcelable>("DETAIL_RESPONSE_EKT")!!
            as DetailEktResponseV2
        resultQr = requireArguments().getString("RESULT_QR_EKT")!!
        commerceName = requireArguments().getString("COMMERCE_NAME")!!
        // Regex.split keeps trailing empty strings, so dropLastWhile removes them: "12_34_" gives
        // ["12", "34", ""] and then ["12", "34"].
        qrParts = Regex("_").split(resultQr, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
            NewAztecaPayTracker.AztecaPayEvent.TAG_013,
            "",
            input,
            "",
            commerceName
        )
        // Defaults to 0.0. It is shown as the Double's text, for example 1500.0, and is later sent
        // as the financed amount.
        amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED", 0.0)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvAmount).text = amountRequired.toString()
        // The amount is shown for reference only and cannot be edited.
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvAmount).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.tvInfoCat).text = getString(R.string.label_cat_quoting_new)

        // Must run after the arguments above are read, because setupContent uses detailResponse
        // and qrParts, and the tooltips use input and commerceName.
        setupContent()
        setupTooltips()
    }

    /**
     * Example: "45.2" becomes "CAT 45.2% Sin IVA.".
     */
    private fun buildCatLabel(cat: String): String {
        return "CAT $cat% Sin IVA."
    }

    private fun setupContent() {
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .itemAnimator = DefaultItemAnimator()

        paymentNumber = detailResponse.creditInfo!!.periodicityId

        // Counts the full quotations list, while items below comes from initialQuotation only; the
        // gap between them is what "show more" reveals.
        itemCount = detailResponse.creditInfo!!.quotations!!.size
        val quoting = QuotingResponse(detailResponse.creditInfo!!.initialQuotation!!)
        items = quoting.getQuoting() as ArrayList<ItemQuotingEKT>

        adapter = SelectableOfferAdapter(items, this, requireActivity(), paymentNumber)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        // Posting defers the first selection until the current setup pass ends, after the adapter
        // is attached. It reuses an already chosen item or else takes the first one; items.first()
        // throws if the initial quotation is empty.
        Handler(Looper.getMainLooper()).post {
            if (selectedItem != null) {
                showItem(selectedItem!!)
            } else {
                showItem(items.first())
            }
        }

        // A quotation is built and submitted only when the list is non-empty and a listener is
        // set, but both analytics events fire on every tap.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {

            if (this.items.size > 0 && this.listener != null) {
                this.selectedQuoting = QuotingEKTSelected()
                // toInt throws NumberFormatException when the first QR part is not numeric.
                this.selectedQuoting!!.sequence = qrParts[0].toInt()
                this.selectedQuoting!!.lastPayment = selectedItem?.lastInstallment
                this.selectedQuoting!!.creditLine = detailResponse.creditInfo!!.creditLine
                this.selectedQuoting!!.term = selectedItem?.planId
                this.selectedQuoting!!.periodicity = detailResponse.creditInfo!!.periodicityId
                // selectedItem is read with safe calls, so without a selection these fields get
                // whatever the formatter and the model make of null.
                this.selectedQuoting!!.punctualPayment = StringFormatter.formatUsdCurrency(selectedItem?.punctualPayment)
                this.selectedQuoting!!.normalPayment = StringFormatter.formatUsdCurrency(selectedItem?.normalPayment)
                this.selectedQuoting!!.items = selectedItem?.products
                this.selectedQuoting!!.downPaymentAmount = this.discountAmount.toInt()
                this.selectedQuoting!!.downPaymentPaid = false

                // With discountAmount at 0, financedAmount is amountRequired's text, for example
                // "1500.0".
                if (this.discountAmount > 0) {
                    this.selectedQuoting!!.showDownPayment = true
                    this.selectedQuoting!!.financedAmount = "${this.quotingCount}"
                } else {
                    this.selectedQuoting!!.financedAmount = "$amountRequired"
                }

                // selectedQuoting is kept in a field because showPaymentSummary later completes it
                // and dereferences it with !!.
                getPresenter().payQuotingFallback(this.selectedQuoting!!)
            }

            AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_043,
                "",
                input,
                "",
                commerceName,
                "",
                "${selectedItem?.planId}"
            )
            AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_015,
                "",
                input,
                "",
                commerceName
            )
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        // Example: 5 quotations shows the link and 3 does not; the block at the end of this method
        // sets the final visibility again.
        if (itemCount > 3) {
            requireView().findViewById<LinearLayout>(ViewIds.llContainerItemMore).visibility =
                View.VISIBLE
        }
        // Swaps the shown list for the full quotations and reselects the current item to refresh
        // its highlight and amounts; selectedItem!! throws if this runs before the posted first
        // selection.
        requireView().findViewById<LinearLayout>(ViewIds.llContainerItemMore).setOnClickListener {
            items.clear()
            detailResponse.creditInfo!!.quotations?.let { items.addAll(it) }
            adapter?.notifyDataSetChanged()
            showItem(selectedItem!!)
            requireView().findViewById<LinearLayout>(ViewIds.llContainerItemMore).visibility =
                View.GONE
            showMore = false
        }

        // Hides the link when there are 3 or fewer quotations, or when this instance was already
        // expanded.
        if( itemCount > 3 && showMore) {
            requireView().findViewById<LinearLayout>(ViewIds.llContainerItemMore).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llContainerItemMore).visibility =
                View.GONE
        }
    }

    /**
     * Each of the three icons opens a TooltipBottomSheetDialog that reads titleTooltip and
     * subtitleTooltip from its arguments; only the normal-payment icon also logs an analytics
     * event.
     */
    private fun setupTooltips() {

        requireView().findViewById<ImageView>(ViewIds.ivTooltipNormal).setOnClickListener {
            val data = Bundle()
            // The title is the period frequency word from paymentNumber, prefixed with "Pago".
            val title = String.format("Pago ${creditUtils.getPeriodFrequency(this.paymentNumber)}")
            data.putString("titleTooltip", title)
            data.putString(
                "subtitleTooltip",
                "Corresponde al pago normal.\n\nEs el pago que debes realizar cada ${
                    creditUtils.getPeriodUnit(
                        this.paymentNumber
                    )
                } sin beneficio de descuento."
            )
            val tooltipDialogFragment = TooltipBottomSheetDialog()
            tooltipDialogFragment.arguments = data
            // The context is cast to FragmentActivity to reach its fragment manager, so the host
            // must be a FragmentActivity.
            tooltipDialogFragment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDialogFragment.tag
            )
            AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_044,
                "",
                input,
                "",
                commerceName
            )
        }

        requireView().findViewById<ImageView>(ViewIds.ivTooltipPunctual).setOnClickListener {
            val data = Bundle()
            // Same period word as the normal tooltip, marked as the discounted payment.
            val title =
                String.format("Pago ${creditUtils.getPeriodFrequency(this.paymentNumber)} con descuento")
            data.putString("titleTooltip", title)
            data.putString(
                "subtitleTooltip",
                "Corresponde al pago puntual.\n\nPaga en sucursal o de la forma que prefieras, antes o hasta el día de tu pago ${
                    creditUtils.getPeriodFrequency(
                        this.paymentNumber
                    )
                } con un beneficio de descuento."
            )
            val tooltipDialogFragment = TooltipBottomSheetDialog()
            tooltipDialogFragment.arguments = data
            tooltipDialogFragment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDialogFragment.tag
            )
        }

        requireView().findViewById<ImageView>(ViewIds.ivTooltipDigital).setOnClickListener {
            val data = Bundle()
            // Only this tooltip takes its title from a string resource.
            data.putString("titleTooltip", getString(R.string.label_digital_payment))
            data.putString(
                "subtitleTooltip",
                "Paga con la App antes o hasta el día de tu pago ${creditUtils.getPeriodFrequency(this.paymentNumber)} con un beneficio de descuento que no tendrás en otros medios de pago."
            )
            val tooltipDialogFragment = TooltipBottomSheetDialog()
            tooltipDialogFragment.arguments = data
            tooltipDialogFragment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDialogFragment.tag
            )
        }
    }

    /**
     * Amounts lose their decimal part by truncation. Example: normal 1234.9 shows as "$1234";
     * digital 950.7 against punctual 1000 gives 950 < 1000, so the digital row shows, while
     * digital 1000 would hide it.
     */
    override fun showItem(item: ItemQuotingEKT) {
        selectedItem = item
        adapter?.setSelectedItem(item)
        adapter?.notifyDataSetChanged()
        // The item must have at least one product with a non-null digitalInstallment, or this line
        // throws.
        discountedAmount = selectedItem?.products!![0].digitalInstallment!!.toString()
        // Amounts are shown without their decimal part
        var normalPayment = selectedItem?.normalPaymentAmount!!.toInt().toString()
        var punctualPayment = selectedItem!!.punctualPaymentAmount!!.toInt().toString()
        // Passing through Double drops the decimals of the installment text: "950.75" becomes
        // 950.0, then 950, then "950".
        discountedAmount = discountedAmount.toDouble().toInt().toString()

        requireView().findViewById<TextView>(ViewIds.tvNormalPayment).text = String.format("Pago ${creditUtils.getPeriodFrequency(this.paymentNumber)}")
        // Locale.US keeps the "$%s" formatting the same on every device locale.
        requireView().findViewById<MoneyEditText>(ViewIds.etNormalPayment).setText(
            String.format(
                Locale.US,
                "$%s",
                normalPayment
            )
        )
        requireView().findViewById<LinearLayout>(ViewIds.llPunctualPayment).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvPunctualPayment).text = String.format("Pago ${creditUtils.getPeriodFrequency(this.paymentNumber)} con descuento")
        requireView().findViewById<MoneyEditText>(ViewIds.etPunctualPayment).setText(
            String.format(
                Locale.US,
                "$%s",
                punctualPayment
            )
        )
        requireView().findViewById<TextView>(ViewIds.tvSubtitlePunctualPayment).visibility = View.GONE
        // The savings message and the digital row appear only when the digital amount is positive
        // and strictly below the punctual one.
        if (discountedAmount.toInt() > 0 && discountedAmount.toInt() < punctualPayment.toInt()) {
            requireView().findViewById<LinearLayout>(ViewIds.llContentSaving).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtSaving).text =
                String.format("Si pagas puntual con la App, tu pago digital con descuento será de $${discountedAmount}")
            requireView().findViewById<LinearLayout>(ViewIds.llDigitalPayment).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvDigitalPayment).text =
                getString(R.string.label_digital_payment)
            requireView().findViewById<MoneyEditText>(ViewIds.etDigitalPayment).setText(
                String.format(
                    Locale.US,
                    "$%s",
                    discountedAmount
                )
            )
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llContentSaving).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llDigitalPayment).visibility = View.GONE
        }
    }

    /**
     * Completes the quotation built on continue with the CAT label, and stores the raw catNormal
     * as its status, before handing it to the activity. Both selectedQuoting and listener must be
     * set, which the continue button's guard ensures.
     */
    override fun showPaymentSummary(response: CatNormalRequest) {
        selectedQuoting!!.specificCat = buildCatLabel(response.catNormal!!)
        selectedQuoting!!.status = response.catNormal!!
        listener!!.onQuotingSelected(selectedQuoting!!)
    }

    /**
     * Step 0 dismisses any loading dialog. Step 1 replaces it with a new one so only one is shown
     * at a time. Other values do nothing.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
            }

            1 -> {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                progressDialog = LoadingDialogFragment()
                // The dialog is shown only while a fragment manager is available.
                if (fragmentManager != null) {
                    progressDialog!!.show(requireFragmentManager(), null)
                }
            }
        }
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    override fun finish() {
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Returns an instance without arguments. The caller must set them before the view is
         * created, because onViewCreated calls requireArguments, which throws when none are set.
         */
        fun newInstance(): QuotingEktFragment2 {
            return QuotingEktFragment2()
        }
    }
}
