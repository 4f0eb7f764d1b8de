/*
 * Runs the verification-code screen: a seven-digit code is typed into seven one-character fields
 * when the API level is above 21, otherwise into one full-length field. An SMS caught by the
 * SmsRetriever, via a local broadcast receiver or onActivityResult, is parsed by extractCode,
 * which fills whichever fields are shown. The continue button submits getCode() through one of
 * three MigrationPresenter calls chosen from the fragment arguments. The presenter answers through
 * MigrationView2 methods such as showCodeResult and showAddressData, which restyle the fields and
 * forward results to the host's ValidationCallback. The SMS, call and WhatsApp buttons request a
 * resend.
 */
package ObmeVia.aboutyou2

import ObmeVia.animation.SlideAnimator
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import ObmeVia.dialog.LoadingDialogFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import ObmeVia.presenter11.MigrationPresenter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.regex.Pattern
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.SmsListener
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker.BienestarDigitalEvent
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationAnalytics
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2
import mx.com.dradatro.bancadigital.codi.util.OtpKeyListener as NipKeyListener
import ObmeVia.ui3.OtpTextWatcher as NipTextWatcher
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as its own MigrationView2 and as the focus, touch and text listener for its fields, so both
 * the presenter and the widgets call back into this one object.
 */
class VerificationCodeFragment : TiFragment<MigrationPresenter, MigrationView2>(), MigrationView2, View.OnFocusChangeListener, View.OnTouchListener, NipTextWatcher.TextFilledListener, TextWatcher {

    /**
     * Read from the HAS_TOKEN argument in onViewCreated; together with thirdTime it decides
     * whether the continue button calls fetchLocationThenSubmit.
     */
    var hasToken: Boolean = false
        private set

    /**
     * Set by hideLoader, which dismisses the previous instance before replacing it; clearForm
     * dismisses it with !!, so hideLoader must have run before clearForm.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Read from the required phone_number argument and sent with every resend request from the
     * SMS, call and WhatsApp buttons.
     */
    private var phoneNumber: String = ""
    /**
     * Chooses verifyCodeAndValidate over validateOtp on submit, is passed to setMigrationFlag, and
     * picks the analytics tracker used by the WhatsApp button.
     */
    private var isPreactivation: Boolean = false
    /**
     * When true, screen steps also record a Bienestar event: view shown, SMS result received,
     * invalid code, WhatsApp resend, or an activity result with another request code.
     */
    private var isBienestar = false
    /**
     * Assigned in onAttach from the host activity; if that cast fails it stays uninitialized and
     * the first use of callback throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: ValidationCallback
    /**
     * Started in onViewCreated and stopped in extractCode, so it times from view creation to the
     * first parsed SMS; calling extractCode before onViewCreated would hit the uninitialized
     * lateinit.
     */
    lateinit var performanceTrace: Trace
    /**
     * The request code that onActivityResult treats as the SMS result; any other code only records
     * a Bienestar event.
     */
    private val smsRequestCode = 2
    /**
     * From the THIRD_TIME argument; combined with a false hasToken it routes submission to
     * fetchLocationThenSubmit.
     */
    var thirdTime: Boolean = false
        private set
    /**
     * Created only after the SmsRetriever starts while the fragment is resumed; registered with
     * LocalBroadcastManager and unregistered in onPause.
     */
    private var smsReceiver: BroadcastReceiver? = null

    companion object {
        private val TAG = VerificationCodeFragment::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * Creates the fragment with no arguments; the caller must still set arguments holding
         * phone_number, because onViewCreated reads it with !! and throws if it is missing.
         */
        @JvmName("newInstance")
        fun newInstance() = VerificationCodeFragment()
    }

    /**
     * Strictly greater than LOLLIPOP (API 21), so API 22 and above get the seven-field grid while
     * API 21 and below get the single field; most field handling in this class branches on this
     * result.
     */
    private fun isAboveLollipop() = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP

