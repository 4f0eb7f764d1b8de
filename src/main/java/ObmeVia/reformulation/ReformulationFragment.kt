/*
 * Shows a form where the user types an amount to reformulate an existing pledge loan. It checks
 * the amount and passes the updated Reformulation to the host activity. Each edit to the amount
 * field sends the loan's balance, rate and remaining amount to the presenter's
 * calculateReformulation. The LendPledgeView overrides showMapPosition and hideLoading then show
 * or hide the resulting figures. On confirmation, validateAmount reads those displayed figures
 * back from the text views, so the same Reformulation object read from the arguments is mutated
 * and handed to ReformulationCallback.
 */
package ObmeVia.reformulation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_reformulation_pp.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import ObmeVia.animation.SlideAnimator
import ObmeVia.presenter.ReformulationPresenter
import ObmeVia.format2.StringFormatter

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Lets the user choose the amount of a pledge loan reformulation.
 */
class ReformulationFragment :
    TiFragment<ReformulationPresenter,
    LendPledgeView>(),
    LendPledgeView {
    /**
     * Filled from the "REFORMULATION" argument in onViewCreated; validateAmount writes the new
     * figures into this same instance before passing it on.
     */
    private var reformulation: Reformulation? = null
    /**
     * Stays null when the host activity does not implement ReformulationCallback, and
     * validateAmount then sends nothing.
     */
    private var callback: ReformulationCallback? = null
    private var infoShown = false
    /**
     * Recomputed on every text change; it is false only when the field text, with "$" removed, is
     * empty, since both the "0" branch and the else branch yield true.
     */
    var isAmountValid = true
    /**
     * Read from the "ORIGIN_TAG" argument and sent as a label with the tracking event.
     */
    private var originTag: String = ""
    companion object {
        /**
         * Used as the log tag when the host activity cast fails in onAttach.
         */
        val TAG = ReformulationFragment::class.java.canonicalName
        fun newInstance() = ReformulationFragment()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = inflater.inflate(R.layout.fragment_reformulation_pp, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface throws ClassCastException here; it is
            // logged rather than rethrown, so the screen still opens without a callback.
            callback = activity as ReformulationCallback
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideKeyboard(activity!!)

        // The view is bound before the text watcher is attached, so the presenter already has a
        // view when calculateReformulation runs.
        presenter.bindView(this)

        // Get argument for local use
        val args = arguments
        if (args != null) {
            // Both keys must be present when arguments exist: the cast needs a Reformulation, and
            // the !! on ORIGIN_TAG throws if that string is absent.
            reformulation = (args.getSerializable("REFORMULATION") as Reformulation)
            originTag = args.getString("ORIGIN_TAG")!!
        }
        //Status Bar
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        // The status bar background depends on whether this is the first launch, where themePosition
        // is 0.
        if (BadApplication.themePosition == 0) {
            viewStatusBar.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_secondary2
                )
            )
        }
        else {
            viewStatusBar.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_navbar_dark
                )
            )
        }
        // The progress bar takes a main color and a progress color from the secondary palette.
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        // Reports the reformulation screen event together with originTag and the fixed value "2".
        LendPledgeTrackerImpl(context!!).send(
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_REFORMULATION_4,
            originTag, "2"
        )

        // Setup toolbar
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        tv_subtitle_bar.visibility = View.GONE
        tv_title_bar.text = getString(R.string.menu_pay_one_lend_pledge)

        // Show user name
        txt_name.text = String.format(getString(R.string.presta_prenda_name_information_personalize), presenter.getUserName())

        // Show amount label
        tv_credit_information.text =
            getString(R.string.presta_prenda_amount_range, Utils.formatCurrencyTruncated(reformulation?.remainingAmount?.toDouble()))

        // Show interest label
        tv_interest_information.text =
            getString(R.string.presta_prenda_interest_payment, reformulation?.term)

        // Set button title
        btn_continue.text = getString(R.string.presta_prenda_i_want_it)

        // Hide views
        cl_container_information_credit.visibility = View.INVISIBLE
        // The credit and interest panels stay hidden until showMapPosition displays results for a
        // typed amount.
        cl_interest_information.visibility = View.GONE

        // Enable amount field
        txt_amount_send.isEnabled = true

        btn_sec_continue.visibility = View.GONE
        // Holding the money amount while the user types it in the field
        txt_amount_send.addTextChangedListener(object : TextWatcher {
            // Removes "$", then commas and spaces, before parsing; for example "$1,250.50" becomes
            // "1250.50", which is 1250.5. Only a non-empty field triggers a recalculation.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().replace("$", "")
                isAmountValid = when (text) {
                    "0" -> true
                    "" -> false
                    else -> true
                }
                if (isAmountValid) {
                    val amount = text
                        .replace(",", "")
                        .trim()
                        .toDouble()
                    // Passes the current total balance, the typed amount, the loan's rate and its
                    // remaining amount; the results are shown through the view rather than
                    // returned here.
                    presenter.calculateReformulation(
                        reformulation?.getTotalBalance()!!, amount,
                        reformulation?.getRate()!!,
                        reformulation?.remainingAmount!!.toDouble()
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Start button click
        ivClose.setOnClickListener {
            // The close icon ends the whole activity, not just this fragment.
            activity?.finish()
        }
        btn_continue.setOnClickListener {
            validateAmount()
        }
        // Returning false leaves the editor action unconsumed, so the default keyboard handling
        // still runs after validation.
        txt_amount_send.setOnEditorActionListener { _, _, _ ->
            KeyboardUtils.hideKeyboard(activity!!)
            validateAmount()
            false
        }
    }

    /**
     * Validate the money amount entered in the MoneyEditText field before
     * start the reformulation process
     */
    private fun validateAmount() {
        val amountEditText: MoneyEditText = txt_amount_send
        val amount = amountEditText
            .text
            .toString()
            .replace("$", "")
            .replace(",", "")
            .trim()
            .toDoubleOrNull() ?: 0.0

        // Checks run in order: zero, then below 50, then above the remaining amount. With a
        // remaining amount of 3000, typing 20 shows the minimum message, 3500 shows the maximum
        // message, and 1000 is accepted.
        when {
            amount == 0.0 -> showFlashbar("El monto debe ser mayor a $0")
            amount < 50 -> showFlashbar("El monto mínimo es de $50 pesos")
            amount > reformulation?.remainingAmount!!.toDouble() ->
                showFlashbar(
                    "El monto máximo es de ${StringFormatter.formatWholeCurrency(reformulation?.remainingAmount!!.toDouble())} pesos"
                )
            else -> {
                // Interest, payment to settle and new credit are parsed from the text that
                // showMapPosition wrote, so they reflect the last calculation shown; balance takes
                // the typed amount.
                reformulation?.let {
                    it.interest = tvd_interest.text
                        .toString()
                        .replace("$", "")
                        .replace(",", "").trim().toDouble()
                    it.paymentToSettle = tvd_total_amount.text
                        .toString()
                        .replace("$", "")
                        .replace(",", "").trim().toDouble()
                    it.newCreditWithoutInterest = tv_new_credit_amount.text
                        .toString()
                        .replace("$", "")
                        .replace(",", "").trim().toDouble()
                    it.balance = amount
                }
                if (callback != null) {
                    // The host receives the mutated Reformulation and drives the next step.
                    callback!!.onReformulationUpdated(reformulation)
                }
            }
        }
    }

    /**
     * ThirtyInch calls this to create the presenter, which gets the context and this fragment as
     * its LendPledgeView.
     */
    override fun providePresenter(): ReformulationPresenter =
        ReformulationPresenter(context!!, this)

    /**
     *  Shows a warning message in the flashbar
     *
     *  @param message The message to be shown
     */
    private fun showFlashbar(message: String) {
        val resources: Resources = resources
        // The 12dp padding is converted to pixels with the screen density, so the spacing matches
        // across displays.
        val marginInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()
        flashbarContainer.setPadding(
            marginInPx,
            marginInPx,
            marginInPx,
            marginInPx
        )
        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)

        // The alert icon is resized to 39dp square, and requestLayout applies the changed layout
        // params.
        val iconSize: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics
        ).toInt()
        btnCheck.layoutParams.height = iconSize
        btnCheck.layoutParams.width = iconSize
        btnCheck.requestLayout()

        tv_flashbar_message.text = message
        SlideAnimator.slideUpAndShow(flashbarLayout, context)
        // Continue is hidden while a warning is visible; the close button restores it and slides
        // the flashbar away.
        btn_continue.visibility = View.GONE
        btnClose.visibility = View.VISIBLE
        btnClose.setOnClickListener(View.OnClickListener {
            btn_continue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(flashbarLayout, context)
        })
    }

    /**
     * Hides the credit and interest information
     */
    override fun hideLoading() {
        // Despite its name, this hides the calculated credit and interest panels instead of a
        // progress indicator.
        cl_container_information_credit.visibility = View.INVISIBLE
        cl_interest_information.visibility = View.GONE
    }
    /**
     * Shows the values calculated for the entered amount
     *
     * @param serviceFee                The service fee of the new loan
     * @param amountToSettle            The total cost of the new loan
     * @param newCreditWithoutInterest  The amount of the new loan without interest
     * @param isCardActive              If the card is active or not
     */
    override fun showMapPosition(
        serviceFee: Double,
        amountToSettle: Double,
        newCreditWithoutInterest: Double,
        isCardActive: Boolean
    ) {
        // Reveals the result panels and the continue button, and dismisses any open flashbar
        // warning before writing the new figures.
        infoShown = true
        // Show the views with the updated values

        // Show credit information
        cl_container_information_credit.visibility = View.VISIBLE

        // Show interest information
        cl_interest_information.visibility = View.VISIBLE

        // Show continue button
        btn_continue.visibility = View.VISIBLE

        // Hide the flashbar message and show the calculated amounts
        SlideAnimator.slideDownAndHide(flashbarLayout, context)
        tvd_interest.text =
            Utils.formatAmountSpans(Utils.formatCurrencyTruncated(serviceFee))

        tvd_total_amount.text =
            Utils.formatAmountSpans(Utils.formatCurrencyTruncated(amountToSettle))

        // Show credit information
        tv_original_credit_amount.text =
            Utils.formatAmountSpans(Utils.formatCurrencyTruncated(reformulation?.getTotalBalance()!!))

        // Shows the field's current text as typed, without reformatting it through
        // formatCurrencyTruncated like the other amounts.
        tv_increase_amount.text =
            Utils.formatAmountSpans(txt_amount_send.text.toString())

        tv_new_credit_amount.text =
            Utils.formatAmountSpans(Utils.formatCurrencyTruncated(newCreditWithoutInterest))
    }

    /**
     * The progress bar is checked for null before its step is animated.
     */
    override fun onResume() {
        super.onResume()
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 5, 2, false, false)
        }
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity to receive the updated reformulation
     */
    interface ReformulationCallback {
        /**
         * Receives the same Reformulation instance the fragment mutated; it can be null when no
         * arguments were supplied.
         */
        fun onReformulationUpdated(reformulation: Reformulation?)
    }
}
