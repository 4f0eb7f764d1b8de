/*
 * Shows one step of a savings flow where the user picks one of three capital-and-interest
 * instructions and sends the chosen item's id to the hosting activity. onCreateView copies the
 * fragment arguments into fields. onViewCreated then styles the toolbar, builds the three option
 * texts from those fields and logs an analytics event for the product type. Tapping a radio button
 * goes through onRadioSelected, which records optionSelected and ideInstruction. The continue
 * button's onClick needs both before it calls callback.onInstructionSelected. For productType 4
 * the three rows read their list items in a different order than for other types, and the
 * text-building code and the selection code use the same order.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments

import ObmeVia.benefits2.AmountFormatter
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import ObmeVia.view.LoadingView
import ObmeVia.savings.SavingsView as SavingView
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class SavingInstructionsFragment : Fragment(), LoadingView,
    View.OnClickListener {

    /**
     * Set in onAttach from the hosting activity; if the cast fails the exception is only printed
     * and this field stays unassigned.
     */
    private lateinit var callback: SavingView.OnClickChangeFragment

    /**
     * Id of the list item behind the checked row; only onRadioSelected assigns it, and only when a
     * button becomes checked.
     */
    private lateinit var ideInstruction: String
    /**
     * Indexes 0, 1 and 2 are read directly, so the list must hold at least three items.
     */
    private lateinit var listPaymentDue: MutableList<ClsItemsAdapter>
    private lateinit var account: AccountProduct
    private lateinit var amount: String
    private lateinit var performance: String

    /**
     * Mirrors the checked state of the last radio button passed to onRadioSelected and gates the
     * continue button.
     */
    private var optionSelected = false
    /**
     * -1 is also the fallback when TYPE_PRODUCT is absent; it matches no case in trackTypeEvent
     * and takes the non-4 branch in populateTexts.
     */
    private var productType = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as SavingView.OnClickChangeFragment
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_saving_instructions, container, false)
        // The !! calls throw if ACCOUNT or LIST_INSTRUCTIONS is missing, while AMOUNT and
        // PERFORMANCE fall back to "0.0"; with no arguments at all, every lateinit field stays
        // unset.
        arguments?.let {
            account = it.getParcelable("ACCOUNT")!!
            amount = it.getString("AMOUNT", "0.0")
            listPaymentDue = it.getParcelableArrayList("LIST_INSTRUCTIONS")!!
            performance = it.getString("PERFORMANCE", "0.0")
            productType = it.getInt("TYPE_PRODUCT", -1)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the step animation plays again when the user returns here;
        // TOTAL_STEP_PB and NUM_STEP_PB read as 0 if absent.
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null && arguments != null) {
            requireArguments().let {
                Utils.animateProgress(
                    requireView().findViewById(ViewIds.progressBar),
                    it.getInt("TOTAL_STEP_PB"), it.getInt("NUM_STEP_PB"), false, false
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These calls need the inflated view and the fields set in onCreateView, which is why they
        // run here and not earlier.
        setupToolbar()
        populateTexts()
        trackTypeEvent(productType)

        requireView().findViewById<AppCompatImageView>(ViewIds.img_back).setOnClickListener {
            activity!!.onBackPressed()
        }
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener(this)
        /*Start Intercept Clicks on RadioButton*/
        requireView().findViewById<LinearLayout>(ViewIds.layout_option_capital_interests).setOnClickListener {
            requireView().findViewById<RadioButton>(
                ViewIds.radio_btn_option_capital_interests
            ).performClick()
        }
        requireView().findViewById<LinearLayout>(ViewIds.layout_option_just_capital).setOnClickListener {
            requireView().findViewById<RadioButton>(
                ViewIds.radio_btn_option_just_capital
            ).performClick()
        }
        requireView().findViewById<LinearLayout>(ViewIds.layout_remove_capital_interests).setOnClickListener {
            requireView().findViewById<RadioButton>(
                ViewIds.radio_btn_remove_capital_interests
            ).performClick()
        }
        /*End Intercept*/
    }

    override fun onClick(view: View) {
        if (optionSelected) {
            // Only productType 4 logs the money-market event; every other value, including -1,
            // logs TAG_7 with "1".
            when (productType) {
                4 -> {
                    MoneyMarketTracker(
                            requireContext()
                        ).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_23
                    )
                }
                else -> TraditionalInvestmentTracker(requireContext()).trackerInvestmentsEvent(
                    InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_7,
                    "1"
                )
            }
            // optionSelected becomes true only inside onRadioSelected, where each of the three
            // known buttons assigns ideInstruction in the same call.
            callback.onInstructionSelected(ideInstruction)
        } else {
            // A single OK button that only dismisses the dialog; the empty label and nulls leave
            // out a second button.
            Utils.showAlertDialog(
                context!!, getString(R.string.app_name),
                getString(R.string.lbl_message_error_no_selected_option),
                getString(R.string.scanner_action_ok),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                "", null, null
            )
        }
    }

    fun setupToolbar() {
        val arg = arguments
        if (arg != null) {
            // COLOR_SB, COLOR_TB and COLOR_PB are color resource ids that go through
            // ContextCompat.getColor, not color values.
            requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
            Utils.setStatusBarColorWithIcons(
                requireActivity(),
                requireArguments().getInt("COLOR_SB"),
                0
            )
            // With themePosition 0 the toolbar takes COLOR_TB from the arguments; any other theme
            // position uses the fixed dark navbar color.
            requireView().findViewById<ConstraintLayout>(ViewIds.toolbar_container).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
                )
            )
            setProgressBarColor(
                requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
                ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
            )
            requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
                arg.getString("TITLE_TOOLBAR")
            requireView().findViewById<AppCompatImageView>(ViewIds.img_back)
                .setImageResource(R.drawable.ic_back_light_icon)
            // Makes the amount line visible so that populateTexts, which runs next, has a place to
            // show the amount.
            requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).visibility = View.VISIBLE
        }
    }

    fun populateTexts() {
        if (arguments != null) {
            requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text =
                requireArguments().getString("TITLE_QUESTION")
            // Hidden by default; only productType 2 shows the account line below.
            requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text = amount
            requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text =
                requireArguments().getString("SUBTITLE_QUESTION")
            requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).textAlignment = View.TEXT_ALIGNMENT_CENTER
            requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
            // For productType 2 the amount text set just above is replaced with the account's
            // formatted balance, and the account line shows its description and masked number.
            if (productType == 2) {
                requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text =
                    account.description + StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(account.accountNumber))
                requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text =
                    Utils.formatAmountSpans(
                        EncryptWS.decryptSafeUrl(
                            StringFormatter.formatUsdCurrency(
                                account.doubleBalance
                            )
                        )
                    )
            }
            // For type 4 the rows show list labels 1, 2 and 0, and onRadioSelected uses the same
            // indexes, so each row's label and id come from the same item.
            if (productType == 4) {
                requireView().findViewById<TextView>(ViewIds.text_view_info_capital_and_interests).text =
                    listPaymentDue[1].label
                requireView().findViewById<TextView>(ViewIds.text_view_info_just_capital).text =
                    listPaymentDue[2].label
                requireView().findViewById<TextView>(ViewIds.text_view_info_remove_capital_interests).text =
                    listPaymentDue[0].label
            } else {
                // Total row: the parsed performance plus the parsed amount. For example, amount
                // "1000.0" and performance "25.5" give the formatted sum of those two values.
                requireView().findViewById<TextView>(ViewIds.text_view_info_capital_and_interests).text = getString(
                    R.string.lbl_display_info_capital_and_interests,
                    AmountFormatter.formatDisplayAmount(
                        AmountFormatter.addAmounts(
                            AmountFormatter.parseAmount(performance, false),
                            AmountFormatter.parseAmount(amount, false)
                        )
                    )
                )
                // Capital-only row: capital and performance are shown separately, with the account
                // description and the last four digits of the decrypted account number.
                requireView().findViewById<TextView>(ViewIds.text_view_info_just_capital).text = getString(
                    R.string.lbl_display_info_just_capital,
                    AmountFormatter.formatDisplayAmount(AmountFormatter.parseAmount(amount, false)),
                    AmountFormatter.formatDisplayAmount(AmountFormatter.parseAmount(performance, false)),
                    account.description,
                    StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(account.accountNumber))
                )
                // Pay-all row: the same capital-plus-performance total as the first row, with the
                // account description and masked number added.
                requireView().findViewById<TextView>(ViewIds.text_view_info_remove_capital_interests).text = getString(
                    R.string.lbl_display_info_pay_all,
                    AmountFormatter.formatDisplayAmount(
                        AmountFormatter.addAmounts(
                            AmountFormatter.parseAmount(performance, false),
                            AmountFormatter.parseAmount(amount, false)
                        )
                    ),
                    account.description,
                    StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(account.accountNumber))
                )
            }
        }
    }

    /**
     * This method keeps the three buttons exclusive by unchecking the other two itself. If a
     * button reports unchecked, optionSelected turns false but ideInstruction keeps its old value.
     */
    fun onRadioSelected(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            optionSelected = checked

            when (view.id) {
                R.id.radio_btn_remove_capital_interests ->
                    if (checked) {
                        // Non-4 types take item 2 for this row, and type 4 takes item 0, matching
                        // the label shown in populateTexts.
                        ideInstruction =
                            if (productType != 4) {
                                listPaymentDue[2].idItem
                            } else {
                                listPaymentDue[0].idItem
                            }
                        requireView().findViewById<RadioButton>(ViewIds.radio_btn_option_capital_interests).isChecked =
                            false
                        requireView().findViewById<RadioButton>(ViewIds.radio_btn_option_just_capital).isChecked =
                            false
                    }
                R.id.radio_btn_option_capital_interests ->
                    if (checked) {
                        // Item 0 for non-4 types and item 1 for type 4, matching the
                        // capital-and-interests label.
                        ideInstruction =
                            if (productType != 4) {
                                listPaymentDue[0].idItem
                            } else {
                                listPaymentDue[1].idItem
                            }
                        requireView().findViewById<RadioButton>(ViewIds.radio_btn_option_just_capital).isChecked =
                            false
                        requireView().findViewById<RadioButton>(ViewIds.radio_btn_remove_capital_interests).isChecked =
                            false
                    }
                R.id.radio_btn_option_just_capital ->
                    if (checked) {
                        // Item 1 for non-4 types and item 2 for type 4, matching the capital-only
                        // label.
                        ideInstruction =
                            if (productType != 4) {
                                listPaymentDue[1].idItem
                            } else {
                                listPaymentDue[2].idItem
                            }
                        requireView().findViewById<RadioButton>(ViewIds.radio_btn_option_capital_interests).isChecked =
                            false
                        requireView().findViewById<RadioButton>(ViewIds.radio_btn_remove_capital_interests).isChecked =
                            false
                    }
            }
        }
    }

    /**
     * The parameter shadows the field, and onViewCreated passes the field. Type 2 logs two events,
     * type 3 logs TAG_6 with "2", type 4 logs the money-market event, and any other value logs
     * nothing.
     */
    fun trackTypeEvent(productType: Int) {
        when (productType) {
            2 -> {
                TraditionalInvestmentTracker(
                        requireContext()
                    ).trackerInvestmentsEvent(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_6, "1"
                )
                ATermInvestmentTrackerImpl(requireContext()).trackAppEvent(ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_5)
            }
            3 -> {
                TraditionalInvestmentTracker(
                        requireContext()
                    ).trackerInvestmentsEvent(InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_6, "2"
                )
            }
            4 -> {
                MoneyMarketTracker(
                        context!!
                    ).trackerAztecaMasInvEvent(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_22
                )
            }
        }
    }

    companion object {

        /**
         * Built once from the class's canonical name plus the "ISF" suffix. It is read through the
         * companion's getTag(), which is separate from Fragment's own instance getTag().
         */
        private val tag =
            SavingInstructionsFragment::class.java.canonicalName + "ISF"

        fun getTag(): String {
            return tag
        }
    }
}
