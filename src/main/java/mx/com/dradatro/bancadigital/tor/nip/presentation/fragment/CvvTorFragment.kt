/*
 * Collects a card's CVV, asks the user to authenticate, and then either activates the card or
 * consults its NIP through ShowNipPresenter, depending on the flow argument (1 activates; any
 * other value consults). Data moves in one direction: readArguments copies the bundle into fields,
 * the continue button validates the CVV and opens AuthenticateDialogFragment, and a SUCCESS status
 * stores the token and calls submitCvv, which encrypts the card, contract, CVV and token for the
 * presenter. The presenter answers through the ShowNipView callbacks: showNip and onMessage lead
 * to ShowNipFragment, showResult opens a result screen or an error dialog, and onActivityResult
 * finishes the host activity. Each step also sends an analytics event, picking the activation or
 * consult tracker by flow.
 */
package mx.com.dradatro.bancadigital.tor.nip.presentation.fragment

import ObmeVia.activation.ActivationRequestBuilder
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.EncryptWSTORV2
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.shownip.ShowNipView
import ObmeVia.AuthTokenContracts.AuthResult

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.tor.data.api.model.CardActivationRequest
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker.ActivationTorEvent.*
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker as ActivateTorTrackerImpl
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker.ActivationTorEvent.*
import mx.com.dradatro.bancadigital.tor.nip.presentation.presenter.ShowNipPresenter
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts both as the view for ShowNipPresenter and as the owner of the whole CVV step, so every
 * presenter response is routed back into the fragment methods below.
 */
class CvvTorFragment : TiFragment<ShowNipPresenter, ShowNipView>(), ShowNipView {

    /**
     * Read once from the FLOW argument. It selects titles, trackers, the contract source in
     * submitCvv and the request type. Values outside 0 to 3 produce an empty contract string.
     */
    var flow: Int = 0
        private set

    private var loadingDialog: LoadingDialogFragment? = null
    private var numAccount = ""
    private var numCard = ""
    /**
     * Defaults to "TDC" when the ORIGIN argument is absent. It is passed to every consult tracking
     * call and saved to preferences as "ORIGEN" on each continue tap.
     */
    var origin = ""
        private set
    private var tazContractNumber = ""
    private var captacionContractNumber : String? = null
    private var nip = ""
    /**
     * Set only by a successful showResult. onActivityResult then finishes with result code 4020
     * instead of finishing without a result.
     */
    private var resultSent = false
    /**
     * Replaced with the token from an authentication SUCCESS. Its tokenCode is encrypted into both
     * request shapes in submitCvv.
     */
    private var mToken = AuthResult()
    /**
     * personalizedMessage and messageId are forwarded unchanged to ActivationRequestBuilder and
     * are used only in the activation flow.
     */
    private var personalizedMessage = ""
    private var messageId = ""

    /**
     * Only inflates the layout. All view lookups wait for onViewCreated, because they go through
     * requireView.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_cvv_tor, container, false)

    /**
     * readArguments must run first, because updateTitles and the tracking branch below both read
     * flow. setupToolbar writes the bundle title, and updateTitles then overwrites it when flow is
     * 1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupToolbar()
        setupListeners()
        updateTitles()
        // The loaded userName is read later by onMessage to build the success greeting.
        getPresenter().loadUserName()
        if (flow == 1) {
            ActivateTorTrackerImpl(context).trackActivation(CARD_ACTIVATE_TOR_TAG_2)
        } else {
            ConsultNipTorTracker(context).trackConsult(ON_CONSULT_NIP_TOR_TAG_4,"","","","",origin)
        }
    }

    /**
     * Every lookup has a default, so missing keys give empty strings, origin "TDC" and flow 0.
     * requireArguments throws when no bundle was attached, which happens with create().
     */
    fun readArguments() {
        numAccount = requireArguments().getString("NUM_ACCOUNT", "")
        numCard = requireArguments().getString("NUM_CARD", "")
        origin = requireArguments().getString("ORIGIN", "TDC")
        tazContractNumber =
            requireArguments().getString("TAZ_CONTRACT_NUMBER", "")
        flow = requireArguments().getInt("FLOW", 0)
        personalizedMessage =
            requireArguments().getString("MPERSONALIZADA", "")
        messageId = requireArguments().getString("IDMESSAGE", "")
        captacionContractNumber =
            requireArguments().getString("CAPTACION_CONTRACT_NUMBER", "")
        // With no account number in an activation flow, card accounts are loaded so that submitCvv
        // can later use getPresenter().cardKey instead.
        if (numAccount.isEmpty() && flow == 1) getPresenter().loadCreditCardAccounts()
    }

