/*
 * Shows the debt detail for a Totalplay payment, lets the user confirm the amount, and turns
 * payment results from the presenter into dialogs and analytics events. onViewCreated reads the
 * navigation arguments (colors, login flags, balance, amounts), fills the header, asks
 * DetailPaymentEktPresenter for the detail and then sends a payment request for the REFERENCIA
 * argument. The presenter answers through the PaymentReceiptView callbacks. showPaymentDetails
 * fills the account, name and a locked amount field, onPaymentResult routes result codes to the
 * no-debt or error dialogs, and showStatus drives a loading dialog. The confirmed amount leaves
 * the fragment only through the host activity's PaymentAmountListener, and most exits finish that
 * activity. Every analytics call dereferences the shared reference and productType fields, so both
 * must be set before any event is tracked.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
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
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.payments3.PaymentReceiptView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker.AztecaPayEvent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.DetailPaymentEktPresenter
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Holds UI state and the flags read from the arguments. The presenter created in providePresenter
 * does the loading and sending, and calls back through the PaymentReceiptView methods below.
 */
class DetailPaymentTotalplayFragment : TiFragment<DetailPaymentEktPresenter, PaymentReceiptView>(), PaymentReceiptView {

    /**
     * Login flags from the arguments; together they choose productType in onViewCreated.
     */
    private var needLogin : Boolean = false
    private var needLoginDeepLink : Boolean = false
    /**
     * When true, showPaymentDetails checks the debt against balanceRequired before showing it.
     */
    private var nameAccount : Boolean = false
    private var order : String? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var listener: PaymentAmountListener? = null
    /**
     * Amount handed to PaymentAmountListener on Continue. It starts from AMOUNT_REQUIRED and is
     * replaced by a positive debt from showPaymentDetails.
     */
    private var amountRequired : Double = 0.0
    private var balanceRequired : Double = 0.0
    /**
     * Result code from the last onPaymentResult, null until a result arrives. The retry check in
     * showErrorDialog reads it.
     */
    private var operationCode : Int? = null
    private var productType : String? = null
    /**
     * Set only by onReferenceReceived. Every analytics call dereferences it with !!, so it must
     * arrive before any event is tracked.
     */
    private var reference : String? = null

    companion object

