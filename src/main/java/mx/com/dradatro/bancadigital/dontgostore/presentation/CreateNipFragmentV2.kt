/*
 * Screen for choosing a six-digit NIP. It has two input modes, and supportsTint() picks one on
 * every call. Above API 21 there are six single-character boxes driven by OtpTextWatcher and
 * onTextFilled; otherwise there is one full field driven by afterTextChanged. Both paths refresh
 * the length, repeated and consecutive checklist icons. Both also save the text in mNip, ask the
 * presenter's validate(), and on success post deliverNip 200 ms later to the host activity bound
 * in onAttach. The CreateNipView overrides expose the typed NIP, clearing, and the error and
 * success visuals. createInstance copies the display settings into arguments, and onCreate reads
 * them back.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker as ClaveDeSeguridadAnalytics
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker
import mx.com.dradatro.bancadigital.token.presentation.view.CreateNipView
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.presenter14.CreateNipPresenter
import ObmeVia.ui3.FocusBackspaceListener
import ObmeVia.ui3.OtpTextWatcher

/**
 * The fragment is its own focus listener, OTP fill listener and TextWatcher, so one instance
 * serves both input modes. It checks which mode applies through supportsTint() rather than through
 * stored state.
 */
class CreateNipFragmentV2(
        private var title: String,
        oliviaMessage: String,
        private var showProgress: Boolean,
        private var progressStyle: Int,
        private var progressValue: Int,
        codigoDeActivacion: String,
        confirmOnEntry: Boolean,
        icu: String
) :
        net.grandcentrix.thirtyinch.TiFragment<CreateNipPresenter, CreateNipView>(),
        CreateNipView, View.OnFocusChangeListener,
        OtpTextWatcher.TextFilledListener, TextWatcher {

    /**
     * The host activity must implement this. onAttach casts the activity to it, and deliverNip
     * calls it with the saved six-character NIP.
     */
    interface CreateNipListener {
        fun onNipEntered(nip: String)
    }

    /**
     * A marker interface with no members; setListener only stores an instance of it.
     */
    interface NipListener

    /**
     * Has no initializer, so the init block assigns it from oliviaMessage. onCreate may then
     * replace it with the "subtitle" argument, and onViewCreated shows it in tvSubtitleBar.
     */
    private var subtitle: String
    /**
     * lateinit: it is assigned only when an entry reaches six characters, right before validate().
     * Any read before that first assignment throws.
     */
    private lateinit var mNip: String
    /**
     * Set in onAttach. If the cast there fails, the field stays uninitialized.
     */
    private lateinit var mCallback: CreateNipListener
    private var listener: NipListener? = null

    /**
     * The single-field counterpart of applyNormalTint: it restores the plain underline and hides
     * the error text.
     */
    private fun resetNipUnderline() {

        requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip)
                .setBackgroundResource(R.drawable.edit_text_underline_background)
        requireView().findViewById<TextView>(ViewIds.signaturError).visibility = View.GONE

    }

    /**
     * Walks the six boxes in order and returns the first one with empty text. If boxes 1 to 5 are
     * filled, it returns box 6 whether or not box 6 is empty. Example: boxes "1", "2", "", "4"
     * give edtNip3.
     */
    private fun findFirstEmptyField(): EditText {
        val editText1 = requireView().findViewById<EditText>(ViewIds.edtNip1)
        val editText2 = requireView().findViewById<EditText>(ViewIds.edtNip2)
        val editText3 = requireView().findViewById<EditText>(ViewIds.edtNip3)
        val editText4 = requireView().findViewById<EditText>(ViewIds.edtNip4)
        val editText5 = requireView().findViewById<EditText>(ViewIds.edtNip5)
        val editText6 = requireView().findViewById<EditText>(ViewIds.edtNip6)

        return when {
            editText1.text.toString().isEmpty() -> editText1
            editText2.text.toString().isEmpty() -> editText2
            editText3.text.toString().isEmpty() -> editText3
            editText4.text.toString().isEmpty() -> editText4
            editText5.text.toString().isEmpty() -> editText5
            else -> editText6
        }
    }

    /**
     * Used only in single-field mode, from the NIP_ERROR_INVALID branch of showInputError.
     */
    private fun showErrorUnderline() {
        requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip)
                .setBackgroundResource(R.drawable.edit_text_error_underline_background)
    }

    /**
     * Resets all six box tints to the normal green and hides the error text. showInputError calls
     * it for NIP_ERROR_NONE in box mode.
     */
    @TargetApi(21)
    fun applyNormalTint() {

        requireView().findViewById<EditText>(ViewIds.edtNip1).backgroundTintList = ColorStateList
                .valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))

        requireView().findViewById<EditText>(ViewIds.edtNip2).backgroundTintList = ColorStateList
                .valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))

        requireView().findViewById<EditText>(ViewIds.edtNip3).backgroundTintList = ColorStateList
                .valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))

        requireView().findViewById<EditText>(ViewIds.edtNip4).backgroundTintList = ColorStateList
                .valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))

        requireView().findViewById<EditText>(ViewIds.edtNip5).backgroundTintList = ColorStateList
                .valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))

        requireView().findViewById<EditText>(ViewIds.edtNip6).backgroundTintList = ColorStateList
                .valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))

        requireView().findViewById<TextView>(ViewIds.signaturError).visibility = View.GONE
    }

    /**
     * Empties the active mode's fields and focuses its first field, so the entry starts over from
     * the beginning.
     */
    override fun clearAndFocus() {
        clearNipFields()
        if (supportsTint()) {
            requireView().findViewById<EditText>(ViewIds.edtNip1).requestFocus()
        } else {
            requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).requestFocus()
        }
    }

    /**
     * Box-mode entry point, reached through OtpTextWatcher.TextFilledListener. It first clears any
     * error state, then rebuilds the three checklist icons from the concatenated boxes.
     */
    override fun onTextFilled() {

        ClaveDeSeguridadAnalytics(requireContext()).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_4 )
        showInputError(CreateNipView.INPUT_ERROR.NIP_ERROR_NONE)
        // Only length is checked here. The repeated and consecutive rules come from NipValidator.
        val isValid = enteredNip?.length == 6
        val rules = NipValidator
        val hasDuplicatedDigits: Boolean = rules.hasRepeatedDigits(enteredNip)
        val hasConsDigits: Boolean = rules.hasConsecutiveDigits(enteredNip)

        // TextView validations
        requireView().findViewById<TextView>(ViewIds.tvLength)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (TextUtils.isEmpty(enteredNip)) R.drawable.ic_check_inactive_signup_user_wrapped else if (isValid) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_failure_signup_user,
                0,
                0,
                0
            )

        // Each checklist row has three states. It is inactive while nothing is typed, active when
        // its rule holds, and shows the failure icon otherwise. So a partial entry such as four
        // digits already shows the length row as failed.
        requireView().findViewById<TextView>(ViewIds.tvRepeated)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (TextUtils.isEmpty(enteredNip)) R.drawable.ic_check_inactive_signup_user_wrapped else if (!hasDuplicatedDigits) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_failure_signup_user,
                0,
                0,
                0
            )

        requireView().findViewById<TextView>(ViewIds.tvConsecutive)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (TextUtils.isEmpty(enteredNip)) R.drawable.ic_check_inactive_signup_user_wrapped else if (!hasConsDigits) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_failure_signup_user,
                0,
                0,
                0
            )
        // Delivery waits for exactly six characters and a passing getPresenter().validate(). Fewer digits
        // only refresh the checklist icons. The 200 ms post lets the last digit and the check
        // icons draw before the callback runs.
        if (enteredNip?.length == 6) {
            // Stored in the field that both the delayed delivery and the invalid-error message
            // read.
            mNip = enteredNip
            // A false result only skips delivery; this method shows no error for it.
            val isNipValid = getPresenter().validate()
            if (isNipValid) {
                requireView().findViewById<EditText>(ViewIds.edtNip6).postDelayed(
                        {
                            deliverNip(mNip)
                        }, 200
                )
            }
        }
    }

    /**
     * The ThirtyInch base fragment calls this to create the presenter, and it returns a new
     * instance on each call.
     */
    override fun providePresenter(): CreateNipPresenter {
        return CreateNipPresenter()
    }

    /**
     * Turns all six box tints red. It does not touch the error text or its visibility.
     */
    @TargetApi(21)
    fun applyErrorTint() {

        requireView().findViewById<EditText>(ViewIds.edtNip1).backgroundTintList = ColorStateList
                .valueOf(Color.RED)

        requireView().findViewById<EditText>(ViewIds.edtNip2).backgroundTintList = ColorStateList
                .valueOf(Color.RED)

        requireView().findViewById<EditText>(ViewIds.edtNip3).backgroundTintList = ColorStateList
                .valueOf(Color.RED)

        requireView().findViewById<EditText>(ViewIds.edtNip4).backgroundTintList = ColorStateList
                .valueOf(Color.RED)

        requireView().findViewById<EditText>(ViewIds.edtNip5).backgroundTintList = ColorStateList
                .valueOf(Color.RED)

        requireView().findViewById<EditText>(ViewIds.edtNip6).backgroundTintList = ColorStateList
                .valueOf(Color.RED)

    }

     /**
      * Focus and keyboard are posted 200 ms later through FocusRunnable instead of being applied
      * at once. Handler() binds to the calling thread's looper, which is the main thread when
      * called from onViewCreated.
      */
     fun requestFieldFocus(editText: EditText) {
        Handler().postDelayed(FocusRunnable(editText), 200)
    }

     fun setListener(listener: NipListener) {
        this.listener = listener
    }

     /**
      * Hands the NIP to the host activity, so it requires onAttach to have set mCallback.
      */
     fun deliverNip(mNip: String) {
        mCallback.onNipEntered(mNip)
    }

     /**
      * Clears only the fields of the active mode and leaves the other mode's field untouched.
      */
     fun clearNipFields() {

        if (supportsTint()) {

            requireView().findViewById<EditText>(ViewIds.edtNip1).text.clear()
            requireView().findViewById<EditText>(ViewIds.edtNip2).text.clear()
            requireView().findViewById<EditText>(ViewIds.edtNip3).text.clear()
            requireView().findViewById<EditText>(ViewIds.edtNip4).text.clear()
            requireView().findViewById<EditText>(ViewIds.edtNip5).text.clear()
            requireView().findViewById<EditText>(ViewIds.edtNip6).text.clear()

        } else {
            requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).text.clear()
        }
    }

    /**
     * The single-field counterpart of onTextFilled. It is registered only when supportsTint() is
     * false, and it reads the field itself rather than the editable argument. Its icons have just
     * two states, active or inactive, and never the failure icon. Example: "123" leaves the length
     * row inactive.
     */
    override fun afterTextChanged(editable: Editable?) {
        val nip = requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).text.toString().trim()
        val isValid = nip.length == 6
        val rules = NipValidator
        val hasDuplicatedDigits: Boolean = rules.hasRepeatedDigits(nip)
        val hasConsDigits: Boolean = rules.hasConsecutiveDigits(nip)

        requireView().findViewById<TextView>(ViewIds.tvLength)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (isValid) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,
                0,
                0,
                0
            )

        requireView().findViewById<TextView>(ViewIds.tvRepeated)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (!hasDuplicatedDigits) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,
                0,
                0,
                0
            )

        requireView().findViewById<TextView>(ViewIds.tvConsecutive)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (!hasConsDigits) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,
                0,
                0,
                0
            )

        // Same gate as box mode: six trimmed characters and a true validate(). Delivery is then
        // posted on the full field 200 ms later.
        if (isValid) {
            mNip = nip
            val isNipValid = getPresenter().validate()
            if (isNipValid) {
                requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).postDelayed(
                        {
                            deliverNip(mNip)
                        }, 200
                )
            }
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){

    }

    /**
     * Binds mCallback to the host activity. A ClassCastException is logged under TAG and not
     * rethrown, so attachment goes on without a callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mCallback = activity as CreateNipListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Only inflates the layout; all listeners and texts are set up in onViewCreated.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_nip_v2, container, false)
    }

    /**
     * Detaches the focus listeners that onViewCreated put on the six boxes.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireView().findViewById<EditText>(ViewIds.edtNip1).removeTextChangedListener(null)
        requireView().findViewById<EditText>(ViewIds.edtNip2).removeTextChangedListener(null)
        requireView().findViewById<EditText>(ViewIds.edtNip3).removeTextChangedListener(null)
        requireView().findViewById<EditText>(ViewIds.edtNip4).removeTextChangedListener(null)
        requireView().findViewById<EditText>(ViewIds.edtNip5).removeTextChangedListener(null)
        requireView().findViewById<EditText>(ViewIds.edtNip6).removeTextChangedListener(null)
        requireView().findViewById<EditText>(ViewIds.edtNip1).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edtNip2).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edtNip3).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edtNip4).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edtNip5).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edtNip6).onFocusChangeListener = null

    }

    /**
     * Keeps entry in order. When any box gains focus, focus moves to the first empty box and an
     * analytics event is logged. Example: with boxes 1 and 2 filled, tapping box 5 moves focus to
     * box 3. Losing focus is ignored, and other ids do nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        if (!hasFocus) {
            return
        }

        // v is assumed non-null because this listener is set only on the six boxes.
        when (v!!.id) {
            R.id.edt_nip_1,
            R.id.edt_nip_2,
            R.id.edt_nip_3,
            R.id.edt_nip_4,
            R.id.edt_nip_5,
            R.id.edt_nip_6 -> {
                val firstEmpty = findFirstEmptyField()
                if (!firstEmpty.hasFocus()) {
                    firstEmpty.requestFocus()
                    RegisterN2Analytics(requireContext()).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_86)
                }
            }
        }

    }

    /**
     * Runs after onViewCreated. It either animates the bar to progressValue or hides it, which
     * overrides the VISIBLE set there.
     */
    override fun onResume() {
        super.onResume()

        if (showProgress) {
            Utils.animateProgress(requireView().findViewById(ViewIds.progressBar), progressValue, progressStyle, true, true)
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.flash_white, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        RegisterN2Analytics(requireContext()).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_85)
        ClaveDeSeguridadAnalytics(requireContext()).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_2 )
        val icBack = view.findViewById<ImageView>(ViewIds.icBack)
        icBack.visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = title
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = subtitle
        // Runs after the status bar call above, so the dark green color with no flags is what
        // remains.
        Utils.setStatusBarColor(requireActivity(), R.color.flash_darkgreen, 0)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        // progressTintList needs API 21. Older versions get a color filter on the bar's background
        // drawable instead.
        if (Build.VERSION.SDK_INT >= 21) {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)
        }

        requireView().findViewById<LinearLayout>(ViewIds.llInstructions).visibility = View.VISIBLE
        // Box mode. Each box's OtpTextWatcher gets the next box, or null for the last box. Boxes 2
        // to 6 also get a FocusBackspaceListener paired with the box before them. This fragment is
        // passed to both as listener.
        if (supportsTint()) {

            val editText1 = requireView().findViewById<EditText>(ViewIds.edtNip1)
            val editText2 = requireView().findViewById<EditText>(ViewIds.edtNip2)
            val editText3 = requireView().findViewById<EditText>(ViewIds.edtNip3)
            val editText4 = requireView().findViewById<EditText>(ViewIds.edtNip4)
            val editText5 = requireView().findViewById<EditText>(ViewIds.edtNip5)
            val editText6 = requireView().findViewById<EditText>(ViewIds.edtNip6)
            val btnNext = requireView().findViewById<Button>(ViewIds.btnNext)

            editText1.addTextChangedListener(OtpTextWatcher(editText1, editText2, btnNext, this, this))
            editText2.addTextChangedListener(OtpTextWatcher(editText2, editText3, btnNext, this, this))
            editText3.addTextChangedListener(OtpTextWatcher(editText3, editText4, btnNext, this, this))
            editText4.addTextChangedListener(OtpTextWatcher(editText4, editText5, btnNext, this, this))
            editText5.addTextChangedListener(OtpTextWatcher(editText5, editText6, btnNext, this, this))
            editText6.addTextChangedListener(OtpTextWatcher(editText6, null, btnNext, this, this))
            editText2.setOnKeyListener(FocusBackspaceListener(editText1, editText2, this))
            editText3.setOnKeyListener(FocusBackspaceListener(editText2, editText3, this))
            editText4.setOnKeyListener(FocusBackspaceListener(editText3, editText4, this))
            editText5.setOnKeyListener(FocusBackspaceListener(editText4, editText5, this))
            editText6.setOnKeyListener(FocusBackspaceListener(editText5, editText6, this))

            editText1.onFocusChangeListener = this
            editText2.onFocusChangeListener = this
            editText3.onFocusChangeListener = this
            editText4.onFocusChangeListener = this
            editText5.onFocusChangeListener = this
            editText6.onFocusChangeListener = this

        } else {

            // Single-field mode hides the box grid and shows the full field, with this fragment as
            // its TextWatcher.
            requireView().findViewById<GridLayout>(ViewIds.gridLayout).visibility = View.GONE
            requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).addTextChangedListener(this)
        }

        // createInstance never puts "showInfo" in the arguments, so fragments built through it
        // always request focus here.
        if (arguments == null || !requireArguments().getBoolean("showInfo", false)) {
            // focus the first input unless the info mode was requested
            if (supportsTint()) {
                requestFieldFocus(requireView().findViewById(ViewIds.edtNip1))
            } else {
                requestFieldFocus(requireView().findViewById(ViewIds.editTextFullPwdNip))
            }
        }

        val btnNext = requireView().findViewById<Button>(ViewIds.btnNext)
        // Enabled only if the active mode already holds six characters when the view is created.
        btnNext.isEnabled = enteredNip?.length == 6
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden now. The FocusRunnable posted above shows it again about 200 ms
        // later when focus was requested.
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        val info = requireView().findViewById<ImageView>(ViewIds.ivInfo)
        info.visibility = View.GONE


    }

    /**
     * Concatenates the six trimmed boxes, so empty boxes just shorten the result: "1", "", "3"
     * gives "13". In single-field mode it returns the trimmed field text. It never returns null.
     */
    override val enteredNip: String
        get() {
            var insertedNip = ""

            if (supportsTint()) {
                val temp1 = requireView().findViewById<EditText>(ViewIds.edtNip1).text.toString().trim()
                val temp2 = requireView().findViewById<EditText>(ViewIds.edtNip2).text.toString().trim()
                val temp3 = requireView().findViewById<EditText>(ViewIds.edtNip3).text.toString().trim()
                val temp4 = requireView().findViewById<EditText>(ViewIds.edtNip4).text.toString().trim()
                val temp5 = requireView().findViewById<EditText>(ViewIds.edtNip5).text.toString().trim()
                val temp6 = requireView().findViewById<EditText>(ViewIds.edtNip6).text.toString().trim()
                insertedNip = temp1 + temp2 + temp3 + temp4 + temp5 + temp6

            } else {
                insertedNip = requireView().findViewById<EditText>(ViewIds.editTextFullPwdNip).text.toString().trim()
            }
            return insertedNip
        }

    /**
     * Makes the error text visible first, and each branch then sets it or hides it again.
     * NIP_SUCCESS only shows the success image and leaves the error text visible with whatever it
     * held.
     */
    override fun showInputError(error: CreateNipView.INPUT_ERROR) {

        val signatureError = requireView().findViewById<TextView>(ViewIds.signaturError)
        signatureError.visibility = View.VISIBLE

        when (error) {
            CreateNipView.INPUT_ERROR.NIP_ERROR_EMPTY -> {
                signatureError.setText(R.string.confi_card_nip_error_1)
            }
            CreateNipView.INPUT_ERROR.NIP_ERROR_INVALID -> {
                if (supportsTint()) {
                    applyErrorTint()
                } else {
                    showErrorUnderline()
                }

                val signatureImg = requireView().findViewById<ImageView>(ViewIds.signatureImg)
                signatureImg.visibility = View.VISIBLE
                // themePosition 0 picks the light artwork. Any other count picks the dark variant.
                if (BadApplication.themePosition == 0) {
                    signatureImg.setImageResource(R.drawable.ic_code_verification_error_v2)
                } else {
                    signatureImg.setImageResource(R.drawable.ic_code_verification_error_v2_dark)
                }

                ClaveDeSeguridadAnalytics(requireContext()).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_6 )
                ClaveDeSeguridadAnalytics(requireContext()).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_7 )


                val rules = NipValidator

                    // Picks the message from mNip: the consecutive-digits text if NipValidator
                    // flags consecutive digits, otherwise the repeated-digits text. There is no
                    // third case.
                    if(rules.hasConsecutiveDigits(mNip)) signatureError.setText(getString(R.string.lbl_message_error_consecutive_numbers))else signatureError.setText(getString(R.string.lbl_message_error_repeated_numbers))


                // The instructions stay hidden while the error shows; NIP_ERROR_NONE makes them
                // visible again.
                requireView().findViewById<LinearLayout>(ViewIds.llInstructions).visibility = View.GONE
            }
            CreateNipView.INPUT_ERROR.NIP_ERROR_NONE -> {
                signatureError.visibility = View.GONE
                signatureError.setText(null)

                if (supportsTint()) {
                    applyNormalTint()
                } else {
                    resetNipUnderline()
                }

                val signatureImg = requireView().findViewById<ImageView>(ViewIds.signatureImg)
                signatureImg.visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.llInstructions).visibility = View.VISIBLE

            }
            CreateNipView.INPUT_ERROR.NIP_SUCCESS -> {
                val signatureImg = requireView().findViewById<ImageView>(ViewIds.signatureImg)
                signatureImg.visibility = View.VISIBLE
                if (BadApplication.themePosition == 0) {
                    signatureImg.setImageResource(R.drawable.ic_code_verification_success_v2)
                } else {
                    signatureImg.setImageResource(R.drawable.ic_code_verification_success_v2_dark)
                }
            }
        }

    }


     /**
      * Strictly above 21, so API 21 itself uses the single-field mode.
      */
     fun supportsTint(): Boolean {
        return Build.VERSION.SDK_INT > 21
    }

    companion object{

        /**
         * May be null, since canonicalName can be null. onAttach logs with it and getTag() returns
         * it.
         */
        val TAG = CreateNipFragmentV2::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /**
         * Copies title, subtitle and the three progress settings into arguments. onCreate restores
         * them when the fragment is rebuilt through the no-arg constructor. The remaining
         * parameters reach only the constructor.
         */
        fun createInstance(
                title: String,
                oliviaMessage: String,
                showProgress: Boolean = false,
                progressStyle: Int = 0,
                progressValue: Int = 0,
                codigoDeActivacion: String = "",
                confirmOnEntry: Boolean = false,
                icu: String = ""
        ): CreateNipFragmentV2 {

            return CreateNipFragmentV2(
                title,
                oliviaMessage,
                showProgress,
                progressStyle,
                progressValue,
                codigoDeActivacion,
                confirmOnEntry,
                icu
            ).apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("subtitle", oliviaMessage)
                    putBoolean("showProgress", showProgress)
                    putInt("progressStyle", progressStyle)
                    putInt("progressValue", progressValue)
                }
            }
        }
    }

    /**
     * Starts with empty title and subtitle and no progress; onCreate fills these from arguments
     * when present.
     */
    constructor() : this("", "", false, 0, 0, "", false, "")

    /**
     * Argument values override constructor values, and a missing key keeps the current value.
     * Example: with no "title" key, the constructor title stays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            title = args.getString("title") ?: title
            subtitle = args.getString("subtitle") ?: subtitle
            showProgress = args.getBoolean("showProgress", showProgress)
            progressStyle = args.getInt("progressStyle", progressStyle)
            progressValue = args.getInt("progressValue", progressValue)
        }
    }

    /**
     * Constructor parameters are in scope here, which lets the non-property oliviaMessage seed
     * subtitle.
     */
    init {
        //Guarda variable del mensaje de olivia
        subtitle = oliviaMessage
    }
}