    fun setupToolbar() {
        // Attaching an empty bundle lets the lookups below fall back to the "Ver NIP" title and
        // the hidden subtitle instead of throwing.
        if (arguments == null) arguments = Bundle()
        requireView().findViewById<TextView>(R.id.tv_title_bar).text =
            requireArguments().getString("TITLE", "Ver NIP")

        // An empty SUBTITLE hides the whole subtitle container rather than showing a blank line.
        if (requireArguments().getString("SUBTITLE", "").isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.linear_subtitulo_toolbar)
                .visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_subtitle_bar).text =
                requireArguments().getString("SUBTITLE", "")
        }

        // themePosition of 0 selects the primary color, any other value the dark navbar color; the
        // same test picks light or dark field backgrounds throughout.
        val statusBarColorId =
            if (BadApplication.themePosition == 0) R.color.sds_color_primary
            else R.color.sds_color_navbar_dark
        Utils.setStatusBarColor(requireActivity(), statusBarColorId, 0)
    }

    fun setupListeners() {
        // Closing finishes the host activity without setting any result.
        requireView().findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener { requireActivity().finish() }

        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener {
            // The preferences write and the tracking event happen before validation, so both occur
            // even when the CVV is then rejected.
            Utils.runDelayed(requireContext()) {
                val editor = PreferenceManager.getDefaultSharedPreferences(
                    BadApplication.getAppContext()
                ).edit()
                editor.putString("ORIGEN", origin)
                editor.putInt("FLOW", flow)
                editor.apply()
                editor.commit()

                if (flow == 1) {
                    ActivateTorTrackerImpl(context).trackActivation(CARD_ACTIVATE_TOR_TAG_3)
                } else {
                    ConsultNipTorTracker(context).trackConsult(ON_CONSULT_NIP_TOR_TAG_5,"","","","",origin)
                }
                // The authentication dialog opens only for a CVV that passes validateCvv.
                // Otherwise validateCvv has already put the field into its error state.
                if (validateCvv()) {
                    showAuthenticateDialog()
                }
            }
        }

        requireView().findViewById<EditText>(R.id.edt_cvv).apply {
            // The keyboard Done action reuses the button's click handler, so it goes through the
            // same save, track and validate sequence.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        requireView().findViewById<Button>(R.id.btnContinue).callOnClick()
                        true
                    }

                    else -> false
                }
            }
            // Any touch clears the error text and restores the normal background. Returning
            // v.onTouchEvent keeps the default focus and cursor handling, and the result is true
            // when v is null.
            setOnTouchListener { v, event ->
                requireView().findViewById<TextInputLayout>(R.id.cvv_textinput).error = null
                requireView().findViewById<EditText>(R.id.edt_cvv).background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )
                return@setOnTouchListener v?.onTouchEvent(event) ?: true
            }
        }
    }

    /**
     * Only flow 1 changes the title and step text. The other flows keep the labels set by
     * setupToolbar.
     */
    fun updateTitles() {
        if (flow == 1) {
            requireView().findViewById<TextView>(R.id.tv_title_bar).text = getString(R.string.activate_card_tor)
            requireView().findViewById<TextView>(R.id.step_cvv_tor).text = getString(R.string.step_activate_card_tor)
        }
    }

    /**
     * Any authentication dialog already shown under the shared tag is dismissed first, so repeated
     * taps leave only one dialog on screen.
     */
    fun showAuthenticateDialog() {
        val fragment =
            parentFragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        if (fragment != null) {
            fragment.dismiss()
        }
        val authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        // The tag is "Configuration_ActivateCard" for activation and the class's simple name for
        // the other flows.
        authenticateDialog.setFragmentTag(
            if (flow == 1)
                "Configuration_ActivateCard"
            else
                CvvTorFragment::class.java.simpleName
        )
        authenticateDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onStatusChanged(
                status: AuthenticateDialogFragment.Status?,
                token: AuthResult?
            ) {
                when (status) {
                    // mToken is stored before submitCvv because submitCvv reads it. token!! throws
                    // if SUCCESS arrives with a null token.
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialog.dismiss()
                        mToken = token!!
                        submitCvv()
                    }

                    // FAIL and CANCEL only close the dialog, leaving the CVV screen open so the
                    // user can tap continue again.
                    AuthenticateDialogFragment.Status.FAIL -> {
                        authenticateDialog.dismiss()
                    }

                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticateDialog.dismiss()
                    }

                    else -> {}
                }
            }

            override fun onDismissed() {}
        })
        authenticateDialog.show(parentFragmentManager, AuthenticateDialogFragment.getTag())
    }

    /* Start Presenter
     ***************************************************************************************/
    override fun providePresenter() = ShowNipPresenter(context!!)

    /**
     * Derives the contract number for the current flow, then sends either an activation or a NIP
     * consultation. Worked example: an account "1234567890AB" becomes "12345678AB" before
     * encryption.
     */
    private fun submitCvv() {
        // The contract number is sent without its characters at positions 8 and 9
        var numContract = when (flow) {
            0, 1 -> {
                // flow 0 and 1 fall back to getPresenter().cardKey when no account number came in arguments;
                // replaceRange(8, 10, "") needs at least 10 characters or it throws, so a short or
                // empty key or account fails here.
                if (numAccount.isEmpty()) EncryptWSTORV2.encryptSafeUrl(getPresenter().cardKey.replaceRange(8, 10, ""))
                else EncryptWSTORV2.encryptSafeUrl(numAccount.replaceRange(8, 10, ""))
            }

            // Flow 2 uses the TAZ_CONTRACT_NUMBER argument, which needs the same ten-character
            // minimum.
            2 -> {
                EncryptWSTORV2.encryptSafeUrl(tazContractNumber.replaceRange(8, 10, ""))
            }

            // Because of the safe call, a null contract reaches encryptSafeUrl as null instead of
            // throwing here.
            3 -> {
                EncryptWSTORV2.encryptSafeUrl(captacionContractNumber?.replaceRange(8, 10, ""))
            }

            else -> ""
        }
        // Activation nests a CardActivationRequest with values encrypted by EncryptWSTORV2 inside
        // the builder, which encrypts the card and token again with AesBase64Cipher.encryptClean.
        // Both encodings therefore travel together.
        if (flow == 1) {
            val body = CardActivationRequest().apply {
                trjFis = EncryptWSTORV2.encryptSafeUrl(numCard)
                cnt = numContract
                // The CVV is trimmed before encryption, matching the trimmed checks in
                // validateCvv.
                cvv = EncryptWSTORV2.encryptSafeUrl(requireView().findViewById<EditText>(R.id.edt_cvv).text.trim().toString())
                this.token = EncryptWSTORV2.encryptSafeUrl(mToken.tokenCode)
            }
            val body2=ActivationRequestBuilder()
                .cardNumber(AesBase64Cipher.encryptClean(numCard))
                .latitude(ILocationObject.latitude)
                .longitude(ILocationObject.longitude)
                .token(AesBase64Cipher.encryptClean(mToken.tokenCode))
                .channel("NA")
                .message(personalizedMessage)
                .messageId(messageId)
                .body(body)
            getPresenter().activateCard(body2)
        } else {
            // In the consult call, numCard is treated as ciphertext in the last argument: it is
            // decrypted with decryptSafeUrl and then formatted by zeroAccountLast4. The same value
            // is encrypted again with EncryptWSTORV2 for the first argument.
            getPresenter().consultNip(
                EncryptWSTORV2.encryptSafeUrl(numCard),
                numContract,
                EncryptWSTORV2.encryptSafeUrl(
                    requireView().findViewById<EditText>(
                        R.id.edt_cvv
                    ).text.trim().toString()
                ),
                EncryptWSTORV2.encryptSafeUrl(mToken.tokenCode),
                ILocationObject.latitude,
                ILocationObject.longitude, StringFormatter.zeroAccountLast4(AesBase64Cipher.decryptSafeUrl(numCard))
            )
        }
    }

    /**
     * Runs two checks in order on the trimmed text. "   " fails the first check, which uses the
     * required-field message. " 12 " trims to "12" with length 2 and fails the second, which uses
     * the length message. Both failures hide txv_cvv and focus the field. Passing input clears the
     * error but does not show txv_cvv again.
     */
    fun validateCvv(): Boolean {
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(R.id.edt_cvv).text.trim())) {
            requireView().findViewById<TextInputLayout>(R.id.cvv_textinput).error =
                getString(R.string.addres_error_cvv)
            requireView().findViewById<EditText>(R.id.edt_cvv).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark
                    else R.drawable.sds_corner_edittext_error
                )
            requireView().findViewById<TextView>(R.id.txv_cvv).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.edt_cvv).requestFocus()
            return false
        }

        // The earlier return already removed input that is empty after trimming, so the untrimmed
        // isNotEmpty test always holds here. Only the length below 3 decides the outcome.
        if (requireView().findViewById<EditText>(R.id.edt_cvv).text.toString().isNotEmpty() && requireView().findViewById<EditText>(
                R.id.edt_cvv
            ).text.trim().length < 3
        ) {
            requireView().findViewById<TextInputLayout>(R.id.cvv_textinput).apply {
                // Errors are enabled before the text is set, and the passing path reverses this by
                // clearing the text and then disabling errors.
                isErrorEnabled = true
                error = getString(R.string.addres_error_cvv_long)
            }
            requireView().findViewById<EditText>(R.id.edt_cvv).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark
                    else R.drawable.sds_corner_edittext_error
                )
            requireView().findViewById<TextView>(R.id.txv_cvv).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.edt_cvv).requestFocus()
            return false
        }
        requireView().findViewById<TextInputLayout>(R.id.cvv_textinput).apply {
            error = null
            isErrorEnabled = false
        }

        requireView().findViewById<EditText>(R.id.edt_cvv).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                else R.drawable.sds_corner_edittext_dark
            )
        return true
    }

    /* Implementation of [ShowNipView] for [ShowNipPresenter]
   ***************************************************************************************/

    override fun showProgress() {
        // Any earlier loading dialog is dismissed before a new one is shown, so repeated calls do
        // not stack dialogs. hideProgress only dismisses and keeps the reference.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment().also { it.show(parentFragmentManager, null) }
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    /**
     * This is the consult path's success callback. The NIP is kept in a field because
     * navigateToShowNip reads it from there.
     */
    override fun showNip(nip: String) {
        this.nip = nip

        navigateToShowNip()
    }

    /**
     * Shared by the consult success path and by onMessage after activation.
     */
    fun navigateToShowNip() {
        hideProgress()

        val showNipFragment = ShowNipFragment()
        // The fragment's own arguments bundle is reused, so ShowNipFragment receives every
        // original key plus NIP and FLOW. The same object is also changed for this fragment.
        val argumentsShowNip = requireArguments()
        argumentsShowNip.putString("NIP", nip)
        argumentsShowNip.putInt("FLOW", flow)
        showNipFragment.arguments = argumentsShowNip

        // replace removes this fragment from containerTor. No back-stack entry is added here.
        parentFragmentManager.beginTransaction()
            .replace(R.id.containerTor, showNipFragment)
            .commit()
    }

    /**
     * On success, the result is shown in HideAccountActivity with status as the title and desc as
     * the subtitle, and the reply arrives in onActivityResult. On failure, an error dialog is
     * shown whose buttons depend on flow and codOperacion.
     */
    override fun showResult(codOperacion: String, status: String, desc: String, folio: String, success: Boolean) {
        if (success) {
            resultSent = true
            if (flow == 1)
                ActivateTorTrackerImpl(context).trackActivationError(CARD_ACTIVATE_TOR_TAG_4,"","")
            else
                ConsultNipTorTracker(context).trackConsult(ON_CONSULT_NIP_TOR_TAG_2,"","","","",origin)
            val intent = Intent(context, HideAccountActivity::class.java).apply {
                putExtra("TITLE", status)
                putExtra("SUBTITLE", desc)
                putExtra("IDIMAGE", R.drawable.img_tdc_lock)
                putExtra("TITLEBTN", "ACEPTAR")
                putExtra("SHOW_IMAGE", true)
            }
            startActivityForResult(intent, 999)
        } else {
            if (flow == 1) {
                // In activation, code "-4221" selects its own tracking event and, below, a dialog
                // with two labelled buttons. Every other code gets the single accept label.
                if(codOperacion == "-4221"){
                    ActivateTorTrackerImpl(context).trackActivationError(CARD_ACTIVATE_TOR_TAG_7,"","")
                }
                else{
                    ActivateTorTrackerImpl(context).trackActivationError(CARD_ACTIVATE_TOR_TAG_11,"","")
                }
            } else {
                ConsultNipTorTracker(context).trackConsult(ON_CONSULT_NIP_TOR_TAG_7,codOperacion,"","","",origin)
            }

            // The three arguments that depend on flow 1 with "-4221" switch together. That case
            // gets the retry label, true and the exit label. Any other case gets the accept label,
            // false and an empty string.
            Utils.showResultDialog(
                requireActivity().supportFragmentManager,
                false,
                "Operación no realizada",
                desc,
                folio,
                true,
                if (flow == 1 && codOperacion == "-4221")
                    getString(R.string.retry_word) else getString(R.string.btn_accept),
                flow == 1 && codOperacion == "-4221",
                if (flow == 1 && codOperacion == "-4221")
                    getString(R.string.exit_word) else "",
                object : DialogCallbacks {

                    override fun onShow(dialog: DialogInterface) {
                        requireActivity().finish()
                    }

                    // In activation the dialog is only dismissed, so the CVV screen stays open. In
                    // consult the activity is finished with RESULT_OK.
                    override fun onStart(dialog: Dialog) {
                        if (flow == 1){
                            if(codOperacion == "-4221"){
                                ActivateTorTrackerImpl(context).trackActivationError(CARD_ACTIVATE_TOR_TAG_8,"","")
                            }else{
                                ActivateTorTrackerImpl(context).trackActivationError(CARD_ACTIVATE_TOR_TAG_12,"","")
                            }
                            dialog.dismiss()
                        }else{
                            ConsultNipTorTracker(context).trackConsult(ON_CONSULT_NIP_TOR_TAG_8,"","","","",origin)
                            dialog.dismiss()
                            requireActivity().setResult(Activity.RESULT_OK, Intent())
                            requireActivity().finish()
                        }
                    }

                    // Cancelling finishes the activity with RESULT_OK in every flow.
                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                        requireActivity().setResult(Activity.RESULT_OK, Intent())
                        requireActivity().finish()
                    }

                })
        }
    }

    /**
     * Any RESULT_OK reply triggers the tracking and finish, because the request code is not
     * checked. Without resultSent, the activity finishes with no result set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (flow == 1){
                ActivateTorTrackerImpl(context).trackActivationError(CARD_ACTIVATE_TOR_TAG_5,"","")
            } else {
                ConsultNipTorTracker(context).trackConsult(ON_CONSULT_NIP_TOR_TAG_3,"","","","",origin)
            }
            if (resultSent) {
                requireActivity().setResult(4020)
            }
            requireActivity().finish()
        }
    }

    /**
     * This is activation's success callback. message!! throws on null, so the isNullOrEmpty checks
     * below can only match an empty message.
     */
    override fun onMessage(message: String?) {
        ActivateTorTrackerImpl(context).trackActivationDetail(CARD_ACTIVATE_TOR_TAG_9)
        nip = message!!
        // The user name is lowercased and then its first letter is capitalized, so "ABC DEF"
        // becomes "Abc def" in the greeting.
        val nombreFormateado = "${getPresenter().userName.toLowerCase().capitalize()}, activaste tu tarjeta"
        Utils.showResultDialog(parentFragmentManager, true, nombreFormateado,
            getString(R.string.title_succes_activate_tor), "", true,
            "VER NIP", false, "",
            object : DialogCallbacks{
                // onShow, onStart and onCancel all do the same: track, dismiss, then finish with
                // RESULT_OK for an empty message or open ShowNipFragment for a non-empty one.
                override fun onShow(dialog: DialogInterface) {
                    ActivateTorTrackerImpl(context).trackActivationDetail(CARD_ACTIVATE_TOR_TAG_10)
                    dialog.dismiss()
                    if(message.isNullOrEmpty()){
                        requireActivity().setResult(Activity.RESULT_OK, Intent())
                        requireActivity().finish()
                    }else{
                        navigateToShowNip()
                    }
                }

                override fun onStart(dialog: Dialog) {
                    ActivateTorTrackerImpl(context).trackActivationDetail(CARD_ACTIVATE_TOR_TAG_10)
                    dialog.dismiss()
                    if(message.isNullOrEmpty()){
                        requireActivity().setResult(Activity.RESULT_OK, Intent())
                        requireActivity().finish()
                    }else{
                        navigateToShowNip()
                    }
                }

                override fun onCancel(dialog: Dialog) {
                    ActivateTorTrackerImpl(context).trackActivationDetail(CARD_ACTIVATE_TOR_TAG_10)
                    dialog.dismiss()
                    if(message.isNullOrEmpty()){
                        requireActivity().setResult(Activity.RESULT_OK, Intent())
                        requireActivity().finish()
                    }else{
                        navigateToShowNip()
                    }
                }

            }, null)
    }

    companion object {
        private val TAG = CvvTorFragment::class.java.canonicalName!!

        /**
         * Returns a fragment with no arguments. The caller must attach a bundle before
         * onViewCreated runs, because readArguments uses requireArguments.
         */
        fun create() = CvvTorFragment()
    }
}
