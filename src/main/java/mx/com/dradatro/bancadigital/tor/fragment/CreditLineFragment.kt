/*
 * Runs a credit-limit adjustment screen. On view creation it reads balance, debt and card data
 * from the arguments and asks the presenter for the limit offer. onConsultLcr then either builds
 * the slider screen or routes to an error dialog. Moving the inverted seek bar picks an entry from
 * the offer's term list by its credit limit and refreshes the amounts shown. Continue requires the
 * limit to differ from the starting one, then runs authentication, and on success submitRequest
 * sends the change through the presenter. The shared fields selectedLimit, originalLimit,
 * minAmount and progress tie these steps together, and presenter replies arrive through the
 * ISolicitudTorView overrides at the end.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.adviser.AdviserInfoResponse as GetInfoAdviserResponse
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback as AuthenticateListener
import ObmeVia.dialog.InfoDialogListener
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.tor.TorRequestPresenter as SolicitudTorPresenter
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tor4.TorRepositoryImpl2
import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.security.CardDataEncoder
import ObmeVia.AuthTokenContracts.AuthResult as AuthenticationData
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.Locale
import kotlin.math.roundToInt
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.formatMoneyText
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl as LogInInteractor
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.tor.data.analitics.IModificationLCRTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.LcrModificationTracker as ModificationLCRTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse as ConsultLCRResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse as ConsultLCRStatus
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.data.api.model.AmountCdp as PlazoTermometro
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView.DisplayView
import mx.com.dradatro.bancadigital.tor.web.SolicitudTorLCRActivity
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog as BottomSheetTooltipFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * ThirtyInch builds the presenter through providePresenter, and every server reply comes back only
 * through the view overrides, so the fields those replies set must be filled before the slider
 * code reads them.
 */
