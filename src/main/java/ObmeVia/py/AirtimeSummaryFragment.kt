/*
 * Shows the summary step of a prepaid airtime top-up and checks that the user has accounts to pay
 * it from. readArguments, called from onCreate, supplies the top-up request and a description.
 * onViewCreated fills the layout and then reads the amount back from the disabled amount field.
 * The continue button asks the presenter to load accounts for that amount, and showAccounts either
 * hands the amount to the host activity or shows an insufficient-balance banner. The host activity
 * must be both an AmountPrepayListener and a FonYouActivity, because both casts are unchecked.
 */
package ObmeVia.py

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.animation.SlideAnimator
import ObmeVia.views4.SendMoneyShortcutsView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.EasyPaymentPresenter
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.fonyou.FonYouActivity
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class AirtimeSummaryFragment : TiFragment<EasyPaymentPresenter, SendMoneyShortcutsView>(),
    SendMoneyShortcutsView {
    /**
     * Set in onAttach from the host activity; showAccounts uses it to pass the amount on when
     * accounts exist.
     */
    private lateinit var amountPrepayListener: AmountPrepayListener
    /**
     * Stays 0.0 until onViewCreated parses the amount field; the continue button and showAccounts
     * then use the parsed value.
     */
    private var amount = 0.0
    /**
     * Both lateinit values are filled in onCreate through readArguments, and any earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var request: RecargaRequest
    private lateinit var description: String
    /**
     * Fills the header of the final step. The description goes in the account line, and the
     * formatted phone number of the request goes in the view with id txtAmountLastStep. The
     * subtitle, search button, commission label, summary message and formatted amount are hidden.
     */
    private fun setupLastStep() {
        val title = requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
        title.text =
            getString(R.string.prepay_telcel)
        val txtPhoneNumber = requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
        txtPhoneNumber.text = description
        val txtAmountLabel = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
        txtAmountLabel.text = Utils.formatPhone(request.phoneNumber)
        val subTitleToolbar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        subTitleToolbar.visibility = View.GONE
        val showOptionAccounts = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
        showOptionAccounts.visibility = View.GONE
        val txtLabelAmount = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)
        txtLabelAmount.visibility = View.VISIBLE
        // txtComision is hidden here, but setupActualStep runs afterwards in onViewCreated and
        // shows it again with the not-editable text, so that later call decides its final state.
        val txtIvaLabel = requireView().findViewById<TextView>(ViewIds.txtComision)
        txtIvaLabel.visibility = View.GONE
        val btnBackLastStep =
            requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep)
        btnBackLastStep.visibility = View.VISIBLE
        val mMessageTextView = requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary)
        mMessageTextView.visibility = View.GONE
        val amountSummary = requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep)
        amountSummary.visibility = View.GONE
    }

    /**
     * Wires the three clickable views; each press of continue logs tag 14 with a new tracker
     * before loading accounts.
     */
    private fun setupListeners() {
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            val tracker: AirTimeTracker = AirTimeTrackerImpl(requireContext())
            tracker.trackAirTimeEvent(
                AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_14,
                origin = "fonyou"
            )
            // The presenter is nullable here, so the call is skipped when no presenter is bound.
            presenter?.loadAccounts(amount)
        }
        // Undoes the error state that showAccounts sets: the continue button becomes visible again
        // and the sliding panel is hidden.
        requireView().findViewById<ImageView>(ViewIds.ivToggle).setOnClickListener {
            val button: Button = requireView().findViewById(ViewIds.btnContinue)
            button.visibility = View.VISIBLE
            val layoutSlide: LinearLayout? = requireView().findViewById(ViewIds.llSlide)
            SlideAnimator.slideDownAndHide(layoutSlide, requireContext())
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            (activity as FonYouActivity).onClose()
        }
    }

    /**
     * Shows the request amount in a disabled field, so the user cannot change it, and the
     * commission label explains that.
     */
    @SuppressLint("SetTextI18n")
    private fun setupActualStep() {
        val title = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        title.text = getString(R.string.step_one_airtime)
        val amountLabel = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        amountLabel.gravity = Gravity.CENTER
        val txtAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        txtAmount.isEnabled = false
        val txtKey = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        // onViewCreated later parses this text into amount, so this method has to run before that
        // parse.
        txtKey.setText(request.amountFonYou)
        val txtIvaLabel = requireView().findViewById<TextView>(ViewIds.txtComision)
        txtIvaLabel.text = getString(R.string.amount_not_editable)
        val txtConcept = requireView().findViewById<TextView>(ViewIds.txtComision)
        txtConcept.visibility = View.VISIBLE
    }

    /**
     * The root background depends on BadApplication.themePosition: it uses one colour when the count
     * is zero and the dark navbar colour otherwise.
     */
    private fun setupToolbar() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar4, 0)
        val rootContainer = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        rootContainer.background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_secondary3 else R.color.sds_color_navbar_dark
        )
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        // SRC_IN keeps the shape of the progress drawable and replaces its colours with the given
        // one.
        progressBar.progressDrawable
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress4),
                PorterDuff.Mode.SRC_IN
            )
        val toolbar = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        toolbar.setImageResource(R.drawable.ic_close_light_btn)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        val txtToolBarTitle = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        txtToolBarTitle.text = getString(R.string.lbl_title_summary_air_time)
        // setupListeners later sets the same close action on this view, which replaces this
        // listener.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            (activity as FonYouActivity).onClose()
        }
    }

    /**
     * Both keys are required, because a missing bundle or a missing value makes the !! throw a
     * NullPointerException during onCreate. newInstance sets no arguments, so the caller must
     * attach a bundle with payload_fonyou and DESCRIPTION before the fragment is created.
     */
    private fun readArguments() {
        request = arguments?.getParcelable<RecargaRequest>("payload_fonyou")!!
        description = arguments?.getString("DESCRIPTION")!!
    }

    override fun providePresenter(): EasyPaymentPresenter {
        return EasyPaymentPresenter(requireContext(), this)
    }

    /**
     * A null list throws at the !!. With at least one account the amount goes to the host
     * activity, and with none the insufficient-balance banner is shown instead.
     */
    override fun showAccounts(accounts: List<AccountProduct>?) {
        if (accounts!!.isNotEmpty()) {
            amountPrepayListener.onAmountSelected(amount)
        } else {
            // Converts 12 dp to whole pixels for the banner padding, for example 24 px at a
            // density of 2.0, truncated by toInt.
            val paddingDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
            ).toInt()
            val paddings = requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContainer)
            paddings.setPadding(paddingDp, paddingDp, paddingDp, paddingDp)

            val check = requireView().findViewById<LinearLayout>(ViewIds.llIconLeft)
            check.visibility = View.VISIBLE

            val iconView: ImageView = requireView().findViewById<ImageView>(ViewIds.btnCheck)
            iconView.setImageResource(R.drawable.ic_alert_icon)

            // Same conversion for the 39 dp alert icon, for example 78 px per side at density 2.0;
            // requestLayout applies the new size.
            val newSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics
            ).toInt()

            val iconed = requireView().findViewById<ImageView>(ViewIds.btnCheck)
            iconed.layoutParams.height = newSize
            iconed.layoutParams.width = newSize
            iconed.requestLayout()

            val txt: TextView = requireView().findViewById(ViewIds.tvFlashbarMessage)
            txt.text = "Saldo insuficiente en tus cuentas."
            val list: ListView = requireView().findViewById(ViewIds.lvAccountsOrigin)
            list.visibility = View.GONE
            val button: Button = requireView().findViewById(ViewIds.btnContinue)
            // With continue hidden and the panel slid up, the ivToggle listener is what restores
            // the normal state.
            button.visibility = View.GONE

            // After the banner is shown, the host activity is also told to retry with the given
            // code.
            val layoutSlide: LinearLayout? = requireView().findViewById(ViewIds.llSlide)
            SlideAnimator.slideUpAndShow(layoutSlide, context)
            (activity as FonYouActivity).retryWithCode(-0x1008)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    /**
     * The progress bar is looked up through the nullable view, so the animation is skipped when no
     * view exists.
     */
    override fun onResume() {
        super.onResume()
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        if (progressBar != null) Utils.animateProgress(
            progressBar,
            3,
            1,
            false,
            false
        )
    }

    /**
     * The order matters: setupLastStep hides the commission label and setupActualStep shows it
     * again, and the amount field must be filled before the parse at the end. Tag 13 is logged
     * each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupLastStep()
        setupActualStep()
        setupListeners()
        val tracker: AirTimeTracker = AirTimeTrackerImpl(requireContext())
        tracker.trackAirTimeEvent(
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_13,
            origin = "fonyou"
        )
        amount =
            requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString()
                .replace("$", "")
                .replace(",", "").trim().toDouble()
    }

    override fun showDisplayView(displayView: ShortcutsView.DisplayView) {}
    /**
     * onAttach runs before onCreate and onViewCreated, so the listener is set before any click can
     * reach showAccounts. A host that does not implement the interface fails here with
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        amountPrepayListener = activity as AmountPrepayListener
    }

    /**
     * Implemented by the host activity to receive the amount once accounts are available.
     */
    interface AmountPrepayListener {
        fun onAmountSelected(amount: Double)
    }

    /**
     * Reading the arguments here means a bad bundle fails before any view is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    companion object {
        private val TAG = AirtimeSummaryFragment::class.java.simpleName

        /**
         * Returns the simple class name, AirtimeSummaryFragment.
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * Creates the fragment without arguments; readArguments lists the bundle it needs before
         * onCreate.
         */
        fun newInstance(): AirtimeSummaryFragment {
            return AirtimeSummaryFragment()
        }
    }
}
