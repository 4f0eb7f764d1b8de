/*
 * Shows a screen where the user either picks a reason to cancel a credit request or books a visit
 * instead, and hands both actions to a CreditRequestPresenter attached through ThirtyInch's
 * TiFragment and RestitutionView. On view creation it reads the request id and credit type from
 * the arguments, shows the loading dialog and asks the presenter for the options; showItems later
 * fills the reason spinner and hideLoading closes the dialog. Spinner selections update the
 * selected position and reason fields, which the continue button checks before asking the
 * presenter to cancel. showDialog ends the flow, and each of its callbacks finishes the activity.
 */
package ObmeVia.visitoptions

import ObmeVia.creditcatalog.ReasonAdapter
import ObmeVia.creditcatalog.ValuePair
import ObmeVia.credit7.CreditRequestPresenter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.restitution.view.RestitutionView

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class RejectVisitOptionsFragment : TiFragment<CreditRequestPresenter, RestitutionView>(), RestitutionView {
    /**
     * Holds the latest loading dialog so hideLoading can dismiss it; each showLoadingDialog call
     * replaces it, so only the most recent one is dismissed.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Spinner index of the current choice; position 0 counts as no reason chosen, both in
     * validateReasonSelected and in the selection listener.
     */
    var selectedPosition = 0
    private var solicitudId = ""
    private var stringList: List<String> = ArrayList()
    /**
     * Indexed by the same positions the spinner listener receives, so reasons[position] is the
     * chosen item.
     */
    var reasons: List<ValuePair> = ArrayList()
        private set
    /**
     * Set only when a position other than 0 is selected; the id goes to analytics and the
     * description goes to cancelRequest.
     */
    var selectedReasonId = ""
    var selectedReasonDescription = ""
    /**
     * Filled by the login subscription and put in front of non-alternate dialog titles; it stays
     * empty if no login value has arrived.
     */
    private var userName = ""
    /**
     * Read from the arguments with "1" as the default, then passed to the presenter and to every
     * analytics event.
     */
    var creditType = ""
        private set

    /**
     * ThirtyInch calls this to build the presenter that this fragment attaches to as its
     * RestitutionView.
     */
    override fun providePresenter(): CreditRequestPresenter {
        return CreditRequestPresenter(requireContext())
    }

    /**
     * Turns the flashbar layout into a fixed notice: it shows the left icon with the alert image,
     * hides the close button and sets a constant message.
     */
    fun showVisitMessage() {
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_alert_adelanto)
        requireView().findViewById<ImageView>(ViewIds.btnClose).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = "La agenda de la visita es un requisito para continuar con la evaluación de tu crédito."
    }

    /**
     * Keeps the list for index lookups in the selection listener and installs a ReasonAdapter on
     * the spinner, built with the application context.
     */
    override fun showItems(lstReasons: List<ValuePair>?) {
        reasons = lstReasons as MutableList<ValuePair>
        requireView().findViewById<Spinner>(ViewIds.spnDetail).adapter = ReasonAdapter(
            requireActivity().applicationContext, lstReasons
        )
    }

    override fun hideLoading() {
        // Does nothing when no loading dialog has been shown.
        progressDialog?.dismiss()
    }

    override fun showLoadingDialog() {
        progressDialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    /**
     * Example: tapping continue before choosing leaves the position at 0, so the error text
     * appears, false is returned and no cancel request is sent; a later valid selection hides the
     * error again in the listener.
     */
    fun validateReasonSelected(): Boolean {
        // Position 0 means no reason has been chosen yet
        if (selectedPosition == 0) {
            requireView().findViewById<TextView>(ViewIds.txvErrorDetail).visibility = View.VISIBLE
            return false
        }
        return true
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are found by id through requireView afterwards; ButterKnife binding runs on the
        // inflated view before it is returned.
        val view = inflater.inflate(R.layout.fragment_reject_visit_options, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the progress animation restarts and the status bar colour is
        // set again each time the screen comes back.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 8, 8, false, false)
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        // A themePosition of 0 selects sds_color_primary; any other value selects
        // sds_color_navbar_dark.
        requireView().findViewById<ConstraintLayout>(ViewIds.llToolbarPerson).background =
            ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        // Closing finishes the whole host activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireActivity().finish()
            }
        })
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.title_credit)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.btnContinue).text = "CONTINUAR"
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).text = "AGENDAR UNA CITA"
        requireView().findViewById<LinearLayout>(ViewIds.linButtons).visibility = View.VISIBLE
        // Falls back to an empty id when the argument is missing; the id is passed unchanged to
        // cancelRequest and confirmRequest.
        solicitudId = requireArguments().getString("idSolicitud", "")
        creditType = requireArguments().getString("tipoCredito", "1")
        getPresenter().updateCreditType(creditType)
        showVisitMessage()
        // The loading dialog goes up before loadOptions is called, so it is already showing when
        // the options arrive and hideLoading runs.
        showLoadingDialog()
        getPresenter().loadOptions()
        CreditPersonalAnalytics(requireContext())
            .sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_80, "personal_2", creditType, "")
        // Only after validation passes are the analytics sent with the reason id and the cancel
        // request made with the reason description rather than the id.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (validateReasonSelected()) {
                    CreditPersonalAnalytics(requireContext())
                        .sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_80_1, "personal_2", creditType, selectedReasonId)
                    showLoadingDialog()
                    getPresenter().cancelRequest(solicitudId, selectedReasonDescription)
                }
            }
        })
        // Booking a visit needs no reason, so this path skips validation and calls confirmRequest
        // straight away.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                CreditPersonalAnalytics(requireContext())
                    .sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_80_2, "personal_2", creditType, "")
                showLoadingDialog()
                getPresenter().confirmRequest(solicitudId)
            }
        })
        if (requireView().findViewById<Spinner>(ViewIds.spnDetail) != null) requireView().findViewById<Spinner>(ViewIds.spnDetail).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Selecting position 0 only resets selectedPosition and leaves the earlier id and
                // description in place. Example: picking 2 and then 0 blocks continue, although
                // the values from 2 remain.
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                    selectedPosition = position
                    if (position != 0) {
                        selectedReasonId = reasons[position].idItem
                        selectedReasonDescription = reasons[position].description
                        requireView().findViewById<TextView>(ViewIds.txvErrorDetail).visibility = View.GONE
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        // Each non-null login emitted updates userName with the first letter capitalised; null
        // emissions are ignored.
        LogInGatewayImpl()
            .observeLogIn()
            .subscribe(object : Action1<LogIn> {
                override fun call(logIn: LogIn?) {
                    if (logIn != null) userName = Util.formatFirstLetterCap(logIn.nombre)
                }
            })
    }

    /**
     * Hides the reject content before showing the message dialog, so the screen behind the dialog
     * is empty.
     */
    override fun showDialog(title: String, subtitle: String, isAlternate: Boolean) {
        requireView().findViewById<LinearLayout>(ViewIds.linContentReject).visibility = View.GONE
        var title = title
        // The name and the title are joined with no separator, so a non-alternate title must bring
        // its own spacing or punctuation.
        if (!isAlternate) title = userName + title
        Utils.showMessageDialog(
            (context as FragmentActivity).supportFragmentManager,
            true,
            title,
            subtitle,
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                // Every callback of this dialog dismisses it and finishes the activity, so the
                // screen can never be reached again once the dialog is shown.
                override fun onShow(dialogInterface: DialogInterface) {
                    dialogInterface.dismiss()
                    requireActivity().finish()
                }

                override fun onStart(dialog: Dialog) {
                    // The analytics tag depends on the branch: CREDIT_TAG_81_1 for the alternate
                    // dialog and CREDIT_TAG_82_1 otherwise.
                    if (isAlternate) CreditPersonalAnalytics(requireContext())
                        .sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_81_1, "personal_2", creditType, "")
                     else CreditPersonalAnalytics(requireContext())
                        .sendPersonalCredit(CreditPersonalEvent.CREDIT_TAG_82_1, "personal_2", creditType, "")
                    dialog.dismiss()
                    requireActivity().finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    requireActivity().finish()
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The canonical class name, usable as the tag for a fragment transaction.
         */
        val tag: String
            get() = RejectVisitOptionsFragment::class.java.canonicalName

        /**
         * Sets no arguments, so the caller must add idSolicitud and tipoCredito; onViewCreated
         * uses requireArguments, which throws when no arguments were set.
         */
        fun newInstance(): RejectVisitOptionsFragment {
            return RejectVisitOptionsFragment()
        }
    }
}