class CreditLineFragment : TiFragment<SolicitudTorPresenter, ISolicitudTorView>(),
    ISolicitudTorView {

    /**
     * Index into the ViewFlipper vf_tor_main. It stays 0 until showView sets it to 1, which
     * happens just before showLineCreditView reads it.
     */
    var viewState = 0
        private set

    private var loadingDialog: LoadingDialog? = null
    /**
     * Top of the slider range, copied from the offer's maxLimit in onConsultLcr. The seek bar's
     * max is maxLimit - minAmount, and a progress p stands for a limit of maxLimit - p.
     */
    private var maxLimit = 0

    /**
     * Balance plus debt, truncated and rounded down to a multiple of roundStep, e.g. 6230.40 +
     * 4230.50 = 10460.9 → 10460 → 10000. Continue is refused while the displayed limit equals it.
     */
    private var initialLimit = 0

    /**
     * selectedLimit is the limit of the chosen term entry and originalLimit the starting one. Both
     * start at initialLimit, and comparing them gives the flow label: "decremento" when selected
     * <= original, else "aumento".
     */
    private var selectedLimit = 0
    private var originalLimit = 0

    /**
     * Term of the entry currently chosen on the slider; it is sent to the presenter as the new
     * term.
     */
    private var minPlazo = 0

    /**
     * Term of the entry that matches the starting limit, set once in onConsultLcr and sent as the
     * current term.
     */
    private var plazoValue = 0

    /**
     * Seek bar position, counted down from maxLimit: with maxLimit 18500 and initialLimit 10000 it
     * starts at 8500. Every slider change replaces it with the rounded value.
     */
    private var progress = 0

    /**
     * Index of the term entry matching the starting limit; findTermIndex gives 0 when no entry
     * matches.
     */
    private var plazoIndex = 0
    /**
     * Free amount of the chosen term entry, shown in tv_amount_cp_free.
     */
    var freeAmount = 0

    private var balance = "0"
    private var debt = "0"
    /**
     * Full card number from the arguments; submitRequest splits it after the sixth character and
     * builds a masked last-four value.
     */
    private var cardNumber = ""
    private var cardType = ""

    /**
     * Passed as the last value of every tracker event and saved under "origen" before
     * authentication.
     */
    private var origin = ""

    /**
     * Offer from the last successful consult. Its plazosTermometro list maps credit limits to term
     * and free amount, and getLCROM hands it to the slider listener.
     */
    private var lcrModel = ConsultLCRResponse()
    private var resumeItems: ArrayList<ClsItemsResume> = arrayListOf()
    private var userName = ""

    private val items = mutableListOf<ClsItemsAdapter>()

    private var dialogShown = true
    /**
     * Slider and rounding step: progress is floored to multiples of it, and nearestValidAmount
     * rounds down to it.
     */
    private var roundStep = 500
    /**
     * Lowest selectable limit. onConsultLcr raises it from the debt before the seek bar's max is
     * computed, so the bar's lowest limit is never below the whole part of the debt.
     */
    private var minAmount = 3000
    /**
     * Replaced by the offer's maxLimit in onConsultLcr, then copied into maxLimit.
     */
    private var maxLimitTor = 18500


    /**
     * Result of a successful authentication, stored just before submitRequest runs.
     */
    private var authData = AuthenticationData()
    /**
     * Filled only by setAlert, which the presenter reaches through showAlert.
     */
    private var alertTitle: String? = "0.0"
    private var alertMessage: String? = "0.0"

    /**
     * Installs the layout's toolbar as the support action bar, so the host must be an
     * AppCompatActivity. With showBack set, the up arrow finishes the activity with RESULT_OK and
     * an empty Intent.
     */
    private fun setupToolbar(title: String, showBack: Boolean) {
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(ViewIds.toolbar))
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(showBack)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(showBack)
        (activity as AppCompatActivity).supportActionBar!!.setCustomView(null)

        requireView().findViewById<TextView>(ViewIds.tv_title_toolbar_tor).text = title

        if (showBack) {
            val upArrow =
                ContextCompat.getDrawable(requireContext(), R.drawable.back_light_icon)
            requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon =
                upArrow
            requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
                requireActivity().setResult(Activity.RESULT_OK, Intent())
                requireActivity().finish()
            }
        }

    }

    private fun setActionBarVisible(visible: Boolean) {
        if (visible) (activity as AppCompatActivity).supportActionBar!!.show() else (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    /**
     * Creates a new LoadingDialog on every call and keeps only the latest one in loadingDialog,
     * which is the one hideLoading dismisses.
     */
    private fun showLoadingDialog(message: String) {
        loadingDialog = LoadingDialog()
        loadingDialog!!.show(requireFragmentManager(), null)
    }


    // Lowercases the text and capitalizes the first letter and every letter after a space, dot or comma
    private fun capitalizeWords(value: String): String {
        // Lowercases the text and capitalizes the first letter and every letter after a space, dot
        // or comma. An empty string throws at buf[0]. The loop checks every character but the
        // last, so a separator in the second-to-last position capitalizes the last character.
        val newValue = value.lowercase(Locale.getDefault())

        // Example: "ABC DEF,GH" lowercases to "abc def,gh" and comes back as "Abc Def,Gh".
        val buf = newValue.toCharArray()
        buf[0] = buf[0].uppercaseChar()
        for (i in 0 until newValue.length - 1) {
            if (buf[i] == ' ' || buf[i] == '.' || buf[i] == ',') {
                buf[i + 1] = buf[i + 1].uppercaseChar()
            }
        }

        return String(buf)
    }

    /**
     * Builds the slider screen from the fields onConsultLcr filled. It shows flipper child
     * viewState, sets the bar range and position, writes the starting amounts and wires the
     * slider, Continue and help buttons. It must run only after maxLimit, minAmount, progress and
     * both limits are set.
     */
    @SuppressLint("SetTextI18n")
    private fun showLineCreditView() {
        val vfLayout = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfLayout.displayedChild = viewState

        setupToolbar("Límite de crédito", true)
        setActionBarVisible(true)
        setSubtitleVisible(false)

        // Logs the screen view with empty operation and flow values.
        ModificationLCRTracker(this.context).trackModificationEvent(
            IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_3, "", "", origin
        )

        //Configuración de seekbar
        val seekbar = requireView().findViewById<SeekBar>(ViewIds.sb_edit_amount)
        seekbar.progressDrawable =
            DrawableHelper.getDrawable(requireContext(), R.drawable.seekbar_back_green_gray)
        seekbar.thumb = DrawableHelper.getDrawable(requireContext(), R.drawable.seekbar_icon_green)
        // Range is 0..(maxLimit - minAmount), e.g. 18500 - 4500 = 14000. The bar is inverted:
        // progress 0 is the maximum limit.
        seekbar.max = maxLimit - minAmount
        seekbar.progress = progress

        requireView().findViewById<LinearLayout>(ViewIds.ll_line_tor).visibility = View.GONE

        // themePosition 0 picks the light colours; any other value picks the dark ones. The same
        // choice repeats for the other themed views below.
        requireView().findViewById<TextView>(ViewIds.tv_color_tor).background =
            ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1
                else R.color.sds_color_secondary1_dark
            )
        requireView().findViewById<TextView>(ViewIds.tv_text_title_tor).text = "Límite de crédito"
        requireView().findViewById<TextView>(ViewIds.tv_text_tor).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_text_tor).text = "Disponible"

        // Switches the layout to the credit-line variant: the debt row and free-amount card are
        // shown, and the other rows of that group are hidden.
        requireView().findViewById<LinearLayout>(ViewIds.ll_line_taz).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_cdp_free).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_line_sub_taz).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_credit_taz).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.iv_help_taz).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_text_min_taz).text = "Debo"

        // The icon is set GONE above. When it is tapped, it logs TAG_4, shows the rounding tooltip
        // and then logs TAG_6, each with the current flow label, or "" when the limit is
        // unchanged.
        requireView().findViewById<ImageView>(ViewIds.iv_help_taz).setOnClickListener {
            ModificationLCRTracker(this.context).trackModificationEvent(
                IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_4, "",
                if (selectedLimit == originalLimit) "" else if (selectedLimit <= originalLimit) "decremento" else "aumento",
                origin
            )
            val titleText = "En uso redondeado"
            val subtitleText =
                "Límite de crédito en uso: es la cantidad de crédito usada en tu tarjeta de crédito.\n\n" +
                        "Tu límite de crédito en uso se redondeará y modificará a la cantidad inmediata mayor en múltiplos de $500.\n\n"
            val bottomSheetTooltipFragment = BottomSheetTooltipFragment()

            val bundle = Bundle().apply {
                putString("titleTooltip", titleText)
                putString("subtitleTooltip", subtitleText)
            }

            bottomSheetTooltipFragment.arguments = bundle

            bottomSheetTooltipFragment.show(
                requireActivity().supportFragmentManager,
                bottomSheetTooltipFragment.tag
            )

            ModificationLCRTracker(this.context).trackModificationEvent(
                IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_6,
                "",
                if (selectedLimit == originalLimit) "" else if (selectedLimit > originalLimit) "aumento" else "decremento",
                origin
            )
        }

        requireView().findViewById<TextView>(ViewIds.tv_amount_min).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_amount_max).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_signo_pesos).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_signo_amperson).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.div_line_taz).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_user_title).text =
            "Ajusta el límite de crédito de tu tarjeta"
        requireView().findViewById<TextView>(ViewIds.tv_user_subtitle).text =
            "¿Qué monto deseas para tu tarjeta de crédito?"

        requireView().findViewById<TextView>(ViewIds.tv_color_taz).background =
            ContextCompat.getDrawable(
                requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_text2
                else R.color.sds_color_text2_dark
            )

        requireView().findViewById<TextView>(ViewIds.tv_text_title_taz).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
            )
        )

        // Range ends show minAmount and maxLimit. The selected limit shows its starting value, and
        // balance and debt are formatted with formatUsdCurrency.
        requireView().findViewById<TextView>(ViewIds.tv_amount_min).text =
            Utils.formatMoneyText(GenericMethodAmountFormat.formatWholeCurrency(minAmount.toDouble()))
        requireView().findViewById<TextView>(ViewIds.tv_amount_max).text =
            Utils.formatMoneyText(GenericMethodAmountFormat.formatWholeCurrency(maxLimit.toDouble()))
        requireView().findViewById<TextView>(ViewIds.tv_amount_selected_max).text =
            Utils.formatMoneyText(GenericMethodAmountFormat.formatWholeCurrency(selectedLimit.toDouble()))
        requireView().findViewById<TextView>(ViewIds.tv_amount_cp_free).text =
            Utils.formatMoneyText(Utils.formatAmount(freeAmount.toDouble()))
        requireView().findViewById<TextView>(ViewIds.tv_amount_min_tor).text =
            Utils.formatMoneyText(GenericMethodAmountFormat.formatUsdCurrency(balance.toDouble()))
        requireView().findViewById<TextView>(ViewIds.tv_amount_min_taz).text =
            Utils.formatMoneyText(GenericMethodAmountFormat.formatUsdCurrency(debt.toDouble()))
        requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_credit_line).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_amount_selected_max_title).visibility =
            View.VISIBLE

        requireView().findViewById<SeekBar>(ViewIds.sb_edit_amount).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val roundedProgress = (progress / roundStep).toDouble().roundToInt() * roundStep

                // The limit is maxLimit minus the rounded progress, e.g. 18500 - 8500 = 10000.
                // findTermIndex gives the first entry with that creditLimit, or index 0 if none
                // matches. selectedLimit, the term and the free amount all come from that entry.
                val index = findTermIndex(getLCROM().plazosTermometro, maxLimit - roundedProgress)
                selectedLimit = getLCROM().plazosTermometro[index].creditLimit
                minPlazo = getLCROM().plazosTermometro[index].term

                freeAmount = getLCROM().plazosTermometro[index].freeAmount

                requireView().findViewById<TextView>(ViewIds.tv_amount_cp_free).text =
                    Utils.formatMoneyText(
                        Utils.formatAmount(freeAmount.toDouble())
                    )

                // Qualified to reach the fragment field, since plain progress here is the callback
                // parameter. The bar is then snapped to the same rounded value, and the listener
                // re-runs with an already-rounded progress, which yields the same entry.
                this@CreditLineFragment.progress = roundedProgress

                // Recolours the indicator green on any slider change; it starts in the text2
                // colour set when the screen is built.
                requireView().findViewById<TextView>(ViewIds.tv_color_taz).background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.color.apple_green
                    )
                requireView().findViewById<TextView>(ViewIds.tv_text_title_taz)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3
                        )
                    )

                (requireView().findViewById(ViewIds.sb_edit_amount) as SeekBar).progress = roundedProgress
                requireView().findViewById<TextView>(ViewIds.tv_amount_selected_max).text =
                    Utils.formatMoneyText(GenericMethodAmountFormat.formatWholeCurrency(selectedLimit.toDouble()))

                // The available amount moves with the limit change. With balance 4000 and original
                // 10000, a selected 8000 shows 2000 and a selected 12000 shows 6000; both branches
                // equal balance + (selected - original).
                requireView().findViewById<TextView>(ViewIds.tv_amount_min_tor).text =
                    Utils.formatMoneyText(GenericMethodAmountFormat.formatUsdCurrency(
                        if (selectedLimit <= originalLimit) {
                            balance.toDouble() - (originalLimit - selectedLimit)
                        } else {
                            balance.toDouble() + (selectedLimit - originalLimit)
                        }
                    ))

                // The caption stays visible only while the slider sits on the starting limit.
                requireView().findViewById<TextView>(ViewIds.tv_amount_selected_max_title).visibility =
                    if (maxLimit - roundedProgress == initialLimit) View.VISIBLE else View.GONE
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // Continue strips ",", "$" and spaces from the displayed limit and compares it with
        // initialLimit, so "$10,000" becomes "10000". An unmoved slider gets the adjust-your-limit
        // message instead of authentication.
        requireView().findViewById<Button>(ViewIds.btn_continue)
            .setOnClickListener {
                if (requireView().findViewById<TextView>(ViewIds.tv_amount_selected_max).text.toString()
                        .replace(",", "")
                        .replace("$", "")
                        .replace(" ", "") == initialLimit.toString()
                ) {
                    showMessageDialog(
                        "Banco Azteca",
                        "Para continuar, debes ajustar tu límite de crédito."
                    )
                } else {
                    // Saves the flow label and origin to the default shared preferences before
                    // authentication, so they are stored even if authentication is then cancelled.
                    val editor = PreferenceManager.getDefaultSharedPreferences(
                        BadApplication.getAppContext()
                    ).edit()
                    editor.putString(
                        "flujo", if (selectedLimit <= originalLimit) {
                            "decremento"
                        } else {
                            "aumento"
                        }
                    )

                    editor.putString("origen", origin)
                    editor.apply()
                    editor.commit()

                    // Logs TAG_5 with the flow label, then opens authentication; the request is
                    // sent only from its success callback.
                    ModificationLCRTracker(this.context).trackModificationEvent(
                        IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_5, "",
                        if (selectedLimit > originalLimit) "aumento" else "decremento", origin
                    )

                    authenticateAndSubmit()
                }
            }
        // Shows the free-amount tooltip. Html.fromHtml(...).toString() drops the <b> markup, so
        // the tooltip receives plain text.
        requireView().findViewById<ImageView>(ViewIds.iv_help_cdp_free)
            .setOnClickListener {

                val bottomSheetFragment = BottomSheetTooltipFragment()
                val dialogBundle = Bundle().apply {
                    putBoolean("showClose", true)
                    putString("titleTooltip", "Gasto semanal disponible para otros créditos")
                    putString("subtitleTooltip", Html.fromHtml(
                        "Tu gasto semanal disponible es la cantidad máxima que puedes utilizar" +
                                " para el pago de otros créditos que Banco Azteca tiene para ti.\n- <b>Crédito en Efectivo</b>" +
                                ": Dinero en efectivo para que lo uses al instante."
                    ).toString())
                }

                bottomSheetFragment.arguments = dialogBundle

                bottomSheetFragment.show(
                    requireActivity().supportFragmentManager,
                    bottomSheetFragment.tag
                )
            }
    }

    private fun setSubtitleVisible(visible: Boolean) {
        if (visible) requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility =
            View.VISIBLE else requireView().findViewById<TextView>(
            ViewIds.tv_subtitle_toolbar_info
        ).visibility = View.GONE
    }


    // Rounds down to the nearest multiple of roundStep
    fun Int.nearestValidAmount(): Int {
        // Walks down one value at a time, so it takes up to roundStep - 1 steps; 10460 stops at
        // 10000. A negative receiver skips the loop and is returned unchanged.
        for (n in this downTo 0 step 1) {
            if (n.isMultiple(roundStep)) {
                return n
            }
        }
        return this
    }

    /**
     * Remainder test used by nearestValidAmount with roundStep as the divisor.
     */
    fun Int.isMultiple(multiple: Int): Boolean {
        return this % multiple == 0
    }

    /**
     * Shows a non-cancelable alert in the light or dark Material dialog theme chosen by
     * themePosition. Its only button uses the shared DismissClickListener to close it.
     */
    fun showMessageDialog(title:String, message:String) {
        val dialogBuilder = AlertDialog.Builder(
            activity,
            if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog else android.R.style.Theme_Material_Dialog
        )
            .create()
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setCanceledOnTouchOutside(false)
        dialogBuilder.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.btn_accept),
            DismissClickListener.DISMISS
        )
        if (!dialogBuilder.isShowing) dialogBuilder.show()
    }

    /**
     * Shows the completion dialog for an adjusted limit, using the user's name. It logs TAG_8 when
     * shown and TAG_9 on LISTO, which finishes the activity with RESULT_OK. Cancelling calls
     * showError again, so the dialog comes back until it is accepted.
     */
    override fun showError(amount: String) {

        ModificationLCRTracker(this.context).trackModificationEvent(
            IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_8,
            "",
            if (selectedLimit <= originalLimit) "decremento" else "aumento",
            origin
        )

        Utils.showInfoDialog(
            requireActivity().supportFragmentManager,
            true,
            "$userName, ajustaste tu línea de crédito",
            "Podrás ver los detalles en la sección de Información de tu tarjeta en la " +
                    "App y en tu próximo estado de cuenta.",
            "",
            true,
            "LISTO",
            false,
            "",
            object : InfoDialogListener {
                override fun onAccept(dialog: Dialog) {

                    ModificationLCRTracker(this@CreditLineFragment.context).trackModificationEvent(
                        IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_9,
                        "",
                        if (selectedLimit <= originalLimit) "decremento" else "aumento",
                        origin
                    )

                    dialog.dismiss()
                    activity!!.setResult(Activity.RESULT_OK, Intent())
                    activity!!.finish()
                }

                override fun onCancel(dialog: DialogInterface) {
                    showError(amount)
                }
            }
        )

    }

    /**
     * Closes any AuthenticateDialogFragment already under the same tag so only one is open, then
     * shows a new one at the HOTWORD stage.
     */
    fun authenticateAndSubmit() {
        val manager = parentFragmentManager

        val prevFragment: Fragment? =
            manager.findFragmentByTag(AuthenticateDialogFragment.tag)

        // Dismisses the authentication dialog if one is already open
        (prevFragment as? AuthenticateDialogFragment)?.dismiss()

        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.stage =
            AuthenticateDialogFragment.Stage.HOTWORD
        authenticateDialog.fragmentTag = SolicitudTorLCRActivity::class.java.canonicalName

        authenticateDialog.setDialogInterface(object : AuthenticateListener {
            override fun onAuthenticateResult(
                status: AuthenticateDialogFragment.Status?,
                authData: AuthenticationData?
            ) {
                // Only SUCCESS stores the returned data and calls submitRequest. FAIL and CANCEL
                // just close the dialog and leave the slider screen as it was, so Continue can be
                // pressed again.
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {

                        authenticateDialog.dismiss()

                        this@CreditLineFragment.authData = authData!!
                        submitRequest()

                    }
                    AuthenticateDialogFragment.Status.FAIL -> {


                        authenticateDialog.dismiss()

                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {


                        authenticateDialog.dismiss()
                    }
                    else -> {}
                }
            }

            override fun onDialogDismissed() {

            }
        })


        authenticateDialog.show(manager, AuthenticateDialogFragment.tag)
    }

    /**
     * ThirtyInch calls this to create the presenter, which gets the fragment context and a
     * repository built from session data and the default user agent.
     */
    override fun providePresenter(): SolicitudTorPresenter {
        val repository = TorRepositoryImpl2(SessionDataRepositoryImpl(), DefaultUserAgentProvider())
        return SolicitudTorPresenter(
            requireContext(),
            repository
        )
    }

    /**
     * A non-empty card number must have at least six characters; it is split after the sixth, both
     * parts are encoded, and the masked form is "***" plus the last four. An empty number sends ""
     * for all three. The amount is the absolute difference: 10000 → 8000 sends 2000 with "DE", and
     * 10000 → 12000 sends 2000 with "IN".
     */
    fun submitRequest() {

        val cardCode = if(cardNumber == "") "" else cardNumber.substring(0,6)
        val cardNumberCode = if(cardNumber == "") "" else cardNumber.substring(6,cardNumber.length)

        val cardLast4 = if(cardNumber == "") "" else "***"+cardNumber.substring(cardNumber.length-4)

        // plazoValue is the term of the starting entry and minPlazo the term of the chosen one.
        // The presenter answers through the view overrides below.
        presenter.updateRequestCredit(
            this@CreditLineFragment,
            CardDataEncoder.encode(cardCode),
            CardDataEncoder.encode(cardNumberCode),
            cardType,
            originalLimit,
            plazoValue,
            selectedLimit,
            minPlazo,
            if (selectedLimit <= originalLimit) {
                originalLimit - selectedLimit
            } else {
                selectedLimit - originalLimit
            },
            if (selectedLimit <= originalLimit) {
                "DE"
            } else {
                "IN"
            },
            cardLast4
        )
    }

    /**
     * Reached from showTitle and showProgress.
     */
    fun showLoading(title: String) {
        showLoadingDialog(title)
    }

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Sets dialogShown and passes the texts to showSimpleFragmentDialog, with a null title or
     * message replaced by empty text.
     */
    override fun showDialog(
        title: String?,
        message: String?,
        positiveButtonMessage: String?,
        positiveButtonClick: ((DialogInterface, Int) -> Unit)?,
        negativeButtonMessage: String?,
        negativeButtonClick: ((DialogInterface, Int) -> Unit)?,
        onDismissListener: ((DialogInterface) -> Unit)?
    ) {
        dialogShown = true
        showSimpleFragmentDialog(
            title ?: "",
            message ?: "",
            positiveButtonMessage!!,
            negativeButtonMessage,
            positiveButtonClick,
            negativeButtonClick,
            onDismissListener = onDismissListener
        )
    }

    /**
     * Presenter messages are not shown on this screen.
     */
    override fun showMessage(msg: String) {
    }

    /**
     * "personalizado" opens HideAccountActivity with request code 999, and onActivityResult
     * finishes this activity when that returns RESULT_OK. Any other value logs an error event
     * (TAG_1 with the operation code for "tarjeta", otherwise TAG_10 with the flow) and shows an
     * info dialog. Accepting it finishes with RESULT_OK; cancelling it shows it again.
     */
    fun showErrorDialog(
        statusError: String,
        desc: String,
        folio: String,
        from: String,
        codOperacion: String
    ) {
        if (from == "personalizado") {
            val popupDialog = Intent(context, HideAccountActivity::class.java)
            popupDialog.putExtra(
                "TITLE",
                statusError
            )
            popupDialog.putExtra(
                "SUBTITLE", desc
            )
            popupDialog.putExtra(
                "IDIMAGE",
                R.drawable.img_azteca_sucursal
            )
            popupDialog.putExtra("TITLEBTN", "ACEPTAR")
            popupDialog.putExtra("SHOW_IMAGE", true)
            startActivityForResult(popupDialog, 999)
        } else {

            if (from == "tarjeta") {
                ModificationLCRTracker(this.context).trackModificationEvent(
                    IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_1,
                    codOperacion,
                    "",
                    origin
                )
            } else {
                ModificationLCRTracker(this.context).trackModificationEvent(
                    IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_10,
                    codOperacion,
                    if (selectedLimit <= originalLimit) "decremento" else "aumento",
                    origin
                )
            }

            Utils.showInfoDialog(
                requireActivity().supportFragmentManager,
                false,
                "Operación no realizada",
                desc,
                folio,
                true,
                "ACEPTAR",
                false,
                "",
                object : InfoDialogListener {
                    override fun onAccept(dialog: Dialog) {

                        if (from == "tarjeta") {
                            ModificationLCRTracker(this@CreditLineFragment.context).trackModificationEvent(
                                IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_2,
                                "",
                                "",
                                origin
                            )
                        } else {
                            ModificationLCRTracker(this@CreditLineFragment.context).trackModificationEvent(
                                IModificationLCRTracker.ModificationLCREvent.ON_MODIFICATION_LCR_TAG_12,
                                "",
                                if (selectedLimit <= originalLimit) "decremento" else "aumento",
                                origin
                            )
                        }

                        dialog.dismiss()
                        activity!!.setResult(Activity.RESULT_OK, Intent())
                        activity!!.finish()
                    }

                    override fun onCancel(dialog: DialogInterface) {
                        showErrorDialog(statusError, desc, folio, from, codOperacion)
                    }
                }
            )

        }
    }

    /**
     * Adviser data is not used by this screen.
     */
    override fun showAdviserInfo(getInfoAdviserResponse: GetInfoAdviserResponse) {}

    /**
     * Finishes on any RESULT_OK, whatever the request code, which covers the 999 launch from
     * showErrorDialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            requireActivity().finish()
        }
    }

    /**
     * Reorders arguments for showErrorDialog: codOperacion, folio and from arrive fourth to sixth
     * but are passed on as folio, from, codOperacion. Every other view goes to showView.
     */
    fun onDisplayView(
        view: DisplayView,
        statusError: String,
        errorDescription: String,
        codOperacion: String, folio: String, from: String
    ) {
        when (view) {
            DisplayView.ERROR_VIEW -> {
                showErrorDialog(statusError, errorDescription, folio, from, codOperacion)
            }
            else -> {
                showView(view)
            }
        }

    }

    /**
     * Inflates fragment_tor_credit_main without attaching it, leaving the container to add it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.fragment_tor_credit_main,
            container,
            false
        )
    }

    /**
     * Order matters here: the arguments must be read and initialLimit computed before loadLcrData,
     * because onConsultLcr copies initialLimit into selectedLimit and originalLimit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(ViewIds.ll_tor_toolbar_person)
            .background = ContextCompat.getDrawable(
            requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1
            else R.color.sds_color_navbar_dark
        )

        // The greeting name arrives from the login observable and is title-cased; until then
        // userName stays empty.
        LogInInteractor().observeLogIn().subscribe { login -> if (login != null) userName = capitalizeWords(login.nombre) }

        // Without arguments the fields keep their defaults ("0" amounts, empty card), so the
        // starting limit is 0 and onConsultLcr goes to the error dialog.
        if (arguments != null) {
            balance = requireArguments().getString("saldoDisponible", "0.0").replace("-", "")
            debt = requireArguments().getString("saldoDebo", "0.0").replace("-", "")
            cardNumber = requireArguments().getString("NumCard", "")
            cardType = requireArguments().getString("Type", "")
            origin = requireArguments().getString("TypeTarjet", "")
        }

        initialLimit = (balance.toDouble() + debt.toDouble()).toInt().nearestValidAmount()

        loadLcrData()
    }

    /**
     * Sends the unrounded sum, e.g. 10460 while initialLimit is 10000. The reply comes back
     * through showOffer to onConsultLcr.
     */
    fun loadLcrData() {

        presenter.consultLcr(this, (balance.toDouble() + debt.toDouble()).toInt())
    }

    fun getLCROM(): ConsultLCRResponse {
        return lcrModel
    }

    /**
     * Code 0 prepares the slider. Code -4214 opens the "personalizado" screen with that code, and
     * any other code shows a generic error marked "tarjeta".
     */
    fun onConsultLcr(consultLCR: ConsultLCRResponse) {
        when (consultLCR.codigoOperacion) {
            0 -> {
                // Tints the progress bar drawable green before the offer is applied.
                val drawable = requireView().findViewById<ProgressBar>(ViewIds.progressBarTor).progressDrawable
                drawable.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.apple_green),
                    PorterDuff.Mode.SRC_IN
                )

                // Resets state from the new offer: both limits go back to initialLimit, so a
                // repeated consult discards any slider choice.
                progress = 0
                lcrModel = consultLCR
                maxLimitTor = consultLCR.maxLimit
                maxLimit = maxLimitTor

                selectedLimit = initialLimit
                originalLimit = selectedLimit

                // When the debt is non-zero and its whole part exceeds minAmount, the new minimum
                // is that whole part plus roundStep, rounded down, e.g. "4230.50" → 4230 + 500 =
                // 4730 → 4500. Otherwise minAmount keeps its current value.
                val minNext =
                    if (debt.toDouble() != 0.0) if (debt.substring(0, debt.indexOf(".")).toInt() > minAmount) (debt.substring(
                        0,
                        debt.indexOf(".")
                    ).toInt() + roundStep).nearestValidAmount() else minAmount else minAmount

                minAmount = minNext

                // A starting limit below the minimum falls outside the bar's range, so it goes to
                // the error dialog with code "-4215" instead.
                if (initialLimit >= minAmount) {
                    plazoIndex = findTermIndex(lcrModel.plazosTermometro, selectedLimit)

                    minPlazo = lcrModel.plazosTermometro[plazoIndex].term
                    plazoValue = lcrModel.plazosTermometro[plazoIndex].term

                    // Uses the same inverted position as the slider: maxLimit - initialLimit.
                    progress = maxLimit - initialLimit

                    showView(DisplayView.SCREEN_SOLICITUD_LINE_CREDIT_VIEW)
                } else {
                    onDisplayView(
                        DisplayView.ERROR_VIEW,
                        "ERROR_APROBACION",
                        "No podemos otorgarte la tarjeta solicitada, muy pronto tendremos una opción para ti.",
                        "-4215",
                        "",
                        "tarjeta"
                    )
                }
            }
            -4214 -> {
                onDisplayView(
                    DisplayView.ERROR_VIEW,
                    "Validación de datos",
                    "Necesitamos validar tu información para continuar con la solicitud, te esperamos en" +
                            " cualquier sucursal con una identificación vigente para poder continuar.",
                    consultLCR.codigoOperacion.toString(),
                    "",
                    "personalizado"
                )
            }
            else -> {
                onDisplayView(
                    DisplayView.ERROR_VIEW,
                    "ERROR_APROBACION",
                    "Por el momento no podemos procesar tu solicitud, intenta más tarde.",
                    "",
                    "",
                    "tarjeta"
                )
            }
        }
    }

    /**
     * Handles only the credit-line view. viewState is set first because showLineCreditView uses it
     * as the flipper child.
     */
    fun showView(view: DisplayView) {
        when (view) {
            DisplayView.SCREEN_SOLICITUD_LINE_CREDIT_VIEW -> {
                viewState = 1
                showLineCreditView()
            }
            else -> {}
        }
    }

    /**
     * Scans for the first exact creditLimit match; with no match it returns 0, so the first entry
     * is used. Values are compared as exact Ints, so a rounded slider limit must appear in the
     * list to be matched.
     */
    fun findTermIndex(aList: List<PlazoTermometro>, item: Int): Int {
        var position = 0
        for (i in aList.indices) {
            if (aList[i].creditLimit == item) {

                position = i
                break
            }
        }
        return position
    }

    /**
     * Neighborhood, domicile and status results are not used by this screen.
     */
    fun setNeighborhoods(lstItemsNeighborhood: List<NeighborhoodItem>) {
    }

    fun setCustomerDomicile(domicile: CustomerDomicile) {
    }

    fun getCustomerDomicile(): CustomerDomicile {
        // Returns a domicile made of nine empty strings.
        return CustomerDomicile("", "", "", "", "", "", "", "", "")
    }

    /**
     * Only stores the alert texts, without showing anything.
     */
    fun setAlert(title: String?, message: String?) {
        alertTitle = title
        alertMessage = message
    }

    fun onConsultLcrStatus(consultLCR: ConsultLCRStatus) {
    }


    fun showDescription(description: String) {
    }

    fun refreshView() {
    }

    fun showMessageValue(msg: String?, value: String?) {
    }

    /**
     * Returns false for every origin.
     */
    fun isFromOrigin(from: String): Boolean {
        return false
    }

    fun resetView() {
    }


    // ISolicitudTorView under the presenter's names, handed to this screen's own steps.

    override fun showTitle(title: String) = showLoading(title)

    /**
     * Shows a loading dialog with an empty title.
     */
    override fun showProgress() = showLoading("")

    override fun hideProgress() = hideLoading()

    /**
     * An offer reply goes straight into onConsultLcr, which chooses between the slider and an
     * error.
     */
    override fun showOffer(data: ConsultLCRResponse) = onConsultLcr(data)

    override fun showApplyResult(data: ConsultLCRStatus) = onConsultLcrStatus(data)

    /**
     * Arguments pass in order: title, desc, data, benefeciary and image become statusError,
     * errorDescription, codOperacion, folio and from.
     */
    override fun showScreen(view: DisplayView, title: String, desc: String, data: String, benefeciary: String, image: String) =
        onDisplayView(view, title, desc, data, benefeciary, image)

    override fun showDomicile(data: CustomerDomicile) = setCustomerDomicile(data)

    override fun getDomicile(): CustomerDomicile = getCustomerDomicile()

    override fun showCards(data: List<NeighborhoodItem>) = setNeighborhoods(data)

    override fun showAlert(title: String, message: String) = setAlert(title, message)

    override fun showWarning(warning: String) = showDescription(warning)

    /**
     * Uses the activity's back handling instead of finishing with a result.
     */
    override fun goBack() {
        requireActivity().onBackPressed()
    }

    // This screen has no address or adviser form, so there is no input to reject.
    override fun isValidInput(from: String): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Built from a "TOR::" prefix and the canonical class name; fragmentTag returns the same
         * value.
         */
        val TAG = "TOR::${CreditLineFragment::class.java.canonicalName}"

        fun fragmentTag(): String {
            return TAG
        }

        /**
         * Creates the fragment with no arguments. The caller must attach the saldoDisponible,
         * saldoDebo, NumCard, Type and TypeTarjet keys read in onViewCreated, or the defaults
         * apply.
         */
        fun newInstance(): CreditLineFragment {
            return CreditLineFragment()
        }
    }

}
