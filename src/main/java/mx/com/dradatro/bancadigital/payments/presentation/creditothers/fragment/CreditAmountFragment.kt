/*
 * Runs the amount step of paying someone else's credit. It reads the chosen destination and origin
 * account from the fragment arguments, prefills the amount from the destination and shows the
 * origin balance. Continue parses the field and either hands the text to the host activity's
 * AmountListener or, when the amount exceeds the balance, asks the presenter's loadBalance.
 * showAccounts, a SendMoneyView callback, slides up a panel of other accounts, and picking one
 * swaps the origin account, its balance and the arguments. Both argument keys must be set before
 * the view is created, and the host must be a PayCreditOthersActivity for account picks to work.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment

import ObmeVia.crypto.EncryptWS
import ObmeVia.transfer.TransferDestinationPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendmoney.SendMoneyView
import ObmeVia.format2.StringFormatter
import ObmeVia.animation.SlideAnimator
import ObmeVia.accounts8.AccountsAdapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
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

import java.text.DecimalFormat

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.PayCreditOthersActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.OtherCreditsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsOtherTracker.PaymentsOtherEvent
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor

import net.grandcentrix.thirtyinch.TiFragment

class CreditAmountFragment : TiFragment<TransferDestinationPresenter, SendMoneyView>(), SendMoneyView {

    /**
     * Loading dialog created by showIndex(1), kept so the next showIndex call can dismiss it.
     */
    private var dialog: LoadingDialogFragment? = null

    companion object {
        /**
         * Used as the log tag when the host activity cannot be cast in onAttach.
         */
        val TAG: String = CreditAmountFragment::class.java.canonicalName
        fun getTag(): String = TAG

        fun newInstance(): CreditAmountFragment {
            return CreditAmountFragment()
        }
    }


    /**
     * The host receives the amount field's text as displayed, with "$" and grouping commas, not
     * the parsed number.
     */
    interface AmountListener {
        fun onAmountEntered(amount: String)
    }

    /**
     * Stays null when the activity is null or does not implement AmountListener, so every
     * listener?. call is then a no-op.
     */
    private var listener: AmountListener? = null

    override fun showDestination(item: ClsItemsDestination?) {
        super<SendMoneyView>.showDestination(item)
    }

    /**
     * Alert with an empty title and a single accept button.
     */
    override fun showMessage(folio: String) {
        Utils.showAlertDialog(requireContext(), "", folio, getString(R.string.btn_accept), null)
    }

    override fun showDestinations(items: java.util.ArrayList<ClsItemsDestination>) {
        super<SendMoneyView>.showDestinations(items)
    }

    /**
     * Status 0 only dismisses; 1 dismisses any current dialog before showing a new one, so two
     * dialogs never stack and the reference is never lost; other values are ignored.
     */
    override fun showIndex(status: Int) {
        when (status) {
            0 -> {
                dialog?.dismiss()
            }
            1 -> {
                dialog?.dismiss()
                dialog = LoadingDialogFragment()
                dialog!!.show(requireFragmentManager(), null)
            }
        }
    }

    override fun showFolio(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept), null, "", null, null
        )
    }

    /**
     * Builds the flashbar panel from views in this fragment's layout; Continue stays hidden until
     * the panel is closed or an account is picked.
     */
    override fun showAccounts(item: List<AccountProduct>) {

        // 12dp converted to pixels and truncated, e.g. at density 2.0 this gives 24 px on every
        // side.
        val padding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, resources.displayMetrics)
                .toInt()
        requireView().findViewById<LinearLayout>(ViewIds.flashbarContent)
            .setPadding(padding, padding, padding, padding)

        val lyAlertHeader = requireView().findViewById<LinearLayout>(ViewIds.llIconLeft)
        lyAlertHeader.setVisibility(View.VISIBLE)

        requireView().findViewById<ImageView>(ViewIds.btnCheck)
            .setImageResource(R.drawable.ic_alert_icon)

        // One 39dp value serves as both height and width, so the icon is square; at density 3.0
        // that is 117 px.
        val alertIconWidth: Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39F, resources.displayMetrics)
                .toInt()
        var icAlert = requireView().findViewById<ImageView>(ViewIds.btnCheck)
        icAlert.layoutParams.height = alertIconWidth
        icAlert = requireView().findViewById(ViewIds.btnCheck)
        icAlert.layoutParams.width = alertIconWidth
        // The same view is looked up again; requestLayout makes the changed layout params take
        // effect.
        icAlert = requireView().findViewById(ViewIds.btnCheck)
        icAlert.requestLayout()


        // With accounts, Continue is hidden so only a list pick can proceed; the cast needs the
        // list to be an ArrayList.
        if (item.isNotEmpty()) {
            requireView().findViewById<Button>(ViewIds.btnContinue).setVisibility(View.GONE)
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
                .setText("Saldo insuficiente, elige otra cuenta:")
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
                .setVisibility(View.VISIBLE)
            val accountSpinnerAdapter = AccountsAdapter(context, item as ArrayList<AccountProduct>)
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).adapter =
                accountSpinnerAdapter
        } else {
            // With no accounts, only the message shows and Continue is left as it was.
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
                .setText("No tienes cuentas con saldo suficiente")
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
                .setVisibility(View.GONE)
        }

        SlideAnimator.slideUpAndShow(
            requireView().findViewById(ViewIds.flashbarLayout),
            context
        )

        // Closing the panel restores Continue without changing the origin account.
        requireView().findViewById<ImageView>(ViewIds.btnCloseFlashbar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<Button>(ViewIds.btnContinue).setVisibility(View.VISIBLE)
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById(ViewIds.flashbarLayout),
                    context
                )
            }

        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Casting to the nullable type yields null for a null activity; a wrong type throws
            // and is logged.
            listener = activity as AmountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false so the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_credit_card_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        var pgBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        // The animation runs only when the layout contains the progress bar.
        if (pgBar != null) {
            Utils.animateProgress(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                4, 3, false, false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )

        // The background depends on whether BadApplication.themePosition is zero.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_secondary2
                    else R.color.sds_color_navbar_dark
                )
            )

        val pgBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        pgBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        // Both arguments are required; a missing key fails at the !! below.
        val destinationSelectedType =
            requireArguments().getParcelable<Parcelable>("destinationSelected")
        var destinationSelected = destinationSelectedType!! as ClsItemsDestination
        var selectedOriginAccount =
            requireArguments().getParcelable<AccountProduct>("selectedOriginAccount")
        // Captured and reassigned by the listeners below, so Continue always compares against the
        // currently chosen account's balance.
        var amountAvailable = selectedOriginAccount!!.balance.toDouble()

        //Setear tamaño
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8.toFloat(), resources
                .displayMetrics
        )
            .toInt()
        requireView().findViewById<ConstraintLayout>(ViewIds.titleBarLayout)
            .setPadding(0, padding, 0, padding)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Pagar créditos de otros"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
            .setText("2. ¿Qué crédito pagas?")
        val txtTitleActualStep =
            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        txtTitleActualStep.setText("3. ¿Cuánto quieres pagar?")

        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE

        //Strip de the origin account
        requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility = View.VISIBLE
        // The balance passes through formatUsdCurrency, then EncryptWS.decryptSafeUrl, then
        // formatAmountSpans before display.
        requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text =
            Utils.formatAmountSpans(
                EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(amountAvailable))
            )

        //Set strip
        val txtAccountCardLastStep: TextView = requireView().findViewById(ViewIds.txtAccountCardLastStep)
        txtAccountCardLastStep.setText(destinationSelected.title)

        val txtAmountLastStep: TextView = requireView().findViewById(ViewIds.txtAmountLastStep)
        txtAmountLastStep.setText(destinationSelected.subtitleOne)

        //Add listener
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireFragmentManager().popBackStack()
            }
        })

        // Close ends the whole flow with RESULT_CANCELED and an empty Intent.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
                requireActivity().finish()
            }
        })

        //edit Text
        val etAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        // Whole amounts only; no decimals are entered or shown.
        etAmount.setDecimalDigits(0)
        // The prefill is the first "|"-separated field of adds, e.g. "1500|x" gives "1500"; a
        // string without "|" is used whole.
        val montoCredito =
            destinationSelected.adds!!.split("|")[0]
        // "##,##0" groups by threes with no decimals, e.g. 12345.6 becomes "12,346" where the
        // default locale uses commas.
        etAmount.setText(DecimalFormat("##,##0").format(montoCredito.toDouble()))
        requireView()
            .findViewById<Button>(ViewIds.btnContinue)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Strips "$" and commas, e.g. "$1,500" becomes "1500"; text that still does
                    // not parse makes the click do nothing.
                    val amountStr:String = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString().replace("$","").replace(",","")
                    val amount = amountStr.trim().toDoubleOrNull() ?: return
                    // An amount equal to the balance is accepted; zero or negative amounts inside
                    // the balance are silently ignored.
                    if (amount <= amountAvailable) {
                        if (amount > 0) {
                            OtherCreditsTracker(requireContext())
                                .trackOtherCreditEvent(
                                    PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_12
                                )
                            // The listener gets the field's displayed text, not amountStr.
                            listener?.onAmountEntered(
                                requireView()
                                    .findViewById<MoneyEditText>(ViewIds.txtAmountSend)
                                    .text.toString()
                            )
                        }
                    } else {
                        // Over-balance amounts go to the presenter with the keyboard hidden so the
                        // account panel is not covered.
                        KeyboardUtils.hideKeyboard(requireActivity())
                        getPresenter().loadBalance(amount)
                    }
                }
            })


        // Picking an account replaces the origin everywhere this step reads it: the activity, the
        // arguments and the shown balance.
        requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
            .setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
                val accountSelected = parent.getItemAtPosition(position) as AccountProduct
                selectedOriginAccount = accountSelected
                //Actualizar
                val context = getActivity() as PayCreditOthersActivity
                context.originAccount = selectedOriginAccount
                // Rebuilt arguments carry the same destination and the new account, so a
                // re-created view reads the picked account.
                val bundle = Bundle()
                bundle.putParcelable(
                    "destinationSelected",
                    requireArguments().getParcelable<Parcelable>("destinationSelected")
                )
                bundle.putParcelable("selectedOriginAccount", selectedOriginAccount)

                arguments = null
                arguments = bundle

                //Mostrar boton
                requireView().findViewById<Button>(ViewIds.btnContinue).setVisibility(View.VISIBLE)

                //Ocultar label
                requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE

                //Mostrar nueva cuenta seleccionada
                requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text =
                    Utils.formatAmountSpans(
                        EncryptWS.decryptSafeUrl(
                            StringFormatter.formatUsdCurrency(selectedOriginAccount!!.balance.toDouble())
                        )
                    )
                // Later Continue taps check against this account's balance.
                amountAvailable = selectedOriginAccount!!.balance.toDouble()

                //Ocultar opciones
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById(ViewIds.flashbarLayout),
                    this@CreditAmountFragment.context
                )

                //Actualizar estado en el padre
                listener?.onAmountEntered(
                    requireView()
                        .findViewById<MoneyEditText>(ViewIds.txtAmountSend)
                        .text.toString()
                )


            })

        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // The keyboard's Next action runs Continue's full check and consumes the event;
                // other actions get default handling.
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    return when (actionId) {
                        EditorInfo.IME_ACTION_NEXT -> {
                            requireView().findViewById<Button>(ViewIds.btnContinue).performClick()
                            true
                        }
                        else -> false
                    }
                }

            })

    }


    /**
     * ThirtyInch calls this to create the presenter, which gets this fragment as its
     * SendMoneyView.
     */
    override fun providePresenter(): TransferDestinationPresenter {
        return TransferDestinationPresenter(this.context, this)
    }
}
