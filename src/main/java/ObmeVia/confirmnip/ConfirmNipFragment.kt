/*
 * Runs a NIP confirmation screen where the user enters four digits, which are validated,
 * authenticated and then either submitted or returned to the caller. newInstance stores the new
 * NIP, a card number and a card-activation flag in arguments, and the getters read them back for
 * the ChangeNipConfirmPresenter. When the fields are filled, onTextFilled asks the presenter to
 * validate and then opens AuthenticateDialogFragment. On SUCCESS the token goes to the presenter's
 * changeNip, or, when card activation is set, back to the calling activity through
 * finishWithToken. Focus listeners keep input in the first empty field, and loadingDialog is
 * shared between showLoading3 and clearNipFields.
 */
package ObmeVia.confirmnip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.changenip.ChangeNipConfirmPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ui3.OtpTextWatcher

import kotlinx.android.synthetic.main.fragment_confirm_nip.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipConfirmView
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker as CardActivationTracker
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bancadigital.codi.util.OtpKeyListener as NipKeyListener
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the presenter's view, as the focus listener of the four NIP fields and as the
 * TextFilledListener passed to each OtpTextWatcher, so all three roles run through this one
 * instance.
 */
class ConfirmNipFragment : TiFragment<ChangeNipConfirmPresenter, ChangeNipConfirmView>(), ChangeNipConfirmView,
    View.OnFocusChangeListener, OtpTextWatcher.TextFilledListener {

    /**
     * Holds the loading dialog currently tracked, so showLoading3 can replace it and
     * clearNipFields can dismiss it; null until showLoading3 first runs.
     */
    private var loadingDialog: LoadingDialogFragment? = null


    companion object {
        /**
         * Nullable because Class.canonicalName can return null.
         */
        val tag: String? = ConfirmNipFragment::class.java.canonicalName
        private val ARG_NIP = "mx.com.dradatro.bancadigital.configuration.confirmnip.fragment.arg.NIP"
        private val ARG_CARD = "mx.com.dradatro.bancadigital.configuration.confirmnip.fragment.arg.CARD"
        private val ARG_IS_CARD_ACTIVATE = "mx.com.dradatro.bancadigital.configuration.confirmnip.fragment.arg.IS_CARD_ACTIVATE"

        /**
         * Packs the arguments read later by getNewNip, getConfirmNip and isCardActivate; the
         * fragment must be built here, since those getters use arguments!! and throw when
         * arguments is null.
         */
        fun newInstance(nip: String, numCard: String, isCardActivate: Boolean): ConfirmNipFragment {
            return ConfirmNipFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_NIP, nip)
                    putString(ARG_CARD, numCard)
                    putBoolean(ARG_IS_CARD_ACTIVATE, isCardActivate)
                }
            }
        }
    }

    /**
     * Returns the first of fields 1 to 3 whose text is empty, else field 4; with fields 1 and 2
     * filled it returns edt_nip_3, and with all four filled it returns edt_nip_4.
     */
    private fun getFocusedNipField(): EditText {
        return when {
            edt_nip_1.text.toString().isEmpty() -> edt_nip_1
            edt_nip_2.text.toString().isEmpty() -> edt_nip_2
            edt_nip_3.text.toString().isEmpty() -> edt_nip_3
            else -> edt_nip_4
        }
    }

    /**
     * Returns the card number stored under ARG_CARD, not the typed digits.
     */
    override fun getConfirmNip(): String? {
        return arguments!!.getString(ARG_CARD)
    }

    /**
     * With one character in each field, e.g. 1, 2, 3, 4, this yields 123400, of length 6, which
     * onTextFilled checks for; one empty field gives length 5.
     */
    override fun getNipConfirmation(): String {
        val aux = edt_nip_1.text.toString().trim()
        val aux1 = edt_nip_2.text.toString().trim()
        val aux2 = edt_nip_3.text.toString().trim()
        val aux3 = edt_nip_4.text.toString().trim()
        // The four entered digits are padded with "00"
        return aux + aux1 + aux2 + aux3 + "00"
    }

    override fun getNewNip(): String? {
        return arguments!!.getString(ARG_NIP)
    }

    /**
     * Only dismisses loadingDialog if one is set; the fields themselves are emptied by
     * clearNipFields2.
     */
    override fun clearNipFields() {
        loadingDialog?.dismiss()
    }

    /**
     * Empties all four fields and puts focus back on the first one.
     */
    override fun hideLoading() {
        clearNipFields2()
        edt_nip_1.requestFocus()
    }

    /**
     * Closes the host activity.
     */
    override fun showLoading() {
        activity!!.finish()
    }

    /**
     * Shows an alert with an empty title and a single accept button.
     */
    private fun showMessage2(message: String) {
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun showMessage(message: String) {
        showMessage2(message)
    }

    /**
     * Focuses the first field and asks the input method to show the soft keyboard for it.
     */
    override fun showNipSuccess() {
        edt_nip_1.requestFocus()
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edt_nip_1, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Both message views are made visible first and each branch hides what it does not need, so
     * NIP_SUCCESS leaves both visible.
     */
    override fun showNipError(errorType: ChangeNipConfirmView.INPUT_ERROR) {
        signatur_error.visibility = View.VISIBLE
        signatur_msj.visibility = View.VISIBLE
        when (errorType) {
            ChangeNipConfirmView.INPUT_ERROR.NIP_SUCCESS -> {
                signature_img.visibility = View.VISIBLE
                signature_img.setImageResource(R.drawable.ic_securitykeyseagreen)
            }
            ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_EMPTY -> {
                signatur_error.setText(R.string.error_field_required)
                signatur_msj.visibility = View.GONE
            }
            ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_INVALID -> {
                // backgroundTintList exists only from Lollipop on; older devices get the same look
                // by putting a color filter on the background drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    edt_nip_1.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    edt_nip_2.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    edt_nip_3.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    edt_nip_4.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    edt_nip_1.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_system_error1), PorterDuff.Mode.SRC_ATOP)
                    edt_nip_2.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_system_error1), PorterDuff.Mode.SRC_ATOP)
                    edt_nip_3.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_system_error1), PorterDuff.Mode.SRC_ATOP)
                    edt_nip_4.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_system_error1), PorterDuff.Mode.SRC_ATOP)
                }
                // Takes the shared error string and swaps the word código for nip.
                signatur_error.text =
                    getString(R.string.confi_card_confirm_nip_error).replace("código", "nip")
                signature_img.visibility = View.VISIBLE
                signature_img.setImageResource(R.drawable.ic_securitykeyred)
                signatur_msj.visibility = View.GONE
            }
            // Resets the fields to their green tint and hides the error text and icon;
            // signatur_msj stays visible from the start of this method.
            ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_NONE -> {
                signatur_error.text = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    edt_nip_1.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
                    edt_nip_2.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
                    edt_nip_3.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
                    edt_nip_4.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
                } else {
                    edt_nip_1.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.dark_seafoam_green), PorterDuff.Mode.SRC_ATOP)
                    edt_nip_2.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.dark_seafoam_green), PorterDuff.Mode.SRC_ATOP)
                    edt_nip_3.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.dark_seafoam_green), PorterDuff.Mode.SRC_ATOP)
                    edt_nip_4.background
                        .setColorFilter(ContextCompat.getColor(context!!, R.color.dark_seafoam_green), PorterDuff.Mode.SRC_ATOP)
                }
                signature_img.visibility = View.GONE
                signatur_error.visibility = View.GONE
            }
        }
    }

    /**
     * Empties the four fields in place; any later focus gain is then redirected to edt_nip_1, as
     * it is the first empty field.
     */
    fun clearNipFields2() {
        edt_nip_1.text.clear()
        edt_nip_2.text.clear()
        edt_nip_3.text.clear()
        edt_nip_4.text.clear()
    }

    /**
     * Dismisses any previous loading dialog before creating a new one so only one is tracked; if
     * fragmentManager is null the new dialog is stored but never shown.
     */
    fun showLoading3() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        if (fragmentManager != null) {
            loadingDialog!!.show(fragmentManager!!, null)
        }
    }

    /**
     * Gives the TiFragment base the presenter instance for this view.
     */
    override fun providePresenter(): ChangeNipConfirmPresenter {
        return ChangeNipConfirmPresenter()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching, because the fragment system adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_confirm_nip, container, false)
    }

    /**
     * Removes the focus listeners set in onViewCreated so the fields no longer call back into this
     * fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        edt_nip_1.onFocusChangeListener = null
        edt_nip_2.onFocusChangeListener = null
        edt_nip_3.onFocusChangeListener = null
        edt_nip_4.onFocusChangeListener = null
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Only focus gains are handled; losing focus needs no redirect.
        if (!hasFocus) return
        // Focus always goes to the first empty NIP field
        when (v.id) {
            R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3, R.id.edt_nip_4 -> {
                val focusedNipField = getFocusedNipField()
                // The hasFocus check keeps a field that already holds focus from requesting it
                // again. Example: with fields 1 and 2 filled, tapping field 4 moves focus to field
                // 3.
                if (!focusedNipField.hasFocus()) {
                    focusedNipField.requestFocus()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.sds_color_separator, 0)
        // When themePosition is 0 the toolbar gets the flash_white background, otherwise the dark
        // navbar color.
        ll_toolbar_person.background = ContextCompat.getDrawable(
            context!!,
            if (BadApplication.themePosition == 0) R.color.flash_white else R.color.sds_color_navbar_dark
        )
        tv_title_bar.text = getString(R.string.confi_card_confirm_nip_title)
        tv_title_bar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text2))
        tv_subtitle_bar.text = getString(R.string.confi_card_confirm_nip_subtitle)
        tv_subtitle_bar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text2))
        signatur_msj.text =
            getString(R.string.confi_card_confirm_nip_message).replace("código", "nip")
        ic_back.visibility = View.VISIBLE
        ic_back.setImageResource(R.drawable.ic_back_dark_icon)
        // Back pops this fragment off the back stack rather than closing the activity.
        ic_back.setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        // The layout holds six fields; this screen uses only the first four.
        edt_nip_5.visibility = View.GONE
        edt_nip_6.visibility = View.GONE
        // Each watcher gets its own field, the next field (null for the last), btn_next and this
        // fragment twice, once as the TextFilledListener.
        edt_nip_1.addTextChangedListener(OtpTextWatcher(edt_nip_1, edt_nip_2, btn_next, this, this))
        edt_nip_2.addTextChangedListener(OtpTextWatcher(edt_nip_2, edt_nip_3, btn_next, this, this))
        edt_nip_3.addTextChangedListener(OtpTextWatcher(edt_nip_3, edt_nip_4, btn_next, this, this))
        edt_nip_4.addTextChangedListener(OtpTextWatcher(edt_nip_4, null, btn_next, this, this))
        // Key listeners go on fields 2 to 4 only, each given the previous field and its own.
        edt_nip_2.setOnKeyListener(NipKeyListener(edt_nip_1, edt_nip_2, this))
        edt_nip_3.setOnKeyListener(NipKeyListener(edt_nip_2, edt_nip_3, this))
        edt_nip_4.setOnKeyListener(NipKeyListener(edt_nip_3, edt_nip_4, this))
        edt_nip_1.onFocusChangeListener = this
        edt_nip_2.onFocusChangeListener = this
        edt_nip_3.onFocusChangeListener = this
        edt_nip_4.onFocusChangeListener = this
        // btn_next starts enabled only when the NIP passed in arguments has exactly four
        // characters, e.g. 1234; a null NIP throws here.
        btn_next.isEnabled = getNewNip()!!.length == 4
        edt_nip_1.requestFocus()
        KeyboardUtils.showKeyboard(edt_nip_1)
    }

    /**
     * Runs on each watcher callback: the error state is cleared first, then a full six-character
     * confirmation goes to the presenter, and only a true result empties the fields and starts
     * authentication.
     */
    override fun onTextFilled() {
        showNipError(ChangeNipConfirmView.INPUT_ERROR.NIP_ERROR_NONE)
        if (getNipConfirmation().length == 6) {
            if (getPresenter().validateNip()) {
                clearNipFields2()
                showAuthenticateDialog()
            }
        }
    }

    override fun showAuthenticateDialog() {
        val fragmentManager = fragmentManager!!
        // An authenticate dialog already attached under its tag is dismissed and reused as the
        // instance to show; otherwise a new one is created.
        val dialog = (fragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
                as? AuthenticateDialogFragment)
            ?.also { it.dismiss() }
            ?: AuthenticateDialogFragment()

        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        // Card activation sets the dialog's fragment tag and sends the tracker event; the plain
        // NIP change does neither.
        if (isCardActivate) {
            dialog.setFragmentTag("Configuration_ActivateCard")
            CardActivationTracker(context!!)
                .trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_3)
        }

        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onDismiss() = Unit

            // Only SUCCESS acts; any other status, null included, just closes the dialog.
            // authResult must be non-null on SUCCESS or the !! throws.
            override fun onResult(status: Status?, authResult: AuthResult?) {
                dialog.dismiss()
                when (status) {
                    // A plain NIP change shows the loading dialog and sends the token to the
                    // presenter; card activation hands the token back to the calling activity
                    // instead.
                    Status.SUCCESS -> if (!isCardActivate) {
                        showLoading3()
                        getPresenter().changeNip(authResult!!.token)
                    } else {
                        finishWithToken(authResult!!.token, Activity.RESULT_OK)
                    }
                    else -> Unit
                }
            }
        })
        // Shown under AuthenticateDialogFragment.tag so the lookup above finds it on the next
        // call.
        dialog.show(this.fragmentManager!!, AuthenticateDialogFragment.tag)
    }

    /**
     * Returns the new NIP and the token as NIP and TOKEN extras with the given result code, then
     * closes the activity.
     */
    fun finishWithToken(token: String, resultOk: Int) {
        val authResultBundle = Bundle().apply {
            putString("NIP", getNewNip())
            putString("TOKEN", token)
        }

        val intent = Intent().apply { putExtras(authResultBundle) }
        activity!!.setResult(resultOk, intent)
        activity!!.finish()
    }

    /**
     * Reads the card-activation flag from arguments, false when the key is absent.
     */
    val isCardActivate: Boolean
        get() = arguments!!.getBoolean(ARG_IS_CARD_ACTIVATE, false)
}
