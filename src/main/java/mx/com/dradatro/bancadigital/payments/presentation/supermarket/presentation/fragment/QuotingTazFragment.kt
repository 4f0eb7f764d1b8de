/*
 * Shows the payment-term quotes carried in a parcelable response from the fragment arguments as a
 * selectable list, and keeps the selected quote's normal payment and any authorization message on
 * screen. Arguments are read in onViewCreated, and then setupViews fills items, attaches the
 * adapter and posts an initial selection. The fields selectedItem, items and quotingResponse are
 * shared by the row clicks, the continue button and showInfoCategory. On continue, the quote that
 * matches the selected term becomes an AbonoRequest for the presenter. showInfoCategory passes a
 * QuotingEKTSelected to the host activity through SelectionListener, which onAttach must have set.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment

import ObmeVia.supermarket.SupermarketValidationView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.offers2.OfferListAdapter
import ObmeVia.offers2.OfferViewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_quoting_walmart_taz.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTrackerImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.AbonoRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter.SupermarketQrPresenter
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the presenter's view and as the click listener for offer rows, so the presenter calls
 * setProgress, showInfoCategory and finish on this instance.
 */
class QuotingTazFragment : TiFragment<SupermarketQrPresenter,SupermarketValidationView>(), SupermarketValidationView, OfferViewHolder.OfferClickListener {
    private var listener: SelectionListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set only in onViewCreated and then dereferenced with !!, so the argument must be present and
     * its initialQuotes list must not be null.
     */
    private var quotingResponse: CommerceValidateTazResponse? = null
    private var needLoginDeepLink = false
    private var needLogin = false
    private var amountRequired = 0.0
    private var adapter : OfferListAdapter? = null
    /**
     * Both the continue button and showInfoCategory dereference this with !!; the selection posted
     * from setupViews sets it before any user tap can happen.
     */
    private var selectedItem: ItemQuotingEKT? = null
    /**
     * Filled only while it is empty, so a recreated view on the same fragment instance reuses
     * these items instead of appending duplicates.
     */
    private var items = ArrayList<ItemQuotingEKT>()
    private var input = ""
    private var commerceName = ""
    override fun providePresenter(): SupermarketQrPresenter {
        return SupermarketQrPresenter(requireContext(), this, "")
    }

    override fun showAlert(message: String) {
        TODO("Not yet implemented")
    }

    override fun finish() {
        requireActivity().finish()
    }

    /**
     * Builds the selection for the host from selectedItem plus the given category text. Each
     * amount is converted to text with ".0" removed, so 150.0 becomes "150". Both selectedItem and
     * listener must be non-null here.
     */
    override fun showInfoCategory(infoCat: String) {
        val selected = QuotingEKTSelected().apply {
            term = selectedItem!!.planCode
            normalPayment = selectedItem!!.normalPaymentAmount.toString().replace(".0", "").replace(".00", "")
            punctualPayment = selectedItem!!.punctualPaymentAmount.toString().replace(".0", "").replace(".00", "")
            specificCat = infoCat
        }
        listener!!.onQuotingSelected(selected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity doesn't implement SelectionListener, the cast throws, the
            // exception is caught and listener stays null. The continue button then does nothing
            // because of its null check.
            listener = activity as SelectionListener?
        } catch (e: ClassCastException) {
        }
    }
    interface SelectionListener {
        fun onQuotingSelected(selected: QuotingEKTSelected)
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quoting_walmart_taz, container, false)

    override fun onResume() {
        super.onResume()
        // The synthetic progressBar is null when no view exists, and the arguments check protects
        // the requireArguments calls below.
        if (progressBar != null && arguments != null) {
            Utils.animateProgress(
                progressBar,
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"),
                false,
                false
            )
        }
    }