    /**
     * Returns the first of fields 1 to 6 whose text is empty and falls back to field 7 when all
     * six are filled. For example, with fields 1 to 3 filled it returns field 4. Field 7 is never
     * checked itself, so it becomes the target once the first six hold digits.
     */
    private fun getFirstEmptyNipField(): EditText {
        val nipIds = listOf(
                R.id.edt_nip_1,
                R.id.edt_nip_2,
                R.id.edt_nip_3,
                R.id.edt_nip_4,
                R.id.edt_nip_5,
                R.id.edt_nip_6
        )

        for (id in nipIds) {
            val field = getView()!!.findViewById<EditText>(id)
            if (field.text.toString().isEmpty()) {
                return field
            }
        }

        return getView()!!.findViewById(R.id.edt_nip_7)
    }

    /**
     * Used only on the single-field layout: swaps the underline drawable of
     * edit_text_full_code_ver between the normal and the error version.
     */
    private fun setUnderlineState(isValid: Boolean) {
        if (isValid) {
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver)
                    .setBackgroundResource(R.drawable.edit_text_underline_background)
        } else {
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver)
                    .setBackgroundResource(R.drawable.edit_text_error_underline_background)
        }
    }

    /**
     * Stops the performance trace, then takes the first run of seven consecutive digits; from a
     * message containing 12345678 it takes 1234567. On the grid each digit goes into its own field
     * in order; otherwise all seven go into the single field. Returns the digits, or null with
     * nothing written when no seven-digit run exists. The trace is stopped in either case.
     */
    private fun extractCode(message: String): String? {

        performanceTrace.stop()
        val smsPattern = Pattern.compile("(\\d{7})")
        val matcher = smsPattern.matcher(message)

        return if (matcher.find()) {

            val codeText = matcher.group(1)!!.trim()

            if (isAboveLollipop()) {
                getView()!!.findViewById<EditText>(R.id.edt_nip_1).setText(codeText.substring(0, 1))
                getView()!!.findViewById<EditText>(R.id.edt_nip_2).setText(codeText.substring(1, 2))
                getView()!!.findViewById<EditText>(R.id.edt_nip_3).setText(codeText.substring(2, 3))
                getView()!!.findViewById<EditText>(R.id.edt_nip_4).setText(codeText.substring(3, 4))
                getView()!!.findViewById<EditText>(R.id.edt_nip_5).setText(codeText.substring(4, 5))
                getView()!!.findViewById<EditText>(R.id.edt_nip_6).setText(codeText.substring(5, 6))
                getView()!!.findViewById<EditText>(R.id.edt_nip_7).setText(codeText.substring(6, 7))
            } else {
                getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver).setText(codeText.substring(0, 7))
            }

             codeText
        } else null

    }

    /**
     * Posts FocusEditTextTask on a Handler bound to the calling thread's looper, so focus and the
     * keyboard arrive 100 ms later instead of during the current call.
     */
    private fun focusWithDelay(editText: EditText) {
        Handler().postDelayed(FocusEditTextTask(editText), 100)
    }

    /**
     * Despite its name, clears every code field and puts focus back on the first one, ready for a
     * new entry; showCodeResult calls it when a code is rejected.
     */
    override fun showProgress() {

        if (isAboveLollipop()) {
            getView()!!.findViewById<EditText>(R.id.edt_nip_1).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_2).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_3).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_4).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_5).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_6).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_7).setText("")
            getView()!!.findViewById<EditText>(R.id.edt_nip_1).requestFocus()
        } else {
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver).setText("")
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver).requestFocus()
        }
    }

    /**
     * Overrides that call super<MigrationView2> just run the interface's default bodies; the
     * fragment adds no behaviour to them.
     */
    override fun showPersonalData(httpResponse: String?, mobileId: String?, isClientReference: String?, errorCodeReceived: String?, errorMessage: String?) = super<MigrationView2>.showPersonalData(httpResponse, mobileId, isClientReference, errorCodeReceived, errorMessage)

    override fun showDomicilioAndBirthDate(domicilio: Domicilio, fechaNac: String) = super<MigrationView2>.showDomicilioAndBirthDate(domicilio, fechaNac)

    /**
     * The presenter's goNext is turned into a resend request to the host.
     */
    override fun goNext() = callback.onResend()

    /**
     * An empty code means rejection: the fields are cleared and styled red, and the invalid-code
     * message is shown. Any other value means success: green styling, message hidden and keyboard
     * closed. The host's onCodeValidated then receives the code read back from the fields by
     * getCode(), not the code parameter.
     */
    override fun showCodeResult(code: String, clsDomicilio: Boolean) {

        if (code.isEmpty()) {
            showProgress()

            if (isAboveLollipop()) {
                setNipTint(Color.RED)
            } else {
                setUnderlineState(false)
            }

            getView()!!.findViewById<ImageView>(R.id.iv_msj).visibility = View.VISIBLE
            getView()!!.findViewById<ImageView>(R.id.iv_msj).setImageResource(R.drawable.ic_securitykeyred)

            getView()!!.findViewById<TextView>(R.id.tv_msj).text = getString(R.string.lbl_invalid_code)

            getView()!!.findViewById<TextView>(R.id.tv_msj).setTextColor(Color.RED)
            if(isBienestar){
                BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_20)
            }
        } else {

            if (isAboveLollipop()) {
                setNipTint(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
            } else {
                setUnderlineState(true)
            }

            getView()!!.findViewById<ImageView>(R.id.iv_msj).visibility = View.VISIBLE
            getView()!!.findViewById<TextView>(R.id.tv_msj).visibility = View.GONE
            getView()!!.findViewById<ImageView>(R.id.iv_msj).setImageResource(R.drawable.ic_securitykeyseagreen)

            // Requires the fragment to still be attached, since activity!! throws otherwise.
            KeyboardUtils.hideKeyboard(this.activity!!)

            callback.onCodeValidated(getCode(), clsDomicilio)
        }
    }

    /**
     * CallOnMainThread from ThirtyInch, imported here under the name ApiMarker.
     */
    @ApiMarker
    override fun validateCode(code: String) = super<MigrationView2>.validateCode(code)

    override fun showJobCatalog(lstJob: List<ClsItemsAdapter>) = super<MigrationView2>.showJobCatalog(lstJob)

    /**
     * Waits one second before handing the result to the host. The activity check inside returns
     * early if the fragment was detached in the meantime, and the callback is then never called.
     */
    override fun showAddressData(httpResponse: String?, mobileId: String?, isClientReference: String?, errorCodeReceived: String?) {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val currentActivity = this@VerificationCodeFragment.activity ?: return
                KeyboardUtils.hideKeyboard(currentActivity)
                callback.onVerificationSucceeded(httpResponse, mobileId, isClientReference, errorCodeReceived)
            }
        }, 1000)

    }

    /**
     * Sets the same background tint on all seven grid fields; backgroundTintList needs API 21, and
     * callers reach this only on the grid branch of isAboveLollipop.
     */
    fun setNipTint(color: Int) {
        val nipIds = listOf(
                R.id.edt_nip_1,
                R.id.edt_nip_2,
                R.id.edt_nip_3,
                R.id.edt_nip_4,
                R.id.edt_nip_5,
                R.id.edt_nip_6,
                R.id.edt_nip_7
        )

        for (id in nipIds) {
            val field = getView()!!.findViewById<EditText>(id)
            field.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    override fun getMigrationState() = super<MigrationView2>.getMigrationState()

    override fun showSummary() {
    }

    override fun showDatePicker() = super<MigrationView2>.showDatePicker()

    /**
     * Called by the NIP text watchers, which get this fragment as their TextFilledListener. It
     * hides the result icon and restores valid styling. It then resets the message to the
     * seven-digit hint, coloured charcoal grey for theme 0 and sds_color_background3 otherwise.
     */
    override fun onTextFilled() {
        getView()!!.findViewById<ImageView>(R.id.iv_msj).visibility = View.GONE

        if (isAboveLollipop()) {
            setNipTint(ContextCompat.getColor(context!!, R.color.green))
        } else {
            setUnderlineState(true)
        }


        getView()!!.findViewById<TextView>(R.id.tv_msj).text =
                getString(R.string.lbl_numbers_required, "7")
        getView()!!.findViewById<TextView>(R.id.tv_msj).setTextColor(
                ContextCompat.getColor(context!!,
                        if (BadApplication.themePosition == 0)
                            R.color.charcoal_grey
                        else
                            R.color.sds_color_background3)
        )
    }

    /**
     * Only dismisses the loading dialog, and throws if hideLoader never created one.
     */
    override fun clearForm() {
        loadingDialog!!.dismiss()
    }

    /**
     * Registered only on the single field: once it holds seven characters the continue button is
     * clicked in code, so a complete code submits without a tap.
     */
    override fun afterTextChanged(s: Editable?) {
        if (getCode().length == 7) {
            getView()!!.findViewById<Button>(R.id.btn_next).performClick()
        }
    }

    /**
     * Despite its name, shows a loader: any existing dialog is dismissed, then a fresh
     * LoadingDialogFragment is shown. This needs fragmentManager, so the fragment must be
     * attached.
     */
    override fun hideLoader() {
        if (loadingDialog != null) loadingDialog!!.dismiss()

        loadingDialog = LoadingDialogFragment()

        loadingDialog!!.show(fragmentManager!!, null)
    }

    /**
     * Shows the message in an alert with an empty title and a single accept button.
     */
    override fun showTitle(message: String) {
        Utils.showAlertDialog(context!!, "", message,
                getString(R.string.btn_accept), null, "", null, null)
    }

    override fun showCivilStatusCatalog(lstCivilStatus: List<ClsItemsAdapter>) = super<MigrationView2>.showCivilStatusCatalog(lstCivilStatus)

    override fun showTypeHouseCatalog(lstCatalogTypeHouse: List<ClsItemsAdapter>)  = super<MigrationView2>.showTypeHouseCatalog(lstCatalogTypeHouse)

    /**
     * Starts LoginActivity with CLEAR_TASK plus NEW_TASK, which together replace the whole task,
     * and sets the HIDE_DIALOG_FINGER extra to true for LoginActivity.
     */
    override fun finishMigration() {

        val mIntent = Intent(activity, LoginActivity::class.java)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Make sure this is the only Activity in the new Task
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.putExtra("HIDE_DIALOG_FINGER", true)

        (activity as FragmentActivity).startActivity(mIntent)
    }

    override fun showAntiquityCatalog(lstCatalogAntiquityAddress: List<ClsItemsAdapter>) = super<MigrationView2>.showAntiquityCatalog(lstCatalogAntiquityAddress)

    /**
     * Called by TiFragment to build the presenter, which receives the fragment's current context.
     */
    override fun providePresenter(): MigrationPresenter {
        val data = MigrationPresenter(context)
        return data
    }

    /**
     * For smsRequestCode only RESULT_OK is handled: the SmsRetriever message extra is read and
     * parsed by extractCode, and any other result code does nothing. Every other request code only
     * records a Bienestar event when that flow is active.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            this.smsRequestCode -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if(isBienestar){
                            BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_17)
                        }
                        // A null message skips extraction through the let below.
                        val message = data!!.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        message?.let { extractCode(message) }
                    }
                }
            }
            else -> {
                if(isBienestar){
                    BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_16)
                }
            }
        }
    }

    /**
     * The host activity must implement ValidationCallback; a failed cast is swallowed and leaves
     * callback unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as ValidationCallback
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only inflates the layout and switches the window to ADJUST_PAN, so the soft keyboard pans
     * the window instead of resizing it; all widget wiring waits for onViewCreated.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_verification_code, container, false)
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        return view
    }

    /**
     * Undoes the listener setup from onViewCreated for whichever layout the API level chose, after
     * the base class has run its own teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (isAboveLollipop()) {
            val nipIds = listOf(
                    R.id.edt_nip_1,
                    R.id.edt_nip_2,
                    R.id.edt_nip_3,
                    R.id.edt_nip_4,
                    R.id.edt_nip_5,
                    R.id.edt_nip_6,
                    R.id.edt_nip_7
            )

            // Clear TextWatchers
            for (id in nipIds) {
                getView()!!.findViewById<EditText>(id).removeTextChangedListener(null)
            }

            // Clear OnFocusChangeListeners
            val focusIds = nipIds.take(6)
            for (id in focusIds) {
                getView()!!.findViewById<EditText>(id).onFocusChangeListener = null
            }
        } else {
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver)
                    .removeTextChangedListener(null)
        }
    }

    /**
     * When any grid field gains focus, focus moves to the first empty field, so it cannot jump
     * ahead of unfilled digits. For example, tapping field 5 while only fields 1 and 2 are filled
     * moves focus to field 3. The hasFocus check stops the redirected focus event from looping,
     * and focus loss and other views are ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return

        when (v!!.id) {
            R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6, R.id.edt_nip_7 -> {
                val focusedEditText = getFirstEmptyNipField()
                if (!focusedEditText.hasFocus()) {
                    focusedEditText.requestFocus()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Unregisters the receiver set up in registerSmsRetriever. The reference is kept, and the next
     * onResume registers a fresh receiver through a new retriever start.
     */
    override fun onPause() {
        super.onPause()

        // Make sure we unregister once we finish using it
        if (smsReceiver != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(smsReceiver!!)
        }
    }

    /**
     * Starts a new SmsRetriever session on each resume, paired with the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        registerSmsRetriever()
    }

    /**
     * Drives the SMS, call and WhatsApp buttons by hand: ACTION_DOWN shows the pressed style, and
     * ACTION_UP restores it and asks the presenter to resend the code. Every button sends the same
     * request, the phone number plus whether com.whatsapp is installed, and which button was
     * pressed is not passed. Other actions are ignored. True is returned for every event, so the
     * views get no default touch handling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Comparing with the looked-up view's id is the same as comparing with R.id.btn_sms; the
        // three checks are separate ifs, but a view matches at most one of them.
        if (v!!.id == getView()!!.findViewById<LinearLayout>(R.id.btn_sms).id) {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                getView()!!.findViewById<LinearLayout>(R.id.btn_sms).background = resources.getDrawable(R.drawable.button_white)
                getView()!!.findViewById<TextView>(R.id.smsText).setTextColor(resources.getColor(R.color.sds_color_text2))
                getView()!!.findViewById<ImageView>(R.id.smsImg).setImageResource(R.drawable.sms_icon2)
            } else if (event.action == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideKeyboard(this.activity!!)
                getPresenter().sendPhone(phoneNumber, Utils.isPackageInstalled("com.whatsapp"))

                getView()!!.findViewById<LinearLayout>(R.id.btn_sms).background = resources.getDrawable(R.drawable.button_aqua)
                getView()!!.findViewById<TextView>(R.id.smsText).setTextColor(resources.getColor(R.color.sds_color_background3))
                getView()!!.findViewById<ImageView>(R.id.smsImg).setImageResource(R.drawable.sms_icon)

                // Detaching all three listeners blocks further resends from any button until the
                // delayed task below attaches them again.
                getView()!!.findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(null)
                getView()!!.findViewById<LinearLayout>(R.id.btn_call).setOnTouchListener(null)
                getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(null)

                // Runs 30 seconds later and reattaches the listeners only if the view still
                // exists, since the fragment may have been destroyed by then.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (view?.findViewById<LinearLayout>(R.id.btn_sms) != null) {
                            getView()!!.findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(this@VerificationCodeFragment)
                            getView()!!.findViewById<LinearLayout>(R.id.btn_call).setOnTouchListener(this@VerificationCodeFragment)
                            getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(this@VerificationCodeFragment)
                        }
                    }
                }, 30000)
            }
        }

        // Same as the SMS branch, except that the keyboard is not hidden and sendPhone runs after
        // the style is restored.
        if (v.id == getView()!!.findViewById<LinearLayout>(R.id.btn_call).id) {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                getView()!!.findViewById<LinearLayout>(R.id.btn_call).background = resources.getDrawable(R.drawable.button_white)
                getView()!!.findViewById<TextView>(R.id.contactSupportText).setTextColor(resources.getColor(R.color.sds_color_text2))
                getView()!!.findViewById<ImageView>(R.id.phoneImg).setImageResource(R.drawable.llamada_icon2)
            } else if (event.action == MotionEvent.ACTION_UP) {
                getView()!!.findViewById<LinearLayout>(R.id.btn_call).background = resources.getDrawable(R.drawable.button_aqua)
                getView()!!.findViewById<TextView>(R.id.contactSupportText).setTextColor(resources.getColor(R.color.sds_color_background3))
                getView()!!.findViewById<ImageView>(R.id.phoneImg).setImageResource(R.drawable.llamada_icon)

                getPresenter().sendPhone(phoneNumber, Utils.isPackageInstalled("com.whatsapp"))

                getView()!!.findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(null)
                getView()!!.findViewById<LinearLayout>(R.id.btn_call).setOnTouchListener(null)
                getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(null)

                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (getView() == null) return
                        getView()!!.findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(this@VerificationCodeFragment)
                        (getView()!!.findViewById(R.id.btn_call) as LinearLayout).setOnTouchListener(this@VerificationCodeFragment)
                        getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(this@VerificationCodeFragment)
                    }
                }, 30000)
            }
        }

        // Besides the resend, this branch records one analytics event (Bienestar, else
        // preactivation or new-migration), shows the flashbar, and slides the sendNumber panel.
        if (v.id == getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).id) {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).background = ContextCompat.getDrawable(requireContext(), R.drawable.button_white)
                getView()!!.findViewById<TextView>(R.id.whatsappText).setTextColor(resources.getColor(R.color.sds_color_text2))
                getView()!!.findViewById<ImageView>(R.id.whatsappImg).setImageResource(R.drawable.whatsapp_icon2)
            } else if (event.action == MotionEvent.ACTION_UP) {
                // Resting background depends on themePosition, unlike the other two buttons.
                getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).background = if (BadApplication.themePosition == 0) ContextCompat.getDrawable(requireContext(), R.drawable.button_aqua) else ContextCompat.getDrawable(requireContext(), R.drawable.button_grey)
                getView()!!.findViewById<TextView>(R.id.whatsappText).setTextColor(resources.getColor(R.color.sds_color_background3))
                getView()!!.findViewById<ImageView>(R.id.whatsappImg).setImageResource(R.drawable.whatsapp_icon)

                getPresenter().sendPhone(phoneNumber, Utils.isPackageInstalled("com.whatsapp"))

                if(isBienestar){
                    BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_19)
                }else{
                    if (isPreactivation) PreactivationAnalytics(context!!).preactivationEventTraker(PreactivationTracker.PreactivationEvent.PREACTIVATION_EVENT_22) else NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_34)
                }

                getView()!!.findViewById<LinearLayout>(R.id.flashbar_verification).visibility = View.VISIBLE
                getView()!!.findViewById<LinearLayout>(R.id.ll_icon_left).visibility = View.VISIBLE

                getView()!!.findViewById<TextView>(R.id.tv_flashbar_message).text = getString(R.string.tu_codigo_de_verificacion)

                // Both view arguments are the same sendNumber layout, with WRAP_CONTENT as the
                // target; the back arrow below repeats the call with 2 in its place.
                SlideAnimator.slideViews(getView()!!.findViewById<LinearLayout>(R.id.sendNumber),
                        getView()!!.findViewById<LinearLayout>(R.id.sendNumber),
                        LinearLayout.LayoutParams.WRAP_CONTENT, 500)

                // A new click listener replaces the previous one on each WhatsApp release, so the
                // back arrow holds only the latest one.
                getView()!!.findViewById<ImageView>(R.id.back_btn_whatsapp).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        SlideAnimator.slideViews(getView()!!.findViewById<LinearLayout>(R.id.sendNumber),
                                getView()!!.findViewById<LinearLayout>(R.id.sendNumber),
                                2, 500)
                    }

                })
            }
        }
        return true
    }



    /**
     * Wires the whole screen: status bar, performance trace, arguments, the layout chosen by
     * isAboveLollipop, the continue button and the three resend buttons. getView()!! is safe to
     * call here because this runs after onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentActivity = activity!!
        Utils.setStatusBarColor(currentActivity, R.color.green_statusbar, 0)

        // The trace is stopped only by extractCode, so it measures the time until an SMS code is
        // parsed.
        this.performanceTrace = FirebasePerformance.getInstance().newTrace("traceSMSCode")
        performanceTrace.start()

        if (BadApplication.themePosition != 0) getView()!!.findViewById<LinearLayout>(R.id.layout_login).setBackgroundColor(ContextCompat.getColor(context!!, R.color.sds_color_navbar_dark))

        // phone_number is required; the boolean flags below default to false when they are absent.
        phoneNumber = arguments!!.getString("phone_number")!!

        isPreactivation = arguments!!.getBoolean("isPreactivation", false)

        thirdTime = arguments!!.getBoolean("THIRD_TIME")

        hasToken = arguments!!.getBoolean("HAS_TOKEN")

        isBienestar = arguments!!.getBoolean("isBienestar", false)

        if (isAboveLollipop()) {
            getView()!!.findViewById<LinearLayout>(R.id.grid_layout).visibility = View.VISIBLE
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver).visibility = View.GONE

            val nipIds = listOf(
                    R.id.edt_nip_1,
                    R.id.edt_nip_2,
                    R.id.edt_nip_3,
                    R.id.edt_nip_4,
                    R.id.edt_nip_5,
                    R.id.edt_nip_6,
                    R.id.edt_nip_7
            )

            // Set up TextWatchers; the first field gets an extra one
            val continueButton = getView()!!.findViewById<Button>(R.id.btn_next)

            // The first field gets an extra watcher pointing at field 2, added before the loop
            // adds its usual one, so field 1 ends up with two watchers.
            getView()!!.findViewById<EditText>(nipIds[0]).addTextChangedListener(NipTextWatcher(
                    getView()!!.findViewById<EditText>(nipIds[0]),
                    getView()!!.findViewById<EditText>(nipIds[1]),
                    continueButton,
                    this,
                    this
            ))

            // Each field's watcher gets the next field; the last field gets null because no field
            // follows it.
            for (i in nipIds.indices) {
                val currentField = getView()!!.findViewById<EditText>(nipIds[i])
                val nextField = if (i + 1 < nipIds.size)
                    getView()!!.findViewById<EditText>(nipIds[i + 1])
                else
                    null

                currentField.addTextChangedListener(NipTextWatcher(
                        currentField,
                        nextField,
                        continueButton,
                        this,
                        this
                ))
            }

            // Set up KeyListeners
            for (i in 1 until nipIds.size) {
                // Key listeners start at field 2 because each one is given the field before it;
                // field 1 has no predecessor and gets none.
                val prevField = getView()!!.findViewById<EditText>(nipIds[i - 1])
                val currentField = getView()!!.findViewById<EditText>(nipIds[i])

                currentField.setOnKeyListener(NipKeyListener(
                        prevField,
                        currentField,
                        this
                ))
            }

            // Set OnFocusChangeListeners
            for (id in nipIds) {
                // Every field, including field 7, sends its focus events to onFocusChange.
                getView()!!.findViewById<EditText>(id).onFocusChangeListener = this@VerificationCodeFragment
            }

            focusWithDelay(getView()!!.findViewById<EditText>(R.id.edt_nip_1))
        } else {

            getView()!!.findViewById<LinearLayout>(R.id.grid_layout).visibility = View.GONE
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver).visibility = View.VISIBLE

            focusWithDelay(getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver))
            // The fragment itself watches the single field, so afterTextChanged can submit on the
            // seventh character.
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver).addTextChangedListener(this)
        }

        getView()!!.findViewById<Button>(R.id.btn_next).isEnabled = getCode().length == 6

        // Submission path: with thirdTime set and no token, the code goes to
        // fetchLocationThenSubmit. Otherwise the migration flag is set first, and the code is then
        // checked by verifyCodeAndValidate for preactivation or by validateOtp in every other
        // case.
        getView()!!.findViewById<Button>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentActivity = this@VerificationCodeFragment.activity!!

                KeyboardUtils.hideKeyboard(currentActivity)
                if (thirdTime && !hasToken) {
                    getPresenter().fetchLocationThenSubmit(getCode())
                } else {
                    getPresenter().setMigrationFlag(isPreactivation)
                    if (isPreactivation) {
                        getPresenter().verifyCodeAndValidate(getCode())
                    } else {
                        getPresenter().validateOtp(getCode())
                    }
                }

            }
        })

        // All three resend buttons share onTouch, whose 30-second lock detaches and reattaches
        // these same listeners.
        getView()!!.findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(this)
        getView()!!.findViewById<LinearLayout>(R.id.btn_call).setOnTouchListener(this)

        if(isBienestar){
            BienestarDigitalEventTracker(context!!).trackEvent(BienestarDigitalEvent.ON_BienestarDigital_TAG_18)
        }

    }

    /**
     * Joins the trimmed text of the seven grid fields, or trims the single field. Empty fields add
     * nothing, so the length counts filled fields; for example, 1, 2 and five empty fields give
     * 12, with length 2.
     */
    fun getCode(): String {
        return if (isAboveLollipop()) {
            listOf(
                R.id.edt_nip_1,
                R.id.edt_nip_2,
                R.id.edt_nip_3,
                R.id.edt_nip_4,
                R.id.edt_nip_5,
                R.id.edt_nip_6,
                R.id.edt_nip_7
            ).joinToString("") { getView()!!.findViewById<EditText>(it).text.toString().trim() }
        } else {
            getView()!!.findViewById<EditText>(R.id.edit_text_full_code_ver)
                .text.toString().trim()
        }
    }

    /**
     * Needs an attached activity. On success, and only if the fragment is still resumed, a
     * receiver for SmsListener.smsReceivedAction is registered with LocalBroadcastManager, so only
     * broadcasts sent through LocalBroadcastManager in this process reach it. A failed start goes
     * to ErrorLogger, which only reads the exception message, and no receiver is registered.
     */
    fun registerSmsRetriever() {
        val currentActivity = activity!!

        val client = SmsRetriever.getClient(currentActivity)

        val task = client.startSmsRetriever()

        task.addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(aVoid: Void?) {
                // Without this check, a start that finishes after onPause would register a
                // receiver that onPause has already passed by.
                if (!isResumed) return
                // The retriever has started; listen for the incoming message and extract the code
                smsReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        val message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        message?.let { extractCode(message) }
                    }
                }

                LocalBroadcastManager.getInstance(context!!).registerReceiver(smsReceiver!!,
                        IntentFilter(SmsListener.smsReceivedAction))
            }
        })

        task.addOnFailureListener(ErrorLogger)
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Implemented by the host activity: onResend comes from goNext, onCodeValidated from a
     * successful showCodeResult, and onVerificationSucceeded from showAddressData after its
     * one-second delay.
     */
    interface ValidationCallback {
        fun onResend()
        fun onCodeValidated(response: String, clsDomicilio: Boolean)
        fun onVerificationSucceeded(
            httpResponse: String?,
            mobileId: String?,
            isClientReference: String?,
            errorCodeReceived: String?
        )
    }


}
