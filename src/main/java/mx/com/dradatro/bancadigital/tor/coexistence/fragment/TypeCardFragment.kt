package mx.com.dradatro.bancadigital.tor.coexistence.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.result.ApiResult
import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory as ViewModelFactory
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.showErrorServiceOptional
import mx.com.dradatro.bancadigital.common.util.showMessageFinishOptional
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.TypeCardViewModel
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import android.content.Intent
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity

/**
 * The view model keeps every value this screen reads back, including the conv response, so a view
 * rebuilt while the fragment is kept can redraw from the stored response instead of calling the
 * service again.
 */
class TypeCardFragment : Fragment() {
    /**
     * At most one loading dialog is tracked here: showLoadingDialog replaces it and
     * dismissLoadingDialog closes it without clearing the reference, so a later dismiss reaches
     * the same instance again.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Scoped to this fragment through the imported factory alias, so the state survives view
     * recreation for as long as the fragment itself is kept.
     */
    private val viewModel: TypeCardViewModel by viewModels { ViewModelFactory() }

    /**
     * Registers an observer on the conv result, bound to the view lifecycle so it is removed when
     * the view is destroyed. Only the TORCONV branch of initTracking calls it, and only when no
     * response is stored yet. Success sends SAVELCR to the parent and then fills the screen.
     * Failure dismisses the loader and branches on the exception type. Idle, and any exception
     * type other than the two handled ones, leaves the screen as it is once the loader has been
     * dismissed.
     */
    private fun observeConvResponse() {
        viewModel.getConvLiveData().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) {
                dismissLoadingDialog()
                // The parent gets SAVELCR with the response before handleConvResponse runs, so it
                // still receives the data when the amount turns out to be below the minimum and
                // the error dialog appears.
                parentFragmentManager.setFragmentResult("TOR",
                    (bundleOf("ACTION" to "SAVELCR", "data" to result.data)))
                handleConvResponse(result.data)
            } else if (result is ApiResult.Failure) {
                dismissLoadingDialog()
                val ex = result.exception
                if (ex is BadResponseException) {
                    // Each case below sets its own subtitle. The title stays generic and the
                    // button reads ACEPTAR unless a case overrides them, and saveLoan is passed as
                    // the first argument to the finishing dialog.
                    var tittleApi = getString(R.string.generic_title_error)
                    val subTittleApi: String
                    var splash = false
                    var saveLoan = false
                    var labelOk = getString(R.string.ACEPTAR)
                    // Worked cases: -4203 keeps saveLoan true, uses the str_listo button and a
                    // title built from the view model's getErrorMessage value. -4217 and -4215 use
                    // their own subtitles under the generic title. -9205 switches to the
                    // full-screen branch with the branch title. Any other code, for example -1,
                    // shows the server's descriptions text as the subtitle.
                    when (ex.codigoOperacion) {
                        -4203 -> {
                            saveLoan = true
                            labelOk = getString(R.string.str_listo)
                            tittleApi =
                                "${viewModel.getErrorMessage()}, tu solicitud se realizó con éxito"
                            subTittleApi = getString(R.string.error_4203_coexistence_subtitle)
                        }

                        -4217 -> {
                            saveLoan = false
                            subTittleApi = getString(R.string.error_4217_coexistence)
                        }

                        -4215 -> {
                            saveLoan = false
                            subTittleApi = getString(R.string.error_4215_coexistence)
                        }

                        -9205 -> {
                            saveLoan = false
                            splash = true
                            tittleApi = getString(R.string.str_title_sucursal_ine_tor)
                            subTittleApi = getString(R.string.error_9205_coexistence)
                        }

                        else -> {
                            //Cualquier otro error
                            saveLoan = false
                            subTittleApi = ex.descriptions
                        }
                    }
                    // Tracking runs before any dialog or screen. Code 4003 in either sign is
                    // tracked as TAG_25_2 and every other code as TAG_25_1. Since 4003 has no case
                    // in the when above, it still shows the server descriptions like any other
                    // unlisted code.
                    if(ex.codigoOperacion == -4003 || ex.codigoOperacion == 4003){
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_2,
                            ex.codigoOperacion.toString(),
                            ex.folio,
                            selectedLoan = "",
                            title_modal = "",
                            titleBtnOne = "",
                            titleBtnTwo = "",
                            cardNumberMask = viewModel.getCreditType()
                        )
                    }else {
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_1,
                            ex.codigoOperacion.toString(),
                            ex.folio,
                            selectedLoan = "",
                            title_modal = "",
                            titleBtnOne = "",
                            titleBtnTwo = "",
                            cardNumberMask = viewModel.getCreditType()
                        )
                    }

