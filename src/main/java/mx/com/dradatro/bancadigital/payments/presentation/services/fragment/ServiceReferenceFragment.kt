/*
 * Collects and checks the payment reference for a selected service emitter. It runs one of four
 * flows, chosen from the arguments and the companion flags: frequent service, account-origin (tax)
 * payment, lend-pledge, or new service. onViewCreated reads the emitter from the "serviceSelected"
 * argument, lays out the step header and input rules, and wires the listeners. Typed or scanned
 * text reaches onContinue, which either hands the reference straight to the host through
 * ReferenceListener or asks ValidateReferencePresenter to validate it; results come back through
 * the ReferenceView callbacks showStep, showReference and showReferenceResult. The lend-pledge
 * flow instead checks a 20-digit number entered in a credit or jewelry field and reports it
 * through ResultCallback. Mode flags and the pending reference live in companion state shared by
 * every instance, so setLendPledge and setAccountOrigin must run before the fragment attaches.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.payments3.ReferenceView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.GroupedTextWatcher
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.detectBarcode
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesActivity
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ValidateReferencePresenter
import mx.com.dradatro.bancadigital.scanner.BarcodeCameraZxingActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bancadigital.utils.scanner.BarcodeCameraActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements ReferenceView so the presenter it creates can drive it, and View.OnClickListener so
 * the lend-pledge radios, rows, continue button and camera icons all go through onClick.
 */
class ServiceReferenceFragment : TiFragment<ValidateReferencePresenter, ReferenceView>(), ReferenceView, View.OnClickListener {

    /**
     * Only showStep creates and dismisses this dialog. A new one replaces any earlier one after
     * dismissing it, so at most one is referenced at a time.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Set in onAttach only when lendPledgeMode is false. It stays null in the lend-pledge flow,
     * which makes showReferenceResult do nothing there.
     */
    private var emitterListener: ServiceEmitterFragment.Listener? = null
    /**
     * Receives unvalidated references from sendReferenceToListener and validated ones from
     * showReferenceResult. It is null in the lend-pledge flow or when the host does not implement
     * the interface.
     */
    private var referenceListener: ReferenceListener? = null
    /**
     * Set only when lendPledgeMode is true at attach time. sendReferenceResult skips the callback
     * when this is null.
     */
    private var resultCallback: ResultCallback? = null
    /**
     * Read from the "serviceSelected" argument in onViewCreated. Most methods dereference it with
     * !!, so they must not run before the view is created. showReferenceResult may replace its
     * frecuente.
     */
    private var selectedService: EmitterFreq? = null
    /**
     * Read from the "comeFormFav" argument, using the key exactly as written. True hides the step
     * header and progress bar, skips the progress animation in onResume, and routes
     * showReferenceResult to confirmReference.
     */
    private var comeFromFavorites: Boolean = false

