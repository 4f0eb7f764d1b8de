/*
 * Displays the details of a CoDiProcessingResultModel taken from the fragment arguments, and picks
 * one of three layouts from the integer "DETAIL_TYPE". Each layout path first loads the model,
 * then fills labels with either bindFullDetails or bindBasicDetails. The full-detail paths also
 * ask the presenter for bank data, and bindBankNames uses it to resolve bank names from civIndex
 * and cicIndex. Results go back to the host activity through ConsultsDetailListener, and the
 * presenter's realm is closed when the fragment is destroyed.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.presenter.ConsultDetailPresenter
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view.ConsultDetailView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.banks.BankData
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import net.grandcentrix.thirtyinch.TiFragment

class ConsultsDetailFragment : TiFragment<ConsultDetailPresenter, ConsultDetailView>(), ConsultDetailView {

    private var model: CoDiProcessingResultModel = CoDiProcessingResultModel()
    private var listener: ConsultsDetailListener? = null
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * The presenter needs a context, so it is built while the fragment is attached; context!!
     * throws if the fragment is not attached.
     */
    override fun providePresenter(): ConsultDetailPresenter = ConsultDetailPresenter(context!!)

    /**
     * LOADING_VIEW shows a dialog and keeps a reference to it, so that a later FORM_VIEW can
     * dismiss that same dialog. Any other DisplayView value is ignored.
     */
    override fun showDisplay(displayView: ConsultDetailView.DisplayView) {
        when (displayView) {
            ConsultDetailView.DisplayView.LOADING_VIEW -> progressDialog = LoadingDialogFragment.show2(fragmentManager!!)
            ConsultDetailView.DisplayView.FORM_VIEW -> progressDialog?.dismiss()
            else -> {}
        }
    }

    /**
     * The listener is set only when the host implements ConsultsDetailListener; otherwise every
     * listener?. call below is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConsultsDetailListener)
            listener = context
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item_codi_consults_detail, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The realm is tied to the whole fragment lifetime, not to its view, so it is closed in
        // onDestroy rather than in onDestroyView.
        presenter.closeRealm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so a bundle without "DETAIL_TYPE" takes
        // branch 0. A null arguments bundle matches no branch, and nothing is bound.
        when (arguments?.getInt("DETAIL_TYPE")) {
            // Type 2 is the standalone screen: the list is hidden, the scroll view and toolbar are
            // shown, and the close icon reports onClose to the listener.
            2 -> {
                requireView().findViewById<RecyclerView>(R.id.detailsRecyclerView).setGone()
                requireView().findViewById<ScrollView>(R.id.detailScrollView).setVisible()
                requireView().findViewById<LinearLayout>(R.id.toolbar_detail).setVisible()
                requireView().findViewById<TextView>(R.id.tv_title_bar).text = "Mis avisos de procesamiento CoDi®"
                requireView().findViewById<ProgressBar>(R.id.progressBar).setGone()
                requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                    listener?.onClose()
                }
                // loadMessageModel must run before the bank lookup and the binding, because both
                // read model; otherwise they would see the empty default instance.
                loadMessageModel()
                presenter.getBankInformation {
                    bindBankNames(it)
                }
                // bindFullDetails may hide the buyer bank row, while bindBankNames may show it
                // again. Which one wins depends on whether the presenter callback runs before or
                // after this call.
                bindFullDetails()
            }
            0 -> {
                loadMessageModel()
                presenter.getBankInformation {
                    bindBankNames(it)
                }
                bindFullDetails()
                // The folio is reported only after the labels are bound; databaseId is passed as
                // the realmId parameter.
                listener?.onFolioSelected(model.transactionId, model.databaseId)
            }
            1 -> {
                loadMessageModel()
                bindBasicDetails()
                showVendorBankOnly()
                // Type 1 hands the whole model to the listener before reporting the folio, and it
                // does no bank lookup.
                listener?.onModelReady(model)
                listener?.onFolioSelected(model.transactionId, model.databaseId)
            }
        }
    }

    private fun loadMessageModel() {
        // Both !! operators throw if the arguments or "MESSAGE_MODEL" are missing, and the cast
        // throws if the parcelable is of another type.
        val msg = arguments!!.getParcelable<Parcelable>("MESSAGE_MODEL")!!
        model = msg as CoDiProcessingResultModel
    }

    private fun bindFullDetails() {
        model.toString()
        requireView().findViewById<TextView>(R.id.consults_state_number).text = CoDiMessageBuilder().describeCode(model.errorCode)
        requireView().findViewById<TextView>(R.id.consults_folio_number).text = model.transactionId
        requireView().findViewById<TextView>(R.id.consults_application_date).text = CodiFormatUtils().formatDateTime(model.historyStart)
        // The transaction date falls back to historyStart when historyPosition is 0L. For example,
        // historyPosition 0 and historyStart T show T in both date fields.
        requireView().findViewById<TextView>(R.id.consults_transaction).text = CodiFormatUtils().formatDateTime(if(model.historyPosition == 0L) model.historyStart else model.historyPosition)
        requireView().findViewById<TextView>(R.id.consults_amount).text = StringFormatter.formatUsdCurrency(model.amount)

        val concept = model.cardCode

        if (concept.isNullOrBlank()) {
            // With no format arguments, String.format returns the text unchanged. A null, empty or
            // whitespace-only cardCode shows "Sin concepto".
            requireView().findViewById<TextView>(R.id.consults_concept).text = String.format("Sin concepto")
        } else {
            requireView().findViewById<TextView>(R.id.consults_concept).text = concept
        }

        val cr = model.cardReference

        if (cr.isNullOrBlank()) {
            // A blank card reference shows "-", while a blank reference below shows "0".
            requireView().findViewById<TextView>(R.id.consults_cr).text = "-"
        } else {
            requireView().findViewById<TextView>(R.id.consults_cr).text = cr
        }

        val reference = model.reference

        if (reference.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.consults_reference).text = "0"
        }else{
            requireView().findViewById<TextView>(R.id.consults_reference).text = reference
        }

        requireView().findViewById<TextView>(R.id.consults_vendor_name).text = model.nbvValue
        requireView().findViewById<TextView>(R.id.consults_vendor_account).text = Utils.maskAccountNumber(model.cbvValue)

        // The buyer section is shown only when both bankName and bankCode hold non-blank text; if
        // either is blank, every buyer title, value and divider 12–14 is hidden.
        if(model.bankName.isNullOrBlank().not() && model.bankCode.isNullOrBlank().not()){
            requireView().findViewById<TextView>(R.id.consults_buyer_name).text = model.bankName
            // An errorCode of 2 shows "NA" in place of the masked buyer account.
            requireView().findViewById<TextView>(R.id.consults_buyer_account).text  = if(model.errorCode==2) String.format("NA")  else Utils.maskAccountNumber(model.bankCode)
        }else{
            requireView().findViewById<TextView>(R.id.consult_buyer_title).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.consults_buyer_name_txt).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.consults_buyer_name).setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.divider12).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.consults_buyer_account_txt).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.consults_buyer_account).setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.divider13).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.consults_buyer_bank_txt).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.consults_buyer_bank).setVisibility(View.GONE)
            requireView().findViewById<View>(R.id.divider14).setVisibility(View.GONE)
        }
    }

    /**
     * Binds only the folio, date, amount, concept, reference and vendor fields. Unlike
     * bindFullDetails, it writes cardCode as is, with no "Sin concepto" fallback.
     */
    private fun bindBasicDetails() {
        requireView().findViewById<TextView>(R.id.consults_folio_number).text = model.transactionId
        requireView().findViewById<TextView>(R.id.consults_application_date).text = CodiFormatUtils().formatDateTime(model.historyStart)
        // An amount of exactly -1.0 is the marker for no amount and shows "Sin monto"; any other
        // value, including 0.0, is formatted as currency.
        val amount = if(model.amount == -1.0) {
            String.format("Sin monto")
        } else {
            StringFormatter.formatUsdCurrency(model.amount)
        }
        requireView().findViewById<TextView>(R.id.consults_amount).text = amount
        requireView().findViewById<TextView>(R.id.consults_concept).text = model.cardCode
        val reference = model.reference
        if (reference.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.consults_reference).text = "0"
        }else{
            requireView().findViewById<TextView>(R.id.consults_reference).text = reference
        }
        requireView().findViewById<TextView>(R.id.consults_vendor_name).text = model.nbvValue
        requireView().findViewById<TextView>(R.id.consults_vendor_account).text = Utils.maskAccountNumber(model.cbvValue)
        requireView().findViewById<TextView>(R.id.consults_vendor_bank).text = String.format("AZTECA")
    }

    /**
     * Shows the vendor bank row and hides the state, transaction date, cr and every buyer row, so
     * that only the fields filled by bindBasicDetails remain visible.
     */
    private fun showVendorBankOnly() {
        requireView().findViewById<TextView>(R.id.consults_vendor_bank_txt).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.consults_vendor_bank).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.divider11).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.consults_state_txt).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_state_number).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider0).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_transaction_txt).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_transaction).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_cr_txt).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_cr).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider7).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consult_buyer_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_buyer_name_txt).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_buyer_name).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider12).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_buyer_account_txt).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_buyer_account).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider13).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_buyer_bank_txt).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.consults_buyer_bank).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider14).visibility = View.GONE
    }

    /**
     * A civIndex or cicIndex of -1 skips the lookup for that side, and an empty list skips both
     * lookups.
     */
    private fun bindBankNames(list: List<BankData>) {
        if (list.isNotEmpty() && model.civIndex != -1) {
            requireView().findViewById<TextView>(R.id.consults_vendor_bank_txt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.consults_vendor_bank).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.divider11).visibility = View.VISIBLE

            try {
                // first throws NoSuchElementException when no entry has the matching
                // institutionCode. The catch keeps the row visible with its earlier text; for
                // example, civIndex 40 with no bank coded 40 leaves the vendor bank label
                // unchanged.
                val institution = list.first{ it.institutionCode == model.civIndex }
                requireView().findViewById<TextView>(R.id.consults_vendor_bank).text = institution.shortName
            } catch (e: Exception) {
                // Not found
            }
        }

        // The buyer side repeats the vendor logic with cicIndex, and it can make visible the buyer
        // bank rows that bindFullDetails hid.
        if (list.isNotEmpty() && model.cicIndex != -1) {
            requireView().findViewById<TextView>(R.id.consults_buyer_bank_txt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.consults_buyer_bank).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.divider14).visibility = View.VISIBLE

            try {
                val institution = list.first{ it.institutionCode == model.cicIndex }
                requireView().findViewById<TextView>(R.id.consults_buyer_bank).text = institution.shortName
            } catch (e: Exception) {
                // Not found
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host activity implements this interface to receive the selected folio, the close request
     * from the type 2 toolbar and the bound model for type 1.
     */
    interface ConsultsDetailListener {
        fun onFolioSelected(
            transactionId: String,
            realmId: Long
        )

        fun onClose()

        fun onModelReady(model: CoDiProcessingResultModel)
    }

    companion object {
        /**
         * The new instance carries no arguments. The caller must set a bundle with "DETAIL_TYPE"
         * and "MESSAGE_MODEL" before the view is created, or no layout branch runs.
         */
        fun newInstance() = ConsultsDetailFragment()
    }
}
