/*
 * Runs the amount step of a contribution flow. It shows the chosen origin account and its balance,
 * asks the presenter for the last contribution, and checks the amount the user types. An amount
 * above zero and within the balance goes to the host activity through AmountSelectionListener. A
 * larger amount makes the presenter look for other accounts; they come back through showAccounts
 * as a list in a sliding panel. Picking one replaces the origin account, the arguments and the
 * balance used by later checks, then reports the amount, while showAlert and showDisplayView let
 * the presenter prefill the field and toggle a loading dialog.
 */
package mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view

import ObmeVia.crypto.EncryptWS
import ObmeVia.afore4.AforePresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.animation.SlideAnimator
import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.format2.StringFormatter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils as KeyboardHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class AforeContributionAmountFragment : TiFragment<AforePresenter, AforeView>(), AforeView {

    /**
     * Stays null when the host activity does not implement AmountSelectionListener, and every call
     * through it is guarded, so amount reports are then dropped.
     */
    private var listener: AmountSelectionListener? = null
    /**
     * Kept so a later FORM_VIEW or LOADING_VIEW can dismiss the dialog shown before.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    companion object {
        val TAG: String = AforeContributionAmountFragment::class.java.canonicalName
        fun getTag(): String? = TAG

        /**
         * Sets no arguments. The caller must supply "selectedOriginAccount" and
         * "destinationSelected" before the view is created, because onViewCreated dereferences
         * them with !!.
         */
        fun newInstance(): AforeContributionAmountFragment {

            return AforeContributionAmountFragment()
        }
    }

    // Looks up a view of this fragment's layout; null while no view has been created
    private fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface throws ClassCastException here; it is
            // only logged, leaving listener null.
            listener = activity as AmountSelectionListener?
        } catch (ex: ClassCastException) {
            AppLogger.logException(TAG, ex.message, ex.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override  fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credit_card_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<ProgressBar>(ViewIds.progressBar) != null) {Utils.animateProgress( findViewById<ProgressBar>(ViewIds.progressBar)!!, 3, 2, false, false)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both originAccount and balance are vars because the account-list click handler below
        // replaces them.
        var originAccount: AccountProduct? = arguments!!.getParcelable("selectedOriginAccount")
        val destinationAccount = arguments!!.getParcelable<AccountProduct>("destinationSelected")
        var balance = originAccount!!.balance.toDouble()
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // A themeMode of 0 picks the light secondary background; any other value picks the dark
        // navbar colour.
        findViewById<ConstraintLayout>(ViewIds.rootContainer)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode==0){R.color.sds_color_secondary1} else {R.color.sds_color_navbar_dark} ))
        findViewById<ProgressBar>(ViewIds.progressBar)!!.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))
        findViewById<AppCompatImageView>(ViewIds.ivClose)!!.setImageResource(R.drawable.ic_close_light_btn)
        findViewById<TextView>(ViewIds.tvSubtitleBar)!!.visibility= View.GONE
        findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.tvTitleBar)!!.text = "Ahorro en Afore Azteca"
        findViewById<TextView>(ViewIds.txtTitleLastStep)!!.text = "1. ¿Desde qué cuenta ahorras?"
        findViewById<TextView>(ViewIds.txtTitleActualStep)!!.text = "2. ¿Cuánto quieres ahorrar?"
        findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.txtActualAccountSummary)!!.visibility = View.GONE
        findViewById<TextView>(ViewIds.txtComision)!!.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2)!!.visibility = View.GONE
        // Without an alias the product name labels the account
        findViewById<TextView>(ViewIds.txtAccountCardLastStep)!!.text = "${if (org.apache.commons.lang3.StringUtils.isEmpty(originAccount!!.alias)) {
            originAccount!!.productName + " " + StringFormatter.maskAccountNumber(originAccount!!.accountNumber)
        } else {
            originAccount!!.alias + " " + StringFormatter.maskAccountNumber(originAccount!!.accountNumber)
        }}"
        // The shown balance is decrypted from doubleBalance, while the Continue check compares
        // against the plain balance field.
        findViewById<TextView>(ViewIds.txtAmountLastStep)!!.text = Utils.formatCurrency(EncryptWS.decryptSafeUrl(StringFormatter.asString(originAccount!!.doubleBalance)))
        // Passes the NSS argument, or an empty string when it is absent; showAlert later fills the
        // amount field and the last-contribution line.
        getPresenter().loadLastContribution(arguments!!.getString("NSS", ""))

        // Tapping the previous-step summary pops the back stack to return to the account choice.
        findViewById<LinearLayout>(ViewIds.lastStepLayout)!!.setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        findViewById<AppCompatImageView>(ViewIds.ivClose)!!.setOnClickListener {
            activity!!.finish()
        }

        // The keyboard's Next action runs the same validation as tapping Continue.
        findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    findViewById<Button>(ViewIds.btnContinue)!!.performClick()
                    true
                }
                else -> false
            }
        }

        findViewById<Button>(ViewIds.btnContinue)!!.setOnClickListener {
            // Strips "$" and "," before parsing, so "$1,250.50" becomes 1250.5, which is compared
            // with the origin balance.
            if (findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.text.toString().replace("$", "").replace(",", "").trim().toDouble() <= balance)
            {
                if (findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.text.toString().replace("$", "").replace(",", "").trim().toDouble() > 0.toDouble()) {
                    // The amount is sent as the cleaned text, for example "1250.50", not as the
                    // parsed double.
                    if (listener != null) { listener!!.onAmountSelected(findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.text.toString().replace("$", "").replace(",", "").trim()) }
                } else {
                    // Reached for an amount of zero or less, for example "$0.00".
                    Utils.showAlertDialog(context!!, "Monto erroneo", "La cantidad a pagar debe ser mayor a $0.00", "OK", DismissClickListener,"",null, null)
                }
            } else {
                KeyboardHelper.hideKeyboard(activity!!)
                // The amount exceeds the balance, so the keyboard is hidden and the presenter
                // searches for accounts that can cover it; the result arrives through
                // showAccounts.
                getPresenter().findAccountsForAmount(findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.text.toString().replace("$", "").replace(",", "").trim().toDouble())

            }
        }

        findViewById<ListView>(ViewIds.lvAccountsOrigin)!!.setOnItemClickListener { parent, view, position, id ->
            Utils.runWithDelay(context!!){

                // The tapped account becomes the new origin, and the activity is told so it tracks
                // the same account.
                originAccount = parent.getItemAtPosition(position) as AccountProduct
                (activity as AforeVoluntaryContributionActivity).updateOriginAccount(originAccount as AccountProduct)

                // The rebuilt arguments hold only the destination and the new origin, so a later
                // re-creation of the view reads the replaced account.
                var bundle = Bundle().apply {
                    putParcelable("destinationSelected", arguments!!.getParcelable("destinationSelected"))
                    putParcelable("selectedOriginAccount", originAccount)
                }
                arguments = null
                arguments = bundle

                findViewById<Button>(ViewIds.btnContinue)!!.visibility = View.VISIBLE
                // Later Continue checks compare against the new account's balance.
                balance = originAccount!!.balance.toDouble()
                SlideAnimator.slideDownAndHide(findViewById<LinearLayout>(ViewIds.llSummary),context)
                // Unlike the Continue path, this passes the field text as shown, without removing
                // "$" or ",".
                if (listener != null) { listener!!.onAmountSelected(findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.text.toString()) }
            }
        }
    }

    /**
     * Gives the presenter this fragment as its view, so presenter results come back through the
     * overrides below.
     */
    override fun providePresenter(): AforePresenter {
        return AforePresenter(context, this)
    }

    override fun showAlert(fecha: String?, monto: String?) {
        findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2)!!.visibility= View.VISIBLE
        // Prefills the amount field with the decrypted last contribution amount.
        findViewById<MoneyEditText>(ViewIds.txtAmountSend)!!.setText(Utils.formatAmount(EncryptWS.decryptSafeUrl(monto)))
        // Without a date, the last-contribution row shown just above is hidden again.
        if (fecha.isNullOrEmpty()) {
            findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2)!!.visibility= View.GONE
        } else {
            findViewById<TextView>(ViewIds.txtAmount)!!.text= "Tu último ahorro fue el "
            // Dashes become slashes so the text matches dd/MM/yyyy. It is then written with an
            // abbreviated month name in the device locale, and dots are removed because some
            // locales add them to month abbreviations.
            val calendar = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val output = SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault())
            val date = calendar.parse(fecha.replace("-","/"))
            findViewById<TextView>(ViewIds.txtAccountBalanceV2)!!.text= TextFormatter.formatDate(output.format(date).replace(".",""))
        }
    }

    override fun showDisplayView(displayView: AforeView.DisplayView) {
        when (displayView) {
            // Any dialog already showing is dismissed before a new one is created, so at most one
            // stays referenced.
            AforeView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
            AforeView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            else -> { }
        }
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Called after an amount larger than the balance. It styles the sliding summary panel as a
     * warning, then fills or hides the account list.
     */
    override fun showAccounts(data: List<AccountProduct>?) {
        // Converts 12 dp to pixels; at a density of 2.0 this is 24 px of padding on every side.
        var paddingIcons = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics()).toInt()
        findViewById<LinearLayout>(ViewIds.llIconContainer)!!.setPadding(paddingIcons, paddingIcons, paddingIcons, paddingIcons)
        findViewById<LinearLayout>(ViewIds.llIconLeft)!!.visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.btnCheck)!!.setImageResource(R.drawable.ic_alert_icon)
        // The warning icon is resized to a 39 dp square, and requestLayout applies the new size.
        var sizeCheck = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, getResources().getDisplayMetrics()).toInt()
        findViewById<ImageView>(ViewIds.btnCheck)!!.layoutParams.height = sizeCheck
        findViewById<ImageView>(ViewIds.btnCheck)!!.layoutParams.width = sizeCheck
        findViewById<ImageView>(ViewIds.btnCheck)!!.requestLayout()
        // With candidate accounts, Continue is hidden so the user must pick one from the list.
        // With none, only the message shows.
        if (data!!.isNotEmpty()) {
            findViewById<Button>(ViewIds.btnContinue)!!.visibility =View.GONE
            findViewById<TextView>(ViewIds.tvFlashbarMessage)!!.text = "Saldo insuficiente, elige otra cuenta:"
            findViewById<ListView>(ViewIds.lvAccountsOrigin)!!.visibility = View.VISIBLE
            // The cast needs the presenter to pass an ArrayList.
            var accountsAdapter = AccountsAdapter(context, data as ArrayList<AccountProduct>)
            findViewById<ListView>(ViewIds.lvAccountsOrigin)!!.adapter=accountsAdapter
        } else {
            findViewById<TextView>(ViewIds.tvFlashbarMessage)!!.text = "No tienes cuentas con saldo suficiente"
            findViewById<ListView>(ViewIds.lvAccountsOrigin)!!.visibility = View.GONE
        }
        SlideAnimator.slideUpAndShow(findViewById<LinearLayout>(ViewIds.llSummary),context)
        // Going back restores Continue and slides the panel away without changing the origin
        // account.
        findViewById<ImageView>(ViewIds.ivBack)!!.setOnClickListener {
            findViewById<Button>(ViewIds.btnContinue)!!.visibility =View.VISIBLE
            SlideAnimator.slideDownAndHide(findViewById<LinearLayout>(ViewIds.llSummary), context)
        }
    }

    override fun showTicket(folio: String) {
        // Adds nothing to the behaviour inherited from the AforeView supertype.
        super.showTicket(folio)
    }

    /**
     * Implemented by the host activity, which receives the confirmed amount as text.
     */
    interface AmountSelectionListener {
        fun onAmountSelected(amount: String)
    }
}
