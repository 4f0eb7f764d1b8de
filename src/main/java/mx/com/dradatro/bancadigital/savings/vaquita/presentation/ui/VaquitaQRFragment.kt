/*
 * Shows a Vaquita's collection details on the fragment_vaquita_fondeo layout: a summary list, a
 * shareable ticket list and, for a CoDi account, a QR image. onViewCreated sets up the header,
 * then either generates the QR or offers CoDi activation, starts observing the ticket list, asks
 * VaquitaViewModel to build it from the summary rows, and fills the summary list. Account and QR
 * data come from two view models scoped to the host activity. The host activity, cast to
 * VaquitaView, receives refresh and button-enabling calls. The QR presenter answers through the
 * ViewReceiverQRView methods, while the VaquitaDataProvider methods build texts and flags from
 * VaquitaViewModel2.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.payroll6.AmountFormatter
import ObmeVia.forms.FormUtils
import ObmeVia.paymentplans.ResumeAdapter
import ObmeVia.tickets4.TicketsAdapter as TicketSectionAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.receivemoney.presentation.presenter.ViewReceiverQRPresenter
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.ViewReceiverQRView
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaDataProvider
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaHelper
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui.VaquitaView as OnVaquitaListener
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSectionTicket
import mx.com.dradatro.bazdigitalmovil.R

class VaquitaQRFragment : Fragment(), ViewReceiverQRView, VaquitaDataProvider {

    /**
     * Built on first use because requireContext() works only once the fragment is attached. That
     * first use is inside generateQr, which runs from onViewCreated.
     */
    private val codiPresenter: ViewReceiverQRPresenter by lazy {
        ViewReceiverQRPresenter(requireContext(), this@VaquitaQRFragment)
    }
    /**
     * Both view models are scoped to the activity, so their state is shared with the activity and
     * any other fragment it hosts.
     */
    private val vaquitaViewModel: VaquitaViewModel by activityViewModels()
    private val dataViewModel: VaquitaViewModel2 by activityViewModels()
    /**
     * Stays null when the host activity does not implement VaquitaView, because the failed cast is
     * caught in onAttach.
     */
    private var listener: OnVaquitaListener? = null
    private var accountNotFound = false
    private var dataAdapter: ResumeAdapter? = null
    private var sections = ArrayList<ModelSectionTicket>()
    /**
     * Rebuilt on every read, so it follows the current account state. "flujo" is "ccodi" when
     * isCodiAccount() is true, otherwise "scodi".
     */
    val trackingParams: HashMap<String, String>
        get() = hashMapOf(
            "flujo" to if (this.isCodiAccount()) "ccodi" else "scodi"
        )

    companion object {
        private val TAG = VaquitaQRFragment::class.java.canonicalName

        fun getTagName(): String = TAG
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as OnVaquitaListener?
        } catch (exception: ClassCastException) {
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vaquita_fondeo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VaquitaTrackerImpl(requireContext()).track(
            event = VaquitaTracker.VaquitaEvent.SN_COLLECT_VAQ,
            map = trackingParams
        )

        // These calls use requireView(), which works only after onCreateView has returned a view,
        // so they run here rather than earlier.
        setupHeader()
        setupCodiActivation()
        // The observer is registered before buildTicketModels asks for the list, so the share list
        // is filled when ticketsList is posted.
        observeSections()
        vaquitaViewModel.buildTicketModels(buildResumeItems())
        requireView().findViewById<RecyclerView>(ViewIds.recycler_data).setHasFixedSize(false)
        val viewManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_data).layoutManager = viewManager
        // buildResumeItems() runs a second time here, so the adapter gets its own list, separate
        // from the one given to the view model.
        dataAdapter = ResumeAdapter(context, buildResumeItems(), parentFragmentManager, true, 0f)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_data).adapter = dataAdapter
        requireView().findViewById<Button>(ViewIds.btn_finish).setOnClickListener {
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.SN_COLLECT_BTERMINAR,
                map = trackingParams
            )
            listener!!.onRefresh()
        }
    }

    /**
     * Only setupCodiActivation calls this, and only after isCodiAccount() returned true.
     */
    private fun generateQr() {
        if (CoDiUtils().isEnrolled()) {
            codiPresenter.loadToken()
            // When the shared view model already holds a non-empty description while loading is
            // set, the 250 by 250 bitmap is drawn locally from it. Otherwise the presenter
            // refreshes the QR and the view model reloads all QRs.
            if (dataViewModel.loading && dataViewModel.description.isNotEmpty()) {
                val bitmap = CoDiUtils().buildQrBitmap(dataViewModel.description, 250, 250)
                showQrBitmap(bitmap)
            } else {
                codiPresenter.refreshQr()
                vaquitaViewModel.loadAllQrs()
            }
        } else {
            // The dialog cannot be cancelled, so the only way out is Aceptar, which closes it and
            // leaves the screen through the back action.
            showSimpleFragmentDialog(
                title = getString(R.string.label_title_dialog_child),
                message = getString(R.string.lbl_codi_account_notfound_qr),
                textOk = "Aceptar",
                callback = { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().onBackPressed()
                },
                cancelable = false
            )
        }
    }

    /**
     * True only when CoDi is enrolled and the target account number equals the source account
     * number, or the reference when there is no source. For example, target "0123" with no source
     * and reference "0123" gives true. Kotlin's nullable equals makes a null target match only a
     * null reference.
     */
    private fun isCodiAccount(): Boolean {
        if (CoDiUtils().isEnrolled()) {
            val accountNumber: String? = dataViewModel.targetAccount?.accountNumber
            val reference = dataViewModel.sourceAccount?.accountNumber ?: dataViewModel.reference
            return accountNumber.equals(reference)
        }
        return false
    }

    private fun observeSections() {
        // Each non-null emission replaces sections and installs a new layout manager and adapter,
        // so the share list always shows the latest tickets.
        vaquitaViewModel.ticketsList.observe(viewLifecycleOwner, Observer<ArrayList<ModelSectionTicket>> { sectionTickets ->
            if (sectionTickets != null) {
                sections = sectionTickets
                requireView().findViewById<RecyclerView>(ViewIds.recycler_data_share).apply {
                    setHasFixedSize(false)
                    layoutManager = LinearLayoutManager(context)
                }
                val sectionAdapter = TicketSectionAdapter(
                    context,
                    ArrayList<ModelSectionTicket?>(sections),
                    null,
                    true
                )
                requireView().findViewById<RecyclerView>(ViewIds.recycler_data_share).adapter = sectionAdapter
            }
        })
    }

    override fun getQrText(): String {
        // Names longer than 21 characters are cut to their first 21. For example, a 30-character
        // name keeps characters 0 to 20.
        val detail = if (dataViewModel.details.name.length > 21)
            dataViewModel.details.name.substring(0, 21)
        else dataViewModel.details.name
        return getString(
            R.string.lbl_spei_vaquita,
            FormUtils.padLeft(dataViewModel.title, 5),
            detail
        )
    }

    /**
     * Only the key "numeroRetencion" is known and maps to the title. Any other key gives an empty
     * string.
     */
    override fun getFieldValue(valor: String): String {
        return when (valor) {
            "numeroRetencion" -> dataViewModel.title
            else -> ""
        }
    }

    /**
     * Only the key "isCodi" is known. Any other key gives false.
     */
    override fun isFlagSet(valor: String): Boolean {
        return when (valor) {
            "isCodi" -> isCodiAccount()
            else -> false
        }
    }

    // Formatted amount reduced to its digits
    override fun getAccountName(): String {
        val amount = AmountFormatter.formatAmount(dataViewModel.qrAmount)
        // For example, a formatted amount of "$1,250.50" becomes "125050": the cents stay as
        // digits and the separators and currency sign are removed.
        return Regex("[^0-9]").replace(amount, "")
    }

    override fun getAccountNumber(): String {
        return dataViewModel.title
    }

    /**
     * Produces two rows, the account number and the concept. A new list is built on each call.
     */
    fun buildResumeItems(): ArrayList<ClsItemsResume> {
        val items = listOf(
            ClsItemsResume()
                .setSubtitleOneConcept("Número de cuenta")
                .setSubtitleThreeDescription(
                    if (isCodiAccount())
                        TextFormatter.formatAccountNumber(dataViewModel.targetAccount!!.accountNumber)
                            .replace("-", " ")
                    else
                        TextFormatter.formatAccountNumber(dataViewModel.sourceAccount?.accountNumber ?: dataViewModel.reference)
                            .replace("-", " ")
                )
                .setImageResource(R.drawable.sds_icons_card)
                .setExtraValue("false"),
            ClsItemsResume()
                .setSubtitleOneConcept("Concepto")
                .setSubtitleThreeDescription(getQrText())
                .setImageResource(R.drawable.sds_icons_informacion_legal)
                .setExtraValue("false")
        )

        return ArrayList(items)
    }

    fun setupCodiActivation() {
        if (isCodiAccount()) {
            generateQr()
        } else {
            // Without CoDi, both QR blocks and the CoDi logo and description of the shared view
            // are hidden, so a captured share image carries no QR.
            requireView().findViewById<ConstraintLayout>(ViewIds.code_qr).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.code_qr_share).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(ViewIds.logo_codi_share).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.description_codi_share).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.btn_exit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.btn_exit).text = "ACTIVAR CODI®"
            requireView().findViewById<TextView>(ViewIds.btn_exit).setOnClickListener {
                VaquitaTrackerImpl(requireContext()).track(
                    event = VaquitaTracker.VaquitaEvent.SN_COLLECT_BACTIVAR
                )

                // Enrollment is checked again at click time, so the host's buttons are disabled
                // once enrollment exists and enabled otherwise.
                if (CoDiUtils().isEnrolled()) {
                    listener!!.setButtonsEnabled(false)
                } else {
                    listener!!.setButtonsEnabled(true)
                }
            }
        }
    }

    override fun hideContent() {
        // Sets the flag that the presenter calls to report the account; the views are left as they
        // are.
        accountNotFound = true

    }

    /** The QR is drawn in place; the screen shows no progress while it is built. */
    override fun showLoading() {
    }

    override fun showQrBitmap(bitmap: Bitmap?) {
        // The same bitmap goes to the on-screen QR and to the QR inside the shared container, so a
        // captured image matches the screen. A null bitmap clears both images.
        requireView().findViewById<AppCompatImageView>(ViewIds.img_qr).setImageBitmap(bitmap)
        requireView().findViewById<AppCompatImageView>(ViewIds.img_qr_share).setImageBitmap(bitmap)
    }

    override fun showQrText(s: String) {
    }

    fun setupHeader() {
        // The shared toolbar's progress bar and subtitle are hidden because this screen uses only
        // the title.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Información de tu Vaquita"
        // The toolbar color depends on whether BadApplication.themePosition is zero.
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_container)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.bluish_green_two else R.color.sds_color_navbar_dark))
        // The back icon becomes a close icon whose click asks the host to refresh instead of
        // popping the fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener {
            listener!!.onRefresh()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info)
            .setImageResource(R.drawable.sds_icons_compartir_android)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info).setOnClickListener {
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.SN_COLLECT_BSHARE,
                map = trackingParams
            )

            // Renders the share container, which holds the ticket list and QR, into a bitmap and
            // hands it to VaquitaHelper for sharing.
            VaquitaHelper(this).shareBitmap(requireContext(),
                VaquitaHelper(this).captureView(requireView().findViewById<ConstraintLayout>(ViewIds.container_share)!!)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
