/*
 * Collects the amount to charge with a QR code, or a zero amount when the no-amount switch is on,
 * and passes it on. onViewCreated reads the arguments into flags on the companion object, wires
 * the close button, the continue button and the keyboard action, and restyles a layout that is
 * shared with another screen. The continue button and the keyboard's next action both lead to
 * submitAmount. When isOptCodi is true, submitAmount opens ChargeQrConceptFragment with the
 * amount. Otherwise it hands the amount to the callback, posts a fragment result and goes back. A
 * typed zero amount instead shows an error flashbar. The callback, flowParams and flags sit in the
 * companion object, so every instance reads and overwrites the same values.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithBackStackFromFragment
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.receivemoney.utils.ChargeQRTracker
import mx.com.dradatro.bancadigital.receivemoney.utils.ChargeQRTrackerImpl
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.animation.SlideAnimator

class ChargeQrAmountFragment : Fragment(), View.OnClickListener {

    /**
     * Receives the final amount. submitAmount sends 0.0 here when the no-amount switch is checked
     * and isOptCodi is false. applyAmount sends only non-zero amounts.
     */
    interface AmountCallback {
        fun onAmountSet(amount: Double)
    }

    /** A host that also hears when the CoDi enrollment the amount step may start is complete. */
    interface ChargeQrAmountListener : AmountCallback {
        fun onEnrollmentComplete()
    }

    /**
     * These fields belong to the class, not to an instance, so a second instance created with
     * newInstance replaces the values the first one was using.
     */
    companion object {
        /**
         * newInstance sets this. onAttach overwrites it with the host activity when that activity
         * implements AmountCallback. If it does not, the cast throws, the exception is logged and
         * the value from newInstance stays. onDetach clears it only when it still points at the
         * activity.
         */
        private var callback: AmountCallback? = null
        /**
         * Never read here except to pass it unchanged to ChargeQrConceptFragment.newInstance in
         * replaceWithAmountFragment.
         */
        private var flowParams: ChargeQrConceptFragment.ConceptListener? = null
        /**
         * The three flags start as false. readArguments overwrites each one only when its key is
         * present in the arguments.
         */
        private var isShortcut: Boolean = false
        private var isWidget: Boolean = false
        private var isOptCodi: Boolean = false
        private val CLASS_NAME = ChargeQrAmountFragment::class.java.canonicalName
        private val LOG_TAG = ChargeQrAmountFragment::class.java.simpleName

        /**
         * The callback and flowParams go into the companion fields. The flags go into the
         * arguments bundle, which Fragment keeps across recreation, and readArguments copies them
         * back in onViewCreated.
         */
        fun newInstance(
            mCallback: AmountCallback,
            isShortcut: Boolean,
            isWidget: Boolean,
            isOptCodi: Boolean,
            flowParams: ChargeQrConceptFragment.ConceptListener?
        ): ChargeQrAmountFragment {
            callback = mCallback
            setFlowParams(flowParams)
            return ChargeQrAmountFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("KEY_PARAM_UPDATE_AMOUNT_IS_SHORTCUT", isShortcut)
                    putBoolean("KEY_PARAM_UPDATE_AMOUNT_IS_OPT_CODI", isOptCodi)
                    putBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET", isWidget)
                }
            }
        }

        /**
         * Public so a caller can change the flowParams that the next ChargeQrConceptFragment
         * receives without building a new instance.
         */
        fun setFlowParams(flowParams: ChargeQrConceptFragment.ConceptListener?) {
            this.flowParams = flowParams
        }

        fun getLogTag(): String = LOG_TAG
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout is shared with another screen, so setupViews hides the parts this
        // step does not use.
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    /**
     * The containsKey checks mean a missing key leaves the companion flag as it was, so a value
     * set by an earlier instance can carry over.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("KEY_PARAM_UPDATE_AMOUNT_IS_SHORTCUT")) {
                isShortcut = it.getBoolean("KEY_PARAM_UPDATE_AMOUNT_IS_SHORTCUT")
            }
            if (it.containsKey("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")) {
                isWidget = it.getBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET", false)
            }
            if (it.containsKey("KEY_PARAM_UPDATE_AMOUNT_IS_OPT_CODI")) {
                isOptCodi = it.getBoolean("KEY_PARAM_UPDATE_AMOUNT_IS_OPT_CODI")
            }
        }
    }

    /**
     * Must run after readArguments, because the visibility of the switch rows at the end depends
     * on isOptCodi.
     */
    private fun setupViews() {
        requireActivity().let { activityInstance ->
            Utils.setStatusBarColor(activityInstance, R.color.sds_color_secondary_statusbar3, 0)
        }
        // A themePosition of 0 picks the first palette and any other count picks the dark one. The
        // same rule is used for the amount text colours in the switch listener.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3))
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_left_arrow)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setColorFilter(ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = String.format("Cobrar con QR")
        val scale = resources.displayMetrics.density
        // Converts 50 dp to pixels, rounding to the nearest pixel. At density 2.0 this gives 50 *
        // 2.0 + 0.5 = 100.5, which becomes 100 px.
        val dpAsPixels = (50 * scale + 0.5f).toInt()
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setPadding(dpAsPixels, 0, 0, 0)
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = String.format("Cobrar con QR")
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = String.format("1. ¿Cuánto quieres cobrar?")

        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
        requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility = View.GONE

        // The no-amount switch and its row are visible only when isOptCodi is true.
        requireView().findViewById<ConstraintLayout>(ViewIds.llStepOptionSwitch).visibility = if (isOptCodi) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llSwitchNoAmount).visibility = if (isOptCodi) View.VISIBLE else View.GONE
    }

    private fun navigateBack() {
        requireActivity().onBackPressed()
    }

    /**
     * A checked switch skips applyAmount, so its zero-amount error never fires for it. The 0.0
     * goes either to the concept screen or straight to the callback. Otherwise the field text has
     * "$" and "," stripped before parsing, so "$1,250.50" becomes "1250.50", which parses to
     * 1250.5.
     */
    private fun submitAmount() {
        context?.let {
            ChargeQRTrackerImpl(it).trackEvent(
                ChargeQRTracker.ChargeQREvents.ACCOUNT_CONTINUE_CHARGE_BTN_QR_2
            )
        }
        if (requireView().findViewById<Switch>(ViewIds.switchNoAmount).isChecked) {
            if (isOptCodi) replaceWithAmountFragment(0.0) else callback?.onAmountSet(0.0)
        } else {
            val amountText = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString().replace("$", "").replace(",", "").trim()
            applyAmount(amountText.toDouble())
        }
    }

    /**
     * Records the close action along with isShortcut, then leaves the screen through the
     * activity's back handling.
     */
    private fun handleClose() {
        context?.let {
            CollectQrAnalytics(it).trackChargeQrEvent(
                CollectQrTracker.CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT_ACTION_BTN_CLOSE,
                isShortcut
            )
        }
        navigateBack()
    }

    /**
     * Opens the concept step with the chosen amount and the stored flowParams. It passes
     * addToBackStack = true, so back navigation can return to this amount step.
     */
    private fun replaceWithAmountFragment(amount: Double) {
        requireActivity().addFragmentWithBackStackFromFragment(
            ChargeQrConceptFragment.newInstance(flowParams, amount),
            R.id.root_layout,
            addToBackStack = true
        )
    }

    /**
     * Records the continue action along with isShortcut before submitting, so the event is logged
     * even when the amount turns out to be zero.
     */
    private fun handleContinue() {
        context?.let {
            CollectQrAnalytics(it).trackChargeQrEvent(
                CollectQrTracker.CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT_ACTION_BTN_CONTINUE,
                isShortcut
            )
        }
        submitAmount()
    }

    /**
     * The fragment itself is the listener for both views, and onClick tells them apart by id.
     */
    private fun bindClickListeners() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(this)
    }

    /**
     * Order matters here. readArguments must come before setupViews, which reads isOptCodi. Every
     * step that calls requireView depends on onCreateView having already returned the inflated
     * layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindClickListeners()
        setupEditorAction()
        setupViews()

        requireContext().let {
            CollectQrAnalytics(it).trackFlow(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.COBRO_QR_AMOUNT)
        }
        context?.let {
            CollectQrAnalytics(it).trackChargeQrEvent(
                CollectQrTracker.CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT,
                isShortcut
            )
        }
        configureDecimalDigits()
        // A checked switch shows a formatted zero, locks the field and hides the soft keyboard. An
        // unchecked switch makes the field editable again and restores the normal text colour for
        // the current theme.
        view.findViewById<Switch>(ViewIds.switchNoAmount).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).setText(Utils.formatCurrency(0.0))
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isFocusable = false
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isEnabled = false
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal
                    )
                )
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            if (!isChecked) {
                // Setting isFocusableInTouchMode to true also makes an Android view focusable
                // again, which undoes the isFocusable = false set when the switch was checked.
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isFocusableInTouchMode = true
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isEnabled = true
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3
                    )
                )
                val amountText = view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString().replace("$", "").replace(",", "").trim()
                if (amountText.toDouble() == 0.0) {
                    view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isFocusableInTouchMode = true
                }
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isFocusableInTouchMode = true
                view.findViewById<MoneyEditText>(ViewIds.txtAmountSend).isEnabled = true
            }
        }
        // Logs the "how much to charge" AppsFlyer event through the request manager once each time
        // the view is created.
        BadApplication.requestManagerFrom(requireContext()).logAppsFlyerEvent(TipoFlujo.EMPTY, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.CUANTO_COBRAR_QR)
    }

    /**
     * Treats the keyboard's next action as a submit. The listener returns true only for that
     * action, so every other action keeps its default handling.
     */
    private fun setupEditorAction() {
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideKeyboard(requireActivity())
                submitAmount()
                handled = true
            }
            handled
        }
    }

    /**
     * Styles the flashbar on every call, whatever the outcome: 12 dp padding and an alert icon
     * resized to 39 dp square. Then it branches on the amount. Zero shows the error and hides the
     * continue button. With isOptCodi the amount goes to the concept step. Otherwise the callback
     * is notified, a result is posted and the screen closes.
     */
    private fun applyAmount(amount: Double) {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics
        ).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContent).setPadding(padding, padding, padding, padding)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val newSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            39f,
            resources.displayMetrics
        ).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height = newSize
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width = newSize
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()

        // For example, a field showing "$0.00" parses to 0.0 and lands in this branch instead of
        // being reported.
        if (amount == 0.0) {
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = String.format(
                getString(R.string.str_codi_money_error_amount)
            )
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
        } else if (isOptCodi) {
            replaceWithAmountFragment(amount)
        } else {
            callback?.onAmountSet(amount)
            // A listener registered on the activity's supportFragmentManager under
            // "KEY_REQUEST_RECEIVER_MONEY_FRAG" receives a bundle with "KEY_RMF_UPDATE_AMOUNT" set
            // to true.
            requireActivity().supportFragmentManager.setFragmentResult(
                "KEY_REQUEST_RECEIVER_MONEY_FRAG",
                bundleOf(
                    "KEY_RMF_UPDATE_AMOUNT" to true
                )
            )
            navigateBack()
        }

        // The slide-in animation runs only for the zero-amount error, and only while the fragment
        // is still shown.
        if (isVisible && amount == 0.0) {
            SlideAnimator.slideUpAndShow(view?.findViewById<LinearLayout>(ViewIds.flashbarLayout), context)
            // Closing the flashbar shows the continue button again, which the zero-amount branch
            // hid, and slides the flashbar back down.
            requireView().findViewById<ImageView>(ViewIds.btnCloseFlashbar).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
                    SlideAnimator.slideDownAndHide(view?.findViewById<LinearLayout>(ViewIds.flashbarLayout), context)
                }
            })
        }
    }

    /**
     * When the "showDecimal" preference is false (it defaults to true), the field accepts no
     * decimal digits. When the preference is true, the field keeps whatever decimal setting
     * MoneyEditText has by default.
     */
    private fun configureDecimalDigits() {
        view?.findViewById<MoneyEditText>(ViewIds.txtAmountSend)?.also {
            if (!AppUtils.getBooleanPreference("showDecimal", true)) {
                it.setDecimalDigits(0)
            }
        }
    }

    /**
     * A ClassCastException is caught and only logged, so a host that does not implement
     * AmountCallback still works with the callback passed to newInstance.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as AmountCallback?
        } catch (ex: ClassCastException) {
            AppLogger.logException(CLASS_NAME, ex.message, ex.cause)
        }
    }

    /**
     * Clears the callback only when it is this activity, which avoids keeping a reference to a
     * detached host. A callback supplied through newInstance that is not the activity stays set.
     */
    override fun onDetach() {
        if (callback === activity) {
            callback = null
        }
        super.onDetach()
    }

    /**
     * Matches the clicked view's id against the ids of the close and continue views. Clicks from
     * any other view do nothing.
     */
    override fun onClick(view: View?) = when (view!!.id) {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).id -> handleClose()
        requireView().findViewById<Button>(ViewIds.btnContinue).id -> handleContinue()
        else -> Unit
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            // Runs the step progress animation on every resume, including a return to this screen
            // from the concept step.
            Utils.animateProgress(it, 2, 1, false, false)
        }
    }
}
