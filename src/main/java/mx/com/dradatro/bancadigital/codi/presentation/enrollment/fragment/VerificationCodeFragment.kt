/*
 * Runs a six-digit verification code screen. The code is typed into six one-digit boxes (above
 * Lollipop) or one full-width field, and is then sent to
 * VerificationCoDiPresenter.startVerification. The code can also arrive from an SMS:
 * requestSmsConsent starts the SMS User Consent listener, smsReceiver launches the consent prompt
 * through consentLauncher, and fillCode spreads the first six-digit run over the fields. The
 * presenter answers through the SignUpInitialView methods, where showMessage colours the input
 * and, on acceptance, tells the host's VerificationListener after one second. Touching the SMS or
 * WhatsApp option asks the presenter for sendEnrollmentRequest and blocks the touched options for
 * thirty seconds.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import java.util.regex.Matcher
import java.util.regex.Pattern

import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter.VerificationCoDiPresenter
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.view.SignUpInitialView
import mx.com.dradatro.bancadigital.codi.util.OtpDigitTextWatcher
import mx.com.dradatro.bancadigital.codi.util.OtpKeyListener
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.SmsListener
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Serves as its own view for the ThirtyInch presenter and as the shared focus, touch and text
 * listener for its fields and option buttons, so each callback below branches on the view id or on
 * the active input layout.
 */
