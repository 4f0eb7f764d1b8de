/*
 * Shows a read-only payment detail screen whose colors, texts, amount and optional detail response
 * all come from the arguments Bundle. onViewCreated copies those arguments into fields and fills
 * the amount and the item list. When the response has items, showEktDetailV2 sets productType and
 * sets up the credit offer card. The continue and credit card buttons use productType and
 * hasAvailableInfo to decide between finishing the host activity and passing the response to the
 * activity through ProceedListener.onProceed. onAttach must set the listener and onViewCreated
 * must run before any click, since both handlers read fields those steps fill.
 */
package ObmeVia.quoting

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ObmeVia.creditekt.CreditEktPresenter
import ObmeVia.creditekt.PaymentDetailView
import ObmeVia.products.ProductCodes

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter.ItemDetailAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Fragment bound to CreditEktPresenter through TiFragment and implementing PaymentDetailView; most
 * view callbacks only forward to the interface's own default bodies.
 */
class DetailPaymentEktFragment: TiFragment<CreditEktPresenter, PaymentDetailView>(), PaymentDetailView {
    /**
     * Set in onAttach from the host activity; stays null when that cast fails, and then
     * notifyResult only clears flags and notifies no one.
     */
    private var listener: ProceedListener? = null
    /**
     * Parcelable from DETAIL_RESPONSE_EKT, or null when that key is absent; notifyResult hands
     * this same object to the listener.
     */
    private var detailResponse: DetailEktResponseV2? = null
    /**
     * Assigned only when the response has a non-empty details list.
     */
    private lateinit var mAdapter: ItemDetailAdapter
    private var needLogin = false
    private var needLoginDeepLink = false
    private var nameAccount = false
    /**
     * Copied from the response's isActive flag; it steers the branch taken in showEktDetailV2 and
     * whether TAG_08 is tracked.
     */
    private var creditOnly = false
    /**
     * Picks the branch-store tracking labels and hides the send payment block in showEktDetailV2.
     */
    private var qrSucursales = false
    private var balanceRequired = 0.0
    /**
     * 0 until showEktDetailV2 sets 1 (credit), 2 (payroll credit) or 3 (offer); the continue
     * handler and the credit card click both read it.
     */
    private var productType = 0
    /**
     * Copied from the response's available flag; together with productType it decides whether
     * continue closes the screen.
     */
    private var hasAvailableInfo = false
    private var qrResult = ""
    private var inputType = ""

    /**
     * Calls requireView on every access, so it throws if used before onCreateView returns or after
     * the view is destroyed.
     */
    private val rootView: View
        get() = requireView()

    companion object {
        // Returns an instance with no arguments; the caller must attach a Bundle, because
        // onViewCreated calls requireArguments, which throws when none is set.
        fun create(): DetailPaymentEktFragment {
            return DetailPaymentEktFragment()
        }
    }

    /**
     * This and the other pass-through overrides below only call the PaymentDetailView defaults, so
     * presenter results add nothing specific to this screen.
     */
    override fun showPaymentResponse(response: PaymentStatus) {
        super.showPaymentResponse(response)
    }

    override fun showPaymentSummary(response: CatNormalRequest) {
        super.showPaymentSummary(response)
    }

    /**
     * TiFragment calls this to build the presenter and hands it this fragment as its view.
     */
    override fun providePresenter(): CreditEktPresenter {
        return CreditEktPresenter(requireContext(), this)
    }

    override fun showError(message: String) {
        super.showError(message)
    }

    override fun showStep(step: Int) {
        super.showStep(step)
    }

