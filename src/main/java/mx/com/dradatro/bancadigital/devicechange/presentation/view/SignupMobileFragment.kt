/*
 * Collects a new mobile number during the device-change flow and hands it to DeviceChangePresenter
 * for validation. onViewCreated sets up the header, the continue button, the keyboard action and
 * two text watchers on the same input field. The button handler rejects input whose stripped
 * length is not ten or that equals the OLD_PHONE_NUMBER argument; otherwise sendPhoneNumber passes
 * the digits, and whether package com.whatsapp is installed, to the presenter. The presenter
 * answers through the DeviceChangeView methods. These show progress, open error dialogs that lead
 * to LoginActivity, pass the number to the host's PhoneSelectionListener, or forward the call to
 * the host activity.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.devicechange.presenter.DeviceChangePresenter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Serves as the thirtyinch view for DeviceChangePresenter, so each presenter callback below runs
 * on this fragment.
 */
@SuppressLint("ByteOrderMark")
class SignupMobileFragment : TiFragment<DeviceChangePresenter, DeviceChangeView>(),
    DeviceChangeView {

    /**
     * Holds at most one dialog: showProgress dismisses any previous one before creating another,
     * and hideProgress dismisses whichever is current.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set only in onAttach, and only when the host context implements PhoneSelectionListener;
     * otherwise it stays null and showCodeDialog does nothing.
     */
    private var listener: PhoneSelectionListener? = null
    private val permissionName: String = "Permission"
    /**
     * Compared in onRequestPermissionsResult; results with any other request code are ignored.
     */
    private val permissionRequestCode = 101
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that doesn't implement the interface throws ClassCastException here, which is
            // caught, leaving listener null.
            listener = context as PhoneSelectionListener
        } catch (e: ClassCastException) {
        }
    }

    companion object {

        private val LOG_TAG = SignupMobileFragment::class.java.canonicalName

        /**
         * Sets no arguments, but the continue handler reads OLD_PHONE_NUMBER from arguments with
         * !!, so callers must attach a bundle holding that key before the button is used.
         */
        fun newInstance(): SignupMobileFragment = SignupMobileFragment()

        fun getLogTag(): String {
            return LOG_TAG
        }
    }

    /**
     * thirtyinch calls this to obtain the presenter, which is built with the fragment's current
     * context.
     */
    override fun providePresenter(): DeviceChangePresenter {
        return DeviceChangePresenter(context)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_signup_mobile, container, false)
        this.getPresenter()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! requires the fragment to be attached when the view is created.
        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)

        val borderInfo = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        borderInfo.background = ContextCompat.getDrawable(context!!, R.color.sds_color_primary)

        // Closing pops the back stack, returning to whatever fragment was shown before this one.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            getString(R.string.signup_mobile_title)

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            getString(R.string.signup_mobile_subtitle)

        requireView().findViewById<Button>(ViewIds.btnContinue).text =
            getString(R.string.btn_continue)

        // The secondary button is hidden, so btnContinue and the keyboard action are the only ways
        // to submit.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            val mTextPhoneNumberAux =
                requireView().findViewById<EditText>(ViewIds.edtMobile)
            // Both checks below run on the stripped string, not on the raw field text.
            val phone = PhoneNumberTextWatcher.Factory.stripNonDigits(
                mTextPhoneNumberAux.text.toString()
            )
            // Nine or eleven characters both fail here. Either failure shows an error text and
            // swaps the border drawable: themePosition 0 picks the light error drawable, and any
            // other value picks the dark one.
            if (phone.length != 10) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error =
                    getString(R.string.phonenumber_null)
                requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else
                            R.drawable.sds_corner_edittext_error_dark
                    )
                mTextPhoneNumberAux.requestFocus()
            } else if (phone.contentEquals(arguments!!.getString("OLD_PHONE_NUMBER")!!)) {
                requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error =
                    "Ingresa un número distinto al que tienes registrado."
                requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else
                            R.drawable.sds_corner_edittext_error_dark
                    )
                mTextPhoneNumberAux.requestFocus()
            } else {
                // Reached only when both checks pass; this is the button's only path to the
                // presenter.
                sendPhoneNumber()
            }

        }

        requireView().findViewById<EditText>(ViewIds.edtMobile)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Returning false for other actions lets the system handle them as usual.
                    if (actionId != EditorInfo.IME_ACTION_NEXT) {
                        return false
                    }
                    // Routing through performClick applies the same validation as tapping the
                    // button.
                    requireView().findViewById<Button>(ViewIds.btnContinue).performClick()
                    return true
                }
            })

        requireView().findViewById<EditText>(ViewIds.edtMobile)
            .addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Clears the error text and restores the normal border once the field has any
                // text; emptying the field leaves the styling unchanged.
                override fun afterTextChanged(value: Editable?) {
                    if (value!!.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background =
                            ContextCompat.getDrawable(
                                context!!,
                                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                                else R.drawable.sds_corner_edittext_dark
                            )
                        requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error =
                            null
                    }
                }

            })


        // A second watcher on the same field; both this one and the one above run on every edit.
        val edtPhone = requireView().findViewById<EditText>(ViewIds.edtMobile)
        val editText = edtPhone
        val textWatcher = PhoneNumberTextWatcher.Factory.create(editText, context!!)
        editText.addTextChangedListener(textWatcher)


    }


    /**
     * Re-reads and re-strips the field rather than taking the validated value, so it sends
     * whatever the field holds at call time.
     */
    private fun sendPhoneNumber() {
        val mTextPhoneNumberAux =
            requireView().findViewById<EditText>(ViewIds.edtMobile)
        val phone = PhoneNumberTextWatcher.Factory.stripNonDigits(
            mTextPhoneNumberAux.text.toString()
        )
            // The second argument is the boolean from Utils.isPackageInstalled for com.whatsapp.
            getPresenter().validateDevice(phone, Utils.isPackageInstalled("com.whatsapp"))
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismissing first keeps repeated calls from stacking several loading dialogs.
     */
    override fun showProgress() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }


    /**
     * Each of the three callbacks dismisses the dialog and calls goToLogin, so every route out of
     * this dialog ends at the login screen.
     */
    override fun showErrorAndLogout(error: String) {
        Utils.showServiceErrorFragment(
            fragmentManager!!,
            "Error",
            error,
            "",
            false,
            "",
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    goToLogin()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    goToLogin()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    goToLogin()
                }

            }
        )
    }

    /**
     * When fragmentManager is null, nothing is shown. The title and exit text come from string
     * resources, and both callbacks dismiss the dialog and go to login.
     */
    override fun showErrorAndExit(errorMessage: String) {
        fragmentManager?.let { fragmentManager ->
            val title = requireContext().getString(R.string.lbl_title__tarjeta_credito)
            val exitClarification = requireContext().getString(R.string.txt_exit_clarification)
            Utils.showServiceErrorFragment(
                fragmentManager,
                title,
                errorMessage,
                "", false,
                "", true,
                exitClarification,
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        goToLogin()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        goToLogin()
                    }

                }
            )
        }
    }

    /**
     * Shows an alert with an empty title and a single accept button.
     */
    override fun showInfo(message: String) {
        Utils.showAlertDialog(
            context!!,
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    /**
     * Sends "|" followed by the field's stripped digits to the host listener; nothing happens if
     * listener is null.
     */
    override fun showCodeDialog(code: String) {
        listener?.onPhoneSelected("|" + PhoneNumberTextWatcher.Factory.stripNonDigits(
            requireView().findViewById<EditText>(ViewIds.edtMobile).text.toString()
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * As a fun interface it can be implemented by the host activity or given as a lambda.
     */
    fun interface PhoneSelectionListener {
        fun onPhoneSelected(mobileToRegister: String)
    }

    /**
     * Acts only on permissionRequestCode with a non-empty result whose first entry is not
     * PERMISSION_GRANTED; it then validates the field's current digits the same way
     * sendPhoneNumber does.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                val phone = PhoneNumberTextWatcher.Factory.stripNonDigits(
                    requireView().findViewById<EditText>(ViewIds.edtMobile).text.toString()
                )
                getPresenter().validateDevice(phone, Utils.isPackageInstalled("com.whatsapp"))
            }
        }
    }


    /**
     * The clear-top and clear-task flags plus the extra flag start LoginActivity in place of the
     * existing task, with HIDE_DIALOG_FINGER set to true in its extras.
     */
    fun goToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(0x10000000)
        val b = Bundle()
        b.putBoolean("HIDE_DIALOG_FINGER", true)
        intent.putExtras(b)
        startActivity(intent)
    }

    /*
     * The device-change flow belongs to the host activity: these presenter calls go on to it.
     */
    override fun showMessageAndFinish(message: String) {
        (activity as? DeviceChangeView)?.showMessageAndFinish(message)
    }
    /**
     * The as? cast yields null when the host activity doesn't implement DeviceChangeView, and the
     * call is then silently dropped.
     */
    override fun showWarning(message: String) {
        (activity as? DeviceChangeView)?.showWarning(message)
    }
    override fun resetNumberInput() {
        (activity as? DeviceChangeView)?.resetNumberInput()
    }
    override fun handleConfirmation(confirmationResponse: mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse) {
        (activity as? DeviceChangeView)?.handleConfirmation(confirmationResponse)
    }
    override fun showSeedDialog(seed: String) {
        (activity as? DeviceChangeView)?.showSeedDialog(seed)
    }
    override fun showInlineError(message: String) {
        (activity as? DeviceChangeView)?.showInlineError(message)
    }
}