                    // Only -9205 sets splash. Instead of a dialog, a HideAccountActivity is
                    // started with the title, subtitle, the branch image, an ACEPTAR button label,
                    // SHOW_IMAGE true and the folio. TAG_26_1 is then tracked and the current
                    // activity is finished without an explicit result.
                    if (splash) {
                        val intent = Intent(context, HideAccountActivity::class.java)
                        intent.putExtra("TITLE", tittleApi)
                        intent.putExtra("SUBTITLE", subTittleApi)
                        intent.putExtra(
                            "IDIMAGE",
                            R.drawable.img_azteca_sucursal
                        )
                        intent.putExtra(
                            "TITLEBTN",
                            getString(R.string.ACEPTAR)
                        )
                        intent.putExtra("SHOW_IMAGE", true)
                        intent.putExtra("FOLIO", ex.folio)
                        requireActivity().startActivity(intent)
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1,
                            click = "",
                            alertSelected = "",
                            selectedLoan = "",
                            title_modal = "",
                            titleBtnOne = "",
                            titleBtnTwo = "",
                            cardNumberMask = viewModel.getCreditType()
                        )
                        requireActivity().finish()
                    } else {
                        // The accept action tracks TAG_26_1 and finishes with result 555. The
                        // dismiss action finishes without setting a result, so the caller can tell
                        // the two apart only by that code.
                        showMessageFinishOptional(
                            saveLoan,
                            tittleApi,
                            subTittleApi,
                            ex.folio,
                            true,
                            labelOk,
                            false,
                            "",
                            actionAceptar = {
                                CreditTorTracker(requireContext()).trackOpenMarket(
                                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1,
                                    click = "",
                                    alertSelected = "",
                                    selectedLoan = "",
                                    title_modal = "",
                                    titleBtnOne = "",
                                    titleBtnTwo = "",
                                    cardNumberMask = viewModel.getCreditType()
                                )
                                it?.dismiss()
                                requireActivity().setResult(555)
                                requireActivity().finish()
                            },
                            actionDismiss = {
                                it?.dismiss()
                                requireActivity().finish()
                            }
                        )
                    }
                } else if (ex is GenericServiceErrorException) {
                    // A generic service error always shows the generic title and subtitle with an
                    // empty folio, whatever the flow, after tracking TAG_25_1 with empty values in
                    // every slot.
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_1,
                        click = "",
                        alertSelected = "",
                        selectedLoan = "",
                        title_modal = "",
                        titleBtnOne = "",
                        titleBtnTwo = "",
                        cardNumberMask = viewModel.getCreditType()
                    )
                    val tittle= getString(R.string.generic_title_error)
                    val message= getString(R.string.generic_subtitle_error)
                    val labelOk= getString(R.string.ACEPTAR)
                    showErrorServiceOptional(
                        tittle,
                        message,
                        "",
                        true,
                        labelOk,
                        false,
                        "",
                        actionAceptar = {
                            CreditTorTracker(requireContext()).trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1,
                                click = "",
                                alertSelected = "",
                                selectedLoan = "",
                                title_modal = "",
                                titleBtnOne = "",
                                titleBtnTwo = "",
                                cardNumberMask = viewModel.getCreditType()
                            )
                            it?.dismiss()
                            requireActivity().setResult(555)
                            requireActivity().finish()
                        },
                        actionDismiss = {
                            it?.dismiss()
                            requireActivity().finish()
                        }
                    )
                }
            } else if (result == ApiResult.Idle) {

            }
        }
    }

    /**
     * Sends four separate results under the same key, in this order: TYPE_CARD carries
     * isSubmitEnabled, MONTOSELEC and MONTOMAX both carry getCurrentStep, and CDPSELEC carries
     * getAttempts, which handleConvResponse set from the matching cdpTOR. For example, a current
     * step of 15000 with cdpTOR 24 sends 15000, 24 and 15000. The FragmentManager delivers each
     * one at once to a started listener. With no active listener it keeps only the latest result
     * per key, which is MONTOMAX here.
     */
    private fun sendCardTypeData() {
        // Every caller sets submitEnabled just before this call: true on the express and
        // option-two paths, false on the perso and option-one paths.
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "TYPE_CARD", "data" to viewModel.isSubmitEnabled())
        )
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "MONTOSELEC", "data" to viewModel.getCurrentStep())
        )
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "CDPSELEC", "data" to viewModel.getAttempts())
        )
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "MONTOMAX", "data" to viewModel.getCurrentStep())
        )
    }

    /**
     * Called right after validateDomicile, so the parent receives the validity that call just
     * computed.
     */
    private fun sendCompleteAddressCheck() {
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "ISCOMPLETEADDRESS", "data" to viewModel.isAddressValid())
        )
    }

    /**
     * The domicile sent here was copied from the address response just before this call.
     */
    private fun sendAddressAction() {
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "ADDRESS", "data" to viewModel.getDomicile())
        )
    }

    /**
     * Carries an empty string as data. It is sent either straight from the personal-limit
     * container when express is chosen, or from the address observer when acceptedTerms is true.
     */
    private fun sendPersonalLimitAction(){
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "GOTOPERSOLIMIT", "data" to "")
        )
    }

    /**
     * Only the customer name chooses the icon; the other parameters are not read. A themePosition
     * other than zero picks the dark variant of the color.
     */
    private fun tintIcon(alert: Alert, changeColor: String, healthColor: String, msg: String, backgroundRedColor: Boolean, milestoneAlerts:Boolean){
        // PAYROLL and PREAPPROVE both tint ivIconPayroll, and TORCONV tints ivIconTorConv. Any
        // other name, including the empty default from readArguments, tints nothing.
        when (viewModel.getCustomerName()){
            "PAYROLL" -> {
                requireView().findViewById<ImageView>(ViewIds.ivIconPayroll)
                    .setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themePosition != 0) R.color.sds_color_system_info1_dark else R.color.sds_color_system_info1
                        )
                    )
            }
            "TORCONV" -> {
                requireView().findViewById<ImageView>(ViewIds.ivIconTorConv)
                    .setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themePosition != 0) R.color.sds_color_system_info1_dark else R.color.sds_color_system_info1
                        )
                    )
            }
            "PREAPPROVE" -> {
                requireView().findViewById<ImageView>(ViewIds.ivIconPayroll)
                    .setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themePosition != 0) R.color.sds_color_system_info1_dark else R.color.sds_color_system_info1
                        )
                    )
            }
        }
    }

    /**
     * The call is null-checked, so it does nothing if no loader was ever shown.
     */
    private fun dismissLoadingDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Closing the previous loader first keeps repeated taps from stacking dialogs. The new one is
     * shown on the parent's fragment manager with no tag, so the field is the only handle to it.
     */
    private fun showLoadingDialog() {
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(parentFragmentManager, null)
    }

    /**
     * Stores the response in the view model first, so initTracking can reuse it when the view is
     * rebuilt. The current step becomes the smaller of capacidad.montoMaximo and montoLimite. If
     * that is at least getMinLimit, the screen shows the amount. Otherwise the 4215 error dialog
     * with the exit label replaces it.
     */
    private fun handleConvResponse(data: CreateTorConvResponse) {
        viewModel.setConvResponse(data)
        // Example: montoMaximo 20000 and montoLimite 15000 give 15000. On a tie the first branch
        // is taken, which yields the same value.
        val maximum = if (data.capacidad!!.montoMaximo <= data.montoLimite) {
            data.capacidad!!.montoMaximo
        } else data.montoLimite
        viewModel.setCurrentStep(maximum)
        if(viewModel.getCurrentStep()>=viewModel.getMinLimit()){
            // Looks for the montoyCdp entry whose montoTOR exactly equals the current step and
            // stores its index through setMaxRetries and its cdpTOR through setAttempts. If
            // several entries match, the last one wins. If none matches, both keep their earlier
            // values.
            data.capacidad!!.montoyCdp!!.forEachIndexed { index, amountDetail ->
                if (amountDetail.montoTOR == viewModel.getCurrentStep()) {
                    viewModel.setMaxRetries(index)
                    viewModel.setAttempts(amountDetail.cdpTOR)
                }
            }
            // The title starts with getErrorMessage, which initTracking sets before this method
            // can run on either the stored path or the observer path.
            requireView().findViewById<TextView>(ViewIds.tvTitleTypeCard).text =
                viewModel.getErrorMessage() + getString(R.string.title_type_card_coexistence)
            // The amount is formatted as whole currency, and toString() drops any spans from
            // formatAmountSpans. Every "$" is then removed, so the view shows only the number
            // part.
            requireView().findViewById<TextView>(ViewIds.tvAmountTypeCard).text =
                Utils.formatAmountSpans(
                    StringFormatter.formatWholeCurrency(viewModel.getCurrentStep().toDouble())
                ).toString().replace("$", "")
            // The personal-limit container and clSdsCa are only ever made visible here, once the
            // step reaches getMaxLimit. Below it they keep whatever visibility the layout gives
            // them.
            if (viewModel.getCurrentStep() >= viewModel.getMaxLimit()) {
                requireView().findViewById<ConstraintLayout>(ViewIds.clPersoLimit).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.clSdsCa).visibility =
                    View.VISIBLE
            }
        }else {
            val tittleApi = getString(R.string.generic_title_error)
            val msgApi = getString(R.string.error_4215_coexistence)
            val btnText = getString(R.string.exit_word)
            // Accept sets result 555 before finishing and dismiss finishes without a result,
            // mirroring the failure dialogs.
            showErrorServiceOptional(
                tittleApi,
                msgApi,
                "",
                true,
                btnText,
                false,
                "",
                actionAceptar = { dialog ->
                    dialog?.dismiss()
                    requireActivity().setResult(555)
                    requireActivity().finish()
                },
                actionDismiss = { dialog ->
                    dialog?.dismiss()
                    requireActivity().finish()
                },
            )
        }
    }

    /**
     * Creates an empty bundle when none was passed, so every later requireArguments call in this
     * class finds one and the string defaults apply.
     */
    private fun readArguments() {
        if (arguments == null) {
            arguments = Bundle()
        }
        // The ORIGINTAG argument is stored as the card number, and the card number is later sent
        // in titleBtnOne or titleBtnTwo of the open-market events.
        viewModel.setCardNumber(requireArguments().getString("ORIGINTAG", ""))
        viewModel.setCustomerName(requireArguments().getString("FLOW",""))
        // Only TORCONV reads the emisor argument, defaulting to "no_credito". Other flows never
        // set a credit type here, so the trackers get whatever the view model already holds.
        when(viewModel.getCustomerName()){
            "TORCONV" -> {
                viewModel.setCreditType(requireArguments().getString("emisor","no_credito"))
            }
            "PREAPPROVE" -> {

            }
        }
    }

    /**
     * The data is this class's canonical name, the same string the companion's getTag returns.
     */
    private fun sendGotoResume() {
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf("ACTION" to "GOTORESUME", "data" to TypeCardFragment::class.java.canonicalName)
        )
    }

    /**
     * Carries the same canonical name as sendGotoResume, under the GOTOUPDATEADRESS action.
     */
    private fun sendGotoUpdateAddress() {
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "GOTOUPDATEADRESS",
                "data" to TypeCardFragment::class.java.canonicalName
            )
        )
    }

    /**
     * Runs last in onViewCreated because it may call handleConvResponse, which writes into views.
     * The error message is set before the branch so both conv paths can use it. A customer name
     * outside the three cases sets up nothing, so no event is tracked and both option layouts stay
     * as inflated.
     */
    private fun initTracking() {
        viewModel.setErrorMessage(Utils.formatNomina(Utils.getLoginSecondValue()));
            when (viewModel.getCustomerName()) {
            "PAYROLL" -> {
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_30,
                    itemSelected = "",
                    selectedLoan = "",
                    CDP = "",
                    descriptionAmount = "",
                    true
                )
                // PAYROLL hides the first option layout and shows the second, so only the
                // clOptionOne/clOptionTwo listeners matter for this flow.
                requireView().findViewById<LinearLayout>(ViewIds.llTypeCardOp1).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.llTypeCardOp2).visibility = View.VISIBLE
                tintIcon(Alert.SUCCESS, "", "", "", false, false)
            }
            "TORCONV" -> {
                // TORCONV keeps the layout as inflated. The loader stays open until the stored
                // path below dismisses it or the observer receives Success or Failure.
                showLoadingDialog()
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_1,
                    click = "",
                    alertSelected = "",
                    selectedLoan = "",
                    title_modal = "",
                    titleBtnOne = "",
                    titleBtnTwo = viewModel.getCardNumber(),
                    cardNumberMask = viewModel.getCreditType()
                )
                // A response already stored from an earlier view of this fragment is redrawn
                // directly, without SAVELCR being sent again. Otherwise the observer is attached
                // and createTorConv is called.
                if(viewModel.getConvResponse() != null){
                    handleConvResponse(viewModel.getConvResponse()!!)
                    dismissLoadingDialog()
                }else {
                    observeConvResponse()
                    viewModel.createTorConv()
                }
                tintIcon(
                    Alert.SUCCESS,
                    changeColor = "",
                    healthColor = getString(R.string.info_desc_type_card_conv),
                    msg = "",
                    backgroundRedColor = false,
                    false
                )
            }
            "PREAPPROVE" -> {
                // PREAPPROVE tracks TAG_30 with the flag false, the two flow events below, then
                // TAG_7 and TAG_8, before making the same layout swap as PAYROLL.
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_30,
                    itemSelected = "",
                    selectedLoan = "",
                    CDP = "",
                    descriptionAmount = "",
                    false
                )

                // Both events go through the request manager from BadApplication with the same
                // flow type and origin, first TOR2 and then TOR6.
                BadApplication.requestManagerFrom(requireContext()).trackEvent(TipoFlujo.SOLICITUD_TOR, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR2)
                BadApplication.requestManagerFrom(requireContext()).trackEvent(TipoFlujo.SOLICITUD_TOR,OrigenFlujo.NOTIFICACIONES,EventoAppsFlyer.TOR6)


                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_7,
                    itemSelected = "",
                    selectedLoan = "",
                    CDP = "",
                    descriptionAmount = "",
                    false
                )
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_8,
                    itemSelected = "",
                    selectedLoan = "",
                    CDP = "",
                    descriptionAmount = "",
                    false
                )

                requireView().findViewById<LinearLayout>(ViewIds.llTypeCardOp1).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.llTypeCardOp2).visibility = View.VISIBLE
                tintIcon(Alert.SUCCESS, "", "", "", false, false)
            }
        }
    }

    /**
     * The title always comes from the TITLE argument, defaulting to empty. An empty SUBTITLE hides
     * the subtitle view, and otherwise only its text is set.
     */
    private fun setupTitleBar() {
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TITLE", "")
        val subtitle = requireArguments().getString("SUBTITLE", "")
        if (subtitle.isEmpty())
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        else
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = subtitle
        // The status bar uses the primary color when themePosition equals
        // ThemeHelper.lightThemeMode() and the dark navbar color otherwise. tintIcon instead tests
        // themePosition against zero.
        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == ThemeHelper.lightThemeMode()) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            0
        )
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_primary_statusbar1
            ),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
    }

    /**
     * Close finishes the activity without a result. btnNext and the personal-limit container share
     * the same checks and differ only in where the express choice goes and what acceptedTerms is
     * set to.
     */
    private fun setupListeners() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<Button>(ViewIds.btnNext).setOnClickListener {
            // The whole handler runs through Utils.runWithDelay, so the radio states are read when
            // the delayed block runs, not at the moment of the tap.
            Utils.runWithDelay(requireContext()) {
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2,
                    click = "",
                    alertSelected = "",
                    selectedLoan = "",
                    title_modal = "",
                    titleBtnOne = "",
                    titleBtnTwo = viewModel.getCardNumber(),
                    cardNumberMask = viewModel.getCreditType()
                )
                // With neither radio checked, TAG_2_4 is tracked and a dialog asks the user to
                // choose. Its positive button tracks TAG_2_5 and only closes the dialog, so
                // nothing is sent to the parent.
                if (!requireView().findViewById<RadioButton>(ViewIds.rbPerso).isChecked && !requireView().findViewById<RadioButton>(
                        ViewIds.rbExpress
                    ).isChecked
                ) {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_4,
                        click = "",
                        alertSelected = "",
                        selectedLoan = "",
                        title_modal = "",
                        titleBtnOne = "",
                        titleBtnTwo = viewModel.getCardNumber(),
                        cardNumberMask = viewModel.getCreditType()
                    )
                    showSimpleDialog(
                        title = getString(R.string.app_name),
                        message = getString(R.string.message_select_type_card),
                        textBtnPositive = getString(R.string.ACEPTAR),
                        listenerPositive = { dialog, _ ->
                            CreditTorTracker(requireContext()).trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_5,
                                click = "",
                                alertSelected = "",
                                selectedLoan = "",
                                title_modal = "",
                                titleBtnOne = "",
                                titleBtnTwo = viewModel.getCardNumber(),
                                cardNumberMask = viewModel.getCreditType()
                            )
                            dialog.dismiss()
                        }
                    )
                } else {
                    // Express is checked first. It goes straight to GOTORESUME with submitEnabled
                    // true, while perso loads the address with acceptedTerms false, so the
                    // observer later picks resume or update-address.
                    if (requireView().findViewById<RadioButton>(ViewIds.rbExpress).isChecked) {
                        viewModel.setSubmitEnabled(true)
                        sendCardTypeData()
                        sendGotoResume()
                    } else if (requireView().findViewById<RadioButton>(ViewIds.rbPerso).isChecked) {
                        showLoadingDialog()
                        viewModel.setSubmitEnabled(false)
                        viewModel.setAcceptedTerms(false)
                        sendCardTypeData()
                        observeAddress()
                        viewModel.loadAddress()
                    }
                }
            }
        }
        // Same checks as btnNext, but express sends GOTOPERSOLIMIT right away. Perso sets
        // acceptedTerms true, which makes the address observer send GOTOPERSOLIMIT whatever the
        // address validity.
        requireView().findViewById<ConstraintLayout>(ViewIds.clPersoLimit).setOnClickListener {
            Utils.runWithDelay(requireContext()) {
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_1,
                    click = "",
                    alertSelected = "",
                    selectedLoan = "",
                    title_modal = "",
                    titleBtnOne = "",
                    titleBtnTwo = viewModel.getCardNumber(),
                    cardNumberMask = viewModel.getCreditType()
                )
                if (!requireView().findViewById<RadioButton>(ViewIds.rbPerso).isChecked && !requireView().findViewById<RadioButton>(
                        ViewIds.rbExpress
                    ).isChecked
                ) {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_4,
                        click = "",
                        alertSelected = "",
                        selectedLoan = "",
                        title_modal = "",
                        titleBtnOne = "",
                        titleBtnTwo = viewModel.getCardNumber(),
                        cardNumberMask = viewModel.getCreditType()
                    )
                    showSimpleDialog(
                        title = getString(R.string.app_name),
                        message = getString(R.string.message_select_type_card),
                        textBtnPositive = getString(R.string.ACEPTAR),
                        listenerPositive = { dialog, _ ->
                            CreditTorTracker(requireContext()).trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_5,
                                click = "",
                                alertSelected = "",
                                selectedLoan = "",
                                title_modal = "",
                                titleBtnOne = "",
                                titleBtnTwo = viewModel.getCardNumber(),
                                cardNumberMask = viewModel.getCreditType()
                            )
                            dialog.dismiss()
                        }
                    )
                } else {
                    if (requireView().findViewById<RadioButton>(ViewIds.rbExpress).isChecked) {
                        viewModel.setSubmitEnabled(true)
                        sendCardTypeData()
                        sendPersonalLimitAction()
                    } else if (requireView().findViewById<RadioButton>(ViewIds.rbPerso).isChecked) {
                        showLoadingDialog()
                        viewModel.setSubmitEnabled(false)
                        viewModel.setAcceptedTerms(true)
                        sendCardTypeData()
                        observeAddress()
                        viewModel.loadAddress()
                    }
                }
            }
        }
        // Each radio clears the other when it becomes checked, so these listeners keep at most one
        // checked. The listener fires on every change, so checking rbExpress while rbPerso is
        // checked tracks TAG_5, then clears rbPerso and tracks TAG_4. Since rbPerso is now
        // unchecked, nothing further changes.
        requireView().findViewById<RadioButton>(ViewIds.rbPerso)
            .setOnCheckedChangeListener { _, _ ->
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_4,
                    click = "",
                    alertSelected = "",
                    selectedLoan = "",
                    title_modal = "",
                    titleBtnOne = "",
                    titleBtnTwo = viewModel.getCardNumber(),
                    cardNumberMask = viewModel.getCreditType()
                )
                if (requireView().findViewById<RadioButton>(ViewIds.rbPerso).isChecked) {
                    requireView().findViewById<RadioButton>(ViewIds.rbExpress).isChecked = false
                }
            }
        requireView().findViewById<RadioButton>(ViewIds.rbExpress)
            .setOnCheckedChangeListener { _, _ ->
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_5,
                    click = "",
                    alertSelected = "",
                    selectedLoan = "",
                    title_modal = "",
                    titleBtnOne = "",
                    titleBtnTwo = viewModel.getCardNumber(),
                    cardNumberMask = viewModel.getCreditType()
                )
                if (requireView().findViewById<RadioButton>(ViewIds.rbExpress).isChecked) {
                    requireView().findViewById<RadioButton>(ViewIds.rbPerso).isChecked = false
                }
            }

        // Takes the same route as the perso radio on btnNext, with no radio check: loader,
        // submitEnabled false, acceptedTerms false, card data, then the address load. Only
        // PREAPPROVE also tracks TAG_31.
        requireView().findViewById<ConstraintLayout>(ViewIds.clOptionOne).setOnClickListener {
            if (viewModel.getCustomerName() == "PREAPPROVE") {
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_31,
                    itemSelected = "",
                    selectedLoan = "",
                    CDP = "",
                    descriptionAmount = "",
                    false
                )
            }
            showLoadingDialog()
            viewModel.setSubmitEnabled(false)
            viewModel.setAcceptedTerms(false)
            sendCardTypeData()
            observeAddress()
            viewModel.loadAddress()
        }
        // Takes the same route as the express radio on btnNext: submitEnabled true, card data,
        // then GOTORESUME. Only PREAPPROVE also tracks TAG_32.
        requireView().findViewById<ConstraintLayout>(ViewIds.clOptionTwo).setOnClickListener {
            if (viewModel.getCustomerName() == "PREAPPROVE") {
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_32,
                    itemSelected = "",
                    selectedLoan = "",
                    CDP = "",
                    descriptionAmount = "",
                    false
                )
            }
            viewModel.setSubmitEnabled(true)
            sendCardTypeData()
            sendGotoResume()
        }
    }

    private fun observeAddress() {
        // Only the first call adds an observer owned by the view lifecycle; later taps reuse it,
        // and it reacts to every later result.
        if (viewModel.getAddressLiveData().hasObservers()) return
        viewModel.getAddressLiveData().observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) {
                dismissLoadingDialog()
                // When the ISCOMPLETEADDRESS argument is false or missing, the domicile is taken
                // from the response and validated, and both ADDRESS and ISCOMPLETEADDRESS are
                // sent. When the argument is true, the address is only marked valid and nothing is
                // sent to the parent.
                if (!requireArguments().getBoolean("ISCOMPLETEADDRESS", false)) {
                    viewModel.setDomicile(result.data.domicile)
                    sendAddressAction()
                    viewModel.validateDomicile()
                    sendCompleteAddressCheck()
                } else {
                    viewModel.setAddressValid(
                        requireArguments().getBoolean(
                            "ISCOMPLETEADDRESS",
                            false
                        )
                    )
                }
                //Validar si ya se acpetaron los terminos
                if(viewModel.getAcceptedTerms()){
                    sendPersonalLimitAction()
                }else {
                    if (viewModel.isAddressValid()) {
                        sendGotoResume()
                    } else {
                        sendGotoUpdateAddress()
                    }
                }
            } else if (result is ApiResult.Failure) {
                dismissLoadingDialog()
                val ex = result.exception
                // The dialog shows the server descriptions and folio. Tracking depends on the
                // flow: TORCONV records TAG_25_1 with the code and folio, PREAPPROVE records
                // TAG_9, and PAYROLL records nothing. Accepting tracks TAG_26_1 or TAG_10 by the
                // same flow split before setting result 555.
                if (ex is BadResponseException) {
                    val tittleApi = getString(R.string.generic_title_error)
                    val subTittleApi = ex.descriptions
                    val labelOk = getString(R.string.ACEPTAR)
                    when (viewModel.getCustomerName()){
                        "TORCONV" -> {
                            CreditTorTracker(requireContext()).trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_1,
                                ex.codigoOperacion.toString(),
                                ex.folio,
                                selectedLoan = "",
                                title_modal = "",
                                titleBtnOne = "",
                                titleBtnTwo = "",
                                cardNumberMask = viewModel.getCreditType()
                            )
                        }
                        "PREAPPROVE" -> {
                            TorActivationTracker(requireContext()).trackRequest(
                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_9,
                                ex.codigoOperacion.toString(),
                                ex.folio,
                                "",
                                "",
                                false
                            )
                        }
                    }
                    showErrorServiceOptional(
                        tittleApi,
                        subTittleApi,
                        ex.folio,
                        true,
                        labelOk,
                        false,
                        "",
                        actionAceptar = { dialog ->
                            when(viewModel.getCustomerName()){
                                "TORCONV" -> {
                                    CreditTorTracker(requireContext()).trackOpenMarket(
                                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1,
                                        click = "",
                                        alertSelected = "",
                                        selectedLoan = "",
                                        title_modal = "",
                                        titleBtnOne = "",
                                        titleBtnTwo = "",
                                        cardNumberMask = viewModel.getCreditType()
                                    )
                                }
                                "PREAPPROVE" -> {
                                    TorActivationTracker(requireContext()).trackRequest(
                                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_10,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false
                                    )
                                }
                            }
                            dialog?.dismiss()
                            requireActivity().setResult(555)
                            requireActivity().finish()
                        },
                        actionDismiss = {
                            it?.dismiss()
                            requireActivity().finish()
                        },
                    )
                } else if (ex is GenericServiceErrorException) {
                    // Unlike the branch above, the generic error always tracks the open-market
                    // TAG_25_1 and, on accept, TAG_26_1, whatever the flow.
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_1,
                        click = "",
                        alertSelected = "",
                        selectedLoan = "",
                        title_modal = "",
                        titleBtnOne = "",
                        titleBtnTwo = "",
                        cardNumberMask = viewModel.getCreditType()
                    )
                    val tittle= getString(R.string.generic_title_error)
                    val message= getString(R.string.generic_subtitle_error)
                    val labelOk= getString(R.string.ACEPTAR)
                    showErrorServiceOptional(
                        tittle,
                        message,
                        "",
                        true,
                        labelOk,
                        false,
                        "",
                        actionAceptar = {
                            CreditTorTracker(requireContext()).trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1,
                                click = "",
                                alertSelected = "",
                                selectedLoan = "",
                                title_modal = "",
                                titleBtnOne = "",
                                titleBtnTwo = "",
                                cardNumberMask = viewModel.getCreditType()
                            )
                            it?.dismiss()
                            requireActivity().setResult(555)
                            requireActivity().finish()
                        },
                        actionDismiss = {
                            it?.dismiss()
                            requireActivity().finish()
                        }
                    )
                }
            } else if (result == ApiResult.Idle) {

            }
        }
    }

    /**
     * The lint suppression covers onCreateView not calling super. The view is inflated here with
     * attachToRoot false, because the FragmentManager attaches it to the container itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_type_card_tor, container, false)
    }

    /**
     * Runs on every resume, so the progress animation replays whenever the user comes back to this
     * step. The null-checked chain skips it when there is no view or no progress bar.
     */
    override fun onResume() {
        super.onResume()
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar?.let {
            Utils.animateProgress(
                it,
                4,
                2,
                false,
                false
            )
        }
    }

    /**
     * The order matters: readArguments must come first because the title bar needs the arguments
     * bundle, and the listeners and initTracking read the customer name, card number and credit
     * type it stores.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupTitleBar()
        setupListeners()
        initTracking()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they are detached here without extra
     * code, and a rebuilt view registers them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * getTag returns the canonical class name, the same string sent as data with GOTORESUME and
     * GOTOUPDATEADRESS.
     */
    companion object {
        private val className = TypeCardFragment::class.java.canonicalName
        fun getTag(): String {
            return className
        }
    }
}

/**
 * This screen names the open-market tracker's seven value slots after its own fields; they reach
 * the tracker in the same order.
 */
private fun IOpenMarketTORTracker.trackOpenMarket(
    event: IOpenMarketTORTracker.ActivationTorEvent?, click: String?, alertSelected: String?,
    selectedLoan: String?, title_modal: String?, titleBtnOne: String?, titleBtnTwo: String?,
    cardNumberMask: String?
) = trackOpenMarket(event, click, alertSelected, selectedLoan, title_modal, titleBtnOne, titleBtnTwo, cardNumberMask)

/**
 * Same for the request tracker: four named text slots and the flag, in the tracker's order.
 */
private fun IRequestTORTracker.trackRequest(
    event: IRequestTORTracker.ActivationTorEvent?, itemSelected: String?, selectedLoan: String?,
    CDP: String?, descriptionAmount: String?, portabilidad: Boolean?
) = trackRequest(event, itemSelected, selectedLoan, CDP, descriptionAmount, portabilidad)
