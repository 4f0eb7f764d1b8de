package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import net.grandcentrix.thirtyinch.e

import ObmeVia.callback.ActionCallback
import ObmeVia.personalcredit2.AmountsView

import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter4
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogActionListener
import mx.com.dradatro.bancadigital.utils.tooltipcredit.DialogModalFragment
import mx.com.dradatro.bazdigitalmovil.R

class CreditInsuranceFragment : e<PersonalCreditPresenter4, AmountsView>(), AmountsView,
    SeekBar.OnSeekBarChangeListener, DialogActionListener,
    CompoundButton.OnCheckedChangeListener {
    private var amountsResponse: AmountsResponse = AmountsResponse()

    // Variables Strings
    private var amountLabel = ""
    /**
     * Tooltip text taken from "textoSeguro"; it is an empty string when the argument is absent.
     */
    var insuranceText = ""
        private set

    // Bool
    private var isMaxAmount = false
    private var discountEnabled = false
    private var hasExtraAmount = false
    private var dialogVisible = false
    private var flagY = true

    // Integers
    private var lastIndex = 0
    var origin = 0
        private set
    var progreso_time = 0
        private set
    var creditType = 0
        private set
    private var insuranceType = 0
    private var amount = 0
    private var paymentFrequency = 0

    // Objects
    var selectedTerm: CreditOffersData? = null
        private set
    private var selectedAmount: AmountMoney? = null
    private var creditUtils = CreditUtils()

    // Listas
    private var amountMoneyList = ArrayList<AmountMoney>()

    /**
     * Returns amountLabel, which holds the formatted first name after login data arrives.
     */
    val userName: String get() = amountLabel

    override fun onResume() {
        super.onResume()
        // Progress is animated on every resume, but only when the layout contains the bar.
        val pb = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        if (pb != null) {
            Utils.animateProgress(pb, 8, 4, false, false)
        }
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // The !! makes onViewCreated throw if the layout has no progress bar, even though onResume
        // allows for it being missing.
        val pb = requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!
        pb.setProgressBarColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_primary_statusbar1
                ),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        val rootContainer =
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person)
        // The toolbar colour depends on BadApplication.launchCount: launch count 0 uses the
        // primary colour, any other value uses the dark navbar colour.
        rootContainer.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.launchCount == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
        )


        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        ivClose.setOnClickListener { requireActivity().finish() }
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        // The "origen", "mensajeOrigen", "textoSeguro", "haveVidamax", "monto",
        // "isCreditPersonalByTOR", "idPeriodo" and "amountMoney" keys are read here; missing int
        // and boolean keys fall back to 0 and false, so origin 0 is the default screen.
        if (requireArguments() != null) {
            origin = requireArguments().getInt("origen")
            insuranceType = requireArguments().getInt("mensajeOrigen", 0)
            insuranceText =
                requireArguments().getString("textoSeguro", "")
            discountEnabled = requireArguments().getBoolean("haveVidamax")
            amount = requireArguments().getInt("monto")

            // Verifies if is called to TOR
            dialogVisible =
                requireArguments().getBoolean("isCreditPersonalByTOR", false)
            presenter.setTor(dialogVisible)

            // Without "idPeriodo" the frequency stays 0, and the three frequency labels below are
            // formatted with whatever getPeriodFrequency returns for 0.
            if (requireArguments().containsKey("idPeriodo")) {
                paymentFrequency = requireArguments().getInt("idPeriodo")
            }

            val tvPaymentFrequency = requireView().findViewById<TextView>(ViewIds.tv_pay_normal)
            tvPaymentFrequency.text = String.format(
                getString(R.string.msg_even_offer_normal_payments),
                creditUtils.getPeriodFrequency(paymentFrequency)
            )

            val tvFrequencyTitle = requireView().findViewById<TextView>(ViewIds.tv_normal_description)
            tvFrequencyTitle.text = String.format(
                getString(R.string.msg_even_offer_normal_payments),
                creditUtils.getPeriodFrequency(paymentFrequency)
            )

            val tvTimetableTitle = requireView().findViewById<TextView>(ViewIds.tv_puntual_description)
            tvTimetableTitle.text = String.format(
                getString(R.string.msg_even_offer_timely_pay),
                creditUtils.getPeriodFrequency(paymentFrequency)
            )

            // The value is cast straight to AmountMoney, so any other serializable type under
            // "amountMoney" throws ClassCastException.
            if (requireArguments().getSerializable("amountMoney") != null) {
                selectedAmount =
                    requireArguments().getSerializable("amountMoney") as AmountMoney
            }

            // Reads the fragment's own amountsResponse, which is initialised to an empty
            // AmountsResponse() and not replaced anywhere in this method, so amountMoney[0]
            // depends on that default list having an element; an empty list throws
            // IndexOutOfBoundsException here.
            if (amountsResponse.amountMoney[0].numeroSemanasPromocionales != 0) {
                hasExtraAmount = true
            }
        }

        val tvTitle = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
        tvTitle.text = getString(R.string.title_credit_rebuy_cot)

        // Maps the screen origin to the credit type used for tracking and offers
        when (origin) {
            // Origin 1 becomes credit type 2 while origin itself stays 1.
            1 -> creditType = 2

            // Origins 5 and 6 keep their value as the credit type, and origin is then rewritten to
            // 1, so every later check of origin (number of payments, the last simulateCredit
            // argument) treats them like origin 1.
            5, 6 -> {
                creditType = origin
                origin = 1
            }

            // Origins 0, 9 and 10 switch the title to the quotation text; 0 maps to credit type 1,
            // while 9 and 10 keep their own value as credit type and turn on the maximum-amount
            // mode. Any other origin leaves creditType at 0.
            0, 9, 10 -> {
                val tvTitle2 = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
                tvTitle2.text = getString(R.string.title_credit_cot)

                if (origin == 0) {
                    creditType = 1
                } else {
                    creditType = origin
                    isMaxAmount = true
                }
            }
        }

        val credAnalytics = CreditPersonalAnalytics(requireContext())
        credAnalytics.trackPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_16, "personal_2",
                creditType.toString(), "", "", if (dialogVisible) "TOR" else ""
        )

        // Only credit type 5, which comes from origin 5, reports the repurchase flow;
        // insuranceType ("mensajeOrigen") picks where the flow started: 1 notifications, 2
        // available products, anything else home.
        if (creditType == 5) {
            val eventoAppsFlyer = EventoAppsFlyer.ESTAMOS_A_MANO_8
            val rm = BadApplication.requestManagerFrom(context)
            val origenFlujo =
                if (insuranceType == 1) OrigenFlujo.NOTIFICACIONES
                else if (insuranceType == 2) OrigenFlujo.PRODUCTOS_DISPONIBLES
                else OrigenFlujo.HOME
            rm.trackFlow(TipoFlujo.RECOMPRA, origenFlujo, eventoAppsFlyer)
        }

        // Loading is shown before the login callback and amount processing; hideLoading only makes
        // the continue button visible again.
        showLoading()
        LogInGatewayImpl().observeLogIn().subscribe(
            object : ActionCallback<LogIn> {
                override fun call(arg: LogIn?) {
                    if (arg != null) {
                        updateUserName(Util.formatFirstLetterCap(arg.nombre))

                        // The name is stored first so that userName, which just returns
                        // amountLabel, gives the formatted first name in the title.
                        requireView().findViewById<TextView>(ViewIds.tvAmountTermTitle).text =
                                userName + ", elige tu monto y plazo"
                    } else {
                        // With no login data, amountLabel is still whatever it was before, "" on
                        // first use, so the title starts with that value followed by "Elige tu
                        // monto y plazo".
                        requireView().findViewById<TextView>(ViewIds.tvAmountTermTitle).text =
                                userName + "Elige tu monto y plazo"
                    }
                }
            }
        )

        if (isMaxAmount) {
            var ivExtraAmount = requireView().findViewById<ImageView>(ViewIds.iv_credit_run_icon)
            ivExtraAmount.visibility = View.VISIBLE
        }

        // Takes origin after the mapping above, so origins 5 and 6 arrive here as 1.
        presenter.setNumberOfPayments(origin)

        // Runs after the origin mapping and the argument parsing because it needs the final
        // creditType, insuranceType and isMaxAmount.
        presenter.processAmountsResponse(
            "24",
            amountsResponse, creditType, insuranceType, isMaxAmount
        )

        val seekBarPlazo = requireView().findViewById<SeekBar>(ViewIds.seekBarTerm)!!
        seekBarPlazo.setOnSeekBarChangeListener(this)
        // The locked seek bar is disabled but still shares this fragment as its listener with the
        // term and secondary bars, so the callbacks have to tell them apart by the SeekBar they
        // receive.
        requireView().findViewById<SeekBar>(ViewIds.seekBarLocked).isEnabled = false
        requireView().findViewById<SeekBar>(ViewIds.seekBarLocked).setOnSeekBarChangeListener(this)
        requireView().findViewById<SeekBar>(ViewIds.seekBarSecondary).setOnSeekBarChangeListener(this)

        requireView().findViewById<TextView>(ViewIds.tvAuxiliaryText).visibility = View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.llContentContainer)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))

        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            val credAnalytics = CreditPersonalAnalytics(requireContext())
            credAnalytics.trackPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_19, "personal_2",
                    creditType.toString(), "", "", if (isDialogVisible) "TOR" else ""
            )

            // The button is hidden while the simulation runs, which blocks repeated taps;
            // hideLoading shows it again.
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
            showLoading()

            // progreso_time is used as the index into plazosList, so it must stay inside that
            // list's bounds. The last argument is 0 for origins 0, 9 and 10 and 1 for the rest,
            // including 5 and 6 after they were rewritten to 1.
            presenter.simulateCredit(
                plazosList[progreso_time].requestedAmount, plazosList[progreso_time].termMonths,
                plazosList[progreso_time].monthlyIncome, plazosList[progreso_time].plazo.toInt(),
                0, if (origin == 0 || origin == 9 || origin == 10) 0 else 1
            )

        }

        requireView().findViewById<ImageView>(ViewIds.ivInsuranceInfo).setOnClickListener {

            val segurosCredit = SegurosCreditPersonalTrackerImpl(requireContext())
            segurosCredit.trackSeguro(
                    SegurosCreditPersonalEvent.SEGURO_TAG_1,
                    "seguros", creditType.toString()
            )

            // A new dialog is created on every tap and kept in tooltipFragment; it is configured
            // with this fragment as its DialogActionListener before it is shown.
            tooltipFragment = DialogModalFragment()
            tooltipFragment?.let {
                it.configure(this, "tooltip")
                it.setStage(DialogModalFragment.Stage.TOOLTIP)
                it.setOrigin(creditType.toString())
                it.setContent(
                        insuranceText,
                        "",
                        R.drawable.seguro_vida_max,
                        R.color.bluish_green_two
                )
                it.show(requireFragmentManager(), "DialogFragmentModalToolTip")
            }
        }

        requireView().findViewById<ImageView>(ViewIds.ivDigitalPaymentInfo).setOnClickListener {
            val bundleDigitalPayment = Bundle()
            bundleDigitalPayment.putString(
                "titleTooltip",
                getString(R.string.msg_even_offer_digital_payments)
            )
            // The digital, timely and normal payment tooltips all build their text from
            // insuranceAmount; only the normal subtitle uses the period unit instead of the
            // frequency.
            bundleDigitalPayment.putString("subtitleTooltip", String.format(getString(R.string.msg_renewal_digital_tooltip), insuranceFormatter.getPeriodFrequency(insuranceAmount)))
            val tooltipDigitalPayment = TooltipBottomSheetDialog()
            tooltipDigitalPayment.arguments = bundleDigitalPayment
            // requireContext() is cast to FragmentActivity, so this fragment has to be hosted by a
            // FragmentActivity.
            tooltipDigitalPayment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipDigitalPayment.tag
            )
        }

        requireView().findViewById<ImageView>(ViewIds.ivTimelyPaymentInfo).setOnClickListener {
            val bundleTimelyPayment = Bundle()
            bundleTimelyPayment.putString(
                "titleTooltip",
                String.format(getString(R.string.msg_even_offer_timely_payments), insuranceFormatter.getPeriodFrequency(insuranceAmount))
            )
            bundleTimelyPayment.putString("subtitleTooltip", String.format(getString(R.string.msg_renewal_puntual_toolperiods), insuranceFormatter.getPeriodFrequency(insuranceAmount)))
            val tooltipTimelyPayment = TooltipBottomSheetDialog()
            tooltipTimelyPayment.arguments = bundleTimelyPayment
            tooltipTimelyPayment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipTimelyPayment.tag
            )
        }

        requireView().findViewById<ImageView>(ViewIds.ivNormalPaymentInfo).setOnClickListener {
            val bundleNormalPayment = Bundle()
            bundleNormalPayment.putString(
                "titleTooltip",
                String.format(getString(R.string.msg_even_offer_normal_payments), insuranceFormatter.getPeriodFrequency(insuranceAmount))
            )
            bundleNormalPayment.putString("subtitleTooltip", String.format(getString(R.string.msg_renewal_normal_toolperiods), insuranceFormatter.getPeriodUnit(insuranceAmount)))
            val tooltipNormalPayment = TooltipBottomSheetDialog()
            tooltipNormalPayment.arguments = bundleNormalPayment
            tooltipNormalPayment.show(
                (requireContext() as FragmentActivity).supportFragmentManager,
                tooltipNormalPayment.tag
            )
        }

        // The switch calls this fragment's onCheckedChanged, which it implements as a
        // CompoundButton listener.
        requireView().findViewById<Switch>(ViewIds.switchInsurance).setOnCheckedChangeListener(this)

        updateInfoColor()

        // A missing "isRescate" key reads as false, so the CAT description is shown only when the
        // argument is explicitly true.
        if (requireArguments().getBoolean("isRescate")) {
            showCatDescription()
        }
    }

    override fun hideLoading() {
        requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
