/*
 * Runs the screen where a user creates a six-digit NIP, in one of two input modes picked by SDK
 * level: six single-character fields (SDK above 21) or one full-length field. In split mode each
 * field has an OtpTextWatcher, a FocusBackspaceListener and this fragment as focus listener; in
 * single mode the fragment itself is the TextWatcher. Either path ends in the same steps: update
 * three rule icons through NipValidator, store a six-character entry in mNip, ask
 * presenter.validate(), and if it returns true, hand the NIP to the host activity 200 ms later.
 * Listeners are wired in onViewCreated and removed in onDestroyView.
 */
package ObmeVia.confirmnip2

import ObmeVia.ui3.FocusBackspaceListener
import ObmeVia.ui3.OtpTextWatcher
import ObmeVia.presenter14.CreateNipPresenter
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker as ClaveDeSeguridadEventTracker
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker
import mx.com.dradatro.bancadigital.token.presentation.view.CreateNipView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * The fragment is its own listener for three roles: focus changes on the six fields, the
 * TextFilledListener handed to each OtpTextWatcher, and the TextWatcher on the single full-NIP
 * field.
 */
class CreateNipFragment : TiFragment<CreateNipPresenter, CreateNipView>(), CreateNipView, View.OnFocusChangeListener,
    OtpTextWatcher.TextFilledListener, TextWatcher {

    companion object {

        /**
         * Returns the same value as TAG, the class's canonical name, which is also the log tag
         * used in onAttach.
         */
        val tag: String
            get() = TAG

        val TAG = CreateNipFragment::class.java.canonicalName

        /**
         * Sets no arguments, so isBienestar stays false and the non-Bienestar analytics path is
         * used unless a caller adds an "isBienestar" argument before the fragment is shown.
         */
        fun newInstance(): CreateNipFragment {
            return CreateNipFragment()
        }
    }

    /**
     * Set only when a complete six-character entry is seen, in afterTextChanged or onTextFilled;
     * read later by the delayed notifyNipComplete call and by the invalid-error branch of
     * showInputError.
     */
    private lateinit var mNip: String

    /**
     * The host activity, which receives the finished NIP through onNipEntered.
     */
    private lateinit var mCallback : CreateNipListener

    /**
     * Read from the "isBienestar" argument in onViewCreated; it decides whether events go to the
     * Bienestar tracker or to the register and ClaveDeSeguridad trackers.
     */
    private var isBienestar: Boolean = false

    /**
     * Slot i holds the watcher added to edt_nip_(i+1), so onDestroyView can remove the exact
     * instance it added; in single-field mode every slot stays null.
     */
    private val nipWatchers = arrayOfNulls<TextWatcher>(6)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the activity does not implement CreateNipListener, the cast failure is logged
            // rather than thrown and mCallback is left unassigned.
            mCallback = activity as CreateNipListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container, since the fragment manager
        // adds it; super is not called here, which is why the lint check is suppressed.
        return inflater.inflate(R.layout.fragment_create_nip, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The OtpTextWatcher instances added in onViewCreated are removed, and the focus
        // listeners below are cleared.
        requireView().findViewById<EditText>(ViewIds.edt_nip_1).removeTextChangedListener(nipWatchers[0])
        requireView().findViewById<EditText>(ViewIds.edt_nip_2).removeTextChangedListener(nipWatchers[1])
        requireView().findViewById<EditText>(ViewIds.edt_nip_3).removeTextChangedListener(nipWatchers[2])
        requireView().findViewById<EditText>(ViewIds.edt_nip_4).removeTextChangedListener(nipWatchers[3])
        requireView().findViewById<EditText>(ViewIds.edt_nip_5).removeTextChangedListener(nipWatchers[4])
        requireView().findViewById<EditText>(ViewIds.edt_nip_6).removeTextChangedListener(nipWatchers[5])
        // Clearing the focus listeners keeps the fields from calling back into this fragment after
        // its view has been torn down.
        requireView().findViewById<EditText>(ViewIds.edt_nip_1).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edt_nip_2).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edt_nip_3).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edt_nip_4).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edt_nip_5).onFocusChangeListener = null
        requireView().findViewById<EditText>(ViewIds.edt_nip_6).onFocusChangeListener = null
    }

     /**
      * Whenever one of the six fields gains focus, focus is sent to the first empty field so
      * digits go in left to right. Example: fields 1 to 3 hold digits and the user taps field 6;
      * findFirstEmptyNipField returns field 4, which lacks focus, so it is focused and a register
      * event is tracked. Tapping field 4 itself changes nothing, and focus loss is ignored.
      */
     override fun onFocusChange(v: View?, focus: Boolean) {
        if (!focus) return
        when (v!!.id) {
            R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6 -> {
                val focusedView = findFirstEmptyNipField()
                if (!focusedView.hasFocus()) {
                    focusedView.requestFocus()
                    RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_86)
                }
            }
        }
    }

    /**
     * Checks fields 1 to 5 in order and returns the first with empty text; if all five hold text,
     * field 6 is returned whether it is empty or not, so focus never leaves a fully filled entry.
     */
    private fun findFirstEmptyNipField(): EditText {
        val etNip1 = requireView().findViewById<EditText>(ViewIds.edt_nip_1)
        if (etNip1.text.toString().isEmpty()) {
            return requireView().findViewById(ViewIds.edt_nip_1)
        }
        val etNip2 = requireView().findViewById<EditText>(ViewIds.edt_nip_2)
        if (etNip2.text.toString().isEmpty()) {
            return requireView().findViewById(ViewIds.edt_nip_2)
        }
        val etNip3 = requireView().findViewById<EditText>(ViewIds.edt_nip_3)
        if (etNip3.text.toString().isEmpty()) {
            return requireView().findViewById(ViewIds.edt_nip_3)
        }
        val etNip4 = requireView().findViewById<EditText>(ViewIds.edt_nip_4)
        if (etNip4.text.toString().isEmpty()) {
            return requireView().findViewById(ViewIds.edt_nip_4)
        }
        val etNip5 = requireView().findViewById<EditText>(ViewIds.edt_nip_5)
        return if (etNip5.text.toString().isEmpty()) {
            requireView().findViewById(ViewIds.edt_nip_5)
        } else requireView().findViewById(ViewIds.edt_nip_6)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColorWithIcons(activity!!, R.color.flash_white, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // Arguments are optional; with none, isBienestar keeps its false default.
        if (arguments != null) {
            isBienestar = arguments!!.getBoolean("isBienestar",false)
        }

        // Exactly one of the two screen-view events is sent, chosen by isBienestar; the
        // ClaveDeSeguridad event after it is sent in both cases.
        if(isBienestar) {
            BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_23)
        }else {
            RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_85)
        }

        ClaveDeSeguridadEventTracker(context!!).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_2)
        // Back navigation is hidden and the progress bar removed, so the screen opens with only
        // the entry area active.
        val icBack = requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
        icBack.visibility = View.INVISIBLE
        val progress = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progress.visibility = View.GONE

        val root = requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person)
        // On first launch, when themePosition is 0, the toolbar is white and the title and subtitle
        // use the sds_color_text2 color. Otherwise the toolbar uses the dark navbar color and the
        // text colors are left as they are.
        root.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.color.flash_white else R.color.sds_color_navbar_dark)
        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
        tvTitleBar.text = getString(R.string.title_toolbar_create_nip)
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
        tvSubtitleBar.text = getString(R.string.subtitle_toolbar_create_nip)

        if (BadApplication.themePosition == 0) {
            tvTitleBar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text2))
            tvSubtitleBar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text2))
        }

        // The instruction block is made visible and filled with the signature message and the
        // three rule labels (minimum length, consecutive numbers, repeated numbers) that the check
        // icons later mark.
        val llNipValidations = requireView().findViewById<LinearLayout>(ViewIds.ll_instructions)
        llNipValidations.visibility = View.VISIBLE

        val tvNipValidation = requireView().findViewById<TextView>(ViewIds.signatur_msj)
        tvNipValidation.text = getString(R.string.message_signature)

        val tvNipValidation1 = requireView().findViewById<TextView>(ViewIds.txv_min_length_feature)
        tvNipValidation1.text = getString(R.string.lbl_message_min_length)

        val tvNipValidation2 = requireView().findViewById<TextView>(ViewIds.txv_consecutive_feature)
        tvNipValidation2.text = getString(R.string.lbl_message_consecutive_numbers)

        val tvNipValidation3 = requireView().findViewById<TextView>(ViewIds.txv_repeat_feature)
        tvNipValidation3.text = getString(R.string.lbl_message_repeated_numbers)

        // Split mode needs per-field tinting, and setNipTintNormal and setNipTintError are marked
        // for API 21, so devices at SDK 21 or lower take the single-field branch.
        if (isSplitNipSupported) {
            val etNip1 = requireView().findViewById<EditText>(ViewIds.edt_nip_1)
            val etNip2 = requireView().findViewById<EditText>(ViewIds.edt_nip_2)
            val etNip3 = requireView().findViewById<EditText>(ViewIds.edt_nip_3)
            val etNip4 = requireView().findViewById<EditText>(ViewIds.edt_nip_4)
            val etNip5 = requireView().findViewById<EditText>(ViewIds.edt_nip_5)
            val etNip6 = requireView().findViewById<EditText>(ViewIds.edt_nip_6)
            val confirmBtn = requireView().findViewById<Button>(ViewIds.btn_next)
            // Each watcher gets its own field, the next field (null for field 6, which has no
            // successor), the confirm button and this fragment for both listener arguments; also
            // stores it in nipWatchers so onDestroyView can remove it.
            etNip1.addTextChangedListener(OtpTextWatcher(etNip1, etNip2, confirmBtn, this, this).also { nipWatchers[0] = it })
            etNip2.addTextChangedListener(OtpTextWatcher(etNip2, etNip3, confirmBtn, this, this).also { nipWatchers[1] = it })
            etNip3.addTextChangedListener(OtpTextWatcher(etNip3, etNip4, confirmBtn, this, this).also { nipWatchers[2] = it })
            etNip4.addTextChangedListener(OtpTextWatcher(etNip4, etNip5, confirmBtn, this, this).also { nipWatchers[3] = it })
            etNip5.addTextChangedListener(OtpTextWatcher(etNip5, etNip6, confirmBtn, this, this).also { nipWatchers[4] = it })
            etNip6.addTextChangedListener(OtpTextWatcher(etNip6, null, confirmBtn, this, this).also { nipWatchers[5] = it })
            // Fields 2 to 6 get a backspace listener paired with the field before them; field 1
            // has no earlier field, so it gets none.
            etNip2.setOnKeyListener(FocusBackspaceListener(etNip1, etNip2, this))
            etNip3.setOnKeyListener(FocusBackspaceListener(etNip2, etNip3, this))
            etNip4.setOnKeyListener(FocusBackspaceListener(etNip3, etNip4, this))
            etNip5.setOnKeyListener(FocusBackspaceListener(etNip4, etNip5, this))
            etNip6.setOnKeyListener(FocusBackspaceListener(etNip5, etNip6, this))
            // All six fields share this fragment as focus listener, which is what drives the
            // redirect in onFocusChange.
            etNip1.onFocusChangeListener = this
            etNip2.onFocusChangeListener = this
            etNip3.onFocusChangeListener = this
            etNip4.onFocusChangeListener = this
            etNip5.onFocusChangeListener = this
            etNip6.onFocusChangeListener = this
            showKeyboardDelayed(etNip1)
        } else {
            // The six-field grid is hidden and the single field shown, and this fragment's
            // afterTextChanged becomes the only validation path.
            val gridLayout = requireView().findViewById<GridLayout>(ViewIds.grid_layout)
            gridLayout.visibility = View.GONE

            val fullNip = requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip)
            fullNip.visibility = View.VISIBLE
            fullNip.addTextChangedListener(this)
            showKeyboardDelayed(fullNip)
        }

        val registerBtn = requireView().findViewById<Button>(ViewIds.btn_next)
        // The next button is enabled only when the combined entry, read through enteredNip for
        // whichever mode is active, is exactly six characters.
        registerBtn.isEnabled = enteredNip.length == 6
    }

     /**
      * Empties the active input mode and focuses its first field, so the user can type the NIP
      * again from the start.
      */
     override fun clearAndFocus() {
        clearNipFields()

        if (isSplitNipSupported) {
            requireView().findViewById<EditText>(ViewIds.edt_nip_1).requestFocus()
        } else {
            requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip).requestFocus()
        }
    }

    /**
     * Runs after each edit of the single field; it ignores s and rereads the field trimmed.
     * Example: "12345" gives length 5, so the length icon is inactive and nothing is stored or
     * sent. At six characters mNip is set, and only if presenter.validate() returns true is
     * notifyNipComplete posted on the field 200 ms later. Clearing the field also fires this,
     * which resets the length icon to inactive.
     */
    override fun afterTextChanged(s: Editable?) {
        val fullNip = requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip)
        val input = fullNip.text.toString().trim()

        val isNipLengthValid = input.length == 6
        val isRepeatedNip = NipValidator.hasRepeatedDigits(input)
        val isConsecutiveNip = NipValidator.hasConsecutiveDigits(input)

        val validationIconCheckInactive = R.drawable.ic_check_inactive_signup_user_wrapped
        val validationIconCheckActive = R.drawable.ic_check_active_signup_user_wrapped

        val tvNipValidation1 = requireView().findViewById<TextView>(ViewIds.txv_min_length_feature)
        // An active icon means the rule is met: length is met at exactly six characters, the
        // repeated and consecutive rules are met when NipValidator reports no such digits.
        tvNipValidation1.setCompoundDrawablesWithIntrinsicBounds(if (isNipLengthValid) validationIconCheckActive else validationIconCheckInactive, 0, 0, 0)

        val tvNipValidation2 = requireView().findViewById<TextView>(ViewIds.txv_repeat_feature)
        tvNipValidation2.setCompoundDrawablesWithIntrinsicBounds(if (!isRepeatedNip) validationIconCheckActive else validationIconCheckInactive, 0, 0, 0)

        val tvNipValidation3 = requireView().findViewById<TextView>(ViewIds.txv_consecutive_feature)
        tvNipValidation3.setCompoundDrawablesWithIntrinsicBounds(if (!isConsecutiveNip) validationIconCheckActive else validationIconCheckInactive, 0, 0, 0)

        if (isNipLengthValid) {
            mNip = input
            if (presenter.validate()) {
                fullNip.postDelayed({ notifyNipComplete(mNip) }, 200)
            }
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged carries logic here.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Required by TextWatcher and left empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

     /**
      * Called through the TextFilledListener role given to each OtpTextWatcher. Any shown error is
      * cleared first through NIP_ERROR_NONE, then the combined six-field entry gets the same icon
      * checks and six-character gate as afterTextChanged. Example: fields "1","2","","4","5","6"
      * combine to "12456", length 5, so nothing is submitted. The delayed notify is posted on
      * field 6.
      */
     override fun onTextFilled() {
        if (isBienestar) {
            BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_24)
        }else {
            ClaveDeSeguridadEventTracker(context!!).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_4)
        }

        showInputError(CreateNipView.INPUT_ERROR.NIP_ERROR_NONE)
        val isNipLengthValid = enteredNip.length == 6
        val isRepeatedNip = NipValidator.hasRepeatedDigits(enteredNip)
        val isConsecutiveNip = NipValidator.hasConsecutiveDigits(enteredNip)

        val validationIconCheckInactive = R.drawable.ic_check_inactive_signup_user_wrapped
        val validationIconCheckActive = R.drawable.ic_check_active_signup_user_wrapped

        val tvNipValidation1 = requireView().findViewById<TextView>(ViewIds.txv_min_length_feature)
        tvNipValidation1.setCompoundDrawablesWithIntrinsicBounds(if (isNipLengthValid) validationIconCheckActive else validationIconCheckInactive, 0, 0, 0)

        val tvNipValidation2 = requireView().findViewById<TextView>(ViewIds.txv_repeat_feature)
        tvNipValidation2.setCompoundDrawablesWithIntrinsicBounds(if (!isRepeatedNip) validationIconCheckActive else validationIconCheckInactive, 0, 0, 0)

        val tvNipValidation3 = requireView().findViewById<TextView>(ViewIds.txv_consecutive_feature)
        tvNipValidation3.setCompoundDrawablesWithIntrinsicBounds(if (!isConsecutiveNip) validationIconCheckActive else validationIconCheckInactive, 0, 0, 0)

        if (enteredNip.length == 6) {
            mNip = enteredNip
            if (presenter.validate()) {
                val etNip6 = requireView().findViewById<EditText>(ViewIds.edt_nip_6)
                etNip6.postDelayed({ notifyNipComplete(mNip) }, 200)
            }
        }
    }

    /**
     * Hands the NIP to the host activity; reached only through the 200 ms posts after
     * presenter.validate() returned true.
     */
    fun notifyNipComplete(mNip: String) {
        mCallback.onNipEntered(mNip)
    }

    /**
     * Read on every call, but its result is fixed for a given device, so the mode chosen in
     * onViewCreated matches the one used by the other methods.
     */
    val isSplitNipSupported: Boolean
        get() = Build.VERSION.SDK_INT > 21

    /**
     * Handler() binds to the calling thread's looper, here the main thread, since onViewCreated
     * calls it; the FocusRunnable runs 200 ms later.
     */
    fun showKeyboardDelayed(editText: EditText) {
        Handler().postDelayed(FocusRunnable(editText), 200)

    }

     /**
      * Clearing a field fires its text watchers, so in single-field mode afterTextChanged runs
      * again with empty input and resets the length icon.
      */
     fun clearNipFields() {
        if (isSplitNipSupported) {
            requireView().findViewById<EditText>(ViewIds.edt_nip_1).text.clear()
            requireView().findViewById<EditText>(ViewIds.edt_nip_2).text.clear()
            requireView().findViewById<EditText>(ViewIds.edt_nip_3).text.clear()
            requireView().findViewById<EditText>(ViewIds.edt_nip_4).text.clear()
            requireView().findViewById<EditText>(ViewIds.edt_nip_5).text.clear()
            requireView().findViewById<EditText>(ViewIds.edt_nip_6).text.clear()
        } else {
            requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip).text.clear()
        }
    }

     /**
      * Joins the trimmed text of the six fields, or returns the trimmed single field. An empty
      * middle field shortens the result, so "1","2","","4","5","6" yields "12456", and the length
      * checks elsewhere compare this against 6.
      */
     override val enteredNip: String get() {
        return if (isSplitNipSupported) {
            requireView().findViewById<EditText>(ViewIds.edt_nip_1).text.toString().trim() +
                    requireView().findViewById<EditText>(ViewIds.edt_nip_2).text.toString().trim() +
                    requireView().findViewById<EditText>(ViewIds.edt_nip_3).text.toString().trim() +
                    requireView().findViewById<EditText>(ViewIds.edt_nip_4).text.toString().trim() +
                    requireView().findViewById<EditText>(ViewIds.edt_nip_5).text.toString().trim() +
                    requireView().findViewById<EditText>(ViewIds.edt_nip_6).text.toString().trim()
        } else {
            requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip).text.toString().trim()
        }
    }

    /**
     * Each call builds a new CreateNipPresenter; the presenter's validate() is what gates
     * notifyNipComplete.
     */
    override fun providePresenter(): CreateNipPresenter {
        return CreateNipPresenter()
    }

     /**
      * The error label is made visible first and each case then sets it up. EMPTY only sets its
      * text. INVALID marks the fields red, shows the red key image and picks the
      * consecutive-numbers message if mNip has consecutive digits, otherwise the repeated-numbers
      * message. NONE hides the label again and resets field styling. SUCCESS shows the green key
      * image and leaves the label visible.
      */
     override fun showInputError(error: CreateNipView.INPUT_ERROR) {
        val tvNipValidation = requireView().findViewById<TextView>(ViewIds.signatur_error)
        tvNipValidation.visibility = View.VISIBLE

        when (error) {
            CreateNipView.INPUT_ERROR.NIP_ERROR_EMPTY -> {
                val tvNipValidation1 = requireView().findViewById<TextView>(ViewIds.signatur_error)
                tvNipValidation1.setText(R.string.confi_card_nip_error_1)
            }
            CreateNipView.INPUT_ERROR.NIP_ERROR_INVALID -> {
                if (isSplitNipSupported) {
                    setNipTintError()
                } else {
                    setFullNipErrorBackground()
                }

                val imgValidation1 = requireView().findViewById<ImageView>(ViewIds.signature_img)
                imgValidation1.visibility = View.VISIBLE
                imgValidation1.setImageResource(R.drawable.ic_securitykeyred)

                // One Bienestar event, or two ClaveDeSeguridad events in a row, are tracked for
                // the invalid-NIP case.
                if (isBienestar) {
                    BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_25)
                }else {
                    ClaveDeSeguridadEventTracker(context!!).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_6)
                    ClaveDeSeguridadEventTracker(context!!).trackEvent(ClaveDeSeguridadTracker.ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_7)
                }

                if (NipValidator.hasConsecutiveDigits(mNip)) {
                    val tvNipValidation2 = requireView().findViewById<TextView>(ViewIds.signatur_error)
                    tvNipValidation2.text = getString(R.string.lbl_message_error_consecutive_numbers)
                } else {
                    val tvNipValidation2 = requireView().findViewById<TextView>(ViewIds.signatur_error)
                    tvNipValidation2.text = getString(R.string.lbl_message_error_repeated_numbers)
                }
            }
            CreateNipView.INPUT_ERROR.NIP_ERROR_NONE -> {
                val tvNipValidation1 = requireView().findViewById<TextView>(ViewIds.signatur_error)
                tvNipValidation1.visibility = View.GONE

                val tvNipValidation2 = requireView().findViewById<TextView>(ViewIds.signatur_error)
                tvNipValidation2.text = null

                if (isSplitNipSupported) {
                    setNipTintNormal()
                } else {
                    resetFullNipBackground()
                }

                val imgValidation1 = requireView().findViewById<ImageView>(ViewIds.signature_img)
                imgValidation1.visibility = View.GONE
            }
            CreateNipView.INPUT_ERROR.NIP_SUCCESS -> {
                val imgValidation2 = requireView().findViewById<ImageView>(ViewIds.signature_img)
                imgValidation2.visibility = View.VISIBLE
                imgValidation2.setImageResource(R.drawable.ic_securitykeyseagreen)
            }
        }
    }

    /**
     * Single-field counterpart of setNipTintNormal: restores the normal underline and hides the
     * error label.
     */
    private fun resetFullNipBackground() {
        requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip).setBackgroundResource(R.drawable.edit_text_underline_background)
        val signatureValidation = requireView().findViewById<TextView>(ViewIds.signatur_error)
        signatureValidation.visibility = View.GONE
    }

    /**
     * Only the underline turns to the error style; the error label's visibility and text are left
     * to showInputError.
     */
    private fun setFullNipErrorBackground() {
        requireView().findViewById<EditText>(ViewIds.edit_text_full_pwd_nip).setBackgroundResource(R.drawable.edit_text_error_underline_background)
    }

    /**
     * Restores the normal green tint on all six fields and hides the error label, undoing
     * setNipTintError.
     */
    @TargetApi(21)
    fun setNipTintNormal() {
        requireView().findViewById<EditText>(ViewIds.edt_nip_1).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        requireView().findViewById<EditText>(ViewIds.edt_nip_2).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        requireView().findViewById<EditText>(ViewIds.edt_nip_3).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        requireView().findViewById<EditText>(ViewIds.edt_nip_4).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        requireView().findViewById<EditText>(ViewIds.edt_nip_5).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        requireView().findViewById<EditText>(ViewIds.edt_nip_6).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        val signatureValidation = requireView().findViewById<TextView>(ViewIds.signatur_error)
        signatureValidation.visibility = View.GONE
    }

    /**
     * Tints all six fields red; unlike setNipTintNormal it leaves the error label as
     * showInputError set it.
     */
    @TargetApi(21)
    fun setNipTintError() {
        requireView().findViewById<EditText>(ViewIds.edt_nip_1).backgroundTintList = ColorStateList.valueOf(Color.RED)
        requireView().findViewById<EditText>(ViewIds.edt_nip_2).backgroundTintList = ColorStateList.valueOf(Color.RED)
        requireView().findViewById<EditText>(ViewIds.edt_nip_3).backgroundTintList = ColorStateList.valueOf(Color.RED)
        requireView().findViewById<EditText>(ViewIds.edt_nip_4).backgroundTintList = ColorStateList.valueOf(Color.RED)
        requireView().findViewById<EditText>(ViewIds.edt_nip_5).backgroundTintList = ColorStateList.valueOf(Color.RED)
        requireView().findViewById<EditText>(ViewIds.edt_nip_6).backgroundTintList = ColorStateList.valueOf(Color.RED)
    }

    /**
     * Focuses the field first and then opens the keyboard for it, so typing goes straight into
     * that field.
     */
    private class FocusRunnable(private val editText: EditText) : Runnable {
        override fun run() {
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText)
        }
    }

     /**
      * The host activity must implement this; onAttach casts the activity to it and
      * notifyNipComplete calls onNipEntered with the six-character NIP.
      */
     interface CreateNipListener {
         fun onNipEntered(nip: String)
    }

}