    /**
     * Default shared preferences. They are read only for "androidShowJewelrySale", which decides
     * whether the jewelry-sale option is shown and how submitLendPledgeReference treats a number
     * whose prefix belongs to the other mode.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Picks the host callbacks from the static lendPledgeMode, so setLendPledge has to run before
     * the fragment is attached or the wrong interfaces are looked up.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sets the companion flag that isInBackStack reports; onDestroy clears it.
        instanceAlive = true
        // A nullable cast still throws ClassCastException when the activity does not implement the
        // interface. The catch logs it and leaves the remaining callbacks null; if the first of
        // the two casts below fails, the second is never attempted.
        try {
            if (lendPledgeMode) {
                resultCallback = activity as ResultCallback?
            } else {
                emitterListener = activity as ServiceEmitterFragment.Listener?
                referenceListener = activity as ReferenceListener?
            }
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    /**
     * ThirtyInch calls this to build the presenter. It receives the fragment context and this
     * fragment.
     */
    override fun providePresenter(): ValidateReferencePresenter {
        return ValidateReferencePresenter(
            requireContext(),
            this@ServiceReferenceFragment,
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_service_reference, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no Bundle was set. A missing "serviceSelected" entry leaves
        // selectedService null, and the !! uses further down then crash.
        selectedService = requireArguments().getParcelable("serviceSelected")
        comeFromFavorites = requireArguments().getBoolean("comeFormFav", false)

        // Uses the application context, so the preferences do not depend on the attached activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        //click Toolbar close button
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            // Closing finishes the host activity in every case except a new service outside
            // account-origin and lend-pledge, with no frequent entry and no "is_fav" argument.
            // That case pops the back stack instead.
            if (selectedService!!.frecuente != null && !isAccountOrigin) {
                requireActivity().finish()
            } else if (this.requireArguments().getBoolean("is_fav", false)) {
                requireActivity().finish()
            } else {
                if (isAccountOrigin) { // FLUJO NUEVO SERVICIO CON CUENTA-ORIGEN
                    requireActivity().finish()
                } else if (isLendPledge) { // FLUJO DE PRESTA PRENDA
                    requireActivity().finish()
                } else { //FLUJO DE SERVICIO NUEVO
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the
                    // NewServiceFragment entry is popped along with everything above it.
                    requireActivity().supportFragmentManager.popBackStack(NewServiceFragment.TAG, 1)
                }
            }
        }

        // Tapping the previous-step card goes back one step. Outside lend-pledge, the host is cast
        // to PayServiceActivity; a host launched with a "NAME_ACCOUNT" extra is finished rather
        // than popped.
        requireView().findViewById<LinearLayout>(ViewIds.last_step_layout).setOnClickListener {
            if (isLendPledge) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                val payServiceActivity = activity as PayServiceActivity
                if (payServiceActivity.intent.hasExtra("NAME_ACCOUNT")) {
                    requireActivity().finish()
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        }

        // Optional argument. Only the account-origin and lend-pledge layouts read it, and both
        // dereference it with !!, so those two flows need it set.
        val originAccount: AccountAllowed? = requireArguments().getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        // Reset on each view creation, so the max-length check in validateReferenceField applies
        // again until text is put in the field programmatically.
        referenceFromScan = false

        // From favorites, the stepper and progress bar are hidden and only the emitter's title is
        // shown. Otherwise the screen is coloured and the step header is filled for one of four
        // flows.
        if (comeFromFavorites) {
            requireView().findViewById<View>(ViewIds.include_step_option_list_top).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_infor_fav_service).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getServiceTitle()
        } else {
            // The secondary palette is the default here. The new-service branch below overwrites
            // the status bar, background and progress colours with the primary palette.
            Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
            // The light background is used only when themePosition is 0; any other count gets the
            // dark navbar colour. The same rule picks the field backgrounds throughout this class.
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark,
                ),
            )
            setProgressBarColor(
                requireView().findViewById(ViewIds.progressBar),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3),
            )
            // Branch order matters. A frequent service is shown as such only outside
            // account-origin and lend-pledge. Account-origin is tested before lend-pledge, so it
            // wins when both flags are set.
            when {
                selectedService!!.frecuente != null && !accountOriginMode && !lendPledgeMode -> { // FLUJO-SERVICIO FRECUENTE
                    // The card title prefers the frequent entry's alias and falls back to the
                    // emitter's short name when the alias is null or empty.
                    requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text =
                        StringBuilder(if (selectedService!!.frecuente!!.alias != null && selectedService!!.frecuente!!.alias != "") selectedService!!.frecuente!!.alias else selectedService!!.emisor!!.nombreCorto)
                    // The amount text is the stored importe followed directly by the reference
                    // masked with maskAccountLast4, or by noCuentF when the reference is empty.
                    requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text =
                        StringBuilder(selectedService!!.frecuente!!.importe!! + StringFormatter.maskAccountLast4(if (TextUtils.isEmpty(selectedService!!.frecuente!!.referencia)) selectedService!!.frecuente!!.noCuentF!! else selectedService!!.frecuente!!.referencia!!))
                    requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text = "2. ${getString(R.string.what_service_do_you_pay_for)}"
                    requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).gravity = Gravity.CENTER
                    // The emitter's commercial name is used only inside PayServiceActivity; when
                    // it is null, or in any other host, the fixed title is shown.
                    requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
                        if (activity is PayServiceActivity) selectedService?.emisor?.nombreComercial ?: "Pagar un servicio" else "Pagar un servicio"
                    requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
                }
                accountOriginMode -> {
                    //PAGAR UN IMPUESTO---------------
                    requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text =
                        StringBuilder(originAccount!!.alias ?: originAccount.description).append(" ").append(StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(originAccount.accountNumber)))
                    requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text =
                        Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(originAccount.balance.toDouble())))
                    requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text = "1. ¿Desde qué cuenta pagas?"

                    requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).gravity = Gravity.CENTER
                    requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.menu_pay_one_tax)
                    requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
                }
                // Lend-pledge shows its own barcode panel in place of the service one. It hides
                // the jewelry-sale row unless the "androidShowJewelrySale" preference is true, and
                // false is the default.
                lendPledgeMode -> {
                    requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text =
                        StringBuilder(originAccount!!.alias).append(StringFormatter.maskAccountLast4(originAccount.accountNumber))
                    requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text =
                        Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(originAccount.balance.toDouble())))
                    requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text = "1. ¿Desde qué cuenta pagas?"

                    requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).gravity = Gravity.LEFT
                    requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.menu_pay_one_lend_pledge)
                    requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.i_barcode_service).visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.i_barcode_presta_prenda).visibility = View.VISIBLE
                    if (!prefs.getBoolean("androidShowJewelrySale", false)) {
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_jewelry_sale_presta_prenda).visibility = View.GONE
                    }
                }
                else -> { // NUEVO SERVICIO DESDE--ZERO
                    // The new service flow replaces the secondary palette set above with the
                    // primary one and hides the previous-step card.
                    Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
                    requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
                        ),
                    )
                    setProgressBarColor(
                        requireView().findViewById(ViewIds.progressBar),
                        ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
                        ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1),
                    )
                    requireView().findViewById<LinearLayout>(ViewIds.last_step_layout).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).gravity = Gravity.CENTER
                    requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
                        if (activity is PayServiceActivity) selectedService?.emisor?.nombreComercial ?: "Nuevo Servicio" else "Nuevo Servicio"
                    requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
                }
            }
        }

        // Filtros de entrada para referencia
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters = requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters +
            InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()

        // The three input fields above keep their layout filters, plus AllCaps and a length limit
        // that TextFormatter.computeSpacedLength derives from referenciaMax. Here tipoReferencia 0
        // gives a text keyboard, and any other value gives a numeric one.
        if (selectedService!!.emisor!!.tipoReferencia == 0) {
            requireView().findViewById<EditText>(ViewIds.edt_reference_text).inputType = InputType.TYPE_CLASS_TEXT
        } else {
            requireView().findViewById<EditText>(ViewIds.edt_reference_text).inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Filtros de entrada para referencia (CREDITO)
        requireView().findViewById<EditText>(ViewIds.edt_credit).filters = requireView().findViewById<EditText>(ViewIds.edt_credit).filters +
            InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()

        // Filtros de entrada para referencia (JOYERIA)
        requireView().findViewById<EditText>(ViewIds.edt_jewelry).filters = requireView().findViewById<EditText>(ViewIds.edt_jewelry).filters +
            InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()

        // Texto dinámico según tipo
        requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).visibility = View.GONE
        // tipoCaptura chooses the prompt and whether the camera button appears: 0 is manual entry,
        // 1 barcode, 2 QR, 3 either. Value 4 only changes the step title, and null or any other
        // value keeps the layout's texts.
        val type = selectedService!!.emisor!!.tipoCaptura
        if (type != null) {
            when (type) {
                0 -> {
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = String.format("Ingresa la referencia")
                    requireView().findViewById<TextView>(ViewIds.tv_up_edittext_reference).text = String.format("Referencia")
                    requireView().findViewById<EditText>(ViewIds.edt_reference_text).hint = String.format("Ingresa")
                }
                1 -> {
                    requireView().findViewById<TextView>(ViewIds.tv_up_edittext_reference).text = String.format("Referencia o código de barras")
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = String.format("Ingresa o escanea uno de estos datos")
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_camera).visibility = View.VISIBLE
                }
                2 -> {
                    requireView().findViewById<TextView>(ViewIds.tv_up_edittext_reference).text = String.format("Referencia o código QR")
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = String.format("Ingresa o escanea uno de estos datos")
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_camera).visibility = View.VISIBLE
                }
                3 -> {
                    requireView().findViewById<TextView>(ViewIds.tv_up_edittext_reference).text = String.format("Referencia, código de barras o QR")
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = String.format("Ingresa o escanea uno de estos datos")
                    requireView().findViewById<AppCompatImageView>(ViewIds.btn_camera).visibility = View.VISIBLE
                }
                4 -> {
                    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = String.format("2. ¿Qué quieres pagar?")
                }
            }
        }

        // Uses the same captured type, so the button reacts only to 1, 2 and 3. Type 3 asks the
        // user which scanner to open.
        requireView().findViewById<AppCompatImageView>(ViewIds.btn_camera).setOnClickListener {
            when (type) {
                1 -> openBarcodeScanner()
                2 -> openCamera()
                3 -> showCameraOptions()
            }
        }
        // The grouping watcher is keyed by emitter id. Whatever spacing ends up in the field,
        // every reader below strips spaces before using the text.
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).addTextChangedListener(GroupedTextWatcher(requireView().findViewById(ViewIds.edt_reference_text), selectedService!!.emisor!!.emisorId!!))
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // Any editor action submits. Returning false lets the default action handling run as well.
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).setOnEditorActionListener { _, _, _ ->
            onContinue()
            false
        }
        requireView().findViewById<Button>(ViewIds.btnReferenceSubmit).setOnClickListener { onContinue() }
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no op
                }

                // Clears the error text and styling once any text is present. Emptying the field
                // does not restore the error look.
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.length > 0) {
                        requireView().findViewById<FrameLayout>(ViewIds.ll_reference_text).background =
                            ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                        requireView().findViewById<TextInputLayout>(ViewIds.til_reference_text).error = null
                    }
                }
            },
        )

        // -------------------- MODE CRÉDITO --------------------
        requireView().findViewById<EditText>(ViewIds.edt_credit)
            .addTextChangedListener(GroupedTextWatcher(requireView().findViewById(ViewIds.edt_credit), selectedService!!.emisor!!.emisorId!!))
        requireView().findViewById<EditText>(ViewIds.edt_credit).setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // Any editor action in either lend-pledge field runs the same submit, which reads
        // whichever field the checked radio selects.
        requireView().findViewById<EditText>(ViewIds.edt_credit).setOnEditorActionListener { _, _, _ ->
            submitLendPledgeReference()
            false
        }

        // -------------------- MODE JOYERÍA --------------------
        requireView().findViewById<EditText>(ViewIds.edt_jewelry)
            .addTextChangedListener(GroupedTextWatcher(requireView().findViewById(ViewIds.edt_jewelry), selectedService!!.emisor!!.emisorId!!))
        requireView().findViewById<EditText>(ViewIds.edt_jewelry).setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        requireView().findViewById<EditText>(ViewIds.edt_jewelry).setOnEditorActionListener { _, _, _ ->
            submitLendPledgeReference()
            false
        }
        // Both radios and their rows select a mode in onClick. The continue button and both camera
        // icons are dispatched there too.
        requireView().findViewById<RadioButton>(ViewIds.rb_credit).setOnClickListener(this)
        requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_credit_presta_prenda).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_jewelry_sale_presta_prenda).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btn_continue_presta_prenda).setOnClickListener(this)

        requireView().findViewById<ImageView>(ViewIds.iv_new_credit_camera).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_new_jewelry_sale_camera).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (!comeFromFavorites) {
            if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
                // The lend-pledge flow passes 4 where the other flows pass 5; the other arguments
                // are the same for both.
                Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), if (lendPledgeMode) 4 else 5, 2, false, false)
            }
        }
        // If there is a pending reference and the field differs from it, the pending value is
        // treated as scanned and copied in.
        if (currentReference.isNotEmpty() && requireView().findViewById<EditText>(ViewIds.edt_reference_text).text.toString() != currentReference) {
            // Marks the text as programmatic so validateReferenceField skips the max-length check.
            // The filters are cleared so neither acts on this setText, then rebuilt, which leaves
            // only the length and AllCaps filters on the field.
            referenceFromScan = true
            requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters = arrayOf()
            requireView().findViewById<EditText>(ViewIds.edt_reference_text).setText(currentReference)

            requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters = requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters +
                InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()
        } else {
            // Text typed by hand gets the full length checks again.
            referenceFromScan = false
        }

        // --- Modo CPP crédito ---
        if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) {
            // When the credit radio is checked, currentReference is copied into the credit field
            // using the same filter swap. This runs even when currentReference is empty, in which
            // case the field is emptied.
            requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked = true
            requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked = false
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_jewelry_sale).visibility = View.GONE

            referenceFromScan = true
            requireView().findViewById<EditText>(ViewIds.edt_credit).filters = arrayOf()
            requireView().findViewById<EditText>(ViewIds.edt_credit).setText(currentReference)

            requireView().findViewById<EditText>(ViewIds.edt_credit).filters = requireView().findViewById<EditText>(ViewIds.edt_credit).filters +
                InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()
        }

        // --- Modo JPP joyería ---
        if (requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked) {
            // Same as the credit case, for the jewelry field. It also forces the jewelry input
            // visible and the credit input hidden.
            requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked = true
            requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked = false
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_credit).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_jewelry_sale).visibility = View.VISIBLE

            referenceFromScan = true
            requireView().findViewById<EditText>(ViewIds.edt_jewelry).filters = arrayOf()
            requireView().findViewById<EditText>(ViewIds.edt_jewelry).setText(currentReference)

            requireView().findViewById<EditText>(ViewIds.edt_jewelry).filters = requireView().findViewById<EditText>(ViewIds.edt_jewelry).filters +
                InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pending reference so a later instance does not pick it up in onResume.
        // The two mode flags are left as last set.
        currentReference = ""
        instanceAlive = false
    }

    /**
     * On Continue
     */
    private fun onContinue() {
        //validate textfield EMPTY
        if (validateReferenceField(true)) {
            // From favorites, the reference always goes to the presenter without a folio.
            if (activity is FavoritesServicesActivity) {
                submitPaymentRequest()
                return
            }
            // Any other host is cast to PayServiceActivity. For type-one emitters, a host with an
            // account number sends its folio along for validation. Without one, the stripped
            // reference goes to ReferenceListener and the presenter is not called.
            val payService: PayServiceActivity = activity as PayServiceActivity
            if (payService.isTypeOneEmitter(selectedService)) {
                if (activity is PayServiceActivity) {
                    if ((activity as PayServiceActivity).hasAccountNumber()) {
                        val folioNumber: String = (activity as PayServiceActivity).folioNumber!!
                        submitPaymentRequest(folioNumber)
                    } else {
                        sendReferenceToListener()
                    }
                } else {
                    submitPaymentRequest()
                }
            } else {
                // Other emitters are validated without a folio.
                submitPaymentRequest()
            }
        }
    }

    /**
     * Submit LendPledge Reference
     */
    private fun submitLendPledgeReference() {
        // The keyboard is hidden from whichever lend-pledge field is active before validation sets
        // any field error.
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById(if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) ViewIds.edt_credit else ViewIds.edt_jewelry))
        val validator: Int = validateLendPledgeField(true)
        val referenceEdit: String = if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) "edt_credit" else "edt_jewelry"
        // The stripped text is stored in currentReference even when it is invalid, so the next
        // onResume copies it back into the checked field.
        currentReference = requireView().findViewById<EditText>(if (referenceEdit == "edt_credit") ViewIds.edt_credit else ViewIds.edt_jewelry).text.toString().trim().replace(" ", "")
        // With jewelry sale enabled, a valid number whose prefix belongs to the other mode raises
        // a confirmation dialog, and a matching one is sent with its type. Example: credit checked
        // and "0" followed by 19 digits gives validator 3, so sendReferenceResult(ref, 3) runs.
        // Validator 0 matches no branch, and nothing is sent.
        if (prefs.getBoolean("androidShowJewelrySale", false)) {
            when {
                requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked && validator == 2 -> {
                    //Alerta para campo de credito pero que se ingreso un numero de JPP
                    showLendPledgeErrorDialog(2, currentReference)
                }
                requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked && validator == 3 -> {
                    //Alerta para campo de joyeria pero que se ingreso un numero de CPP
                    showLendPledgeErrorDialog(3, currentReference)
                }
                requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked && validator == 3 -> {
                    sendReferenceResult(currentReference, validator)
                }
                requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked && validator == 2 -> {
                    sendReferenceResult(currentReference, validator)
                }
            }
        } else {
            // With jewelry sale disabled, any valid number, whether it starts with 0 or 1, is sent
            // as type 3.
            if (validator != 0) {
                sendReferenceResult(currentReference, 3)
            }
        }
    }

    /**
     * Send LendPledge Reference Result
     */
    private fun sendReferenceResult(reference: String, typeNumber: Int) {
        // Clears the pending reference before the callback, so onResume does not refill the field.
        // With no ResultCallback the reference is dropped.
        currentReference = ""
        if (resultCallback != null) {
            resultCallback!!.onResult(reference, typeNumber)
        }
    }

    /**
     * Submit PaymentRequest
     */
    private fun submitPaymentRequest(numberFolio: String = "") {
        // Stores the stripped reference in the shared currentReference, then sends it to the
        // presenter with the emitter id and the frequent flag.
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById(ViewIds.edt_reference_text))
        currentReference = requireView().findViewById<EditText>(ViewIds.edt_reference_text).text.toString().trim().replace(" ", "")
        // A null selectedService or frecuente makes the !! throw NullPointerException. It is
        // caught here, and the request goes out marked as not frequent.
        val favServ: Boolean = try {
            selectedService!!.frecuente!!.isRegFrec
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
            false
        }
        // The folio-carrying request is used only inside PayServiceActivity with a non-empty
        // folio. The empty default picks the constructor without a folio.
        if (activity is PayServiceActivity && numberFolio.isNotEmpty()) {
            presenter.validateAndShow(ReferencePaymentRequest(currentReference, null, selectedService!!.emisor!!.emisorId!!, numberFolio, favServ), this)
        } else {
            presenter.validateAndShow(ReferencePaymentRequest(currentReference, null, selectedService!!.emisor!!.emisorId!!, favServ), this)
        }
    }

    /**
     * Referencia pasa a la otra activity
     */
    private fun sendReferenceToListener() {
        // Skips the presenter: the stripped reference goes straight to the host and is also kept
        // as the shared pending reference.
        currentReference = requireView().findViewById<EditText>(ViewIds.edt_reference_text).text.toString().trim().replace(" ", "")
        val reference: String = currentReference
        if (referenceListener != null) {
            referenceListener!!.onReferenceSubmitted(reference)
        }
    }

    /**
     * validate Reference Field
     */
    private fun validateReferenceField(showError: Boolean): Boolean {
        // Returns false without touching the screen when the view is gone. Otherwise it checks the
        // stripped text: empty fails with the empty message, shorter than referenciaMin fails, and
        // longer than referenciaMax fails only when referenceFromScan is false. With showError
        // false, nothing on screen changes.
        if (view?.findViewById<EditText>(ViewIds.edt_reference_text) == null) {
            return false
        } else {
            val value: String = requireView().findViewById<EditText>(ViewIds.edt_reference_text).text.toString().trim().replace(" ", "")
            if (value.isEmpty()) {
                if (showError) {
                    requireView().findViewById<EditText>(ViewIds.edt_reference_text).requestFocus()
                    requireView().findViewById<TextInputLayout>(ViewIds.til_reference_text).error = getString(R.string.error_reference_empty)
                    requireView().findViewById<FrameLayout>(ViewIds.ll_reference_text).background = ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error)
                }
                return false
            } else {
                // Example: with referenciaMin 10, "12 345" strips to "12345" (5 characters). It
                // fails here and reaches the final return false.
                if (value.length < selectedService!!.emisor!!.referenciaMin!!) {
                    if (showError) {
                        requireView().findViewById<EditText>(ViewIds.edt_reference_text).requestFocus()
                        requireView().findViewById<TextInputLayout>(ViewIds.til_reference_text).error = getString(R.string.error_reference_invalid)
                        requireView().findViewById<FrameLayout>(ViewIds.ll_reference_text).background = ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error)
                    }
                } else if (value.length > selectedService!!.emisor!!.referenciaMax!! && !referenceFromScan) {
                    if (showError) {
                        requireView().findViewById<EditText>(ViewIds.edt_reference_text).requestFocus()
                        requireView().findViewById<TextInputLayout>(ViewIds.til_reference_text).error = getString(R.string.error_reference_invalid)
                        requireView().findViewById<FrameLayout>(ViewIds.ll_reference_text).background = ContextCompat.getDrawable(requireContext(), R.drawable.sds_corner_edittext_error)
                    }
                    return false
                } else {
                    // Success clears the error and restores the theme-dependent normal background.
                    if (showError) {
                        requireView().findViewById<TextInputLayout>(ViewIds.til_reference_text).error = null
                        requireView().findViewById<FrameLayout>(ViewIds.ll_reference_text).background = ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark,
                        )
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * validate LendPledge Field
     */
    private fun validateLendPledgeField(showError: Boolean): Int {
        // Returns 3 for a valid credit-prefixed number, 2 for a valid jewelry-prefixed number, and
        // 0 otherwise. Both lend-pledge fields must exist in the view. The value comes from the
        // credit field when its radio is checked, else from the jewelry field; with neither radio
        // checked, nothing is validated.
        var result = 0
        if (view?.findViewById<EditText>(ViewIds.edt_credit) == null) {
            return 0
        } else if (view?.findViewById<EditText>(ViewIds.edt_jewelry) == null) {
            return 0
        } else {
            var value: String
            value = if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) {
                requireView().findViewById<EditText>(ViewIds.edt_credit).text.toString().trim().replace(" ", "")
            } else {
                requireView().findViewById<EditText>(ViewIds.edt_jewelry).text.toString().trim().replace(" ", "")
            }
            // Empty text sets the empty message only on the checked mode's field and returns 0.
            if (value.isEmpty()) {
                if (showError) {
                    if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) {
                        requireView().findViewById<EditText>(ViewIds.edt_credit).requestFocus()
                        requireView().findViewById<TextInputLayout>(ViewIds.til_credit_presta_prenda).error = getString(R.string.error_reference_empty_lend_pledge)
                    } else if (requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked) {
                        requireView().findViewById<EditText>(ViewIds.edt_jewelry).requestFocus()
                        requireView().findViewById<TextInputLayout>(ViewIds.til_jewelry_sale_presta_prenda).error = getString(R.string.error_reference_empty_lend_pledge)
                    }
                }
            } else if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked || requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked) {
                // The first digit decides the type, whatever radio is checked: '0' is checked as a
                // credit number (3) and '1' as a jewelry number (2). Any other first character
                // sets the invalid-number error on the checked field and returns 0.
                if (value.toCharArray()[0] == '0') {
                    // VALIDATE NUMBER CPP:
                    result = validateLendPledgeNumber(value, 3)
                } else if (value.toCharArray()[0] == '1') {
                    // VALIDATE NUMBER JPP:
                    result = validateLendPledgeNumber(value, 2)
                } else if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) {
                    requireView().findViewById<TextInputLayout>(ViewIds.til_credit_presta_prenda).error = getString(R.string.presta_prenda_error_number_invalid)
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.til_jewelry_sale_presta_prenda).error = getString(R.string.presta_prenda_error_number_invalid)
                }
            }
        }
        return result
    }

    /**
     * validate LendPledge Number
     */
    private fun validateLendPledgeNumber(value: String, typeNummber: Int): Int {
        // Requires exactly 20 ASCII digits. Example: "0" plus 19 digits with typeNummber 3 returns
        // 3, while 19 digits or any letter returns 0 and sets the length message on the checked
        // field. Success clears the error and resets the checked row's background; failure leaves
        // the background as it is.
        var result = typeNummber
        if (value.length < 20 || value.length > 20 || isNotNumeric(value)) {
            result = 0
            if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) {
                requireView().findViewById<TextInputLayout>(ViewIds.til_credit_presta_prenda).error = getString(R.string.error_length_invalid)
            } else if (requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked) {
                requireView().findViewById<TextInputLayout>(ViewIds.til_jewelry_sale_presta_prenda).error = getString(R.string.error_length_invalid)
            }
        } else {
            if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) {
                requireView().findViewById<TextInputLayout>(ViewIds.til_credit_presta_prenda).error = null
                requireView().findViewById<LinearLayout>(ViewIds.ll_credit_presta_prenda).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext
                        } else {
                            R.drawable.sds_corner_edittext_dark
                        },
                    )
            } else if (requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked) {
                requireView().findViewById<TextInputLayout>(ViewIds.til_jewelry_sale_presta_prenda).error = null
                requireView().findViewById<LinearLayout>(ViewIds.ll_jewelry_sale).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext
                        } else {
                            R.drawable.sds_corner_edittext_dark
                        },
                    )
            }
        }
        return result
    }

    /**
     * is Not Numeric
     */
    private fun isNotNumeric(value: String): Boolean {
        // Pattern.matches needs the whole string to be one or more ASCII digits, so the empty
        // string counts as not numeric.
        return !Pattern.matches("[0-9]+", value)
    }

    /**
     * Show Error Dialog for LendPledge
     */
    private fun showLendPledgeErrorDialog(mode: Int, currentReference: String) {
        // Mode 3 is tracked as "CPP" and any other value as "JPP". The same name tags the shown,
        // accept and cancel events.
        val strMode: String = if (mode == 3) "CPP" else "JPP"
        LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE,
            "PC",
            "INT",
            strMode,
        )
        Utils.showAlertDialog(
            requireContext(),
            "¡Atención!",
            getString(if (mode == 3) R.string.presta_prenda_message_credit else R.string.presta_prenda_message_jewelry_sale),
            "ACEPTAR",
            { dialog, _ ->
                dialog.dismiss()
                LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_ACCEPT,
                    "PC",
                    "INT",
                    strMode,
                )
                // Accept switches the radio to the mode the number belongs to before sending.
                selectLendPledgeType(mode)
                // The parameter shadows the companion currentReference, so the captured text is
                // what gets sent even though sendReferenceResult clears the shared value. Cancel
                // only dismisses, leaving the text in place for correction.
                sendReferenceResult(currentReference, mode)
            },
            "CANCELAR",
            { dialog, _ ->
                LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
                    LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_POPUP_ERROR_CODE_BUTTON_CANCEL,
                    "PC",
                    "INT",
                    strMode,
                )
                dialog.dismiss()
            },
            null,
        )
    }

    /**
     * The fallback title comes from resources when there is no service or no emitter. An emitter
     * whose commercial name is null throws here.
     */
    private fun getServiceTitle(): String {
        return if (selectedService != null) {
            if (selectedService!!.emisor != null) {
                selectedService!!.emisor!!.nombreComercial!!
            } else {
                getString(R.string.lbl_new_service)
            }
        } else {
            getString(R.string.lbl_new_service)
        }
    }

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * which the Activity Result API requires. A RESULT_OK with data stores the "result" extra,
     * spaces removed, through setReference. The next onResume copies it into the reference field
     * when it differs. Cancelled results and results without data change nothing.
     */
    private val scanLauncher = registerForActivityResult(StartActivityForResultContract()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                val stringResultSearch: String? = result.data?.getStringExtra("result")?.replace(" ", "")
                setReference(stringResultSearch ?: presenter.onScanResult(stringResultSearch).toString())
            }
        }
    }

    /**
     * Scanners
     */
    private fun showCameraOptions() {
        // The negative button opens the barcode scanner and the positive button the QR camera;
        // both dismiss the dialog first.
        showSimpleFragmentDialog(
            null,
            "Selecciona una opción",
            "Barras",
            "QR",
            onNegativeButton = { dialog, _ ->
                dialog.dismiss()
                openBarcodeScanner()
            },
            onPositiveButton = { dialog, _ ->
                dialog.dismiss()
                openCamera()
            },
        )
    }

    /**
     * Default title and subtitle are used when the caller passes empty strings. "onlyBarras" is
     * true only when the commercial name equals "CFE" exactly. The result returns through
     * scanLauncher.
     */
    private fun openBarcodeScanner(title: String = "", subtitle: String = "") {
        ActivityUtils.hideKeyboard(requireActivity())
        val scanIntent = Intent(activity, BarcodeCameraZxingActivity::class.java)
        val b = Bundle()
        b.putString("title", if (title.isNotEmpty()) title else "Ubica el código")
        b.putString("sub", if (subtitle.isNotEmpty()) subtitle else "dentro del recuadro")
        b.putBoolean("onlyBarras", selectedService!!.emisor!!.nombreComercial == "CFE")
        scanIntent.putExtras(b)
        scanLauncher.launch(scanIntent)
    }

    private fun openLendPledgeScanner() {
        // The mode name follows the checked radio: credit gives "CPP", otherwise "JPP". It tags
        // both tracking events sent before the scanner opens.
        val modeName = if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) "CPP" else "JPP"

        LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_3,
            "PC",
            "INT",
            modeName,
        )
        LendPledgeTrackerImpl(requireContext()).trackLendPledgeEvent(
            LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_5,
            "PC",
            "INT",
            modeName,
        )
        // The scanned value reaches currentReference through scanLauncher. onResume then puts it
        // in the field of whichever radio is checked.
        openBarcodeScanner(
            getString(R.string.presta_prenda_title_barcode),
            getString(if (requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked) R.string.presta_prenda_sub_credit else R.string.presta_prenda_sub_jewelry_sale),
        )
    }

    /**
     * Override method ONCLICK
     */
    override fun onClick(view: View?) {
        // Matches the clicked view's id against ids of views in this fragment's layout. Selecting
        // a mode, by its radio or its row, checks it and unchecks the other, swaps the visible
        // input, and empties the other field and its error so a value never carries across modes.
        when (view?.id) {
            requireView().findViewById<RadioButton>(ViewIds.rb_credit).id, ViewIds.cl_credit_presta_prenda -> {
                requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked = true
                requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked = false
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_jewelry_sale).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_credit).visibility = View.VISIBLE
                requireView().findViewById<EditText>(ViewIds.edt_jewelry).setText("")
                requireView().findViewById<TextInputLayout>(ViewIds.til_jewelry_sale_presta_prenda).error = null
                requireView().findViewById<LinearLayout>(ViewIds.ll_jewelry_sale).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark,
                    )
            }

            requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).id, ViewIds.cl_jewelry_sale_presta_prenda -> {
                requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked = true
                requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked = false
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_jewelry_sale).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_credit).visibility = View.GONE
                requireView().findViewById<EditText>(ViewIds.edt_credit).setText("")
                requireView().findViewById<TextInputLayout>(ViewIds.til_credit_presta_prenda).error = null
                requireView().findViewById<LinearLayout>(ViewIds.ll_credit_presta_prenda).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark,
                    )
            }

            // Both camera icons open the same scanner; the checked radio decides its subtitle and
            // tracking name.
            requireView().findViewById<ImageView>(ViewIds.iv_new_credit_camera).id -> openLendPledgeScanner()
            requireView().findViewById<ImageView>(ViewIds.iv_new_jewelry_sale_camera).id -> openLendPledgeScanner()
            // The continue button runs the same submit as the lend-pledge editor actions.
            requireView().findViewById<Button>(ViewIds.btn_continue_presta_prenda).id -> submitLendPledgeReference()
            else -> {
            }
        }
    }

    private fun openCamera() {
        // Opens the QR camera only when Utils.detectBarcode returns true, otherwise shows a toast.
        // The colours are passed as resource ids, not as resolved colour values.
        if (Utils.detectBarcode(requireContext())) {
            val intent = Intent(requireContext(), BarcodeCameraActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("isQr", true)
            bundle.putString("SUB_TITLE_PAY", "Ubica el código QR de tu recibo dentro del recuadro.")
            bundle.putInt("COLOR_TB", R.color.sds_color_primary)
            bundle.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
            bundle.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
            intent.putExtras(bundle)
            scanLauncher.launch(intent)
        } else {
            Toast.makeText(requireActivity(), "Error al abrir la cámara", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Select modo PP
     *
     * @param option 2 joyería, 3 crédito
     */
    private fun selectLendPledgeType(option: Int) {
        // Unlike onClick, this leaves both fields' text and errors untouched. Values other than 2
        // and 3 do nothing.
        when (option) {
            2 -> {
                // SOLO PRENDA DE JOYERIA**
                requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked = true
                requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked = false
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_jewelry_sale).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_credit).visibility = View.GONE
            }
            3 -> {
                // SOLO PRENDA DE CREDITO**
                requireView().findViewById<RadioButton>(ViewIds.rb_credit).isChecked = true
                requireView().findViewById<RadioButton>(ViewIds.rb_jewelry_sale).isChecked = false
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_jewelry_sale).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_input_credit).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Presenter
     */
    override fun showReference(referncia: String) {
        // Places a reference in the field and marks it as programmatic, so the max-length check is
        // skipped. Filters are cleared during setText so they cannot cut or change the text, then
        // rebuilt with only the length and AllCaps filters.
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters = arrayOf()
        referenceFromScan = true
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).setText(referncia)
        requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters = requireView().findViewById<EditText>(ViewIds.edt_reference_text).filters +
            InputFilter.LengthFilter(TextFormatter.computeSpacedLength(selectedService!!.emisor!!.referenciaMax!!)) + InputFilter.AllCaps()
    }

    override fun showReferenceResult(response: ValidateReferenceResponse) {
        // From favorites, the host confirms the reference with the service. Otherwise, a frequent
        // service outside account-origin goes to showValidationError; failing that, a new Frequent
        // built from the response replaces selectedService.frecuente before onReferenceValidated
        // runs. Nothing happens when emitterListener is null, and the last case also needs
        // referenceListener.
        if (comeFromFavorites) {
            if (emitterListener != null && selectedService != null) {
                emitterListener!!.confirmReference(selectedService!!, response)
            }
        } else if (emitterListener != null) {
            if (selectedService!!.frecuente != null && !accountOriginMode) {
                emitterListener!!.showValidationError(response, selectedService, null)
            } else if (referenceListener != null) {
                selectedService!!.frecuente = Frequent()
                selectedService!!.frecuente!!.emisor = response.emitterName
                // emitterId must be non-null; it goes through toInt() before being stored as text.
                selectedService!!.frecuente!!.idEmisor = response.emitterId!!.toInt().toString()
                selectedService!!.frecuente!!.referencia = response.reference
                referenceListener!!.onReferenceValidated(response, selectedService!!)
            }
        }
    }

    /**
     * Uses requireView, so it may only be called while the view exists. It also drops the pending
     * reference so onResume does not restore it.
     */
    fun clearFields() {
        requireView().findViewById<EditText>(ViewIds.edt_credit).setText("")
        requireView().findViewById<EditText>(ViewIds.edt_jewelry).setText("")
        currentReference = ""
    }

    /**
     * Step 1 shows a fresh loading dialog after dismissing any earlier one, and step 0 dismisses
     * it. Other values are ignored.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    /**
     * Implemented by the host outside the lend-pledge flow. onReferenceSubmitted receives a
     * stripped, unvalidated reference; onReferenceValidated receives a presenter response together
     * with the updated service.
     */
    interface ReferenceListener {
        fun onReferenceValidated(response: ValidateReferenceResponse?, selectedService: EmitterFreq?)

        fun onReferenceSubmitted(reference: String)
    }

    /**
     * Implemented by the host in the lend-pledge flow. numberModeType is 3 for credit or 2 for
     * jewelry, and always 3 when the jewelry-sale preference is off.
     */
    interface ResultCallback {
        fun onResult(reference: String, numberModeType: Int)
    }

    /**
     * State here is static, shared by every instance, and kept after an instance is destroyed.
     * Only currentReference and instanceAlive are reset by onDestroy; the two mode flags change
     * only through their setters.
     */
    companion object {

        /**
         * canonicalName is non-null for this named top-level class, so the !! holds.
         */
        private val TAG: String = ServiceReferenceFragment::class.java.canonicalName!!

        private var lendPledgeMode = false
        private var accountOriginMode = false
        /**
         * True while the reference field holds programmatic text. It disables the max-length check
         * in validateReferenceField and is reset in onViewCreated and by typed-text paths in
         * onResume.
         */
        private var referenceFromScan: Boolean = false
        /**
         * Pending reference shared between the scanner, the submit paths and onResume; an empty
         * string means none is pending.
         */
        private var currentReference: String = ""

        fun setLendPledge(bool: Boolean) {
            lendPledgeMode = bool
        }

        fun setAccountOrigin(bool: Boolean) {
            accountOriginMode = bool
        }

        /**
         * Only stores the value; it reaches the field on the next onResume.
         */
        fun setReference(reference: String) {
            currentReference = reference
        }

        val isAccountOrigin: Boolean
            get() = accountOriginMode

        val isLendPledge: Boolean
            get() = lendPledgeMode

        /** When set, EmailFragment keeps its own palette even for a frequent emitter. */
        private var frequentStyleSkipped = false

        fun setFrequentStyleSkipped(skipped: Boolean) {
            frequentStyleSkipped = skipped
        }

        fun isFrequentStyleSkipped(): Boolean = frequentStyleSkipped

        /** Tax payments are the account-origin mode ("pagar un impuesto"). */
        fun isTaxPayment(): Boolean = accountOriginMode

        /** True from onAttach until onDestroy, i.e. while an instance is shown or kept on the back stack. */
        private var instanceAlive = false

        fun isInBackStack(): Boolean = instanceAlive

        /**
         * Get TAG
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * Get Instance
         */
        fun newInstance(): ServiceReferenceFragment {
            // Takes no arguments. Callers must set a Bundle with at least "serviceSelected" before
            // the view is created, since onViewCreated uses requireArguments.
            return ServiceReferenceFragment()
        }

    }
}
