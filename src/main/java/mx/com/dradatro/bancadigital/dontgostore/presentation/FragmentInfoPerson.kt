/*
 * Collects a person's names, birthdate, birthplace and gender together with acceptance of a set of
 * legal terms, checks them, and passes them on to the next onboarding step. The button handler in
 * onViewCreated runs validateFields, validateTerms, saveFormToSession and buildDatosBasicos, then
 * picks a route from the companion flag isNewFlow and the instance flags isFromOcr,
 * isReturningUser, cameraCaptured and hasOcrWarnings. The presenter answers through the
 * ClientOcrView show* callbacks, which fill fields from OCR results, reload the birthplace
 * catalog, open result cards or forward control to DontGoStoreActivity. State shared with the host
 * and other screens lives in the companion object, so it outlives any single fragment instance.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemAdapterDark
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker.DontGoStoreEvent
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClienteOcr
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.InfoPersonPresenter
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ClientOcrView
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.repository.RealmSessionStore
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.onboarding.TermsConditionsAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.input.DateTextWatcher
import ObmeVia.inputfilter2.InputTypeWatcher as TextInputFormatter
import org.joda.time.DateTime
import org.joda.time.Years

/**
 * The fragment is its own presenter view, so every presenter result arrives as one of the
 * overridden show* methods below; as a CoroutineScope it runs its async blocks on the main thread.
 */
class FragmentInfoPerson : TiFragment<InfoPersonPresenter, ClientOcrView>(), ClientOcrView, CoroutineScope {

    /**
     * Activity interface
     *
     * Implemented by the container activity
     */
    interface FragmentInfoPersonListener {
        /**
         * Called with usuarioExistente true on the OCR route and after a repeated showRfc, false
         * on the old flow; omitirConstanciaOcr is passed as true only from the OCR route.
         */
        fun goToIne(
            datosBasicos: DatosBasicos,
            folio: String,
            usuarioExistente: Boolean,
            omitirConstanciaOcr: Boolean = false
        )

        fun onAliasSet(alias: String)
    }

    /**
     * Assigned in onAttach from the host activity; the calls below use it with !!, so they rely on
     * the fragment being attached.
     */
    var listener: FragmentInfoPersonListener? = null
        private set
    /**
     * Defaults to false here, while newInstance defaults it to true; it decides the subtitle text,
     * whether onStart queries the folio status and which branch the continue button takes.
     */
    var isReturningUser = false
    /**
     * Set by showCamera and showWarnings; on a returning user's continue it makes the button call
     * updateData instead of the other presenter routes.
     */
    private var cameraCaptured = false
    /**
     * Set only when showClient receives a non-empty field list; on continue it leads to
     * getRegistrationStatus when no camera capture happened.
     */
    private var hasOcrWarnings = false
    /**
     * When present, onViewCreated copies it into the form and locks the text fields.
     */
    private var ocrClient: ClienteOcr? = null

    private var expandableList: ExpandableListView? = null
    private lateinit var mTermsConditionsAdapter: TermsConditionsAdapter

    /**
     * These members are static: every instance reads and writes the same values, and they keep
     * their values when the fragment is recreated.
     */
    companion object {
        val logTag: String? = javaClass.canonicalName

        /**
         * Written by newInstance, showValidation and showCurp; lateinit means reading it before
         * any of them ran throws UninitializedPropertyAccessException.
         */
        lateinit var folio: String

        /**
         * Spinner position of the last accepted birthplace; validateFields stores it, and
         * showItems and fillFromOcrData reselect it when the catalog or OCR data arrives.
         */
        var birthPlaceIndex = 0

        /**
         * loadFolioStatus clears it after one query so later onStart calls skip the query;
         * showOcrData and showDate set it again before leaving the screen.
         */
        var shouldLoadOnStart = true

        /** The host asks for the folio status to be queried again on the next start. */
        fun setFirstLoad(firstLoad: Boolean) {
            shouldLoadOnStart = firstLoad
        }

        /**
         * When false the continue button skips the presenter and goes straight to goToIne with
         * usuarioExistente false.
         */
        var isNewFlow = true

        /**
         * Whether the flow validates against RENAPO, which is the new flow; the trackers label it
         * "con_renapo" / "sin_renapo" from this same flag.
         */
        fun isRenapo(): Boolean = isNewFlow

        /**
         * Same value as isRenapo, which in turn is isNewFlow.
         */
        fun hasRenapo(): Boolean = isRenapo()

        /** The kind of error the flow met last; the host resets it to 0 when the flow starts. */
        var lastErrorType = 0
            private set

        /**
         * Only stores the value; nothing in this class reads lastErrorType.
         */
        fun setErrorType(type: Int) {
            lastErrorType = type
        }

        /** Whether the user turned the chip on in the previous step (the host's onToggled). */
        var chipTurnedOn = false
            private set

        fun setChipChecked(checked: Boolean) {
            chipTurnedOn = checked
        }

        /** Set by the liveness screen when the face check failed and it closed. */
        var hasLivenessFailed = false
            private set

        fun setLivenessFailed(failed: Boolean) {
            hasLivenessFailed = failed
        }

        /**
         * The arguments bundle is not used: values go straight into fields, and folio goes into
         * the shared companion field, so it replaces the folio of any other instance.
         */
        fun newInstance(
            folio: String = "",
            correo: String,
            ocrCliente: ClienteOcr? = null,
            returningUser: Boolean = true,
            isFromOcr: Boolean = false,
            ocrWarningFields: ArrayList<String> = arrayListOf(),
            ocrData: HashMap<String, String>? = null
        ): FragmentInfoPerson {
            val fragment = FragmentInfoPerson()
            fragment.isReturningUser = returningUser
            fragment.email = correo
            Companion.folio = folio
            fragment.ocrClient = ocrCliente
            fragment.isFromOcr = isFromOcr
            fragment.ocrWarnings = ocrWarningFields
            fragment.ocrData = ocrData
            return fragment
        }
    }

