/*
 * Shows the payroll receipts that the presenter loads, lets the user pick some or all of them, and
 * leads the pick through a summary screen, an authentication dialog and a result ticket. onCreate
 * builds the presenter from the fragment's arguments, and onCreateView asks it to load. Results
 * come back through the ReleaseListView callbacks: setReceipts, showEmptyState, showError,
 * setReleaseButtonEnabled, showLoading, hideLoading and showReleaseResult. The release button
 * snapshots the adapter's selection into receipts and pushes ResumeFragment. Its onContinue opens
 * AuthenticateDialogFragment, whose onAuthenticated answer goes back to the presenter.
 * showReleaseResult reads that same receipts snapshot, so showResumeScreen must have run with a
 * selection first.
 */
package mx.com.dradatro.bancadigital.payroll

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.adapters.MoneyFormatter
import ObmeVia.format2.StringFormatter
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.payroll4.PayrollAdapter
import ObmeVia.payroll7.ReleaseListPresenter
import ObmeVia.payroll7.ReleaseListPresenterImpl
import ObmeVia.payrollview.ReleaseListView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollAnalyticsTracker
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollTracker
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class PayrollListFragment : Fragment(), ReleaseListView, AuthenticateCallback, ResumeFragment.ContinueListener, TicketFragment.TicketActionListener {

    /**
     * Created in onCreate and asserted non-null in onCreateView, onDestroy, showResumeScreen and
     * onAuthenticated, so none of these may run before onCreate.
     */
    private var presenter: ReleaseListPresenter? = null
    /**
     * Null until setReceipts runs. selectAllReceipts, clearSelection and showResumeScreen check
     * for null, while onItemClick and onContinue assert it is set.
     */
    private var adapter: PayrollAdapter? = null
    /**
     * Holds at most one live loading dialog: showLoading dismisses the previous one before
     * replacing it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * The cast throws in onCreate if the host activity is not a PayrollActivity.
     */
    private var payrollActivity: PayrollActivity? = null
    /**
     * State of the select-all toggle. It must be non-null whenever ibSelectAll is tapped, because
     * the click handler asserts it.
     */
    private var allSelected: Boolean? = false
    /**
     * Set only in onContinue and exposed through getAuthenticateDialog, so it stays null until the
     * user continues from the summary.
     */
    private var authDialog: AuthenticateDialogFragment? = null
    /**
     * Snapshot of the selected receipts taken in showResumeScreen. showReleaseResult indexes
     * element 0, so it needs at least one entry by then.
     */
    private var receipts: ArrayList<PayrollReceiptAbstract?> = ArrayList<PayrollReceiptAbstract?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter receives this fragment as its view, along with the raw arguments bundle
        // that also carries NAME and CUENTA.
        presenter = ReleaseListPresenterImpl(context, this, arguments)
        payrollActivity = activity as PayrollActivity?
        var context = requireContext()
        PayrollAnalyticsTracker(context).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payroll_list, container, false)
        // Results reach setReceipts, which calls requireView. requireView throws until
        // onCreateView has returned, so the presenter must deliver them after this method returns.
        presenter!!.loadReleases()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews looks everything up through requireView, so it can only run once the view
        // exists.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released with the fragment itself, not with its view, so the presenter outlives view
        // recreation.
        presenter!!.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val pb = view?.findViewById<View>(ViewIds.progressBar) as ProgressBar?
        if (pb != null) {
            Utils.animateProgress(pb, 3, 1, false, false)
        }
    }

    /**
     * Each call builds a new adapter, passing this fragment so row taps reach onItemClick.
     * Selection helpers and showResumeScreen then work on this newest adapter.
     */
    override fun setReceipts(payrollReceiptAbstracts: ArrayList<PayrollReceiptAbstract>, payrollIcons: ArrayList<Drawable?>) {
        adapter = PayrollAdapter(context, payrollReceiptAbstracts, payrollIcons, this)
        var layoutManager = LinearLayoutManager(context)
        var rvPayrollReceipts = requireView().findViewById<RecyclerView>(ViewIds.rvPayrollReceipts)
        rvPayrollReceipts.layoutManager=(layoutManager)
        requireView().findViewById<RecyclerView>(ViewIds.rvPayrollReceipts).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.rvPayrollReceipts).adapter=(adapter)
    }

    /**
     * Sets up the shared header, hiding the subtitle, step layout and back button. It fills the
     * "receive in" account line and wires the release, close and select-all buttons.
     */
    fun setupViews() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        val rootLayout = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // The background colour depends on the app-wide themePosition (theme) value: 0 gives the secondary
        // colour, any other value gives the dark navbar colour.
        val backgroundColor: Int = if (BadApplication.themePosition == 0) {
            R.color.sds_color_secondary1
        } else {
            R.color.sds_color_navbar_dark
        }
        rootLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor))
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        // These colours are the same status-bar and progress colours that showResumeScreen later
        // passes to ResumeFragment as COLOR_SB and COLOR_PB.
        progressBar.setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))

        val txtTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        txtTitleBar.text = "Mi nómina"

        val txtSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        txtSubtitleBar.visibility = View.GONE

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        val actualStepLayout = requireView().findViewById<LinearLayout>(ViewIds.actualStepLayout)
        actualStepLayout.visibility = View.GONE

        val ibBackLastStep = requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep)
        ibBackLastStep.visibility = View.GONE

        val txtTitleLastStep = requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
        txtTitleLastStep.visibility = View.GONE

        val txtAccountCardLastStep = requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
        txtAccountCardLastStep.text = "Recibes en"
        txtAccountCardLastStep.setTypeface(null, Typeface.BOLD)
        val txtAmountLastStep = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
        // The account line is the capitalised NAME argument, a space, then CUENTA passed through
        // decryptTrimmed and maskAccountLast4. Missing keys fall back to "". For example, NAME
        // "CUENTA NOMINA" becomes "Cuenta Nomina". showResumeScreen and showReleaseResult build
        // the same string.
        val paymentAcc = WordUtils.capitalizeFully(requireArguments().getString("NAME", ""))
        val accountCurrent: String = paymentAcc + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(requireArguments().getString("CUENTA", "")))
        txtAmountLastStep.text = accountCurrent
        val btnListRelease = requireView().findViewById<Button>(ViewIds.btnListRelease)
        btnListRelease.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var context: Context = requireContext();
                PayrollAnalyticsTracker(context).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG4)
                showResumeScreen()
            }
        })
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Finishes the host activity without setting a result here, unlike onFlowComplete.
                payrollActivity!!.finish()
            }
        })
        // The toggle flips the icon, the adapter selection and the flag together. With no adapter
        // yet, only the icon and flag change.
        requireView().findViewById<ImageButton>(ViewIds.ibSelectAll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (allSelected!!) {
                    requireView().findViewById<ImageButton>(ViewIds.ibSelectAll).setImageResource(R.drawable.ic_check_btn_inactivo)
                    clearSelection()
                    allSelected = false
                } else {
                    requireView().findViewById<ImageButton>(ViewIds.ibSelectAll).setImageResource(R.drawable.ic_check_btn_activo)
                    selectAllReceipts()
                    allSelected = true
                }
            }
        })
    }

    /**
     * Does nothing until setReceipts has created an adapter.
     */
    fun selectAllReceipts() {
        if (adapter != null) {
            adapter!!.selectAll()
        }
    }

    fun clearSelection() {
        if (adapter != null) {
            adapter!!.clearSelection()
        }
    }

    /**
     * Shows the error dialog when there is no adapter, a null selection or an empty one. Otherwise
     * it snapshots the selection, hands it to the presenter, builds the summary rows and pushes
     * ResumeFragment.
     */
    fun showResumeScreen() {
        if (adapter == null || adapter!!.getSelectedItems() == null) {
            showErrorDialog()
        } else if (adapter!!.getSelectedItems().size > 0) {
            // A fresh list replaces the previous snapshot instead of being appended to, so
            // repeated taps never duplicate receipts.
            receipts = java.util.ArrayList()
            receipts.addAll(adapter!!.getSelectedItems())
            presenter!!.setReceipts(receipts)
            val arrayListResume: ArrayList<ClsItemsResume?> = ArrayList()
            // First summary row: the "receive in" heading with the account line.
            val itemResumeTitle: ClsItemsResume = ClsItemsResume().setTitleGroup("Recibes en").setImageResource(R.drawable.sds_icons_nomina)
            val firstName = WordUtils.capitalizeFully(requireArguments().getString("NAME", ""))
            val cuenta: String = firstName + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(requireArguments()
                    .getString("CUENTA", "")))
            val itemSubtitleConcept1 = itemResumeTitle.setSubtitleOneConcept(cuenta)
            arrayListResume.add(itemSubtitleConcept1)
            // Second row: the first receipt's period and amount, tagged with ResumeFragment.TAG
            // and carrying the summary icon.
            val item1: ClsItemsResume = ClsItemsResume().setTitleGroup("Recibos a liberar").setTagFragment(ResumeFragment.TAG).setImageResource(R.drawable.sds_icons_resumen
            )
            val text1: String = ("Periodo: "
                    + receipts[0]!!.getBankName()
                    + " al "
                    + receipts[0]!!.getOperationDate()
                    )
            val itemSubtitle1Description = item1.setSubtitleOneDescription(text1)
            val text2: String = MoneyFormatter.formatCurrency(receipts[0]!!.getAmount().toDouble())
                    .toString()
            val itemSubtitle2Description = itemSubtitle1Description.setSubtitleTwoDescription(text2)
            arrayListResume.add(itemSubtitle2Description)
            // Every later receipt gets its own row with the logo hidden. Three selected receipts
            // give four rows: the account, receipt 0, then receipts 1 and 2.
            if (receipts.size > 1) {
                for (i in 1 until receipts.size) {
                    val item2: ClsItemsResume = ClsItemsResume().setLogoInvisible(true)
                    val text3: String = ("Periodo: "
                            + receipts[i]!!.getBankName()
                            + " al "
                            + receipts[i]!!.getOperationDate()
                            )
                    val itemSubtitle1Description2 = item2.setSubtitleOneDescription(text3)
                    val text4: String = MoneyFormatter.formatCurrency(receipts[i]!!.getAmount().toDouble()).toString()
                    val itemSubtitle2Description2 = itemSubtitle1Description2.setSubtitleTwoDescription(text4)
                    arrayListResume.add(itemSubtitle2Description2)
                }
            }
            val bundle = Bundle()
            bundle.putString("TITLE_TOOLBAR", "Mi nómina")
            bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
            bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            // Step 3 of 3, so the summary screen shows a full progress bar.
            bundle.putInt("NUM_STEP_PB", 3)
            bundle.putInt("TOTAL_STEP_PB", 3)
            bundle.putString("DESC_BTN_RESUME", "Liberar")
            bundle.putParcelableArrayList("LIST_RESUME", arrayListResume)
            val resumeFragment: ResumeFragment = ResumeFragment.newInstance()
            resumeFragment.setResumeListener(this)
            resumeFragment.setArguments(bundle)
            val fragmentTag: String = ResumeFragment.TAG
            // Replacing root_layout and adding to the back stack lets Back return to this list.
            requireFragmentManager()
                    .beginTransaction()
                    .replace(R.id.root_layout, resumeFragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit()
            PayrollAnalyticsTracker(requireContext()).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG5)
        } else {
            showErrorDialog()
        }
    }

    fun showErrorDialog() {
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // One-button alert whose ReceiptChoseListener only dismisses it. The empty negative label
        // and null extras leave no second action.
        Utils.showAlertDialog(requireContext(), getString(R.string.app_name),
                getString(R.string.lbl_message_chose_receipt), getString(R.string.scanner_action_ok), ReceiptChoseListener(), "", null, null
        )
    }

    /**
     * Plain accessors for the toggle flag. Setting it changes which branch the next tap takes, but
     * does not update the icon.
     */
    fun getAllSelected(): Boolean? {
        return allSelected
    }

    fun setAllSelected(allSelected: Boolean?) {
        this.allSelected = allSelected
    }

    /**
     * Handed to the authentication flow through AuthenticateCallback. It is null before
     * onContinue.
     */
    override fun getAuthenticateDialog(): AuthenticateDialogFragment? {
        return authDialog
    }

    /**
     * Row taps come from PayrollAdapter. A receipt whose isSuccess is true has no details screen,
     * so only the no-details alert is shown.
     */
    override fun onItemClick(v: View?, position: Int) {
        if (v == null) {
            return
        }
        val mPayrollAbstract: PayrollReceiptAbstract = adapter!!.getItem(position)
        if (mPayrollAbstract.isSuccess()) {
            val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            Utils.showAlertDialog(requireContext(), getString(R.string.app_name),
                    getString(R.string.lbl_message_no_details), getString(R.string.scanner_action_ok), ReceiptNoDetailsListener(), "", null, null
            )
            return
        }
        val args: Bundle? = requireArguments()
        // The receipt is written into this fragment's own arguments bundle under "Receipt", so it
        // stays there and the next tap overwrites it. showScreen then receives the whole bundle
        // with NAME and CUENTA.
        args!!.putParcelable("Receipt", adapter!!.getItem(position))
        payrollActivity!!.showScreen(args, 2)
    }

    /**
     * The title must be non-null. The retry callback only dismisses the dialog, and cancel
     * finishes the host activity.
     */
    override fun showError(title: String?, error: String?) {
        Utils.showServiceErrorFragment(requireFragmentManager(), "Operación no realizada", title!!, error, true, "REINTENTAR",
                true,
                "CANCELAR",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: Dialog) {
                        payrollActivity!!.finish()
                    }
                }
        )
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space when it is disabled.
     */
    override fun setReleaseButtonEnabled(enabled: Boolean) {
        val btnListRelease = requireView().findViewById<Button>(ViewIds.btnListRelease)
        if (enabled)
            btnListRelease.setVisibility(Button.VISIBLE)
        else
            btnListRelease.setVisibility(Button.INVISIBLE)
        btnListRelease.setEnabled(enabled)
    }

    /**
     * Clears the whole back stack, then adds the empty-state fragment into root_layout. Because it
     * is added, not replaced, this fragment's view stays underneath.
     */
    override fun showEmptyState() {
        requireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val emptyFragment = EmptyPayrollFragment()
        requireFragmentManager()
            .beginTransaction()
            .add(R.id.root_layout, emptyFragment, "javaClass")
            .commit()
    }

    /**
     * Does nothing when showLoading never ran.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Reports RESULT_OK to whoever started the host activity, then closes it.
     */
    override fun onFlowComplete() {
        var context = requireContext()
        PayrollAnalyticsTracker(context).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG14)
        payrollActivity!!.setResult(Activity.RESULT_OK)
        payrollActivity!!.finish()
    }

    /**
     * Builds the ticket from the receipts snapshot and the service folio. The total sums every
     * snapshot amount: 1500.50 and 2000 give 3500.5, which formatCurrency turns into AMOUNT.
     */
    override fun showReleaseResult(responseRelease: ResponsePayrollRelease) {
        var context = requireContext()
        PayrollAnalyticsTracker(context).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG13)
        var total = 0.0
        for (i in 0 .. receipts.size-1) {
            total += receipts[i]!!.amount.toDouble()
        }
        val listItems: ArrayList<ClsItemsResume?> = ArrayList()
        val item1: ClsItemsResume = ClsItemsResume().setExtraTitle("Liberación de nómina")
        val firstName = WordUtils.capitalizeFully(requireArguments().getString("NAME", ""))
        val cuenta: String = firstName + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(requireArguments()
                .getString("CUENTA", "")))
        listItems.add(item1.setSubtitleOneConcept(cuenta))
        // The title switches between singular and plural on the snapshot size, and TITLE below
        // uses the same rule.
        val item2: ClsItemsResume = ClsItemsResume().setExtraTitle(if (receipts.size > 1) "Recibos liberados" else "Recibo liberado")
        val dateText: String = ("Periodo: "
                + receipts[0]!!.getBankName()
                + " al "
                + receipts[0]!!.getOperationDate()
                )
        val subTitle2Concept = item2.setSubtitleTwoConcept(dateText)
        val amountText: String = MoneyFormatter.formatCurrency(receipts[0]!!.getAmount().toDouble())
                .toString()
        listItems.add(subTitle2Concept.setSubtitleTwoDescription(amountText))
        if (receipts.size > 1) {
            // The rows are the account, one row per receipt and the folio, so n receipts give n +
            // 2 rows.
            for (i in 1 until receipts.size) {
                val itemReceipt: ClsItemsResume = ClsItemsResume()
                val dateTextReceipt: String = ("Periodo: "
                        + receipts[i]!!.getBankName()
                        + " al "
                        + receipts[i]!!.getOperationDate()
                        )
                val subTitle2ConceptReceipt = itemReceipt.setSubtitleTwoConcept(dateTextReceipt)
                val amountTextReceipt: String = MoneyFormatter.formatCurrency(receipts[i]!!.getAmount().toDouble())
                        .toString()
                listItems.add(subTitle2ConceptReceipt.setSubtitleTwoDescription(amountTextReceipt))
            }
        }
        val itemFolio: ClsItemsResume = ClsItemsResume().setSubtitleOneDescription("Folio " + responseRelease.getFolio())
        listItems.add(itemFolio)
        val bundle = Bundle()
        val titleTicket = "Recibo liberado"
        val concat = "Recibos liberados"
        bundle.putString("TITLE", if (receipts.size > 1) concat else titleTicket)
        bundle.putString("AMOUNT", MoneyFormatter.formatCurrency(total).toString())
        val sdf = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
        // Abbreviated month names carry a trailing period in some locales. The dots are removed
        // before TextFormatter.formatDate runs.
        val date: String = sdf.format(Date()).replace(".", "")
        bundle.putString("DATE", TextFormatter.formatDate(date))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_mi_nomina)
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary1)
        bundle.putParcelableArrayList("LIST_TICKET", listItems)
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        val ticketFragment: TicketFragment = TicketFragment()
        ticketFragment.setArguments(bundle)
        // The ticket's origin is the canonical name of PayrollDetailFragment, not of this class.
        val fragmentTag: String = PayrollDetailFragment::class.java.getCanonicalName()

        ticketFragment.setOrigin(fragmentTag)
        ticketFragment.setListener(this)
        // Replaces the summary in root_layout and goes on the back stack under TicketFragment.TAG.
        requireFragmentManager().beginTransaction()
                .replace(R.id.root_layout, ticketFragment, TicketFragment.TAG)
                .addToBackStack(TicketFragment.TAG)
                .commit()
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(requireFragmentManager(), null)
    }

    /**
     * Called by ResumeFragment. Both parameters are ignored, and the authentication dialog opens
     * only while the adapter still has a selection.
     */
    override fun onContinue(status: Boolean, dataConfirmNewAccount: Boolean?) {
        var context = requireContext()
        PayrollAnalyticsTracker(context).trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG6)
        if (adapter!!.getSelectedItems().size > 0) {
            authDialog = AuthenticateDialogFragment()
            authDialog!!.setFragmentTag(PayrollListFragment::class.java.getCanonicalName())
            authDialog!!.setDialogInterface(this)
            authDialog!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            authDialog!!.show(requireFragmentManager(), "authenticatedialog")
        }
    }

    /**
     * The authentication outcome goes straight to the presenter. What happens next comes back
     * through the view callbacks above.
     */
    override fun onAuthenticated(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
        presenter!!.onAuthenticated(status, authResult)
    }

    companion object {
        /**
         * Arguments must be set here: requireArguments throws without them, and NAME and CUENTA
         * default to "" when absent.
         */
        fun newInstance(bundle: Bundle): PayrollListFragment {
            val fragment = PayrollListFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Closing the ticket triggers nothing in this fragment.
     */
    override fun onTicketClosed() {

    }
}
