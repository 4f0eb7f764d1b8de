/*
 * Runs the insurance quote step of a purchase flow as a ThirtyInch fragment. Once its view exists,
 * it sends an account request through SegurosDataPresenter and renders the view callbacks that
 * come back: loading, user name, offer data and errors. Offer amounts pass through
 * KeyedAesCipher.decrypt with the response's tokenCode, and the response is kept in
 * seguroOfertaInformation for the screens opened later. Four checkboxes hold privacy consent: a
 * master box sets the three detail boxes, and the detail boxes set the master box back, each side
 * muting the other's listener while it writes. The continue button checks consent and eligibility
 * flags, then opens OriginAccountFragment directly or after a dialog.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker
import mx.com.dradatro.bancadigital.seguros.data.model.response.SeguroOfertaResponse
import mx.com.dradatro.bancadigital.seguros.presentation.presenter.SegurosDataPresenter
import mx.com.dradatro.bancadigital.seguros.util.BAZShimmerTexView
import mx.com.dradatro.bancadigital.seguros.util.buildBundle
import mx.com.dradatro.bancadigital.seguros.util.aptoPrimeraPersonaDelegate
import mx.com.dradatro.bancadigital.seguros.util.aptoTerceraPersonaDelegate
import mx.com.dradatro.bancadigital.seguros.util.finalidadesSecundariasDelegate
import mx.com.dradatro.bancadigital.seguros.util.motivoAlertaDelegate
import mx.com.dradatro.bancadigital.seguros.util.privacidadIntegralDelegate
import mx.com.dradatro.bancadigital.seguros.util.seguroOfertaInformationDelegate
import mx.com.dradatro.bancadigital.seguros.util.seguroNameDelegate
import mx.com.dradatro.bancadigital.seguros.util.transferenciaDatosDelegate
import mx.com.dradatro.bancadigital.seguros.util.getColor
import mx.com.dradatro.bancadigital.seguros.util.getColorWithDefault
import mx.com.dradatro.bancadigital.seguros.util.getViewColor
import mx.com.dradatro.bancadigital.seguros.util.getDrawable
import mx.com.dradatro.bancadigital.seguros.util.setClickableNoUnderlineSpan
import mx.com.dradatro.bancadigital.seguros.util.setClickableSpan
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.KeyedAesCipher
import androidx.transition.TransitionManager as TransitionHelper
import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.card.ProductCodeLists
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment

/**
 * Acts as its own OnCheckedChangeListener, so one onCheckedChanged handles all four consent
 * checkboxes by view id.
 */
class CotizadorSegurosFragment : TiFragment<SegurosDataPresenter, SegurosDataView>(), SegurosDataView, CompoundButton.OnCheckedChangeListener {
    private val isAptoPrimeraPersona: Boolean by aptoPrimeraPersonaDelegate()
    private val isAptoTerceraPersona: Boolean by aptoTerceraPersonaDelegate()
    private val seguroName: String? by seguroNameDelegate()
    private val motivoAlerta: String? by motivoAlertaDelegate()
    /**
     * The three consent properties are vars; setAllCheckboxes and syncCheckboxes write them
     * whenever a checkbox changes.
     */
    private var isPrivacidadIntegral: Boolean by privacidadIntegralDelegate()
    private var isFinalidadesSecundarias: Boolean by finalidadesSecundariasDelegate()
    private var isTransferenciaDatos: Boolean by transferenciaDatosDelegate()

    /**
     * Stays null until showAccountData stores the presenter's response, so readers before then
     * fall back to empty strings or null bundle values.
     */
    private var seguroOfertaInformation: SeguroOfertaResponse? by seguroOfertaInformationDelegate()
    /**
     * A single loading dialog instance is reused, so hideLoading always dismisses the same one
     * that showLoading displayed.
     */
    private val dialogHelper = LoadingDialogFragment()

    /**
     * Analytics label passed with every tracker event; it is empty until onViewCreated maps
     * seguroName.
     */
    private var planCode: String = ""

    /**
     * Lives on the fragment instance rather than the view, so it keeps its value when the view is
     * destroyed and recreated after a back-stack pop.
     */
    private var isAvisoExpanded = false

