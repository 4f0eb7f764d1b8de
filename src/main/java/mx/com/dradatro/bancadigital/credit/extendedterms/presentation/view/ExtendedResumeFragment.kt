/*
 * Shows a summary of the chosen extended-term credit offers, lets the user authorize them through
 * an authentication dialog, and then asks the presenter to apply the first offer. newInstance
 * stores the offers, their CAT rates, the decimals flag and a callback in plain fields rather than
 * in the arguments bundle, so only an instance built by newInstance has them. onViewCreated fills
 * the summary list, the saving amount and the CAT text from those fields. A successful
 * authentication builds a ConnectionInfo and calls requestExtendedStock with a loading dialog
 * open. The presenter then drives hideLoading and showTicket through ExtendedTicketView, and
 * showTicket hands the ticket rows back through ResumeCallback.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import ObmeVia.adapter.ResumeAdapter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.connection.ConnectionInfo
import ObmeVia.model.ExtendedOption
import ObmeVia.extendedterms.ExtendedStockPresenter
import ObmeVia.format2.StringFormatter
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsAnalyticsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsTracker.ExtendedTermsStep
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ExtendedResumeFragment() :
    TiFragment<ExtendedStockPresenter, ExtendedTicketView>(),
    ExtendedTicketView {

    /**
     * Receives the ticket rows that showTicket builds: one header row plus one row per offer.
     */
    interface ResumeCallback {
        fun onItemsReady(items:ArrayList<ClsItemsResume>)
    }

    companion object {
        private val TAG: String? = ExtendedResumeFragment::class.java.canonicalName
        /**
         * Fields are assigned directly on the new instance, so they must be set before the
         * fragment is added; a system-recreated instance keeps the defaults of null, true and
         * null.
         */
        fun newInstance(offers: ArrayList<ExtendedOption>, offersCat: ArrayList<Double>, showDecimals: Boolean, extendedResumeInterface: ResumeCallback): ExtendedResumeFragment{
            val extendedStockFragment = ExtendedResumeFragment()
            extendedStockFragment.offers = offers
            extendedStockFragment.offersCat = offersCat
            extendedStockFragment.showDecimals = showDecimals
            extendedStockFragment.resumeCallback = extendedResumeInterface
            return extendedStockFragment
        }

        /**
         * Also used as the back-stack entry name that the tvBack handler pops inclusively.
         */
        val tag: String?
            get() = TAG
    }

    /**
     * Every path reads promo!![0] of each offer, so each offer needs a non-null promo list with at
     * least one entry.
     */
    private var offers: ArrayList<ExtendedOption>? = null
    /**
     * One CAT rate per line of the CAT text; only the first rate is sent in the authorization
     * request.
     */
    private var offersCat: ArrayList<Double>? = null
    /**
     * Chooses between formatUsdCurrency and formatWholeCurrency for every amount that formatAmount
     * renders.
     */
    private var showDecimals: Boolean = true
    /**
     * Holds the dialog opened by showAuthenticateDialog so the listener can dismiss it once a
     * result arrives.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null
    /**
     * Set by setupLoadingDialog just before the request and dismissed by hideLoading; it stays
     * null until a request is made.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var resumeCallback: ResumeCallback? = null


    /**
     * Needs a context, so the presenter can only be created once the fragment is attached.
     */
    override fun providePresenter(): ExtendedStockPresenter {
        return ExtendedStockPresenter(context!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(mx.com.dradatro.bazdigitalmovil.R.layout.fragment_extended_resume, container, false)
    }

    /**
     * Runs the progress animation again each time the fragment returns to the foreground, not only
     * on first display.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            Utils.animateProgress(it, 2, 2, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MULTIPLY blends the secondary color into the existing progress drawable instead of
        // replacing it.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.MULTIPLY)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable = requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                activity!!.onBackPressed()
            }
        })
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setText(getString(R.string.title_extended_terms_options))
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.btnContinue).setText(getString(R.string.lbl_authorize_btn))
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
        // The tracking step is recorded before the dialog opens, so each tap counts even if
        // authentication is cancelled.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                ExtendedTermsAnalyticsTracker(context!!).trackStep(ExtendedTermsStep.EXTENDED_TERMS_TAG_8)
                showAuthenticateDialog()

            }
        })
        // Rows come from buildResumeItems. Tapping position 0 opens the normal-payment tooltip and
        // any other position opens the timely-payment tooltip, each with its own tracking step.
        requireView().findViewById<RecyclerView>(ViewIds.rvResumeOffers).apply {
            layoutManager = LinearLayoutManager(this@ExtendedResumeFragment.context)
            adapter = ResumeAdapter(buildResumeItems(), this@ExtendedResumeFragment.context!!, { position ->
                if (position == 0){
                    val titleTooltip = getString(R.string.title_extended_normal_payment_tooltip)
                    val subtitleTooltip = getString(R.string.msg_extended_normal_payment_tooltip)
                    showTooltipDialog(titleTooltip, subtitleTooltip, ExtendedTermsStep.EXTENDED_TERMS_TAG_6)
                }else{
                    val titleTooltip = getString(R.string.title_extended_timely_payment_tooltip)
                    val subtitleTooltip = getString(R.string.msg_extended_timely_payment_tooltip)
                    showTooltipDialog(titleTooltip, subtitleTooltip, ExtendedTermsStep.EXTENDED_TERMS_TAG_7)
                }
            })
        }

        // The saving is the sum over offers of currentPayment minus the first promo's
        // promoPayment; for example, offers 1000/800 and 500/450 give 200 + 50 = 250. A null
        // offers list gives 0.0.
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvExtendedResumeSaving).setText(formatAmount(offers?.sumByDouble { it.currentPayment - it.promo!![0].promoPayment } ?: 0.0))

        // POP_BACK_STACK_INCLUSIVE removes the entry named with this fragment's tag and everything
        // above it.
        requireView().findViewById<TextView>(ViewIds.tvBack).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                fragmentManager!!.popBackStack(ExtendedResumeFragment.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        })

        // Each rate becomes one formatted line: the currency text has "$" removed and "%"
        // appended. Lines are joined with newlines and the ending text follows the last one, so
        // two rates give two lines with the ending on the second. An empty list leaves the text
        // empty.
        offersCat?.let {
            var catMessage = ""
            for (index in 0 until offersCat!!.size) {
                if (index != 0)
                    catMessage += "\n"
                catMessage += String.format(getString(R.string.msg_extended_cat), StringFormatter.formatUsdCurrency(offersCat!![index]).replace("$","") + "%")
                if (index == offersCat!!.size - 1)
                    catMessage += getString(R.string.msg_extended_cat_ending)
            }
            requireView().findViewById<TextView>(ViewIds.tvCat).setText(catMessage)
        }
        // A single insured offer is enough to switch the legal text to the insurance version.
        offers?.find { it.insurance != null }?.let {
            requireView().findViewById<TextView>(ViewIds.tvExtendedTermsTerms).setText(getString(R.string.msg_extended_resume_legal_with_insurance))
        }

        ExtendedTermsAnalyticsTracker(context!!).trackStep(ExtendedTermsStep.EXTENDED_TERMS_TAG_5)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called through ExtendedTicketView after the request. It builds a header row plus one row per
     * offer, showing the weeks and the first promo payment, and adds an insurance line only for
     * insured offers.
     */
    override fun showTicket() {
        offers?.let {
            val items = ArrayList<ClsItemsResume>()
            val header = ClsItemsResume().setTitleItem(getString(R.string.title_ticket_resume_extended_terms))
            items.add(header)
            for (offer in offers!!) {
                val item = ClsItemsResume()
                item.setSubtitleOneConcept(offer.productName + " - " + offer.accountNumber).setSubtitleOneDescription(String.format(getString(R.string.subtitle_ticket_extended_terms), offer.weeks, formatAmount(offer.promo!![0].promoPayment)))
                if (offer.insurance != null) {
                    item.setSubtitleTwoConcept(String.format(getString(R.string.subtitle_ticket_insurance_extended_terms), StringFormatter.formatWholeCurrency(offer.insurance!!.amount)))
                }
                items.add(item)
            }
            // Tracking uses only the first offer; its insurance amount is truncated to an Int
            // (1500.75 becomes 1500), or 0 when it has no insurance.
            val oferNum= if (offers!!.get(0).insurance!=null) offers!!.get(0).insurance!!.amount.toInt() else 0
            ExtendedTermsAnalyticsTracker(context!!).trackStep(ExtendedTermsStep.EXTENDED_TERMS_TAG_9,"exito_restitucion",offers!![0].weeks.toString(),oferNum.toString(),offers!!.get(0).accountNumber.toString())
            resumeCallback?.onItemsReady(items)
        }
    }

    /**
     * Uses the fragment manager, so it must run while the fragment is attached.
     */
    private fun setupLoadingDialog() {
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Only SUCCESS proceeds; any other status just closes the dialog. Every request field comes
     * from the first offer and its first promo, and the token from the result is passed to the
     * presenter.
     */
    private val authenticationListener = object : AuthenticateCallback {
        override fun onAuthenticated(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
            authenticateDialog?.dismiss()
            if (status == AuthenticateDialogFragment.Status.SUCCESS) {
                val offer = offers!![0]
                val option = offer.promo!![0]
                val connectionInfo = ConnectionInfo()
                // productName containing "efectivo", ignoring case, gives product type "1"; any
                // other name gives "2".
                connectionInfo.setProductType(if (offer.productName!!.contains("efectivo", true)) "1" else "2")
                connectionInfo.setPromoId(option.promoId)
                connectionInfo.setPromoKey(option.promoKey!!)
                connectionInfo.setPromoName(option.promoName)
                connectionInfo.setRate(option.rate)
                connectionInfo.setFrequency(option.frequency)
                connectionInfo.setTerm(option.term)
                connectionInfo.setPaymentCount(option.paymentCount)
                connectionInfo.setDiscount(option.discount.toString())
                // Insurance fields and flag 1 are set only for an insured offer, using the first
                // promo of the insurance.
                if (offer.insurance != null) {
                    val insuranceOption = offer.insurance!!.promo!![0]
                    connectionInfo.setInsuranceFlag(1)
                    connectionInfo.setInsurancePromoKey(insuranceOption.promoKey!!)
                    connectionInfo.setInsurancePromoName(insuranceOption.promoName)
                    connectionInfo.setInsuranceRate(insuranceOption.rate)
                    connectionInfo.setInsuranceFrequency(insuranceOption.frequency)
                    connectionInfo.setInsuranceTerm(insuranceOption.term)
                    connectionInfo.setInsuranceAmount(insuranceOption.insuranceAmount!!.toString())
                    connectionInfo.setInsuranceAccount(offer.insurance!!.accountNumber)
                }
                connectionInfo.setAccountNumber(offer.accountNumber)
                connectionInfo.setProductCode(offer.productCode)
                connectionInfo.setContractNumber(offer.contractNumber)
                connectionInfo.setChannel(offer.channel)
                connectionInfo.setCat(offersCat!![0])
                // The loading dialog opens before the request so hideLoading has something to
                // dismiss when the presenter finishes.
                setupLoadingDialog()
                getPresenter().requestExtendedStock(connectionInfo, token!!.token)
            }
        }

        // Cancelling leaves the screen as it is, with no tracking and no request.
        override fun onCancelled() {

        }
    }

    /**
     * Builds one summary row per offer from the product, weeks, new payment and promo payment; a
     * null offers list yields an empty list.
     */
    private fun buildResumeItems(): ArrayList<ClsItemsResume> {
        val list = ArrayList<ClsItemsResume>()
        offers?.let {
            for (offer in it) {
                val item = ClsItemsResume()
                item.setTitleItem(offer.productName + " - " + offer.accountNumber)
                    .setSubtitleOneConcept(getString(R.string.lbl_extended_term_resume))
                    .setSubtitleOneDescription("${offer.weeks} semanas")
                    .setSubtitleThreeConcept(getString(R.string.lbl_extended_new_payment))
                    .setSubtitleThreeDescription(formatAmount(offer.promo!![0].newPayment))
                    .setExtraTitle(getString(R.string.lbl_extended_new_payment_promo))
                    .setExtraTitleItem(formatAmount(offer.promo!![0].promoPayment))

                // The insurance row is added only when the offer carries insurance, showing its
                // newAmount.
                if (offer.insurance != null)
                    item.setSubtitleTwoConcept(getString(R.string.lbl_extended_term_insurance))
                        .setSubtitleTwoDescription("Nuevo Vidamax " + formatAmount(offer.insurance!!.newAmount))

                list.add(item)
            }
        }
        return list
    }

    private fun formatAmount(amount: Double): String{
        return if (showDecimals) StringFormatter.formatUsdCurrency(amount) else StringFormatter.formatWholeCurrency(amount)
    }
    /**
     * The bottom sheet reads its title and body from the "titleTooltip" and "subtitleTooltip"
     * argument keys; the step is tracked before the sheet is shown.
     */
    private fun showTooltipDialog(titleTooltip: String, subtitleTooltip: String, step: ExtendedTermsStep) {
        val tooltipBottomSheetDialog = TooltipBottomSheetDialog()
        val bundle = Bundle()
        bundle.putString("titleTooltip", titleTooltip)
        bundle.putString("subtitleTooltip", subtitleTooltip)
        tooltipBottomSheetDialog.setArguments(bundle)
        ExtendedTermsAnalyticsTracker(context!!).trackStep(step)
        tooltipBottomSheetDialog.show(fragmentManager!!, tooltipBottomSheetDialog.tag)
    }

    private fun showAuthenticateDialog() {
        // get registered dialog if already exist
        authenticateDialog = fragmentManager!!.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment

        // Dismissing any existing dialog under the same tag keeps a single authentication dialog
        // on screen after repeated taps.
        authenticateDialog?.dismiss()
        // Fingerprint is turned off and the HOTWORD stage is used; results go to
        // authenticationListener.
        authenticateDialog = AuthenticateDialogFragment().apply {
            setFingerprintEnabled(false)
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setDialogInterface(authenticationListener)
        }
        authenticateDialog!!.show(fragmentManager!!, AuthenticateDialogFragment.tag)
    }
}