class VerificationCodeFragment : TiFragment<VerificationCoDiPresenter, SignUpInitialView>(),
    SignUpInitialView,
    View.OnFocusChangeListener, View.OnTouchListener, TextWatcher {
    /**
     * Holds the full SMS body returned by the consent prompt, not just the digits; showSuccess
     * refills the fields from it whenever it is not blank.
     */
    private var smsCode: String = ""
    /**
     * Assigned only by setDisplay(LOADING_VIEW); being lateinit, it must be set before a FORM_VIEW
     * call reads it.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Stays null when the host activity does not implement VerificationListener, in which case an
     * accepted code only hides the keyboard.
     */
    private var listener: VerificationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VerificationListener) {
            listener = context
        }
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started. A cancelled or denied consent prompt returns a non-OK code
     * and leaves smsCode and the fields unchanged.
     */
    private val consentLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The consent result carries the whole message text; fillCode later pulls the six
            // digits out of it.
            smsCode = result.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String
            fillCode(smsCode)
        }
    }

    /**
     * Only LOADING_VIEW and FORM_VIEW act; every other display value is ignored.
     */
    override fun setDisplay(view: SignUpInitialView.DisplayView) {
        when (view) {
            SignUpInitialView.DisplayView.LOADING_VIEW -> {
                // Replaces any earlier reference with the newly shown dialog, which FORM_VIEW
                // later dismisses.
                loadingDialog = LoadingDialog.show2(requireActivity().supportFragmentManager)
            }

            SignUpInitialView.DisplayView.FORM_VIEW -> loadingDialog.dismiss()
            else -> {}
        }
    }

    override fun showError(message: String) {
        showErrorDialog(message)
    }

    override fun showDefaultAlert() {
        showErrorDialog(getString(R.string.general_error_service))
    }

    /**
     * Shows a single-button alert whose OK both dismisses it and finishes the host activity, so
     * every error reported through showError or showDefaultAlert ends this screen. The cast
     * requires the fragment's context to be a FragmentActivity.
     */
    private fun showErrorDialog(message: String) {
        val context = requireContext()
        Utils.showAlertDialog(
            context, getString(R.string.codi_str_alert_name),
            message, getString(R.string.scanner_action_ok),
            DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                (requireContext() as FragmentActivity).finish()
            }, "", null, null
        )
    }

    /**
     * Handles the presenter's outcome codes. "1" and "2" both mark the input red and differ only
     * in the text shown under it. Any other code counts as acceptance: the fields turn green, the
     * message text is hidden, and one second later the keyboard closes and the host is notified
     * through onCodeAccepted.
     */
    override fun showMessage(code: String) {
        when (code) {
            "1", "2" -> {

                // Uses the same check as onViewCreated, so the styling targets whichever input
                // layout was made visible there.
                if (isLollipopOrAbove) {
                    requireView().findViewById<EditText>(R.id.edt_nip_1).backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    requireView().findViewById<EditText>(R.id.edt_nip_2).backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    requireView().findViewById<EditText>(R.id.edt_nip_3).backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    requireView().findViewById<EditText>(R.id.edt_nip_4).backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    requireView().findViewById<EditText>(R.id.edt_nip_5).backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    requireView().findViewById<EditText>(R.id.edt_nip_6).backgroundTintList =
                        ColorStateList.valueOf(Color.RED)

                } else {
                    requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).setBackgroundResource(R.drawable.edit_text_error_underline_background)

                }
                requireView().findViewById<ImageView>(R.id.iv_msj).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_msj).setPadding(4, 4, 4, 4)
                requireView().findViewById<ImageView>(R.id.iv_msj).setImageResource(R.drawable.ic_securitykeyred)

                // Example: code "1" shows lbl_verification_code, while code "2" shows
                // lbl_invalid_code.
                requireView().findViewById<TextView>(R.id.tv_msj).setText(
                    if (code == "1") {
                        getString(R.string.lbl_verification_code)
                    } else {
                        getString(R.string.lbl_invalid_code)
                    }
                )
                requireView().findViewById<TextView>(R.id.tv_msj).setTextColor(Color.RED)
            }

            else -> {
                if (isLollipopOrAbove) {
                    requireView().findViewById<EditText>(R.id.edt_nip_1).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_seafoam_green
                            )
                        )
                    requireView().findViewById<EditText>(R.id.edt_nip_2).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_seafoam_green
                            )
                        )
                    requireView().findViewById<EditText>(R.id.edt_nip_3).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_seafoam_green
                            )
                        )
                    requireView().findViewById<EditText>(R.id.edt_nip_4).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_seafoam_green
                            )
                        )
                    requireView().findViewById<EditText>(R.id.edt_nip_5).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_seafoam_green
                            )
                        )
                    requireView().findViewById<EditText>(R.id.edt_nip_6).backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_seafoam_green
                            )
                        )
                } else {
                    requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).setBackgroundResource(R.drawable.edit_text_underline_background)
                }
                requireView().findViewById<ImageView>(R.id.iv_msj).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_msj).setPadding(4, 4, 4, 4)
                requireView().findViewById<ImageView>(R.id.iv_msj).setImageResource(R.drawable.ic_securitykeyseagreen)
                requireView().findViewById<TextView>(R.id.tv_msj).visibility = View.GONE

                // Handler() binds to the calling thread's looper, the main thread here. The
                // isAdded check keeps requireActivity from throwing if the fragment was removed
                // during the one-second wait.
                Handler().postDelayed(
                    {
                        if (isAdded) {
                            KeyboardUtils.hideKeyboard(requireActivity())
                            listener?.onCodeAccepted()
                        }
                    },
                    1000
                )
            }
        }
    }

    /**
     * True from API 22 upward, because the comparison with LOLLIPOP (21) is strictly greater; API
     * 21 itself gets the single full-code field. Every method that touches the code fields
     * branches on this, so it reads the same layout that onViewCreated showed.
     */
    val isLollipopOrAbove: Boolean
        get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP

    /**
     * Called by the TiFragment base to create the presenter, which receives this fragment as its
     * view.
     */
    override fun providePresenter(): VerificationCoDiPresenter {
        return VerificationCoDiPresenter(requireContext(), this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_verification_code, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.closeRealm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.green_statusbar, 0)
        // Logs the screen event on each view creation, so a recreated view logs it again.
        CoDiEventTracker(requireContext()).trackEvent(CoDiTracker.CoDiEvent.ON_CODI_TAG_5)
        requireView().findViewById<TextView>(R.id.txv_subtitle).text = getString(R.string.codi_str_message_verification_code)
        // The layout contains a seventh box that this screen hides; only six digits are used,
        // matching the "6" passed into the hint text below.
        requireView().findViewById<EditText>(R.id.edt_nip_7).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_msj).text =
            getString(R.string.lbl_numbers_required, "6")
        presenter?.loadLogInData()
        // Starts the consent listener before smsReceiver is assigned. This works because the
        // task's success listener runs later on the main thread, after this method has returned.
        requestSmsConsent()
        // Reads the consent intent from the broadcast and launches the system prompt through
        // consentLauncher, whose result flows into fillCode. It must be assigned before onResume,
        // which registers it with !!.
        smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extras = intent.extras
                val consent = extras?.getParcelable<Intent>(
                    "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
                )
                consentLauncher.launch(consent)
            }
        }

        // Grid path: each box's watcher gets the next box (null for the last one) and the Next
        // button. Boxes 2 to 6 get a key listener paired with the previous box; box 1 gets none.
        if (isLollipopOrAbove) {
            requireView().findViewById<LinearLayout>(R.id.grid_layout).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).visibility = View.GONE

            val nip1 = requireView().findViewById<EditText>(R.id.edt_nip_1)
            val nip2 = requireView().findViewById<EditText>(R.id.edt_nip_2)
            val nip3 = requireView().findViewById<EditText>(R.id.edt_nip_3)
            val nip4 = requireView().findViewById<EditText>(R.id.edt_nip_4)
            val nip5 = requireView().findViewById<EditText>(R.id.edt_nip_5)
            val nip6 = requireView().findViewById<EditText>(R.id.edt_nip_6)
            val button = requireView().findViewById<Button>(R.id.btn_next)

            nip1.addTextChangedListener(OtpDigitTextWatcher(nip1, nip2, button, this))
            nip2.addTextChangedListener(OtpDigitTextWatcher(nip2, nip3, button, this))
            nip3.addTextChangedListener(OtpDigitTextWatcher(nip3, nip4, button, this))
            nip4.addTextChangedListener(OtpDigitTextWatcher(nip4, nip5, button, this))
            nip5.addTextChangedListener(OtpDigitTextWatcher(nip5, nip6, button, this))
            nip6.addTextChangedListener(OtpDigitTextWatcher(nip6, null, button, this))

            nip2.setOnKeyListener(OtpKeyListener(nip1, nip2, this))
            nip3.setOnKeyListener(OtpKeyListener(nip2, nip3, this))
            nip4.setOnKeyListener(OtpKeyListener(nip3, nip4, this))
            nip5.setOnKeyListener(OtpKeyListener(nip4, nip5, this))
            nip6.setOnKeyListener(OtpKeyListener(nip5, nip6, this))

            // Focus changes on any box go to onFocusChange, which pulls focus back to the first
            // empty box.
            nip1.onFocusChangeListener = this
            nip2.onFocusChangeListener = this
            nip3.onFocusChangeListener = this
            nip4.onFocusChangeListener = this
            nip5.onFocusChangeListener = this
            nip6.onFocusChangeListener = this

            // Focus and keyboard are requested 300 ms later through ShowKeyboardTask, not during
            // view creation.
            focusWithDelay(nip1)
        } else {
            requireView().findViewById<LinearLayout>(R.id.grid_layout).visibility = View.GONE

            val edtCode = requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).apply {
                visibility = View.VISIBLE
            }

            focusWithDelay(edtCode)

            // Only the single-field path registers this fragment as a TextWatcher, so the
            // auto-submit in afterTextChanged applies only there.
            requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).addTextChangedListener(this)
        }

        val button = requireView().findViewById<Button>(R.id.btn_next)
        // An empty form gives a code length of 0, so the button starts disabled.
        button.isEnabled = getEnteredCode().length == 6
        // This click is the one place verification starts. It serves both the user's tap and the
        // performClick in afterTextChanged, and it submits whatever getEnteredCode returns at that
        // moment.
        button.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            presenter.startVerification(getEnteredCode())
        }
        // Only the WhatsApp option gets a touch listener here; the SMS and call options receive
        // one only when a 30-second timer in onTouch restores all three.
        requireView().findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(this)
    }

    /**
     * Holds the target field and, when run, focuses it and opens the keyboard for it.
     */
    private class ShowKeyboardTask(private val editText: EditText) : Runnable {
        override fun run() {
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText)
        }
    }

    /**
     * Used for the initial focus of whichever input layout is active.
     */
    fun focusWithDelay(editText: EditText) {
        Handler().postDelayed(ShowKeyboardTask(editText), 300L)
    }

    /**
     * Trims each box and concatenates the results, so empty boxes simply shorten the code. For
     * example, boxes "1","2","","4","","" give "124", length 3, which passes no check that needs
     * 6.
     */
    fun getEnteredCode(): String {
        return if (isLollipopOrAbove) {
            val first = requireView().findViewById<EditText>(R.id.edt_nip_1).text.toString().trim()
            val second = requireView().findViewById<EditText>(R.id.edt_nip_2).text.toString().trim()
            val three = requireView().findViewById<EditText>(R.id.edt_nip_3).text.toString().trim()
            val four = requireView().findViewById<EditText>(R.id.edt_nip_4).text.toString().trim()
            val five = requireView().findViewById<EditText>(R.id.edt_nip_5).text.toString().trim()
            val six = requireView().findViewById<EditText>(R.id.edt_nip_6).text.toString().trim()
            first + second + three + four + five + six
        } else {
            requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).text.toString().trim()
        }
    }

    /**
     * Scans boxes 1 to 5 in order and returns the first empty one. If all five hold text it
     * returns box 6, whether or not box 6 is filled. Example: with boxes 1 and 2 filled it returns
     * box 3.
     */
    private fun getFirstEmptyNipField(): EditText {
        val nip1 = requireView().findViewById<EditText>(R.id.edt_nip_1)
        if (nip1.text.toString().isEmpty()) return nip1
        val nip2 = requireView().findViewById<EditText>(R.id.edt_nip_2)
        if (nip2.text.toString().isEmpty()) return nip2
        val nip3 = requireView().findViewById<EditText>(R.id.edt_nip_3)
        if (nip3.text.toString().isEmpty()) return nip3
        val nip4 = requireView().findViewById<EditText>(R.id.edt_nip_4)
        if (nip4.text.toString().isEmpty()) return nip4
        val nip5 = requireView().findViewById<EditText>(R.id.edt_nip_5)
        if (nip5.text.toString().isEmpty()) return nip5
        return requireView().findViewById<EditText>(R.id.edt_nip_6)
    }

    /**
     * Forces left-to-right entry: focusing any box moves focus to the first empty one. Example:
     * with boxes 1 and 2 filled, tapping box 5 moves focus to box 3. The nested requestFocus calls
     * this again for box 3, which already has focus, so it stops after one step.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        when (view!!.id) {
            R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6 -> {
                val firstEmptyField = getFirstEmptyNipField()
                if (!firstEmptyField.hasFocus()) {
                    firstEmptyField.requestFocus()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Attached only to the single full-code field. Once the entry reaches six characters it
     * simulates a Next tap, which hides the keyboard and starts verification, so a code filled in
     * by fillCode also submits on its own.
     */
    override fun afterTextChanged(s: Editable?) {
        if (getEnteredCode().length == 6) {
            requireView().findViewById<Button>(R.id.btn_next).performClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.edt_nip_1).removeTextChangedListener(null)
        requireView().findViewById<EditText>(R.id.edt_nip_2).removeTextChangedListener(null)
        requireView().findViewById<EditText>(R.id.edt_nip_3).removeTextChangedListener(null)
        requireView().findViewById<EditText>(R.id.edt_nip_4).removeTextChangedListener(null)
        requireView().findViewById<EditText>(R.id.edt_nip_5).removeTextChangedListener(null)
        requireView().findViewById<EditText>(R.id.edt_nip_6).removeTextChangedListener(null)

        requireView().findViewById<EditText>(R.id.edt_nip_1).onFocusChangeListener = null
        requireView().findViewById<EditText>(R.id.edt_nip_2).onFocusChangeListener = null
        requireView().findViewById<EditText>(R.id.edt_nip_3).onFocusChangeListener = null
        requireView().findViewById<EditText>(R.id.edt_nip_4).onFocusChangeListener = null
        requireView().findViewById<EditText>(R.id.edt_nip_5).onFocusChangeListener = null
        requireView().findViewById<EditText>(R.id.edt_nip_6).onFocusChangeListener = null
    }

    /**
     * Re-applies a code already captured from the SMS, so a presenter success that arrives after
     * the consent result still fills the fields. With no captured message it does nothing.
     */
    override fun showSuccess() {
        if (smsCode.isNotBlank()) {
            fillCode(smsCode)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the receiver listens only while the fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(smsReceiver!!)
    }

    override fun onResume() {
        super.onResume()
        // Registers on every resume. The success listener in requestSmsConsent may register it
        // again, unregistering first so the receiver is not held twice.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(smsReceiver!!, IntentFilter(SmsListener.getIntentAction()))
    }

    /**
     * Handles all three option buttons by id. Every event type reveals btnCheck's parent, the
     * flashbar and the slide animation. Returning true consumes the gesture, so the views' own
     * click handling never runs. ACTION_DOWN applies the pressed styling, and ACTION_UP restores
     * it and acts.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        (requireView().findViewById<ImageView>(R.id.btnCheck).parent as LinearLayout).visibility = View.VISIBLE
        if (view!!.id == requireView().findViewById<LinearLayout>(R.id.btn_sms).id) {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = getString(R.string.signup_mobile_flashbar_verification_sms)
                requireView().findViewById<LinearLayout>(R.id.btn_sms).background = resources.getDrawable(R.drawable.button_white)
                requireView().findViewById<TextView>(R.id.txt_title_whatsapp).setTextColor(
                    resources.getColor(R.color.sds_color_text2)
                )
                requireView().findViewById<ImageView>(R.id.img_whatsapp).setImageResource(R.drawable.sms_icon2)
            } else if (event.action == MotionEvent.ACTION_UP) {
                // SMS option: shows the loading dialog before asking for a new enrollment request,
                // then removes only its own listener for 30 seconds. The delayed restore
                // re-attaches it only if the fragment still has a view.
                KeyboardUtils.hideKeyboard(requireActivity())
                setDisplay(SignUpInitialView.DisplayView.LOADING_VIEW)
                presenter.sendEnrollmentRequest()
                requireView().findViewById<LinearLayout>(R.id.btn_sms).background =
                    resources.getDrawable(R.drawable.button_aqua)
                requireView().findViewById<TextView>(R.id.txt_title_whatsapp).setTextColor(
                    resources.getColor(R.color.sds_color_background3)
                )
                requireView().findViewById<ImageView>(R.id.img_whatsapp).setImageResource(R.drawable.sms_icon)
                requireView().findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(null)
                Handler().postDelayed(
                    {
                        if (this.view?.findViewById<LinearLayout>(R.id.btn_sms) != null) {
                            requireView().findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(this)
                        }
                    },
                    30000
                )
            }
        }

        // Call option: on release it restores the styling and blocks all three options for 30
        // seconds, but makes no presenter request.
        if (view.id == requireView().findViewById<LinearLayout>(R.id.btn_call).id) {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                requireView().findViewById<TextView>(R.id.tv_flashbar_message).text =
                    getString(R.string.signup_mobile_flashbar_verification_call)
                requireView().findViewById<LinearLayout>(R.id.btn_call).background = resources.getDrawable(R.drawable.button_white)
                requireView().findViewById<TextView>(R.id.txt_title_call).setTextColor(
                    resources.getColor(R.color.sds_color_text2)
                )
                requireView().findViewById<ImageView>(R.id.img_call).setImageResource(R.drawable.llamada_icon2)
            } else if (event.action == MotionEvent.ACTION_UP) {
                requireView().findViewById<LinearLayout>(R.id.btn_call).background = resources.getDrawable(R.drawable.button_aqua)
                requireView().findViewById<TextView>(R.id.txt_title_call).setTextColor(resources.getColor(R.color.sds_color_background3))
                requireView().findViewById<ImageView>(R.id.img_call).setImageResource(R.drawable.llamada_icon)
                requireView().findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(null)
                requireView().findViewById<LinearLayout>(R.id.btn_call).setOnTouchListener(null)
                requireView().findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(null)
                Handler().postDelayed({
                    this.view?.findViewById<LinearLayout>(R.id.btn_sms)?.setOnTouchListener(this)
                    this.view?.findViewById<LinearLayout>(R.id.btn_call)?.setOnTouchListener(this)
                    this.view?.findViewById<LinearLayout>(R.id.btn_whatssapp)?.setOnTouchListener(this)
                }, 30000L)
            }
        }

        // WhatsApp option: logs its event on press. On release it shows the loading dialog, calls
        // sendEnrollmentRequest and blocks all three options for 30 seconds; after that, each one
        // is restored only if the view still exists.
        if (view.id == requireView().findViewById<LinearLayout>(R.id.btn_whatssapp).id) {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                CoDiEventTracker(requireContext()).trackEvent(CoDiTracker.CoDiEvent.ON_CODI_TAG_6)
                requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = getString(R.string.signup_mobile_flashbar_verification_sms)
                requireView().findViewById<LinearLayout>(R.id.btn_whatssapp).background = resources.getDrawable(R.drawable.button_white)
                requireView().findViewById<TextView>(R.id.txt_title_google).setTextColor(
                    resources.getColor(R.color.sds_color_text2)
                )
                requireView().findViewById<ImageView>(R.id.img_google).setImageResource(R.drawable.whatsapp_icon2)
            } else if (event.action == MotionEvent.ACTION_UP) {
                requireView().findViewById<LinearLayout>(R.id.btn_whatssapp).background =
                    resources.getDrawable(R.drawable.button_aqua)
                requireView().findViewById<TextView>(R.id.txt_title_google).setTextColor(
                    resources.getColor(R.color.sds_color_background3)
                )
                requireView().findViewById<ImageView>(R.id.img_google).setImageResource(R.drawable.whatsapp_icon)
                KeyboardUtils.hideKeyboard(requireActivity())
                setDisplay(SignUpInitialView.DisplayView.LOADING_VIEW)
                presenter.sendEnrollmentRequest()
                requireView().findViewById<LinearLayout>(R.id.btn_sms).setOnTouchListener(null)
                requireView().findViewById<LinearLayout>(R.id.btn_call).setOnTouchListener(null)
                requireView().findViewById<LinearLayout>(R.id.btn_whatssapp).setOnTouchListener(null)
                Handler().postDelayed({
                    this.view?.findViewById<LinearLayout>(R.id.btn_sms)
                        ?.setOnTouchListener(this)
                    this.view?.findViewById<LinearLayout>(R.id.btn_call)
                        ?.setOnTouchListener(this)
                    this.view?.findViewById<LinearLayout>(R.id.btn_whatssapp)
                        ?.setOnTouchListener(this)
                }, 30000L)
            }
        }

        // Every handled touch shows the flashbar and slides layouts_down using WRAP_CONTENT. The
        // close icon's listener, set again on each touch, runs the same slide with 2 instead.
        requireView().findViewById<LinearLayout>(R.id.flashbar_verification).visibility = View.VISIBLE

        SlideAnimator.slideViews(
            requireView().findViewById<LinearLayout>(R.id.layouts_down),
            requireView().findViewById<LinearLayout>(R.id.layouts_down),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            500
        )

        requireView().findViewById<ImageView>(R.id.ic_close).setOnClickListener {
            SlideAnimator.slideViews(
                requireView().findViewById<LinearLayout>(R.id.layouts_down),
                requireView().findViewById<LinearLayout>(R.id.layouts_down),
                2,
                500
            )
        }

        return true
    }

    companion object {
        /**
         * Canonical name of this class. A named, non-local class always has one, so the !! cannot
         * fail.
         */
        val TAG: String = VerificationCodeFragment::class.java.canonicalName!!
    }

    /**
     * Set in onViewCreated and dereferenced with !! in onResume, onPause and the consent success
     * listener, all of which run after it is set.
     */
    private var smsReceiver: BroadcastReceiver? = null

    /**
     * Switches to the form view, dismissing the loading dialog, then takes the first run of six
     * digits anywhere in the message. Example: "Code 1234567" matches "123456", giving boxes "1"
     * to "6" or the single field "123456". When the message has no six-digit run, it returns null
     * and leaves the fields untouched.
     */
    private fun fillCode(message: String): String? {
        setDisplay(SignUpInitialView.DisplayView.FORM_VIEW)
        val matcher: Matcher = Pattern.compile("(\\d{6})").matcher(message)
        if (matcher.find()) {
            val code: String = matcher.group(1)!!.trim()

            // Setting each box fires its OtpDigitTextWatcher; in the single-field path, setText
            // fires afterTextChanged, which submits the code.
            if (isLollipopOrAbove) {

                requireView().findViewById<EditText>(R.id.edt_nip_1).setText(code.substring(0, 1))
                requireView().findViewById<EditText>(R.id.edt_nip_2).setText(code.substring(1, 2))
                requireView().findViewById<EditText>(R.id.edt_nip_3).setText(code.substring(2, 3))
                requireView().findViewById<EditText>(R.id.edt_nip_4).setText(code.substring(3, 4))
                requireView().findViewById<EditText>(R.id.edt_nip_5).setText(code.substring(4, 5))
                requireView().findViewById<EditText>(R.id.edt_nip_6).setText(code.substring(5, 6))


            } else {
                requireView().findViewById<EditText>(R.id.edit_text_full_code_ver).setText(code.substring(0, 6))

            }

            return code
        }
        return null
    }

    /**
     * Starts the Play services SMS User Consent listener; a null sender accepts a message from any
     * sender. The task only confirms that listening has started, and the message itself arrives
     * later through the broadcast handled by smsReceiver.
     */
    private fun requestSmsConsent() {
        val client: SmsRetrieverClient = SmsRetriever.getClient(requireActivity())
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener(object : OnSuccessListener<Void?> {
            override fun onSuccess(p0: Void?) {
                // The receiver is registered once the consent request succeeds while resumed,
                // replacing any registration from onResume. It relies on smsReceiver being set earlier in onViewCreated.
                if (!isResumed) return
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(smsReceiver!!)
                LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(smsReceiver!!, IntentFilter(SmsListener.getIntentAction()))
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Only requires the failure to carry a message; nothing else is done with it
                e.message!!
            }
        })
    }

    /**
     * Implemented by the host activity to move on once showMessage has accepted a code; onAttach
     * takes it from the attached context.
     */
    interface VerificationListener {
        fun onCodeAccepted()
    }
}