    /**
     * Reports that nothing is owed and tracks TAG_31. Both dialog callbacks close the dialog and
     * finish the host activity, so the flow ends here.
     */
    private fun showNoDebtDialog() {
        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
            AztecaPayEvent.TAG_31,
            reference!!,
            productType!!,
            "",
            "Totalplay"
        )
        Utils.showMessageDialog(requireFragmentManager(),
            true, "Tu cuenta está al corriente",
            "No tienes adeudo.", "", true, "Aceptar",
            false, "", object : DialogCallbacks {

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    activity!!.finish()

                }

                // Only this handler tracks TAG_32 before closing.
                override fun onStart(dialog: Dialog) {
                    AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                        AztecaPayEvent.TAG_32,
                        reference!!,
                        productType!!,
                        "",
                        "Totalplay"
                    )
                    dialog.dismiss()
                    activity!!.finish()
                }
            })
    }

    /**
     * Shows the service error screen with a fixed headline and tracks TAG_33 with the current
     * operationCode. A null code is sent as the text null by toString.
     */
    private fun showErrorDialog(
        title: String, message: String,
        buttonText: String,
        buttonVisible: Boolean
    ) {
        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
            AztecaPayEvent.TAG_33,
            reference!!,
            productType!!,
            "",
            "Totalplay", operationCode.toString()
        )

        Utils.showServiceErrorFragment((requireContext() as FragmentActivity).supportFragmentManager,
            "Operación no realizada",
            title, message, true, buttonText,
            buttonVisible, "SALIR", object : DialogCallbacks {

                // With -2009, the only code for which onPaymentResult shows the retry button, the
                // same payment is resent for the REFERENCIA argument. The screen stays open and
                // the result comes back through onPaymentResult again. Any other code finishes the
                // activity and tracks TAG_35.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    if(operationCode != null && operationCode == -2009)
                    {

                        val receiptRequest = PaymentRequest()
                            .setReference(requireArguments().getString("REFERENCIA")!!)
                        getPresenter().sendPayment(receiptRequest)
                        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                            AztecaPayEvent.TAG_34,
                            reference!!,
                            productType!!,
                            "",
                            "Totalplay"
                        )
                    }
                    else{
                        activity!!.finish()
                        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                            AztecaPayEvent.TAG_35,
                            reference!!,
                            productType!!,
                            "",
                            "Totalplay"
                        )
                    }
                }

                // Cancelling always ends the flow, whatever operationCode holds.
                override fun onCancel(dialog: Dialog) {
                    AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                        AztecaPayEvent.TAG_35,
                        reference!!,
                        productType!!,
                        "",
                        "Totalplay"
                    )
                    dialog.dismiss()
                    activity!!.finish()
                }
            })
    }

    /**
     * TiFragment calls this to create the presenter. The fragment passes itself as the view that
     * receives the callbacks.
     */
    override fun providePresenter(): DetailPaymentEktPresenter {
        return DetailPaymentEktPresenter(requireContext(), this, "")
    }

    /**
     * With nameAccount set, the debt must first fit in balanceRequired. For example, balance 500.0
     * with amount 350.0 shows 350.00, while balance 200.0 with amount 350.0 shows the
     * insufficient-balance error. An amount of zero or less means no debt. getAmount() must not be
     * null in either branch.
     */
    override fun showPaymentDetails(response: PaymentDetail) {

        if (nameAccount) {
            // Only a balance of exactly 0.0 matches this text comparison, and it is rejected
            // whatever the debt. So balance 0.0 with debt 0.0 shows insufficient balance, not the
            // no-debt dialog.
            if (balanceRequired.toString() == "0.0") {
                showErrorDialog(
                    "No hay suficiente saldo en tu cuenta.",
                    "",
                    "SALIR",
                    false
                )
            } else if (balanceRequired.toString()
                    .toDouble() >= response.getAmount()!!.toDouble()
            ) {
                if (response.getAmount()!!.toDouble() > 0) {
                    requireView().findViewById<TextView>(R.id.tv_account_totalplay).text =
                        response.getAccountNumber()
                    requireView().findViewById<TextView>(R.id.tv_user_name_totalplay).text =
                        WordUtils.capitalizeFully(response.getClientName())
                    // %.2f formats with the device's default locale, so the decimal separator
                    // follows it.
                    requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setText(
                        String.format(
                            "%.2f", response.getAmount()!!.toDouble()
                        )
                    )
                    requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).isEnabled = false
                    // Overrides the argument amount so Continue confirms the actual debt.
                    amountRequired = response.getAmount()!!.toDouble()
                } else {
                        showNoDebtDialog()
                }
            } else {
                showErrorDialog(
                    "No hay suficiente saldo en tu cuenta.",
                    "",
                    "SALIR",
                    false
                )
            }

        } else {
            // Without nameAccount no balance check runs, and only this path tracks TAG_1.
            if (response.getAmount()!!.toDouble() > 0) {

                requireView().findViewById<TextView>(R.id.tv_account_totalplay).text =
                    response.getAccountNumber()
                requireView().findViewById<TextView>(R.id.tv_user_name_totalplay).text =
                    WordUtils.capitalizeFully(response.getClientName())
                requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setText(
                    String.format(
                        "%.2f", response.getAmount()!!.toDouble()
                    )
                )
                requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).isEnabled = false
                amountRequired = response.getAmount()!!.toDouble()
                AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                    AztecaPayEvent.TAG_1,
                    reference!!,
                    productType!!,
                    "",
                    "Totalplay"
                )
            } else {
                    showNoDebtDialog()
            }
        }
    }

    // 0 hides the loading dialog, 1 shows a new one
    override fun showStatus(status: Int) {
        // Status values other than 0 and 1 are ignored.
        when (status) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                // Any earlier dialog is closed first, so repeated 1s never stack dialogs. The new
                // one is shown only while the fragment has a fragment manager.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                if (fragmentManager != null) loadingDialog!!.show(
                    requireFragmentManager(),
                    null
                )
            }
        }
    }

    /**
     * The message argument is not displayed; every message from the presenter produces the same
     * generic error dialog.
     */
    override fun showMessage(message: String) {
        showErrorDialog(
            "Lo sentimos, por el momento no podemos realizar la operación ",
            "",
            "SALIR",
            false
        )
    }

    /**
     * Takes the analytics reference from the category of the details response.
     */
    override fun onReferenceReceived(response: PaymentDetails) {
        reference = response.category
    }

    /**
     * Stores the code first so the retry handler and the TAG_33 event in showErrorDialog see it.
     * -2009 shows the presenter's description and folio with a retry button. -2010 means there is
     * nothing to pay. Any other code shows the generic error with only the exit option.
     */
    override fun onPaymentResult(response: PaymentDetail) {
        operationCode = response.codigoOperacion
        when(response.codigoOperacion)
        {
            -2009 -> {
                showErrorDialog(
                    response.descripcion,
                    response.folio,
                    "REINTENTAR",
                    true
                )
            }
            -2010 -> {
                showNoDebtDialog()
            }
            else -> {
                showErrorDialog(
                    "Lo sentimos, por el momento no podemos realizar la operación ",
                    "",
                    "SALIR",
                    false
                )
            }
        }

    }

    /**
     * Implemented by the host activity, which receives the confirmed amount.
     */
    interface PaymentAmountListener {
        fun onAmountConfirmed(amount: Double)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that does not implement the interface throws here. The exception is
            // logged and listener stays null, which makes the Continue button do nothing.
            listener = activity as PaymentAmountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException("", e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_detailpayment_totalplay, container, false)
    }

    override fun onResume() {
        super.onResume()
        // getInt returns 0 for a missing step argument.
        if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null && arguments != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(R.id.progressBar),
                requireArguments().getInt("TOTAL_STEP_PB"),
                requireArguments().getInt("NUM_STEP_PB"),
                false,
                false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // COLOR_SB, COLOR_TB and COLOR_PB hold color resource ids, resolved with
        // ContextCompat.getColor.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        // Theme position 0 uses the caller's toolbar color; any other theme uses the dark navbar
        // color.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(ContextCompat.getColor(requireContext(),
            if(BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))

        setProgressBarColor(requireView().findViewById(R.id.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB")))



        needLogin = requireArguments().getBoolean("NEED_LOGIN", false)
        needLoginDeepLink = requireArguments().getBoolean("NEED_LOGIN_DEEP_LINK", false)
        nameAccount = requireArguments().getBoolean("NAME_ACCOUNT", false)
        balanceRequired = requireArguments().getDouble("BALANCE_REQUIRED", 0.0)

        // Flow code sent with every analytics event, derived from the login flags
        if (!needLogin) productType = "IS"
        // needLogin false gives IS even if the deep-link flag is set, true with a false deep-link
        // flag gives AR, and both true gives DL. Every combination is covered, so productType is
        // never null after this point.
        if (needLogin && !needLoginDeepLink) productType = "AR"
        if(needLoginDeepLink && needLogin) productType = "DL"

        // ORDER is required; a missing argument makes !! throw.
        order = requireArguments().getString("ORDER")!!

        // Requests the debt detail; the answer arrives in showPaymentDetails.
        getPresenter().loadDetail(false)


        // A positive debt from showPaymentDetails replaces both this value and the amount text.
        amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED", 0.0)

        requireView().findViewById<TextView>(R.id.tv_title_bar).text =
            requireArguments().getString("TITLE_TOOLBAR")

        requireView().findViewById<TextView>(R.id.tv_id_subtitle).text =
            requireArguments().getString("SUBTITLE_QUESTION")

        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setText(
            String.format(
                "%.2f", amountRequired
            )
        )

        // The amount cannot be edited; it is the argument value or the debt.
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(R.id.backDetailId)
            .setImageResource(R.drawable.sds_icons_cerrar)

        // String.format with no arguments returns the literal text unchanged.
        requireView().findViewById<TextView>(R.id.tv_header_list_title).text = String.format(
            "Detalle de mi pago"
        )

        requireView().findViewById<TextView>(R.id.tv_menu_title).text = String.format(
            "Totalplay"
        )

        requireView().findViewById<TextView>(R.id.tv_menu_title).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.txt_title_last_step).text =
            requireArguments().getString("HEADER_STEP_TITLE", "")

        // Continue tracks TAG_3 and passes amountRequired to the activity. Nothing happens if
        // onAttach found no listener.
        requireView().findViewById<Button>(R.id.btnContinueId)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (listener != null) {
                        AztecaPayAnalyticsTracker(requireContext()).trackNewAztecaPayEvent(
                            AztecaPayEvent.TAG_3,
                            reference!!,
                            productType!!,
                            "",
                            "Totalplay"
                        )
                        listener!!.onAmountConfirmed(amountRequired)
                    }
                }
            })

        requireView().findViewById<AppCompatImageView>(R.id.backDetailId).setOnClickListener {
            requireActivity().finish()
        }


        // The payment is sent as soon as the view is set up, without waiting for Continue. The
        // retry handler repeats the same request, and the outcome arrives in onPaymentResult.
        val receiptRequest = PaymentRequest()
            .setReference(requireArguments().getString("REFERENCIA")!!)
        getPresenter().sendPayment(receiptRequest)


    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