    /**
     * These three are set by newInstance; the OCR route of the continue button and the warning
     * marking in onViewCreated depend on them.
     */
    var isFromOcr = false
    var ocrWarnings: ArrayList<String>? = null
    /**
     * Keys read here are cicText, keyElector, emision and ocr (copied into the request) and name,
     * lastName, motherLastName, birthDate, birthPlace and gender (copied into the form).
     */
    var ocrData: HashMap<String, String>? = null

    var email = ""
    private var aliasName = ""
    /**
     * Field names the OCR step reported; values accumulate over calls to showClient and
     * showWarnings and are never cleared, so duplicates do no harm because lockEditableFields only
     * tests contains.
     */
    private val fieldsFromOcr = arrayListOf<String>()


    /**
     * Built once by setLegales; the adapter holds the same list, and validateTerms reads the
     * isAccepted flags it sets on these items.
     */
    private var termList = arrayListOf<ClsItemTerm>()
    /**
     * The request from the latest continue tap; showContinue resends it, showRfc forwards it and
     * isAgeInRange reads its birthDate.
     */
    private var datosBasicos = DatosBasicos()

    /**
     * Catalog pairs
     */
    private val spinnerItems = ArrayList<ClsItemAdapterDark>()

    /**
     * Every async launched from this scope therefore runs on the UI thread, which is why the
     * launched blocks can touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // FragmentInfoPersonListener.
        listener = activity as FragmentInfoPersonListener
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // expandableList must be assigned before setLegales, which only builds its adapter when
        // the list is present.
        val view = inflater.inflate(R.layout.fragment_info_person, container, false)
        expandableList = view.findViewById(R.id.expandable_list)
        setLegales()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Skips the animation when the layout has no progress bar.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            val progress = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
            Utils.animateProgress(progress, 4, 3, true, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only returning users trigger the status query, and only while shouldLoadOnStart is still
        // true.
        if (isReturningUser && shouldLoadOnStart) {
            loadFolioStatus()
        }

    }

    override fun providePresenter(): InfoPersonPresenter {
        return InfoPersonPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.flash_green, 0)

        // The secondary continue button is hidden here and hidden again below, so it never shows
        // from this method.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.llButtons).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvPrivacidad).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        // progressTintList exists only from API 21; older versions get a colour filter on the
        // bar's background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sds_color_secondary2
                    )
                )
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).background.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_secondary2
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        // With no arguments bundle every field is made focusable; fillFromOcr and
        // lockEditableFields further down may then make some of them non-focusable again.
        if (arguments == null) {
            enableEditing()
        }

        // Position 0 is the "Selecciona" placeholder, 1 "Masculino" and 2 "Femenino", as built by
        // genderOptions; fillFromOcrData and validateFields rely on this order.
        requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).adapter =
            SimpleSpinnerAdapter(requireContext(), genderOptions(),
                isIdentification = true)

        DateTextWatcher(
            requireView().findViewById(ViewIds.dataPersonBirthdateEdittext),
            this, requireContext())

        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        // The handler stops at the first failing check, so terms are only checked once every field
        // passes, and nothing is saved or sent unless both checks pass.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!validateFields()) return
                if (!validateTerms()) return
                // Runs before any route is chosen, so the session holds the typed values even when
                // a later presenter call fails.
                saveFormToSession()

                // Kept as the fragment's copy for showContinue, showRfc and isAgeInRange; the
                // separate instance built just below is the one sent and may be changed by the OCR
                // branch without touching this copy.
                datosBasicos = buildDatosBasicos()
                // hideLoading dismisses any open loader and shows a new LoadingDialogFragment; the
                // branches below that call showLoading dismiss it again.
                hideLoading()

                val basicos = buildDatosBasicos()

                // Four routes: new users get a folio generated; returning users go to update,
                // registration status or straight to the address form; OCR users go to the ID
                // step; and the old flow goes to the ID step without the presenter.
                if (isNewFlow) {
                    if (!isFromOcr) {

                        if (!isReturningUser) {
                            getPresenter().generateFolio(basicos, email, requireContext())

                            // A known token value is tracked as "foto" or "sin_token"; with no
                            // value the generic event 15 is tracked instead, whose label is always
                            // "con_renapo" inside this branch because isNewFlow is true here.
                            if (hasPhotoToken != null) {
                                if (hasPhotoToken!!) {
                                    NewMigrationTrackerImpl(requireContext())
                                        .trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_12, "foto")
                                } else {
                                    NewMigrationTrackerImpl(requireContext())
                                        .trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_12, "sin_token")
                                }
                            } else {
                                DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_15, null, if (isNewFlow) "con_renapo" else "sin_renapo")
                            }
                        } else {
                            // The camera capture wins when both flags are set, so
                            // getRegistrationStatus runs only for OCR warnings without a capture.
                            if (cameraCaptured || hasOcrWarnings) {
                                if (cameraCaptured) {
                                    getPresenter().updateData(basicos, folio, email)
                                } else if (hasOcrWarnings) {
                                    getPresenter().getRegistrationStatus(basicos, folio, email)
                                }
                            } else {
                                // Nothing needs the presenter here, so the loader is dismissed and
                                // the address form opens at once, with AddressInfoFragment told
                                // that it may submit.
                                showLoading()
                                (requireActivity() as DontGoStoreActivity).showAddressForm()
                                AddressInfoFragment.Factory.submitAllowed = true
                            }
                            DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_15, null, if (isNewFlow) "con_renapo" else "sin_renapo")
                        }
                    } else {
                        showLoading()

                        // Only keys present in the map overwrite the request; missing keys leave
                        // the DatosBasicos defaults untouched.
                        ocrData?.let { oData ->
                            oData["cicText"]?.let { basicos.cic = it }
                            oData["keyElector"]?.let { basicos.voterKey = it }
                            oData["emision"]?.let { basicos.emission = it }
                            oData["ocr"]?.let { basicos.ocr = it }
                        }
                        // isAgeInRange reads the datosBasicos field assigned a few lines above, so
                        // that assignment must stay before this call.
                        DontGoStoreActivity.setRegisterFlow(isAgeInRange())
                        DontGoStoreActivity.setIsNewCustomer(true)
                        listener!!.goToIne(basicos, email, true, true)
                    }
                } else {
                    // Old flow: no presenter call is made, and the loader shown above is dismissed
                    // after the listener has been told.
                    DontGoStoreActivity.setRegisterFlow(isAgeInRange())
                    DontGoStoreActivity.setIsNewCustomer(true)
                    listener!!.goToIne(basicos, email, false)
                    showLoading()
                }
            }
        })

        /**
         * Display date picker dialog
         */
        (requireView().findViewById<ImageView>(ViewIds.imgCalendar)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The single-argument DatePickerDialog constructor exists only from API 24, hence
                // the split; the older branch opens at today's date instead.
                if (Build.VERSION.SDK_INT > 23) {

                    val datePickerDialog = DatePickerDialog(requireContext())

                    datePickerDialog.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            datePicker: DatePicker,
                            year: Int,
                            monthOfYear: Int,
                            dayOfMonth: Int
                        ) {
                            val selectedDate: java.util.Calendar = java.util.Calendar.getInstance()
                            // DatePicker months are zero-based like Calendar, so the value is
                            // passed through unchanged.
                            selectedDate.set(year, monthOfYear, dayOfMonth)
                            // The dd/MM/yyyy pattern matches the regex in validateFields and the
                            // parse pattern in buildDatosBasicos and saveFormToSession.
                            val sdf = SimpleDateFormat("dd/MM/yyyy")
                            requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).setText(
                                sdf.format(selectedDate.getTime()).toString())
                        }
                    })
                    datePickerDialog.show()

                } else {
                    val d = java.util.Calendar.getInstance()
                    val datepicker = DatePickerDialog(requireContext(), object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
                            d.set(p1, p2, p3)
                            val sdf = SimpleDateFormat("dd/MM/yyyy")
                            requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext)
                                .setText(sdf.format(d.getTime()))
                        }
                    }, d.get(java.util.Calendar.YEAR), d.get(java.util.Calendar.MONTH), d.get(java.util.Calendar.DAY_OF_MONTH))
                    datepicker.show()
                }
            }
        })

        // Both branches set the same title; only the subtitle differs between new and returning
        // users.
        if (!isReturningUser) {
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Ahora, ingresa la siguiente información."
        } else {
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "¡Vas bien! Revisa que tus datos sean correctos."
        }

        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Returning users with no stored birthplace skip the load here; for them the catalog
        // arrives through showCamera, showClient, showRetry, showWarnings or an empty selection in
        // validateFields.
        if (!isReturningUser || birthPlaceIndex != 0) {
            getPresenter().loadCatalog("ESTADOS", "CU")
        }

        // Pressing the send action on the birthdate field only hides the keyboard and consumes the
        // event; any other action falls through to the default handling.
        if (Build.VERSION.SDK_INT > 23) {
            requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext)
                .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                        if (i == EditorInfo.IME_ACTION_SEND) {
                            val systemService =
                                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                            val inputManager = systemService as InputMethodManager
                            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                            return true
                        } else {
                            return false
                        }
                    }

                })
        }

        // Locking runs after filling and without a list, so all four text fields become
        // non-focusable, including those fillFromOcr left unfilled.
        ocrClient?.let { content ->
            fillFromOcr(content)
            lockEditableFields()
        }
        TextInputFormatter(requireView().findViewById(ViewIds.dataPersonApmEdittext))
        TextInputFormatter(requireView().findViewById(ViewIds.dataPersonAppEdittext))
        TextInputFormatter(requireView().findViewById(ViewIds.dataPersonNameEdittext))

        // Marks the mismatched fields and then overwrites the form with the values from ocrData.
        if (isFromOcr && ocrWarnings != null && (ocrWarnings?.size ?: 0) > 0) {
            markInvalidFields(ocrWarnings!!)
            fillFromOcrData()
        }

    }

    /**
     * For each non-empty value it writes the edit text, which buildDatosBasicos still reads, hides
     * the editable layout and shows a read-only label instead; the label colour changes only in
     * theme 0.
     */
    private fun fillFromOcr(ocrClient: ClienteOcr) {
        if (!TextUtils.isEmpty(ocrClient.nombre)) {
            requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).setText(ocrClient.nombre)
            requireView().findViewById<LinearLayout>(ViewIds.dataPersonNameLayout).visibility =
                View.GONE
            if (BadApplication.themePosition == 0) {
                requireView().findViewById<TextView>(ViewIds.tvNameLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
            }
            requireView().findViewById<TextView>(ViewIds.tvMigrationName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvMigrationName).text =
                Utils.formatNomina(ocrClient.nombre)
        }

        if (!TextUtils.isEmpty(ocrClient.apellidoPaterno)) {
            requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).setText(ocrClient.apellidoPaterno)
            requireView().findViewById<LinearLayout>(ViewIds.dataPersonAppLayout).visibility =
                View.GONE
            if (BadApplication.themePosition == 0) {
                requireView().findViewById<TextView>(ViewIds.tvLastNameLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
            }
            requireView().findViewById<TextView>(ViewIds.tvMigrationLastname).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvMigrationLastname).text =
                Utils.formatNomina(ocrClient.apellidoPaterno)
        }

        if (!TextUtils.isEmpty(ocrClient.apellidoMaterno)) {
            requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).setText(ocrClient.apellidoMaterno)
            requireView().findViewById<LinearLayout>(ViewIds.dataPersonApmLayout).visibility =
                View.GONE
            if (BadApplication.themePosition == 0) {
                requireView().findViewById<TextView>(ViewIds.tvMotherLastNameLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
            }
            requireView().findViewById<TextView>(ViewIds.tvMigrationMotherlastname).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvMigrationMotherlastname).text =
                Utils.formatNomina(ocrClient.apellidoMaterno)
        }

        // A filled birthdate also hides the calendar icon, so the date picker cannot be opened for
        // it.
        if (!TextUtils.isEmpty(ocrClient.fechaNacimiento)) {
            requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).setText(
                ocrClient.fechaNacimiento)
            requireView().findViewById<LinearLayout>(ViewIds.dataPersonBirthdateLayout).visibility =
                View.GONE
            requireView().findViewById<ImageView>(ViewIds.imgCalendar).visibility = View.GONE
            if (BadApplication.themePosition == 0) {
                requireView().findViewById<TextView>(ViewIds.tvBirthdateLabel).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
            }
            requireView().findViewById<TextView>(ViewIds.tvMigrationBirthday).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvMigrationBirthday).text =
                ocrClient.fechaNacimiento
        }

        if (!TextUtils.isEmpty(ocrClient.sexo)) {
            when (ocrClient.sexo) {
                "H" -> {
                }
                "M" -> {
                }
            }
        }
    }

    /**
     * Expects upper-case keys (NOMBRE, APELLIDO_PATERNO, APELLIDO_MATERNO, FECHA_NACIMIENTO);
     * other entries are ignored, and fields not named keep whatever error state they had.
     */
    fun markInvalidFields(errors: ArrayList<String>) {
        if (errors.contains("NOMBRE")) {
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonNameTextinput).error =
                "El nombre no coincide con tu credencial."
            requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
        }

        if (errors.contains("APELLIDO_PATERNO")) {
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonAppTextinput).error =
                "El apellido no coincide con tu credencial."
            requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
        }

        if (errors.contains("APELLIDO_MATERNO")) {
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonApmTextinput).error =
                "El apellido no coincide con tu credencial."
            requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
        }

        if (errors.contains("FECHA_NACIMIENTO")) {
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthdateTextinput).error =
                "La fecha no coincide con tu credencial."
            requireView().findViewById<LinearLayout>(ViewIds.dataPersonBirthdateLayout).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
        }
    }

    /**
     * The list names the fields that stay editable; every text field not named in lower case is
     * made non-focusable. For example, ["nombre"] leaves the name editable and locks both last
     * names and the birthdate; the spinners are never touched.
     */
    private fun lockEditableFields(fields: ArrayList<String> = arrayListOf()) {
        if (!fields.contains("nombre")) {
            requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).isFocusable = false
        }

        if (!fields.contains("apellido_paterno")) {
            requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).isFocusable = false
        }

        if (!fields.contains("apellido_materno")) {
            requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).isFocusable = false
        }

        if (!fields.contains("fecha_nacimiento")) {
            requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).isFocusable = false
        }
    }

    /**
     * Does nothing when ocrData is null; each key is applied only if present.
     */
    fun fillFromOcrData() {
        ocrData?.let { oData ->
            if (oData.containsKey("name")) {
                requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext)
                    .setText(oData["name"])
            }
            if (oData.containsKey("lastName")) {
                requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext)
                    .setText(oData["lastName"])
            }
            if (oData.containsKey("motherLastName")) {
                requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext)
                    .setText(oData["motherLastName"])
            }
            if (oData.containsKey("birthDate")) {
                // Expects yyyy-MM-dd in the map and rewrites it as dd/MM/yyyy so validateFields'
                // regex accepts it.
                requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).setText(
                    SimpleDateFormat("dd/MM/yyyy").format(
                        SimpleDateFormat("yyyy-MM-dd").parse(oData["birthDate"])
                    )
                )
            }
            // Selects the stored companion birthPlaceIndex, not the map's value; if the catalog
            // has not been loaded yet, showItems applies the same index later.
            if (oData.containsKey("birthPlace")) {
                requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner)
                    .setSelection(birthPlaceIndex)
            }
            if (oData.containsKey("gender")) {
                // "M" selects position 1; any other value, including a missing one, selects
                // position 2.
                val genderId = if (oData["gender"].equals("M")) 1 else 2
                requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).setSelection(genderId)
            }
        }
    }

    /**
     * The term tree is built only while termList is empty, so a recreated view reuses the existing
     * items and their accepted state; the adapter is rebuilt on every call.
     */
    fun setLegales() {
        if (termList.size == 0) {
            val text1 = getString(R.string.notice_privacy_dont_go)
            // Group one is a single item with no sub-items, so validateTerms checks the item
            // itself.
            val termsList1 =
                ClsItemTerm(text1, LegalLinks.privacyNoticeUrl, true, null, true)
            val text2 = getString(R.string.contracts_prompt)

            val texts2 = listOf(
                getString(R.string.contract_electronic_banking),
                getString(R.string.terms_prompt_dont_go),
                getString(R.string.terms_bureau_auth_dont_go),
                getString(R.string.contract_credit_preactivation)
            )

            val links2 = listOf(
                LegalLinks.electronicBankingUrl,
                LegalLinks.termsAndConditionsUrl,
                LegalLinks.creditBureauUrl,
                LegalLinks.credimaxUrl
            )

            val list3 = Arrays.asList<ClsItemTerm>(
                ClsItemTerm(texts2[0], links2[0], true, null, true),
                ClsItemTerm(texts2[1], links2[1], true, null, true),
                ClsItemTerm(texts2[2], links2[2], true, null, true),
                ClsItemTerm(texts2[3], links2[3], true, null, true)
            )

            // Group two has four sub-items and no link of its own; validateTerms checks only its
            // sub-items.
            val termsList2 = ClsItemTerm(text2, "", true, ArrayList(list3), true)

            val text4 = getString(R.string.contracts_captacion)

            val texts3 = listOf(
                getString(R.string.contract_product_catchment_mi_debito_digital),
                getString(R.string.contract_electronic_banking_CNVS)
            )

            val links3 = listOf(
                LegalLinks.debitCardUrl,
                LegalLinks.bankingServicesUrl
            )

            val list5 = Arrays.asList<ClsItemTerm>(
                ClsItemTerm(texts3[0], links3[0], true, null, true),
                ClsItemTerm(texts3[1], links3[1], true, null, true)
            )
            // Group three has two sub-items, checked in the same way as group two.
            val termsList5 = ClsItemTerm(text4, "", true, ArrayList(list5), true)

            termList = arrayListOf(
                termsList1,
                termsList2,
                termsList5
            )
        }

        // Does nothing when the layout has no expandable list.
        expandableList?.let { list ->
            mTermsConditionsAdapter = TermsConditionsAdapter(
                requireContext(), termList,
                list,
                true
            )
            list.setAdapter(mTermsConditionsAdapter)
            // The 300 ms wait gives the list time to lay out before its height is measured; the
            // click listener is attached only after that.
            async {
                delay(300)
                Utils.setDynamicHeight(list)
                list.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
                    // Remembers the last tapped group so tapping a different one collapses it
                    // first; -1 means none has been tapped yet.
                    var previousItem = -1
                    override fun onGroupClick(
                        parent: ExpandableListView,
                        v: View,
                        groupPosition: Int,
                        id: Long,
                    ): Boolean {
                        if (groupPosition != previousItem) {
                            if (previousItem > -1)
                                list.collapseGroup(previousItem)
                            previousItem = groupPosition
                        }

                        // After resizing, it waits two seconds, scrolls by the tapped group's top
                        // offset and then toggles the group, so expansion happens only after the
                        // scroll.
                        async {
                            Utils.setDynamicHeight(list)

                            delay(2000)
                            val scrollX = requireView().findViewById<ScrollView>(ViewIds.scrollView).scrollY

                            requireView().findViewById<ScrollView>(ViewIds.scrollView).smoothScrollTo(0, scrollX + v.top)
                            if (list.isGroupExpanded(groupPosition)) {
                                list.collapseGroup(groupPosition)
                            } else {
                                list.expandGroup(groupPosition)
                            }
                        }
                        // Returning true consumes the click, so only the toggle above opens or
                        // closes groups.
                        return true
                    }
                })
            }
        }
    }

    /**
     * Walks groups in order and stops at the first mandatory item not yet accepted, so the dialog
     * only ever names one term; with all accepted it returns true.
     */
    private fun validateTerms(): Boolean {

        for (term in termList) {
            // A group with sub-items is judged only through them, never by its own flags.
            when (term.subItems != null) {
                true -> {
                    for (subterm in term.subItems!!) {
                        if (subterm.isMandatory && !subterm.isAccepted) {
                            showAcceptTermDialog(subterm.title!!)
                            return false
                        }
                    }
                }
                else -> {
                    if (term.isMandatory && !term.isAccepted) {
                        showAcceptTermDialog(term.title!!)
                        return false
                    }

                }
            }
        }
        return true
    }

    /**
     * Shows only an accept button with no click action, so the check does not continue by itself;
     * the user must tap continue again.
     */
    private fun showAcceptTermDialog(text: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            "\nDebes aceptar $text",
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    fun saveFormToSession() {
        // Converts the typed dd/MM/yyyy text to yyyy-MM-dd; if the text cannot be parsed, an empty
        // string is stored instead.
        val birthdate = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
            val oldFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
            val date = oldFormat.parse(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text.toString())
            sdf.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }

        val sessionStore = RealmSessionStore()
        sessionStore.setEmail(requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).text.toString())
        sessionStore.setPhoneNumber(requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).text.toString())
        sessionStore.setAddress(requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).text.toString())
        sessionStore.setUserName(birthdate)
    }

    /**
     * Same date conversion as saveFormToSession, but it takes the values from the OCR result
     * instead of the form.
     */
    fun saveOcrToSession(client: ClienteOcr) {
        client.fechaNacimiento
        val birthdate = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
            val oldFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
            val date = oldFormat.parse(client.fechaNacimiento.toString())
            sdf.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }

        val sessionStore = RealmSessionStore()
        sessionStore.setEmail(client.nombre)
        sessionStore.setPhoneNumber(client.apellidoPaterno)
        sessionStore.setAddress(client.apellidoMaterno)
        sessionStore.setUserName(birthdate)
    }

    /**
     * A camera capture makes the next continue tap of a returning user call updateData.
     */
    override fun showCamera() {
        cameraCaptured = true
        getPresenter().loadCatalog("ESTADOS", "CU")
        showCaptureSuccess()
    }

    /**
     * Tracks two error events, then shows a card whose accept button resets shouldLoadOnStart,
     * opens the login screen and closes this activity.
     */
    override fun showOcrData(message: String, folio: String, codigo: String) {
        DontGoStoreAnalytics(requireContext()).trackError(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_45, folio, codigo)

        val intent = Intent(requireActivity(), LoginActivity::class.java)

        DontGoStoreAnalytics(requireContext()).trackError(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_54, folio, codigo)

        val factory = SuccessCardFragment.Factory
        val detailedStatus = factory.createWithAnimation(
            "Algo no nos queda claro…", message,
            if (BadApplication.themePosition == 0) R.drawable.ic_bank else R.drawable.ic_bank_dark,
            "ACEPTAR", "reloj.json"
        )
        // Requires the card to have been created with an arguments bundle; requireArguments throws
        // otherwise.
        detailedStatus.requireArguments().putBoolean("SHOW_IMAGE", true)

        detailedStatus.setOnNextListener(object : SuccessCardFragment.ButtonListener {

            override fun onContinueClicked3() {
                DontGoStoreAnalytics(requireContext()).trackError(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_55, folio, codigo)

                shouldLoadOnStart = true
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }
        })

        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, detailedStatus, factory.getLogTag())
            .addToBackStack(factory.getLogTag())
            .commit()
    }

    /**
     * The retry button removes the card, shows a loader and repeats generateFolio with the request
     * stored by the last continue tap.
     */
    override fun showContinue() {
        val factory = SuccessCardFragment.Factory
        val detailedStatus = factory.createWithAnimation(
            "Estamos validando tu información",
            "Esto podría tomar algunos segundos.",
            R.drawable.ic_acerca_de_ti_exito_green, "REINTENTAR", "reloj.json"
        )
        detailedStatus.setOnNextListener(object : SuccessCardFragment.ButtonListener {

            override fun onContinueClicked3() {
                parentFragmentManager.popBackStack()
                hideLoading()
                getPresenter().generateFolio(datosBasicos, email, requireContext())
            }
        })

        parentFragmentManager.beginTransaction()
            .replace(R.id.root_layout, detailedStatus, factory.getLogTag())
            .addToBackStack(factory.getLogTag())
            .commit()
    }

    /**
     * Fill data from OCR
     */
    override fun showClient(ocrCliente: ClienteOcr?, fields: ArrayList<String>?) {
        // Adds the reported fields to the list, fills the form from the client, and only for a
        // non-empty list locks the non-reported fields and raises hasOcrWarnings; the catalog is
        // reloaded either way.
        DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_46, "", "identificacion")
        if (fields != null) fieldsFromOcr.addAll(fields)
        ocrCliente?.let { client ->
            fillFromOcr(client)
        }
        if (fields != null) {
            if (fields.isNotEmpty()) {
                lockEditableFields(fieldsFromOcr)
                hasOcrWarnings = true
            }
        }
        getPresenter().loadCatalog("ESTADOS", "CU")
    }

    /** Whether the migrating user already has a token (tracked as with/without token). */
    fun setHasToken(hasToken: Boolean?) = setHasPhotoTokenValue(hasToken)

    /**
     * A null value means unknown; on continue that case tracks event 15 instead of the token
     * event.
     */
    fun setHasPhotoTokenValue(v: Boolean?) {
        hasPhotoToken = v
    }

    var hasPhotoToken: Boolean? = null

    /**
     * The loader is dismissed before the card is shown; continue pops the card off the activity's
     * back stack, while exit closes the activity.
     */
    fun showCaptureSuccess() {
        showLoading()

        DontGoStoreAnalytics(requireContext())
            .trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_19, "", "identificacion")

        val factory = SuccessCardFragment.Factory
        val detailedStatus = factory.createWithExitButton(
            "Listo,tomaste foto a tu IFE/INE",
            "Ahora, completa los siguientes datos.",
            R.drawable.ic_acerca_de_ti_exito_green,
            "CONTINUAR",
            "SALIR",
            "exito.json",
            ""
        )

        detailedStatus.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onExitClicked() {
                requireActivity().finish()

                DontGoStoreAnalytics(requireContext())
                    .trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_21, "", "identificacion")
            }

            override fun onContinueClicked3() {
                requireActivity().supportFragmentManager.popBackStack()
                DontGoStoreAnalytics(requireContext())
                    .trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_20, "", "identificacion")
            }
        })



        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, detailedStatus, factory.getLogTag())
            .addToBackStack(factory.getLogTag())
            .commit()
    }

    /**
     * Tells the host the alias, opens the address form with submission allowed and the presenter
     * save skipped there, then stores the OCR values in the session.
     */
    override fun showClientData(alias: String, ocrCliente: ClienteOcr) {
        aliasName = alias
        listener!!.onAliasSet(alias)
        (requireActivity() as DontGoStoreActivity).showAddressForm()
        AddressInfoFragment.Factory.submitAllowed = true
        AddressInfoFragment.Factory.skipPresenterSave = true
        saveOcrToSession(ocrCliente)
    }

    /**
     * Stores the new folio both in the companion and in the activity, then either starts the
     * liveness check or registers a new customer and opens the address form.
     */
    override fun showValidation(folio: String, isAdult: Boolean, livenessExecuted: Boolean) {
        Companion.folio = folio
        (requireActivity() as DontGoStoreActivity).updateFolio(folio, isReturningUser)

        DontGoStoreAnalytics(requireContext())
            .trackDontGoStoreEvent(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_76, "", "", "")

        if (livenessExecuted) {
            (requireActivity() as DontGoStoreActivity).startLiveness()
        } else {
            DontGoStoreActivity.setIsNewCustomer(true)
            // isAgeInRange uses the datosBasicos from the last continue tap, so that tap must have
            // happened before this callback.
            DontGoStoreActivity.setRegisterFlow(isAgeInRange())
            (requireActivity() as DontGoStoreActivity).showAddressForm()
        }
    }

    /**
     * The accept button sets shouldLoadOnStart so the next start queries the folio again, then
     * closes the activity.
     */
    override fun showDate(mesage: String, folio: String) {
        val factory = SuccessCardFragment.Factory
        val detailedStatus = factory.createWithAnimation(
            "Algo no nos queda claro…", mesage,
            if (BadApplication.themePosition == 0) R.drawable.ic_bank else R.drawable.ic_bank_dark,
            "ACEPTAR", "reloj.json"
        )
        detailedStatus.requireArguments().putBoolean("SHOW_IMAGE", true)

        detailedStatus.setOnNextListener(object : SuccessCardFragment.ButtonListener {

            override fun onContinueClicked3() {
                // Set before finish so a later instance runs the folio query in onStart.
                shouldLoadOnStart = true
                requireActivity().finish()
            }
        })

        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, detailedStatus, factory.getLogTag())
            .addToBackStack(factory.getLogTag())
            .commit()
    }

    /**
     * Plain message with a dismissing accept button and no second button.
     */
    override fun showPhone(mensaje: String) {
        Utils.showAlertDialog(
            requireActivity(),
            "",
            mensaje,
            "ACEPTAR",
            { dialog, _ -> dialog.dismiss() },
            "",
            null,
            null
        )
    }

    /**
     * The first call shows the message and arms the counter; any later call skips the dialog and
     * goes straight to the ID step with the stored request and usuarioExistente true.
     */
    override fun showRfc(message: String) {
        if (validationErrorCount == 1) {
            listener!!.goToIne(datosBasicos, email, true)
            return
        }

        Utils.showAlertDialog(
            requireContext(),
            "Revisa tus datos",
            message,
            "ACEPTAR",
            { dialog, _ -> dialog.dismiss() },
            "",
            null,
            null
        )

        validationErrorCount = 1
    }

    /**
     * Error screen with a single button; the activity is closed from the dialog's onStart
     * callback.
     */
    override fun showNameFields(mesage: String, folio: String) {
        Utils.showServiceErrorFragment(
            fragmentManager = parentFragmentManager,
            title = "Algo salió mal...",
            message = mesage,
            folio = folio,
            cancelable = true,
            labelBtn1 = "CONTINUAR",
            showLabelBtn2 = false,
            labelBtn2 = "",
            listener = object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    activity?.finish()
                }
            }
        )
    }

    /**
     * Keeps the folio in the shared companion field before handing it to the activity's address
     * form.
     */
    override fun showCurp(folio: String) {
        Companion.folio = folio
        (requireActivity() as DontGoStoreActivity).openAddressForm(folio)
    }

    /**
     * Repeats the person lookup with the stored folio and email and reloads the birthplace
     * catalog.
     */
    override fun showRetry() {
        getPresenter().fetchPersonInfo(folio, email)
        getPresenter().loadCatalog("ESTADOS", "CU")
    }

    /**
     * The message arrives as a string resource id and is resolved through the activity's
     * resources.
     */
    override fun showStep(mensaje: Int) {
        Utils.showAlertDialog(
            requireActivity(),
            "",
            requireActivity().resources.getString(mensaje),
            "ACEPTAR",
            { dialog, _ -> dialog.dismiss() },
            "",
            null,
            null
        )
    }

    /**
     * 0 until showRfc has shown its message once; it is never reset, so it stays at 1 for the rest
     * of this instance.
     */
    private var validationErrorCount = 0

    /**
     * Like showClient it records the reported fields, but it does not lock anything; it marks a
     * camera capture and refetches the person data and catalog.
     */
    override fun showWarnings(fields: ArrayList<String>?) {
        cameraCaptured = true
        if (fields != null)
            fieldsFromOcr.addAll(fields)

        getPresenter().fetchPersonInfo(folio, email)
        getPresenter().loadCatalog("ESTADOS", "CU")
    }

    /**
     * Fill data with catalog items
     *
     * @param lstCatalogStates
     */
    override fun showItems(lstCatalogStates: List<ClsItemAdapterDark>) {
        // The list is replaced in place and a new adapter is built each time, so repeated catalog
        // loads never stack entries.
        spinnerItems.clear()
        spinnerItems.addAll(lstCatalogStates)
        requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).adapter =
                SimpleSpinnerAdapter(requireContext(), spinnerItems,
                    isIdentification = true)
        // Restores the birthplace chosen earlier; with the default 0 this is the first catalog
        // entry.
        requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner)
                .setSelection(birthPlaceIndex)

    }

    /**
     * At most one loader is tracked; replacing it dismisses the previous one first.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Only dismisses the current loader; the reference is kept, so a later dismiss on it is
     * repeated.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismisses any loader still open and shows a new one on the parent fragment manager without a
     * tag.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(parentFragmentManager, null)
    }

    /**
     * Reads the form as it is now; it assumes validateFields has passed, since both spinner
     * selections are cast without a null check.
     */
    fun buildDatosBasicos(): DatosBasicos {
        val datosBasicos = DatosBasicos()

        val genero = requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).selectedItem as ClsItemsAdapter
        val strGender = genero.getLabel()
        val birthplace = requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).selectedItem as ClsItemsAdapter
        // The birthplace is sent as the catalog key, while gender is derived from the label below.
        val strBirthPlace = birthplace.getKey()

        // The typed date is converted to yyyy-MM-dd; an unparsable text yields an empty birthDate.
        val birthdate = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
            val oldFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
            val date = oldFormat.parse(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text
                .toString())
            sdf.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }

        datosBasicos.name = requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).text.toString().trim()
        datosBasicos.paternalLastName = requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).text.toString().trim()
        datosBasicos.maternalLastName = requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).text.toString().trim()
        datosBasicos.birthDate = birthdate.trim()
        datosBasicos.birthState = strBirthPlace
        // Only the label "Masculino" gives "M"; any other label, including the placeholder, gives
        // "F".
        datosBasicos.gender = if (strGender.contentEquals("Masculino")) "M" else "F"

        return datosBasicos
    }

    /**
     * Gender options
     */
    private fun genderOptions(): List<ClsItemsAdapter> {
        // The placeholder's label "Selecciona" is what validateFields tests to reject an unchosen
        // gender.
        val options = ArrayList<ClsItemsAdapter>()
        options.add(ClsItemsAdapter().withLabel("Selecciona").withKey("-1"))
        options.add(ClsItemsAdapter().withLabel("Masculino").withKey("1"))
        options.add(ClsItemsAdapter().withLabel("Femenino").withKey("2"))
        return options
    }

    /**
     * Parses the yyyy-MM-dd birthDate of the stored request and counts whole years up to now; both
     * ends are inclusive, so someone aged 18 or 29 gives true, while someone aged 30 gives false
     * even a day after that birthday.
     */
    fun isAgeInRange(): Boolean {
        val birthdate = DateTime.parse(datosBasicos.birthDate)
        val now = DateTime.now()

        val age = Years.yearsBetween(birthdate, now)

        return age >= Years.years(18) && age <= Years.years(29)
    }

    /**
     * Turns focus on for all six inputs; lockEditableFields is the only place in this class that
     * turns it off again, and only for the four text fields.
     */
    fun enableEditing() {
        requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).isFocusable = true
        requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).isFocusable = true
        requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).isFocusable = true
        requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).isFocusable = true
        requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).isFocusable = true
        requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).isFocusable = true
    }

    /**
     * Shows the loader, asks the presenter for the status of the shared folio, then clears the
     * flag so later onStart calls do not repeat it.
     */
    fun loadFolioStatus() {
        hideLoading()
        getPresenter().queryFolioStatus(folio)
        shouldLoadOnStart = false
    }

    /**
     * Every check runs even after a failure so all errors show at once; each field either gets its
     * error text and error background or has both cleared back to normal.
     */
    fun validateFields(): Boolean {
        var isValidForm = true

        val nombre = requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext)
        if (TextUtils.isEmpty(nombre.text.toString().trim())) {
            isValidForm = false
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonNameTextinput).error = "Ingresa tu nombre"
            requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark
                )
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonNameTextinput).error = null
            requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
        }

        val paterno = requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext)
        if (TextUtils.isEmpty(paterno.text.toString().trim())) {
            isValidForm = false
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonAppTextinput).error = "Ingresa tu apellido paterno"
            requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark
                )
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonAppTextinput).error = null
            requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
        }

        val fechaNacimiento = requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext)
        // Empty text and any text not shaped as two digits, two digits, four digits are rejected
        // before parsing, so the parse below only receives text of that shape.
        if (fechaNacimiento.text.toString().trim().isEmpty() || !requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text.matches(Regex("\\d{2}/\\d{2}/\\d{4}"))) {
            isValidForm = false
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthdateTextinput).error = "Ingresa tu fecha de nacimiento"
            requireView().findViewById<LinearLayout>(ViewIds.dataPersonBirthdateLayout).background =
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark)
        } else {
            // SimpleDateFormat is lenient by default, so out-of-range days or months roll over
            // into a later date instead of failing.
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val birthDate =
                sdf.parse(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text.toString())

            val calendar = java.util.Calendar.getInstance()
            calendar.time = birthDate!!

            val calendar18 = java.util.Calendar.getInstance()
            calendar18[java.util.Calendar.YEAR] = -17

            // Anyone born after the moment exactly 18 years ago is under age: the error event is
            // tracked and an error screen closes the activity from its onStart callback.
            val cutDate = DateTime.now().plusYears(-18).toDate()
            if (calendar.time.after(cutDate)) {
                isValidForm = false
                DontGoStoreAnalytics(requireContext())
                    .trackError(DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_66, if (isReturningUser) "identificacion" else "datos", "")

                val intent = Intent(requireActivity(), LoginActivity::class.java)
                val error_message = resources.getString(R.string.age_message)

                Utils.showServiceErrorFragment(
                    fragmentManager = parentFragmentManager,
                    title = "Operación no realizada",
                    folio = folio,
                    message = error_message,
                    cancelable = true,
                    labelBtn1 = "ACEPTAR",
                    showLabelBtn2 = false,
                    labelBtn2 = "",
                    listener = object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            activity?.finish()
                        }
                    }
                )
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthdateTextinput).error = null
                requireView().findViewById<LinearLayout>(ViewIds.dataPersonBirthdateLayout).background =
                    ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
            }
        }

        // With no selection the catalog is most likely not loaded yet, so the field is marked
        // invalid and the catalog is requested again.
        if (requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner)?.selectedItem != null) {
            if (((requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner)?.selectedItem) as ClsItemsAdapter).getLabel()
                    .equals("Selecciona")) {
                isValidForm = false
                requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).background =
                    ContextCompat.getDrawable(
                        requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark
                    )
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthplaceTil).error = "Selecciona tu lugar de nacimiento"
            } else {
                requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).background =
                    ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthplaceTil).error = null
                // Only a valid choice is remembered, so showItems and fillFromOcrData restore the
                // last accepted birthplace.
                birthPlaceIndex = requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).selectedItemPosition
            }
        } else {
            isValidForm = false
            requireView().findViewById<Spinner>(ViewIds.dataPersonBirthplaceSpinner).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark
                )
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthplaceTil).error = "Selecciona tu lugar de nacimiento"
            getPresenter().loadCatalog("ESTADOS", "CU")
        }

        // Same placeholder test as the birthplace; on failure focus moves to the gender spinner.
        if (requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner)?.selectedItem != null) {
            if (((requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner)?.selectedItem) as ClsItemsAdapter).getLabel()
                    .equals("Selecciona")) {
                isValidForm = false
                requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).background =
                    ContextCompat.getDrawable(
                        requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark
                    )
                requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).requestFocusFromTouch()
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonGenderTil).error = "Selecciona tu género"
            } else {
                requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).background =
                    ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext else R.drawable.corner_new_edittext_dark)
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonGenderTil).error = null
            }
        } else {
            isValidForm = false
            requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0) R.drawable.corner_new_edittext_error else R.drawable.corner_new_edittext_error_dark
                )
            requireView().findViewById<Spinner>(ViewIds.dataPersonGenderSpinner).requestFocusFromTouch()
            requireView().findViewById<TextInputLayout>(ViewIds.dataPersonGenderTil).error = "Selecciona tu género"
        }

        // False if any one of the five checks failed.
        return isValidForm
    }
}