    override fun showItalikaProduct(response: ProductoItalikaResponse?) {
        super.showItalikaProduct(response)
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    override fun finish() {
        requireActivity().finish()
    }

    override fun showEktDetail(detail: DetailEktResponseV2?, isEktFinal: Boolean) {
        super.showEktDetail(detail, isEktFinal)
    }

    /**
     * Runs before any view work, so the listener is ready before a button can be clicked.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the activity does not implement
            // ProceedListener; the catch logs it and leaves listener null.
            listener = activity as ProceedListener?
        } catch (e: ClassCastException) {
            AppLogger.logError(DetailPaymentEktFragment::class.java.canonicalName, e.message, e.cause)
        }
    }

    /**
     * Only inflates the layout without calling super; the annotation silences the lint check for
     * that call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detailpayment_ekt_v2, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Skips the progress update when the bar is missing from the layout or no arguments are
        // set; missing step keys read as 0.
        if (rootView.findViewById<ProgressBar>(ViewIds.progressBar) != null && arguments != null) {
            Utils.animateProgress(
                rootView.findViewById<ProgressBar>(ViewIds.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"),
                isAnimate = false,
                paintSteps = false
            )
        }
    }

    /**
     * Must run before any click, because it fills every field the click handlers and
     * showEktDetailV2 read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            requireArguments().getInt("COLOR_SB"),
            0,
        )
        // On the first launch (themePosition 0) the caller-supplied COLOR_TB resource is used;
        // afterwards the fixed dark navbar color replaces it.
        rootView.findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            (if (BadApplication.themePosition == 0)
                ContextCompat.getColor(
                    requireContext(),
                    requireArguments().getInt("COLOR_TB")
                )
            else ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)))
        // Progress bar tint comes from the COLOR_SB and COLOR_PB color resources;
        // ContextCompat.getColor throws if either key is missing and reads as 0.
        setProgressBarColor(
            rootView.findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB")),
        )
        // Hidden first and shown again only when there is a non-empty detail list or no detail
        // response at all.
        rootView.findViewById<LinearLayout>(ViewIds.llContainerEkt).visibility = View.GONE
        needLogin = requireArguments().getBoolean("NEED_LOGIN")
        needLoginDeepLink = requireArguments().getBoolean("NEED_LOGIN_DEEP_LINK")
        // getString with a default returns an empty string, not null, when the key is missing;
        // getDouble below falls back to 0.0 the same way.
        qrResult = requireArguments().getString("RESULT_QR_EKT", "")
        qrSucursales = requireArguments().getBoolean("QR_SUCURSALES_EKT")
        nameAccount = requireArguments().getBoolean("NAME_ACCOUNT")
        balanceRequired = requireArguments().getDouble("BALANCE_REQUIRED")

        val amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED")
        inputType = requireArguments().getString("inputType", "")


        // Whether a detail response was passed picks between the itemized layout and the plain
        // amount layout.
        if (requireArguments().getParcelable<Parcelable>("DETAIL_RESPONSE_EKT") != null) {
            detailResponse = requireArguments().getParcelable("DETAIL_RESPONSE_EKT")
            creditOnly = detailResponse!!.isActive
            hasAvailableInfo = detailResponse!!.available
            // orEmpty treats null details as empty; in that case the container stays hidden,
            // showEktDetailV2 never runs and productType stays 0, so continue sends moduleCase 0.
            if (detailResponse!!.details.orEmpty().isNotEmpty()) {
                rootView.findViewById<LinearLayout>(ViewIds.llContainerEkt).visibility =
                    View.VISIBLE
                // "%.2f" uses the default locale and rounds to two decimals, so a total of 1234.5
                // shows as 1234.50, or with a comma separator in comma locales.
                rootView.findViewById<MoneyEditText>(ViewIds.txtAmountSend)
                    .setText(String.format("%.2f", detailResponse?.total))
                // The adapter gets its own mutable copy of the details list.
                mAdapter = ItemDetailAdapter(requireContext(), detailResponse!!.details?.toMutableList())
                rootView.findViewById<RecyclerView>(ViewIds.rvDetailList).setHasFixedSize(false)
                val linearLayoutManager = LinearLayoutManager(context)
                rootView.findViewById<RecyclerView>(ViewIds.rvDetailList).layoutManager = linearLayoutManager
                rootView.findViewById<RecyclerView>(ViewIds.rvDetailList).adapter = mAdapter
                // Called last in this block, after creditOnly and hasAvailableInfo are set,
                // because its branches read both fields.
                showEktDetailV2(detailResponse!!)
            }
        } else {
            // Without a detail response, the bare AMOUNT_REQUIRED value is shown and the itemized
            // detail block is hidden.
            rootView.findViewById<MoneyEditText>(ViewIds.txtAmountSend)
                .setText(String.format("%.2f", amountRequired))
            rootView.findViewById<LinearLayout>(ViewIds.llContainerEkt).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ViewIds.llContainerDetail).visibility = View.GONE
        }

        rootView.findViewById<TextView>(ViewIds.tvTitleBar)
            .setText(requireArguments().getString("TITLE_TOOLBAR"))
        rootView.findViewById<TextView>(ViewIds.tvIdSubtitle)
            .setText(requireArguments().getString("SUBTITLE_QUESTION"))
        // The amount field is display-only; the user can never edit the total here.
        rootView.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isEnabled = false
        rootView.findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        rootView
            .findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        rootView.findViewById<TextView>(ViewIds.txtTitleLastStep)
            .text = requireArguments().getString("HEADER_STEP_TITLE", "")
        // Branch order matters: productType 1 with hasAvailableInfo false falls through to
        // notifyResult(0); productType 3 always finishes; productType 2 finishes only when
        // available info is shown, matching the exit label set in showEktDetailV2.
        rootView.findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            when {
                productType == 1 && hasAvailableInfo -> {
                    notifyResult(1)
                }

                productType == 3 -> {
                    requireActivity().finish()
                }

                productType == 2 && hasAvailableInfo -> {
                    requireActivity().finish()
                }

                else -> notifyResult(0)
            }
            //track
            AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_07,
                "",
                inputType,
                "",
                if (qrSucursales) "tienda_sucursales" else "tienda.example"
            )
        }

        // Passes productType as moduleCase, so the host gets 1, 2 or 3 from the branch
        // showEktDetailV2 chose.
        rootView.findViewById<RelativeLayout>(ViewIds.btnCreditCard).setOnClickListener {
            notifyResult(productType)
            // TAG_08 and the TAG_09 check below are independent, so one click can send both events
            // when creditOnly and isPayrollCredit are both true.
            if (creditOnly) AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                NewAztecaPayTracker.AztecaPayEvent.TAG_08,
                "",
                inputType,
                "",
                if (qrSucursales) "credito_sucursales" else "credito_tienda.example"
            )

            if (detailResponse!!.isPayrollCredit) {
                //track
                AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                    NewAztecaPayTracker.AztecaPayEvent.TAG_09,
                    "",
                    inputType,
                    "",
                    "credito_tienda.example"
                )
            }
        }

        rootView.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        //track
        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
            NewAztecaPayTracker.AztecaPayEvent.TAG_06,
            "",
            inputType,
            "",
            if (qrSucursales) "tienda_sucursales" else "tienda.example"
        )
    }

    /**
     * Gives the host the detail response plus a moduleCase of 0 through 3 telling which path the
     * user took.
     */
    private fun notifyResult(moduleCase: Int) {
        // Reads NAME_ACCOUNT again from the arguments; it matches the nameAccount field set in
        // onViewCreated.
        if (requireArguments().getBoolean("NAME_ACCOUNT")) {
            // Mutates the shared detailResponse object before handing it on, so the listener
            // receives it with both credit flags cleared; nothing is cleared if no detail
            // response was passed in the arguments.
            detailResponse?.isActive = false;
            detailResponse?.isPayrollCredit = false;
        }
        // The response may be null when no detail was passed; the host must handle that case.
        listener?.onProceed(detailResponse, moduleCase)
    }

    /**
     * Sets productType and the credit card's look from the response; the first matching branch
     * wins, and the shipping section is set up afterwards in every case.
     */
    private fun showEktDetailV2(detailEktResponseV2: DetailEktResponseV2) {
        when {
            // The offer case needs all six conditions, including a specific product code from
            // ProductCodes.current(); for example, a response that is shippable never reaches this
            // branch.
            !creditOnly
                && !detailEktResponseV2.isPayrollCredit
                && detailEktResponseV2.hasAzulApp == 0
                && !detailEktResponseV2.isShippable
                && ProductCodes.current() == "N4"
                && detailEktResponseV2.hasDiscount -> {
                // With productType 3, continue just finishes the activity, which is why its label
                // below is set to the exit word.
                productType = 3
                with(rootView.findViewById<RelativeLayout>(ViewIds.btnCreditCard)) {
                    visibility = View.VISIBLE
                }
                with(rootView.findViewById<TextView>(ViewIds.tvCategory)) {
                    text = getString(R.string.label_credit_ekt)
                }
                with(rootView.findViewById<TextView>(ViewIds.tvTitleProduct)) {
                    text = "¡Aprovecha!"
                }
                with(rootView.findViewById<TextView>(ViewIds.tvSubtitleProduct)) {
                    text = "Solicítalo ahora."
                }
                with(rootView.findViewById<TextView>(ViewIds.tvActions)) {
                    text = getString(R.string.presta_prenda_i_want_it)
                    if (BadApplication.themePosition != 0) setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
                }
                with(rootView.findViewById<ImageView>(ViewIds.ivProductCategory)) {
                    setImageResource(R.drawable.ic_elektra_icon)
                    backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                    setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_background3
                        )
                    )
                }
                with(rootView.findViewById<ImageView>(ViewIds.closeProduct)) {
                    visibility = View.GONE
                }
                with(rootView.findViewById<LinearLayout>(ViewIds.llHeader)) {
                    visibility = View.GONE
                }
                // The send payment title and block are hidden here, the same as the branch-store
                // case further down.
                with(rootView.findViewById<TextView>(ViewIds.tvSendPaymentTitle)) {
                    text = ""
                }
                with(rootView.findViewById<LinearLayout>(ViewIds.linearSendPayment)) {
                    visibility = View.GONE
                }
                with(rootView.findViewById<RelativeLayout>(ViewIds.llAvailableInfo)) {
                    visibility = View.VISIBLE
                }
                with(rootView.findViewById<Button>(ViewIds.btnContinue)) {
                    text = getString(R.string.exit_word)
                }
            }

            // Credit plus payroll credit hides the card and leaves productType at 0, so continue
            // sends notifyResult(0).
            creditOnly && detailEktResponseV2.isPayrollCredit -> {
                with(rootView.findViewById<RelativeLayout>(ViewIds.btnCreditCard)) {
                    visibility = View.GONE
                }
            }

            creditOnly -> {
                // Continue calls notifyResult(1) only when hasAvailableInfo is true; otherwise it
                // falls back to 0.
                productType = 1
                with(rootView.findViewById<RelativeLayout>(ViewIds.btnCreditCard)) {
                    visibility = View.VISIBLE
                }
                with(rootView.findViewById<TextView>(ViewIds.tvCategory)) {
                    text = getString(R.string.label_credit_ekt)
                }
                with(rootView.findViewById<TextView>(ViewIds.tvTitleProduct)) {
                    text = "¡Paga tu compra a crédito!"
                }
                with(rootView.findViewById<TextView>(ViewIds.tvSubtitleProduct)) {
                    text = "Selecciona el plazo y listo."
                }
                with(rootView.findViewById<TextView>(ViewIds.tvActions)) {
                    text = getString(R.string.label_quoting_ekt)
                }
                with(rootView.findViewById<ImageView>(ViewIds.ivProductCategory)) {
                    setImageResource(R.drawable.ic_elektra_icon)
                    backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                    setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_background3
                        )
                    )
                }
                with(rootView.findViewById<ImageView>(ViewIds.closeProduct)) {
                    visibility = View.GONE
                }
            }

            detailEktResponseV2.isPayrollCredit -> {
                // Reached only when creditOnly is false; the continue handler finishes the screen
                // for this type only if hasAvailableInfo is true.
                productType = 2
                with(rootView.findViewById<RelativeLayout>(ViewIds.btnCreditCard)) {
                    visibility = View.VISIBLE
                }
                with(rootView.findViewById<TextView>(ViewIds.tvCategory)) {
                    text = "CRÉDITO NÓMINA LUMEN"
                }
                with(rootView.findViewById<TextView>(ViewIds.tvTitleProduct)) {
                    text = "¡Aprovecha este beneficio!"
                }
                with(rootView.findViewById<TextView>(ViewIds.tvSubtitleProduct)) {
                    text = "Tú eliges el monto y plazo."
                }
                with(rootView.findViewById<TextView>(ViewIds.tvActions)) {
                    text = getString(R.string.label_quoting_ekt)
                }
                with(rootView.findViewById<ImageView>(ViewIds.ivProductCategory)) {
                    setImageResource(R.drawable.ic_nomina_prod)
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                }
                with(rootView.findViewById<ImageView>(ViewIds.closeProduct)) {
                    visibility = View.GONE
                }
                // Shows the availability panel and relabels continue as exit, matching the handler
                // branch that finishes the activity.
                if (hasAvailableInfo) {
                    with(rootView.findViewById<RelativeLayout>(ViewIds.llAvailableInfo)) {
                        visibility = View.VISIBLE
                    }
                    with(rootView.findViewById<TextView>(ViewIds.tvInfoSubtitle)) {
                        text = getString(R.string.label_credit_info_detail_ekt)
                    }
                    with(rootView.findViewById<Button>(ViewIds.btnContinue)) {
                        text = getString(R.string.exit_word)
                    }
                }
            }

            else -> {
                // No credit, payroll or offer match, so the card is hidden and productType stays
                // 0.
                with(rootView.findViewById<RelativeLayout>(ViewIds.btnCreditCard)) {
                    visibility = View.GONE
                }
            }
        }
        // The branch-store flag hides shipping whatever its value; otherwise a shipping of 150.0
        // shows as 150.0 through toString, and zero or a negative value shows the free label.
        if (qrSucursales) {
            with(rootView.findViewById<TextView>(ViewIds.tvSendPaymentTitle)) {
                text = ""
            }
            with(rootView.findViewById<LinearLayout>(ViewIds.linearSendPayment)) {
                visibility = View.GONE
            }
        } else if (detailEktResponseV2.shipping > 0) {
            with(rootView.findViewById<TextViewDecimalFormat>(ViewIds.tvShippingPrice)) {
                text = detailEktResponseV2.shipping.toString()
            }
        } else {
            rootView.findViewById<TextViewDecimalFormat>(ViewIds.tvShippingPrice).text = "Gratis"
        }
    }

    /**
     * Must be implemented by the host activity; onAttach casts the activity to this type.
     */
    interface ProceedListener {
        fun onProceed(response: DetailEktResponseV2?, moduleCase: Int)
    }
}
