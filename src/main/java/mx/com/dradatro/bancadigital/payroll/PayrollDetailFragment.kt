/*
 * Shows one payroll receipt from the fragment arguments and takes the user through releasing it: a
 * summary screen, an authentication dialog, then a confirmation ticket. onCreate builds a
 * ReceiptPresenter with this fragment as its view, and onCreateView has it load from the arguments
 * while the "Receipt" parcelable is kept in receipt. The presenter reports back through the
 * PayrollDetailView methods (list, loading, error, message, ticket). The Continue button opens
 * ResumeFragment, whose onContinue opens an AuthenticateDialogFragment, and the dialog's result
 * goes back to the presenter through onAuthenticated.
 */
package mx.com.dradatro.bancadigital.payroll

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceipt
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract
import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.adapters.MoneyFormatter as SpanningFormater
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.payroll4.PayrollDetailAdapter
import ObmeVia.payroll4.PayrollReceiptAdapter
import ObmeVia.payroll7.ReceiptPresenter
import ObmeVia.payroll7.ReceiptPresenterImpl
import ObmeVia.payrollview.PayrollDetailView

/**
 * A simple [Fragment] subclass.
 * Use the [PayrollDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PayrollDetailFragment : Fragment(), PayrollDetailView, AuthenticateCallback, ResumeFragment.ContinueListener,
    TicketFragment.TicketActionListener {

    /**
     * Set by loadReceipt from the "Receipt" argument and read with !! by showReceiptList,
     * showResumeScreen and showReceiptTicket, so those must run after loadReceipt.
     */
    private var receipt: PayrollReceiptAbstract? = null

    /**
     * Created in onCreate and dereferenced with !! afterwards, so it must exist before
     * onCreateView, onDestroy or onAuthenticated run.
     */
    private var presenter : ReceiptPresenter? = null
    /**
     * Holds the last dialog opened by showLoading, so a new one replaces the old one instead of
     * stacking on it, and hideLoading can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Replaced on each onContinue and returned by getAuthenticateDialog to the authentication
     * callback side.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null

    companion object Factory {
        /**
         * Canonical class name, used as the tag fragment of the resume item.
         */
        private val TAG = PayrollDetailFragment::class.java.canonicalName

        /**
         * The bundle is kept as the fragment arguments and read later under "tipoRecibo",
         * "Receipt", "NAME" and "CUENTA".
         */
        fun newInstance(bundle: Bundle): PayrollDetailFragment{
            val fragment = PayrollDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receipt type comes from "tipoRecibo" and is 1 when the key is absent; arguments!!
        // throws if the fragment was built without a bundle.
        presenter = ReceiptPresenterImpl(this, context, arguments!!.getInt("tipoRecibo", 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_payroll_detail, container, false)
        // Loading starts before the view is returned, so the presenter is asked for data while the
        // layout is being created.
        loadReceipt()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release what it holds once the fragment goes away.
        presenter!!.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The view is nullable here, so the progress animation is skipped when there is no view.
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar?.let {
            Utils.animateProgress(progressBar, 3, 2, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status bar colour is set on the host activity, not on this fragment's views.
        val activity = requireActivity()
        // The last parameter keeps its default value
        Utils.setStatusBarColorWithIcons(
            activity, R.color.sds_color_secondary_statusbar2,
            0
        )

        // Background colour depends on BadApplication.themePosition: the secondary colour when it is
        // 0, the dark navbar colour otherwise.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
                )
            )

        // The bar is tinted with the same status bar colour and the matching progress colour that
        // showResumeScreen later passes to ResumeFragment.
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        val tvTitle = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        // The subtitle below is hidden, so only this title shows in the bar.
        tvTitle.text = "Mi nómina"

        val tvSubtitle = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitle.visibility = View.GONE

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        // Closing ends the activity without setting a result, unlike onTicketClosed, which sets
        // RESULT_OK.
        ivClose.setOnClickListener {
            requireActivity().finish()
        }

        val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
        // Continue leads to the summary step; no release happens until the user confirms there and
        // authenticates.
        btnContinue.setOnClickListener {
            showResumeScreen()
        }
    }

    override fun showReceiptList(payrollReceiptList: List<PayrollReceipt>, i: Int) {
        // The adapter type depends on receipt.isApproved: approved receipts use
        // PayrollDetailAdapter, others use PayrollReceiptAdapter, with the same list, number,
        // status and approval flag.
        val payrollReceiptAdapter: PayrollDetailAdapter?
        val payrollReleaseAdapter: PayrollReceiptAdapter?
        if (this.receipt!!.isApproved) {
            payrollReceiptAdapter = PayrollDetailAdapter(
                activity,
                payrollReceiptList,
                this.receipt!!.receiptNumber,
                this.receipt!!.status,
                this.receipt!!.isApproved()
            )
            // setHasFixedSize tells RecyclerView that adapter changes do not change its own size,
            // so it can skip relayout on updates.
            requireView().findViewById<RecyclerView>(ViewIds.rvDetailList).apply {
                layoutManager = LinearLayoutManager(this@PayrollDetailFragment.context)
                setHasFixedSize(true)
                adapter = payrollReceiptAdapter
            }
        } else {
            payrollReleaseAdapter = PayrollReceiptAdapter(
                activity, payrollReceiptList, this.receipt!!.receiptNumber, this.receipt!!.status,
                this.receipt!!.isApproved()
            )
            requireView().findViewById<RecyclerView>(ViewIds.rvDetailList).apply {
                layoutManager = LinearLayoutManager(this@PayrollDetailFragment.context)
                setHasFixedSize(true)
                adapter = payrollReleaseAdapter
            }
        }
    }

    /**
     * The presenter gets the whole arguments bundle, and the receipt is read from the same bundle
     * right after.
     */
    fun loadReceipt() {
        presenter!!.loadReceipt(arguments)
        // getParcelable returns null when the key is missing, and later receipt!! calls would then
        // throw.
        receipt = arguments!!.getParcelable("Receipt")
    }

    fun showResumeScreen(){

        // Item one shows the name in capitalized-fully form (e.g. "JUAN PEREZ" becomes "Juan
        // Perez") plus the decrypted account masked to its last four digits. Item two shows the
        // period and the amount, which parseDouble turns into a number (e.g. "1500.50" to 1500.5)
        // before formatting, and it throws NumberFormatException for non-numeric text.
        val listResume = arrayOf(
            ClsItemsResume()
                .setTitleGroup("Recibes en")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setSubtitleOneConcept(WordUtils.capitalizeFully(arguments!!.getString("NAME", "")) + " " + StringFormatter.maskAccountLast4(
                    AesBase64Cipher.decryptTrimmed(arguments!!.getString("CUENTA", ""))
                )),
            ClsItemsResume()
                .setTitleGroup("Recibo a liberar")
                .setTagFragment(TAG)
                .setImageResource(R.drawable.sds_icons_resumen)
                .setSubtitleOneConcept("Periodo: " + receipt!!.bankName + " al " + receipt!!.title)
                .setSubtitleTwoConcept(SpanningFormater.formatCurrency(java.lang.Double.parseDouble(receipt!!.amount)).toString())
        )

        // putParcelableArrayList needs an ArrayList, so the array is copied into one.
        val arrayResume = ArrayList(listResume.toMutableList())

        // This local bundle shadows the fragment's own arguments property for the rest of the
        // method; the progress values put here mark step 3 of 3.
        val arguments = Bundle().apply {
            putString("TITLE_TOOLBAR", "Mi nómina")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putInt("COLOR_TB", R.color.sds_color_secondary1)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            putInt("NUM_STEP_PB", 3)
            putInt("TOTAL_STEP_PB", 3)
            putString("DESC_BTN_RESUME", "Liberar")
            putParcelableArrayList("LIST_RESUME", arrayResume)
        }

        val resumeFragment = ResumeFragment.newInstance()
        // Registering this fragment routes the summary's confirmation back to onContinue.
        resumeFragment.setResumeListener(this)
        resumeFragment.arguments = arguments
        // Added to the back stack, so Back returns from the summary to this detail screen.
        fragmentManager!!.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.fragmentTag)
            .addToBackStack(ResumeFragment.fragmentTag)
            .commit()
    }

    /**
     * Back is handed to the activity, which pops the back stack or finishes.
     */
    override fun goBack() {
        requireActivity().onBackPressed()
    }

    /**
     * message!! throws if the presenter passes a null message.
     */
    override fun showErrorDialog(message: String?, code: String?) {
        Utils.showServiceErrorFragment(
            fragmentManager!!,
            "Operación no realizada",
            message!!,
            code,
            true,
            "REINTENTAR",
            true,
            "CANCELAR",
            object : DialogCallbacks {
                // Only dismisses the dialog; nothing here asks the presenter to load again.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    // Cancel ends the whole activity, not just this screen.
                    activity!!.finish()
                }
            })
    }

    /**
     * Does nothing if showLoading has not run, and it keeps the dismissed reference.
     */
    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        // A new dialog is made for each call, because the previous one was dismissed just above.
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun showMessageDialog(message: String) {
        val ly = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // OK finishes the activity and then dismisses the dialog.
        val listener = DialogInterface.OnClickListener { dialogInterface, i ->
           activity!!.finish()
            dialogInterface.dismiss()
        }
        // Only the positive button is set up: the negative text is empty and its listener is null.
        Utils.showAlertDialog(
            context!!, getString(R.string.app_name), message, getString(R.string.scanner_action_ok),
            listener, "", null, null
        )
    }

    /**
     * Any authentication dialog already shown under the same tag is dismissed first, so there is
     * only one at a time. The new one has fingerprint turned off, starts at the HOTWORD stage and
     * reports to this fragment.
     */
    override fun onContinue(recipient: Boolean, biometerInfo: Boolean?) {
        val manager = fragmentManager!!
        val tag = AuthenticateDialogFragment.getTag()
        authenticateDialog = manager.findFragmentByTag(tag) as? AuthenticateDialogFragment
        if (authenticateDialog != null) {
            authenticateDialog!!.dismiss()
        }

        authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog!!.setFingerprintEnabled(false)
        authenticateDialog!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog!!.setDialogInterface(this)

        authenticateDialog!!.show(manager, tag)
    }

    /**
     * Exposes the dialog opened in onContinue, or null before the first confirmation.
     */
    override fun getAuthenticateDialog(): AuthenticateDialogFragment? {
        return authenticateDialog
    }

    override fun onAuthenticated(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        // Status and result go to the presenter unchanged; it decides what happens next.
        presenter!!.onAuthenticated(status, result)
    }

    override fun onTicketClosed() {
        // RESULT_OK is set before finish so the calling activity can tell that the release
        // finished.
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
    }

    override fun onRetry() {
    }

    /**
     * Builds three ticket items: the recipient line (built as on the summary screen), the released
     * receipt with its period and amount, and a "Folio" line from responseRelease.date.
     */
    override fun showReceiptTicket(responseRelease: ResponsePayrollRelease) {
        val listResume : Array<ClsItemsResume> = arrayOf(
            ClsItemsResume().setTitleItem("Liberación de nómina").setSubtitleOneConcept(
                WordUtils.capitalizeFully(arguments!!.getString("NAME", "")) + " " + StringFormatter.maskAccountLast4(
                    AesBase64Cipher.decryptTrimmed(arguments!!.getString("CUENTA", ""))
                )
            ),
            ClsItemsResume().setTitleItem("Recibo liberado")
                .setSubtitleOneDescription(
                    "Periodo: " + receipt!!.bankName + " al " + receipt!!.title
                )
                .setSubtitleTwoDescription(
                    SpanningFormater.formatCurrency(
                        java.lang.Double.parseDouble(receipt!!.amount)
                    ).toString()
                ),
            ClsItemsResume().setSubtitleOneDescription(
                "Folio " + responseRelease.date
            )
        )
        val convertArray = ArrayList(listResume.toMutableList())
        val arguments = Bundle()
        arguments.putString("TITLE", "Recibo liberado")
        arguments.putString(
            "AMOUNT", SpanningFormater.formatCurrency(java.lang.Double.parseDouble(receipt!!.amount)).toString())
        // The current time is formatted with the default locale and every dot is removed, because
        // some locales write abbreviated months with a trailing period (e.g. Spanish "ene."
        // becomes "ene"); TextFormatter.formatDate then gets the result.
        arguments.putString(
            "DATE", TextFormatter.formatDate(
                SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date())
                .replace(".","")
            )
        )
        arguments.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_mi_nomina)
        arguments.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary1)
        arguments.putParcelableArrayList("LIST_TICKET", convertArray)
        arguments.putString("DESC_BTN", "LISTO")
        arguments.putBoolean("SHOW_LINEAR_REMINDER", false)

        val ticketFragment = TicketFragment()
        ticketFragment.arguments = arguments
        // The origin is this class's canonical name, the same value as TAG.
        ticketFragment.setOrigin(PayrollDetailFragment::class.java.canonicalName)
        ticketFragment.setListener(this)
        // The ticket replaces the current content in root_layout and is added to the back stack;
        // its close action ends up in onTicketClosed.
        fragmentManager!!.beginTransaction()
            .replace(R.id.root_layout, ticketFragment, TicketFragment.TAG)
            .addToBackStack(TicketFragment.TAG)
            .commit()
    }
}