    override fun setProgress(progress: Int) {
        // 1 dismisses any current dialog before creating a new one, so only one dialog is tracked
        // at a time. 0 only dismisses, and any other value is ignored.
        when (progress) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // A null fragmentManager means the fragment is detached, so no dialog is shown.
                fragmentManager?.let { loadingDialog?.show(requireActivity().supportFragmentManager, null) }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The COLOR_* arguments hold color resource ids, which ContextCompat.getColor resolves.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        // A themeMode of 0 uses the toolbar color from the arguments, and any other mode uses the
        // dark navbar color.
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))
        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        input = requireArguments().getString("INPUT", "")
        commerceName = requireArguments().getString("NAME_COMMERCE", "")
        needLogin = requireArguments().getBoolean("NEED_LOGIN", false)
        needLoginDeepLink = requireArguments().getBoolean("NEED_LOGIN_DEEP_LINK", false)
        amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED", 0.0)
        // The !! makes a missing QUOTING_RESPONSE argument fail immediately, before any view is
        // set up.
        quotingResponse = requireArguments().getParcelable<Parcelable>("QUOTING_RESPONSE")!! as CommerceValidateTazResponse
        tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR")
        tv_subtitle_bar.visibility = View.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        // Shows the Double's default text, so 250.0 appears as "250.0". The field is disabled and
        // serves only as a display.
        tv_amount.text = amountRequired.toString()
        tv_amount.isEnabled = false
        NewAztecaPayTrackerImpl(requireContext()).trackNewAztecaPayEventV2(
            event = NewAztecaPayTracker.AztecaPayEvent.TAG_061,
            entrada = input,
            comercio = commerceName
        )
        setupViews()
    }

    private fun setupViews() {
        val layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.apply {
            this.layoutManager = layoutManager
        }
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
        }
        if (items.isEmpty()){
            // Each quote becomes a row whose planCode is idPlazo as a string. Its pagoPuntual and
            // pagoNormal become Doubles, and position and type are fixed at 0.
            for (it in quotingResponse!!.initialQuotes!!) {
                items.add(
                    ItemQuotingEKT(
                        planCode = it.idPlazo.toString(),
                        punctualPaymentAmount = it.pagoPuntual.toDouble(),
                        normalPaymentAmount = it.pagoNormal.toDouble(),
                        position = 0,
                        type = 0
                    )
                )
            }
        }
        adapter = OfferListAdapter(items, this, requireActivity(), 1)
        recyclerView.adapter = adapter
        // Re-select the current item, or the first one when nothing is selected yet
        Handler(Looper.getMainLooper()).post {
            // The posted block runs after the adapter is attached. If there are no quotes,
            // items.first() throws NoSuchElementException.
            selectedItem?.let { it1 -> onOfferSelected(it1) } ?: run { this.onOfferSelected(items.first()) }
        }
        btn_continue.setOnClickListener {
            // Without any items or a listener, the click is ignored.
            if (items.size > 0 && listener != null) {
                NewAztecaPayTrackerImpl(requireContext()).trackNewAztecaPayEventV2(
                    event = NewAztecaPayTracker.AztecaPayEvent.TAG_063,
                    entrada = input,
                    comercio = commerceName
                )
                val request = AbonoRequest()
                // Quotes are matched by comparing idPlazo with planCode parsed as an Int. Each
                // match fills the request and logs TAG_062 with the plan code as monto. If nothing
                // matches, the request is sent exactly as AbonoRequest() built it.
                quotingResponse!!.initialQuotes!!.forEach {
                    if (it.idPlazo == selectedItem!!.planCode!!.toInt()){
                        request.setTerm(selectedItem!!.planCode!!)
                            .setNormalAbono(selectedItem!!.normalPaymentAmount.toString().replace(".0", "").replace(".00", ""))
                            .setPunctualAbono(selectedItem!!.punctualPaymentAmount.toString().replace(".0", "").replace(".00", ""))
                            .setSurcharge(it.sobreprecio)
                            .setDigitalAbono(it.abonoDigital)
                            .setRateId(it.idTasa)
                        NewAztecaPayTrackerImpl(requireContext()).trackNewAztecaPayEventV2(
                            event = NewAztecaPayTracker.AztecaPayEvent.TAG_062,
                            entrada = input,
                            comercio = commerceName,
                            monto = selectedItem!!.planCode!!
                        )
                    }
                }
                // This call is outside the loop, so exactly one request is sent per click.
                getPresenter().requestTazInfo(request)
            }
        }
        ivClose.setOnClickListener { requireActivity().finish() }
        iv_info.setOnClickListener {
            // The tooltip dialog reads its title and subtitle from these two keys.
            val bundle = Bundle()
            bundle.putString("titleTooltip", getString(R.string.label_punctual_payment))
            bundle.putString("subtitleTooltip", getString(R.string.subtitle_tooltip))
            val tooltip = TooltipBottomSheetDialog()
            tooltip.arguments = bundle
            // Assumes the fragment's context is a FragmentActivity, since the cast throws
            // otherwise.
            tooltip.show((requireContext() as FragmentActivity).supportFragmentManager, tooltip.tag)
            NewAztecaPayTrackerImpl(requireContext()).trackNewAztecaPayEventV2(
                event = NewAztecaPayTracker.AztecaPayEvent.TAG_068,
                entrada = input,
                comercio = commerceName
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): QuotingTazFragment {
            return QuotingTazFragment()
        }
    }

    /**
     * Records the choice, refreshes the rows, shows the normal payment and shows the authorization
     * message of the matching quote.
     */
    override fun onOfferSelected(entity: ItemQuotingEKT) {
        selectedItem = entity
        val normalPayment = entity.normalPaymentAmount!!
        adapter?.updateHolders(entity)
        // Redraws every row after updateHolders so the highlight moves to the new selection.
        adapter?.notifyDataSetChanged()
        val truncated = normalPayment.toString().replace(".0", "").replace(".00", "")

        // Locale.US keeps the format fixed, so a normal payment of 150.0 appears as "$150".
        et_payment_amount.setText(String.format(Locale.US,"$%s",truncated))
        quotingResponse!!.initialQuotes!!.forEach {
            if(it.idPlazo == selectedItem!!.planCode!!.toInt()) {
                // An empty message leaves the saving panel as it is. Nothing in this method hides
                // the panel, so after it is shown it keeps the last message that was set.
                if (it.mensajeAutorizacion.isNotEmpty()) {
                    ll_content_saving.visibility = View.VISIBLE
                    txt_saving.text = it.mensajeAutorizacion
                    txt_saving.setPadding(5, 5, 0, 0)
                }
            }
        }
    }
}