    @SuppressLint("ResourceAsColor")
    fun setupToolbar() {
        // Paints the shared toolbar views for this step; it needs requireView, so it can only run
        // after onCreateView returns, as onViewCreated does.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).setVisibility(View.GONE)
        (requireView().findViewWithTag<View>("ll_person") as ConstraintLayout).setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_background3_dark
            )
        )
        // COLOR_SB and COLOR_PB are color resource ids read from the arguments; requireArguments
        // throws IllegalStateException if the fragment was created without arguments.
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).setText(" Solicitud de Plan")
    }

    override fun providePresenter(): SegurosDataPresenter {
        // ThirtyInch calls this to build the presenter, which gets the fragment's context.
        return SegurosDataPresenter(requireContext())
    }

    override fun showLoading() {
        // The dialog is shown only while fragmentManager is non-null, meaning the fragment is
        // attached; the shimmer on the two text views runs either way.
        fragmentManager?.let { dialogHelper.show(it, LoadingDialogFragment.TAG) }
        requireView().findViewById<BAZShimmerTexView>(ViewIds.tvNombreCategoriaSeguro).setShimmerVisible(true)
        requireView().findViewById<BAZShimmerTexView>(ViewIds.tvCoberturaDescripcion).setShimmerVisible(true)
    }

    override fun hideLoading() {
        requireView().findViewById<BAZShimmerTexView>(ViewIds.tvNombreCategoriaSeguro).setShimmerVisible(false)
        requireView().findViewById<BAZShimmerTexView>(ViewIds.tvCoberturaDescripcion).setShimmerVisible(false)
        // Stops the shimmer before dismissing so the text views show their real content once the
        // dialog closes.
        dialogHelper.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun showUserName(name: String) {
        // The result is the formatted name, a comma, and the trimmed offer description. For
        // example, with offerDescription " protege tu salud ", the text reads "<formatted name>,
        // protege tu salud". If showAccountData has not stored the response yet, the text ends in
        // a bare ", ".
        val text = Utils.formatNomina(name)
        val causes = seguroOfertaInformation?.insurancePlans?.offerDescription?.trim() ?: ""
        requireView().findViewById<BAZShimmerTexView>(ViewIds.tvNombreCategoriaSeguro).setText(text + ", " + causes)
    }

    @SuppressLint("SetTextI18n")
    override fun showAccountData(seguroOfertaResponse: SeguroOfertaResponse) {
        // Stored first so that showUserName, the benefits screen and navigateToDatosAsegurado can
        // later read the same offer.
        seguroOfertaInformation = seguroOfertaResponse
        // A missing offerPrice is passed to the decrypt call as an empty string rather than null.
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.tvMonto).setText(
            KeyedAesCipher.decrypt(
                seguroOfertaResponse.insurancePlans?.offerPrice ?: "",seguroOfertaResponse.tokenCode
            )
        )
        requireView().findViewById<TextView>(ViewIds.tvMontoCobertura).setText(
            KeyedAesCipher.decrypt(
                seguroOfertaResponse.insurancePlans?.coverageAmount ?: "", seguroOfertaResponse.tokenCode
            )
        )
        requireView().findViewById<BAZShimmerTexView>(ViewIds.tvCoberturaDescripcion).setText(seguroOfertaResponse.insurancePlans?.coverageDescription ?: "")
        // companyDescription is concatenated directly, so a null value shows as the literal text
        // "null" between the two string resources.
        requireView().findViewById<TextView>(ViewIds.tvSeguroOfrecido).setText(getString(R.string.txt_seguro_ofrecido) + " " + seguroOfertaResponse.insuranceProducts?.companyDescription + ", " + getString(R.string.txt_seguro_ofrecido_baz))
        // The consent row appears only when the response reports privacyNoticeAccepted.
        requireView().findViewById<LinearLayout>(ViewIds.llCheckAvisoPrivacidad).setVisibility(if (seguroOfertaResponse.privacyNoticeAccepted) View.VISIBLE else View.GONE)
        // Reads back the visibility set on the previous line: when the row is hidden, the
        // expandable checkbox container is hidden too.
        if (requireView().findViewById<LinearLayout>(ViewIds.llCheckAvisoPrivacidad).getVisibility() != View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(ViewIds.clAvisoPrivacidadCheckboxContainer).setVisibility(View.GONE)
        }
        // Overwrites the fixed title set by setupToolbar with the offer's name once data arrives.
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).setText(" Solicitud de " + (seguroOfertaResponse.insurancePlans?.offerName ?: ""))
    }

    override fun showError(errorCode: String?, errorMessage: String) {
        // The retry path lives in onStart and re-sends the request with the same four values as
        // onViewCreated. The onShow and onCancel paths both close the whole host activity.
        Utils.showResultDialogInternal(requireFragmentManager(), false,
            "Operación no realizada", errorMessage,
            errorCode, true, "REINTENTAR", true, "Salir",
            object : DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    activity?.finish()
                }
                override fun onStart(dialog: Dialog?) {
                    getPresenter().sendAccountRequest(seguroName, isAptoPrimeraPersona, isAptoTerceraPersona, motivoAlerta)
                    dialog?.dismiss()
                }
                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    activity?.finish()
                }
            }
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base class is not used; the fragment always inflates its own
        // layout without attaching it to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_cotizador_seguros, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getPresenter() as SegurosDataPresenter).attachView(this)
        setupToolbar()
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            fragmentManager.popBackStack()
        }

        // Posting defers the progress animation until after the view has been laid out.
        view.post {

            val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
            Utils.animateProgress(progressBar, 4, 1, false, false)

        }

        // Maps the plan name to the analytics code. For example, "Plan Infarto" gives "3", while
        // any other name, including null, gives "".
        planCode = when (seguroName) {
            "Plan Accidente" -> {
                "2"
            }
            "Plan Mujer" -> {
                "1"
            }
            "Plan Infarto" -> {
                "3"
            }
            else -> ""
        }

        // Runs on every view creation, so returning from a pushed screen through the back stack
        // logs this event again.
        SegurosTracker(requireContext()).trackEvent(
            Seguros_Tracker.SeguroEvent.SEGURO_TAG_0, "seguros", planCode)

        val avisoPrivacidadTextSpannable = SpannableString("Acepto el Aviso de Privacidad")
        avisoPrivacidadTextSpannable.setSpan(StyleSpan(Typeface.NORMAL), 0, avisoPrivacidadTextSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(ViewIds.tvAvisoPrivacidad).setText(avisoPrivacidadTextSpannable)
        // Each consent label becomes a link that opens AvisoLegalSegurosFragment with its own type
        // code: AVG, FS or TD. The strings are used as regex patterns, so any regex metacharacters
        // in them are not matched literally.
        underlineAndMakeClickableText(requireView().findViewById(ViewIds.tvAvisoPrivacidadGeneral), false, getString(R.string.aviso_Privacidad_Integral), R.color.sds_color_primary, R.color.sds_color_primary_dark, {navigateToAvisoPrivacidad("AVG")})
        underlineAndMakeClickableText(requireView().findViewById(ViewIds.tvFinalidadesSecundarias), false, getString(R.string.finalidades_Secundarias), R.color.sds_color_primary, R.color.sds_color_primary_dark, {navigateToAvisoPrivacidad("FS")})
        underlineAndMakeClickableText(requireView().findViewById(ViewIds.tvTransferenciaDatos), false, getString(R.string.transferencias_Datos), R.color.sds_color_primary, R.color.sds_color_primary_dark, {navigateToAvisoPrivacidad("TD")})
        // The dots are escaped so the pattern matches the site text literally, and this link is
        // the only one of the four that is underlined.
        underlineAndMakeClickableText(requireView().findViewById(ViewIds.tvConsultaCondiciones), true, "www\\.insurer\\.example", R.color.sds_color_primary, R.color.sds_color_primary_dark, {openSegurosWebsite()})

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidad).setOnCheckedChangeListener(this)
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral).setOnCheckedChangeListener(this)
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbFinalidadesSecundarias).setOnCheckedChangeListener(this)
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbTransferenciaDatos).setOnCheckedChangeListener(this)

        // All three consent properties start as true here. After this point, they follow the
        // checkboxes only when onCheckedChanged fires.
        isPrivacidadIntegral = true
        isTransferenciaDatos = true
        isFinalidadesSecundarias = true
        // Restores the expanded panel when the view is rebuilt while the panel was open, for
        // example after returning from the legal-notice screen.
        if (isAvisoExpanded) {
            showAvisoPanel()
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            activity?.finish()
        }

        // Both help icons use the same drawable pair, chosen for the light or dark theme by
        // getDrawable.
        requireView().findViewById<ImageView>(ViewIds.ivBeneficios).setImageDrawable(getDrawable(R.drawable.ic_helpgrey, R.drawable.ic_helpgrey_dark))
        requireView().findViewById<ImageView>(ViewIds.ivTooltip).setImageDrawable(getDrawable(R.drawable.ic_helpgrey, R.drawable.ic_helpgrey_dark))
        requireView().findViewById<ImageView>(ViewIds.ivTooltip).setOnClickListener {
            showContractionTooltip()
        }

        requireView().findViewById<ImageView>(ViewIds.ivBeneficios).setOnClickListener {
            SegurosTracker(requireContext()).trackEvent(
                Seguros_Tracker.SeguroEvent.SEGURO_TAG_1, "seguros", planCode)

            navigateToBeneficiosDeSeguro()
        }
        requireView().findViewById<ImageView>(ViewIds.ivArrow).setOnClickListener {
            toggleAvisoPanel()
        }
        // Continuing requires only the general privacy checkbox; the secondary-purposes and
        // data-transfer boxes are not checked here.
        requireView().findViewById<Button>(ViewIds.btnContinuar).setOnClickListener {
            SegurosTracker(requireContext()).trackEvent(
                Seguros_Tracker.SeguroEvent.SEGURO_TAG_4, "seguros", planCode)



            if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral).isChecked) {


                // Users who are eligible for the first-person plan go straight to account
                // selection. Otherwise, motivoAlerta chooses which warning, if any, appears first.
                if(isAptoPrimeraPersona){
                    navigateToDatosAsegurado()
                }else{

                    // In each warning dialog, onStart continues to account selection, while onShow
                    // and onCancel close the activity.
                    if(motivoAlerta=="POLIZAS") {
                        Utils.showResultDialogInternal(requireFragmentManager(), false,
                            "Operación no realizada", getString(R.string.error_limite_seguros),
                            null, true, "CONTINUAR", true, "Salir",
                            object : DialogCallbacks {
                                override fun onShow(di: DialogInterface?) {
                                    di?.dismiss()
                                    activity?.finish()
                                }
                                override fun onStart(dialog: Dialog?) {
                                    navigateToDatosAsegurado()
                                    dialog?.dismiss()
                                }
                                override fun onCancel(dialog: Dialog?) {
                                    dialog?.dismiss()
                                    activity?.finish()

                                }
                            }
                        )
                    }
                    if(motivoAlerta=="EDAD") {

                        // The age message depends on the plan: Infarto and Mujer give the 15 to 64
                        // range, and Accidente gives 18 to 70. With EDAD and any other plan name,
                        // nothing happens.
                        if (seguroName == "Plan Infarto" || seguroName == "Plan Mujer") {
                            Utils.showResultDialogInternal(requireFragmentManager(), false,
                                "Operación no realizada",
                                "Para contratar el " + seguroName + " debes tener entre 15 y 64 años, pero no te preocupes, aún puedes contratar un seguro para otra persona.",
                                null, true, "CONTINUAR", true, "Salir",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        di?.dismiss()
                                        activity?.finish()
                                    }

                                    override fun onStart(dialog: Dialog?) {
                                        navigateToDatosAsegurado()
                                        dialog?.dismiss()
                                    }

                                    override fun onCancel(dialog: Dialog?) {
                                        dialog?.dismiss()
                                        activity?.finish()

                                    }
                                }
                            )
                        }

                        if (seguroName == "Plan Accidente") {
                            Utils.showResultDialogInternal(requireFragmentManager(), false,
                                "Operación no realizada",
                                "Para contratar el Plan Accidente debes tener entre 18 y 70 años, pero no te preocupes, aún puedes contratar un seguro para otra persona.",
                                null, true, "CONTINUAR", true, "Salir",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        di?.dismiss()
                                        activity?.finish()
                                    }

                                    override fun onStart(dialog: Dialog?) {
                                        navigateToDatosAsegurado()
                                        dialog?.dismiss()
                                    }

                                    override fun onCancel(dialog: Dialog?) {
                                        dialog?.dismiss()
                                        activity?.finish()

                                    }
                                }
                            )
                        }
                    }

                    // GENERO continues without a dialog. A motivoAlerta value outside POLIZAS,
                    // EDAD and GENERO leaves the button with no effect.
                    if(motivoAlerta == "GENERO"){

                        navigateToDatosAsegurado()

                    }

                }

            } else {
                // Reached only when the general box is unchecked, so the message always names the
                // integral notice.
                showMissingConsentDialog()
            }
        }

        // Sent last, after every listener is wired, so the presenter's callbacks find a fully
        // set-up view. It runs again each time the view is recreated.
        getPresenter().sendAccountRequest(seguroName, isAptoPrimeraPersona, isAptoTerceraPersona, motivoAlerta)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(buttonView?.id){
            // The master box writes its state to all three detail boxes; any detail box recomputes
            // the master box.
            R.id.cbAvisoPrivacidad -> {setAllCheckboxes(isChecked)}
            R.id.cbAvisoPrivacidadGeneral -> {syncCheckboxes()}
            R.id.cbFinalidadesSecundarias -> {syncCheckboxes()}
            R.id.cbTransferenciaDatos -> {syncCheckboxes()}
        }
    }

    /**
     * Works together with syncCheckboxes: writing the detail boxes with their listeners attached
     * would call syncCheckboxes once per box and rewrite the master box in the middle of the
     * update.
     */
    private fun setAllCheckboxes(isChecked: Boolean) {
        // Remove listeners temporarily
        val generalCheckbox = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral)
        // These references are taken once, so the same three view objects are muted and re-wired.
        val finalidadesCheckbox = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbFinalidadesSecundarias)
        val transferenciaCheckbox = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbTransferenciaDatos)

        generalCheckbox.setOnCheckedChangeListener(null)
        finalidadesCheckbox.setOnCheckedChangeListener(null)
        transferenciaCheckbox.setOnCheckedChangeListener(null)
        // Set all checkbox states
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral).setChecked(isChecked)
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbFinalidadesSecundarias).setChecked(isChecked)
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbTransferenciaDatos).setChecked(isChecked)
        // Update Properties
        isPrivacidadIntegral = isChecked
        // The properties are set from the argument rather than read back from the boxes, which at
        // this point hold the same value.
        isFinalidadesSecundarias = isChecked
        isTransferenciaDatos = isChecked
        // Re-add listeners
        generalCheckbox.setOnCheckedChangeListener(this)
        finalidadesCheckbox.setOnCheckedChangeListener(this)
        transferenciaCheckbox.setOnCheckedChangeListener(this)
    }

    /**
     * Keeps the master box checked while at least one detail box is checked. For example, checking
     * only the data-transfer box checks the master, and unchecking the last checked box clears it.
     * The master listener is muted because otherwise checking the master here would call
     * setAllCheckboxes(true) and tick all three boxes.
     */
    private fun syncCheckboxes() {

        // Remove listener from main checkbox before changing its state
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidad).setOnCheckedChangeListener(null)

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidad).setChecked(
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral).isChecked() ||
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.cbFinalidadesSecundarias).isChecked() ||
                    requireView().findViewById<AppCompatCheckBox>(ViewIds.cbTransferenciaDatos).isChecked())

        // Update Properties
        isPrivacidadIntegral = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral).isChecked()
        // The properties are copied from the boxes' current states, so they match the screen after
        // every detail tap.
        isFinalidadesSecundarias = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbFinalidadesSecundarias).isChecked()
        isTransferenciaDatos = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbTransferenciaDatos).isChecked()

        // Re-add listener to main checkbox
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidad).setOnCheckedChangeListener(this)
    }

    private fun navigateToBeneficiosDeSeguro() {
        // Hands benefits, requirements, restrictions and the plan name to the benefits screen;
        // while the offer is still null, these values are null.
        val f: Fragment = BeneficiosSeguroFragment()
        f.arguments = buildBundle {
            putPair("BENEFICIOS_ARG", seguroOfertaInformation?.insurancePlans?.benefits)
            putPair("REQUISITOS_ARG", seguroOfertaInformation?.insurancePlans?.requirements)
            putPair("RESTRICCIONES_ARG", seguroOfertaInformation?.insurancePlans?.restrictions)
            putPair("seguroType", seguroName)
        }
        // fragmentManager is null when the fragment is detached, in which case the navigation is
        // skipped without any message.
        val fm = fragmentManager
        if (fm != null) {
            val ft = fm.beginTransaction()
            if (ft != null) {
                val tag = BeneficiosSeguroFragment.getTagName()
                // Replacing the container destroys this fragment's view but keeps the instance on
                // the back stack, so popping back runs onCreateView and onViewCreated again.
                ft.replace(R.id.fl_seguros_container, f, tag)
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ft.addToBackStack(tag)
                ft.commit()
            }
        }
    }

    private fun showContractionTooltip() {
        // The tooltip is anchored on ivContraccion, although it is opened from ivTooltip. The
        // style is chosen by dark mode, and the tooltip closes on a tap or on a cancel.
        TooltipBuilder(
            requireView().findViewById<ImageView>(ViewIds.ivContraccion),
            if (!DeviceUtils.isDarkMode(this)) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
        ).setCancelable(true)
            .setDismissOnClick(true)
            .setCornerRadius(9f)
            .setTextSize(14f)
            .setTextColor(getColor(R.color.sds_color_text2, R.color.koala_gray))
            .setBackgroundColor(getColorWithDefault(R.color.sds_color_background3))
            .setText(getString(R.string.txt_contracion_seguros)).show()
    }

    private fun navigateToDatosAsegurado() {
        // Shared by every continue path, so the SEGURO_TAG_5 event is logged whenever account
        // selection opens.
        SegurosTracker(requireContext()).trackEvent(
            Seguros_Tracker.SeguroEvent.SEGURO_TAG_5, "seguros", planCode)
        val f = OriginAccountFragment.newInstance()

        f.arguments = buildBundle {
            // Configures the generic account picker for this flow: account codes, question text,
            // toolbar colors, a progress bar at step 2 of 4, and filtering by subqualifier.
            putPair("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
            putPair("SUBTITLE_QUESTION", "1.¿Desde qué cuenta compras?")
            putPair("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putPair("COLOR_TB", R.color.sds_color_primary)
            DeviceUtils.isDarkMode(this)
            putPair("COLOR_PB", R.color.sds_color_primary_progress1)


            putPair("AMOUNT_REQUIRED", KeyedAesCipher.decrypt(
                seguroOfertaInformation?.insurancePlans?.offerPrice ?: "",seguroOfertaInformation?.tokenCode
            ).replace("$","").toDouble())
            putPair("TITLE_TOOLBAR", "Solicitud de " + (seguroOfertaInformation?.insurancePlans?.offerName ?: ""))
            putPair("HIDDEN_SUBTITLE", false)
            putPair("FILTER_BY_SUBQUALIFIER", true)
            putPair("TOTAL_STEP_PB", 4)
            putPair("NUM_STEP_PB", 2)
        }

        val fm: FragmentManager? = fragmentManager
        if (fm != null) {
            val ft: FragmentTransaction? = fm.beginTransaction()
            if (ft != null) {
                // Unlike the other two navigations, no open transition is set here; the back-stack
                // entry still lets back return to this screen.
                ft.replace(R.id.fl_seguros_container, f, OriginAccountFragment.TAG)
                ft.addToBackStack(OriginAccountFragment.TAG)
                ft.commit()
            }
        }

    }

    private fun showMissingConsentDialog() {
        // The message pieces depend on which boxes are unchecked. If all four boxes are clear, the
        // text reads "Debes aceptar Aviso de Privacidad y Aviso de Privacidad Integral". If the
        // master box is still checked through another detail box, only "Aviso de Privacidad
        // Integral" is named.
        val missingConsentMessage = StringBuilder()
        if (!requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidad).isChecked) {
            missingConsentMessage.append("Aviso de Privacidad y ")
        }
        if (!requireView().findViewById<AppCompatCheckBox>(ViewIds.cbAvisoPrivacidadGeneral).isChecked) {
            missingConsentMessage.append("Aviso de Privacidad Integral")
        }
        // The leading newline moves the message below the empty title line.
        Utils.showAlertDialog(requireContext(), "", "\nDebes aceptar $missingConsentMessage", getString(R.string.btn_accept), null, "", null, null)
    }

    private fun toggleAvisoPanel() {
        // Flips the stored state first, so showAvisoPanel and hideAvisoPanel always match the new
        // value of the flag.
        isAvisoExpanded = !isAvisoExpanded

        if (isAvisoExpanded) {
            showAvisoPanel()
        } else {
            hideAvisoPanel()
        }
    }

    private fun showAvisoPanel() {
        // Starting a delayed transition on the parent animates the visibility change made on the
        // next line.
        TransitionHelper.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(ViewIds.clAvisoPrivacidad))
        requireView().findViewById<ConstraintLayout>(ViewIds.clAvisoPrivacidadCheckboxContainer).visibility = View.VISIBLE

        // Turns the arrow from 0 to 180 degrees to mark the panel as open; hideAvisoPanel reverses
        // it.
        animateArrow(0f, 180f)
    }

    private fun hideAvisoPanel() {
        TransitionHelper.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(ViewIds.clAvisoPrivacidad))
        requireView().findViewById<ConstraintLayout>(ViewIds.clAvisoPrivacidadCheckboxContainer).visibility = View.GONE
        animateArrow(180f, 0f)
    }

    private fun animateArrow(fromDegrees: Float, toDegrees: Float) {
        // RELATIVE_TO_SELF with 0.5 on both axes pivots the rotation around the arrow's own
        // center.
        val rotation = RotateAnimation(
            fromDegrees, toDegrees,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.duration = 100
        rotation.interpolator = DecelerateInterpolator(1f)
        // fillAfter keeps the arrow at its final angle after the 100 ms animation, because a view
        // animation does not change the view's real rotation.
        rotation.fillAfter = true
        requireView().findViewById<ImageView>(ViewIds.ivArrow).startAnimation(rotation)
    }

    private fun navigateToAvisoPrivacidad(legalInfoType: String) {
        // The type code (AVG, FS or TD) tells the legal screen which text to show. The screen
        // replaces this one in the shared container and is pushed to the back stack.
        val mAvisoPrivacidadFragment: Fragment = AvisoLegalSegurosFragment()
        mAvisoPrivacidadFragment.setArguments(buildBundle {
            putPair("LEGAL_INFORMATION_TYPE_ARG", legalInfoType)
        })
        val fm = fragmentManager
        if (fm != null) {
            val ft = fm.beginTransaction()
            if (ft != null) {
                val tag = AvisoLegalSegurosFragment.getTagName()
                ft.replace(R.id.fl_seguros_container, mAvisoPrivacidadFragment, tag)
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ft.addToBackStack(tag)
                ft.commit()
            }
        }
    }

    private fun openSegurosWebsite(){
        // startActivity throws ActivityNotFoundException when no app can open the URL. Every
        // exception is caught here and shown as an alert instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.insurer.example")))
        }
        catch (ex: Exception){
            Utils.showAlertDialog(requireContext(), "Ha ocurrido un error", "Lo sentimos. No pudimos navegar al sitio web", "Aceptar", null, "", null, null)
        }
    }

    private fun underlineAndMakeClickableText(
        view: TextView,
        underline: Boolean?,
        searchText: String,
        colorId: Int,
        colorIdDark: Int,
        onClick: () -> Unit
    ) {
        // Only the first regex match is styled. If nothing matches, the text and its click
        // behavior are left unchanged.
        val matchResult = Regex(searchText).find(view.text)
        matchResult?.let {
            // Copies the current text into a SpannableString so that spans can be attached without
            // changing the characters.
            val spannableString = SpannableString(view.text)

            //setup text becaming clickabke
            if (!underline!!) {
                spannableString.setClickableNoUnderlineSpan(it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    onClick()
                }
            } else {
                spannableString.setClickableSpan(it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                   onClick()
                }
            }
            // The color span is added after the clickable span, using the light or dark color
            // chosen by getViewColor.
            spannableString.setSpan(
                ForegroundColorSpan(getViewColor(view, colorId, colorIdDark)),
                it.range.first,
                it.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannableString
            // Without LinkMovementMethod, the TextView would not pass taps to ClickableSpan, so
            // the link would not respond.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The class's canonical name serves as the tag, for callers that need a tag before an
         * instance exists. This companion getTag is separate from Fragment's instance getTag.
         */
        val TAG = CotizadorSegurosFragment::class.java.canonicalName
        fun getTag(): String? {
            return TAG
        }
    }
}
