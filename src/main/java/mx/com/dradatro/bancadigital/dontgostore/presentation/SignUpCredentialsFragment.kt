package mx.com.dradatro.bancadigital.dontgostore.presentation

import ObmeVia.dialog.LoadingDialogFragment
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.AlmostPresenter
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.SignUpAccountView
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Credentials step of the sign-up flows (DontGoStoreActivity): the user writes a username and a
 * password (twice) and accepts the privacy notice; the account is then created through
 * [AlmostPresenter] with the registration data passed as "OBJ_REGISTER" in the arguments, and the
 * host receives the new card, account and CLABE through [FragmentCallback.onUsernameSuccess].
 * The credentials are kept in DontGoStoreActivity's saved user and password for the login that
 * follows the flow.
 */
class SignUpCredentialsFragment : TiFragment<AlmostPresenter, SignUpAccountView>(), SignUpAccountView {

    /** The host activity: told when the account exists. */
    interface FragmentCallback {
        fun onUsernameSuccess(numTarjeta: String, account14: String, accountCLABE: String, privacyAccepted: Boolean)

        /** INE data completed on the way (hosts that capture INE data override it). */
        fun onIneDataCompleted(array: ArrayList<String>, cic: String?, claveElector: String?,
                               yearRegistration: String?, ocr: String?) {
        }
    }

    /** Optional observer of this screen set by the creator; every member is optional. */
    interface SignUpCallback {
        fun onCredentialsEntered(user: String, password: String) {}
        fun onCreateError(message: String, code: String) {}
    }

    private var title: String = ""
    private var description: String = ""
    private var alias: String = ""
    private var showProgress: Boolean = false
    private var progressCurrent: Int = 0
    private var progressTotal: Int = 0
    private var activationCode: String = ""
    private var isUpdateAccount: Boolean = false
    private var icu: String = ""
    private var isDoubleDigit: Boolean = false

    private var hostCallback: FragmentCallback? = null
    private var callback: SignUpCallback? = null
    private var loadingDialog: LoadingDialogFragment? = null

    private lateinit var edtUser: EditText
    private lateinit var edtPassword: EditText
    private lateinit var edtConfirm: EditText
    private lateinit var chkPrivacy: CheckBox
    private lateinit var txtError: TextView

    companion object {
        private val TAG: String = SignUpCredentialsFragment::class.java.canonicalName!!

        fun getTag(): String = TAG

        fun create(title: String, description: String, alias: String, showProgress: Boolean,
                   progressCurrent: Int, progressTotal: Int, activationCode: String,
                   isUpdateAccount: Boolean, icu: String, isDoubleDigit: Boolean = false): SignUpCredentialsFragment =
            SignUpCredentialsFragment().also {
                it.title = title
                it.description = description
                it.alias = alias
                it.showProgress = showProgress
                it.progressCurrent = progressCurrent
                it.progressTotal = progressTotal
                it.activationCode = activationCode
                it.isUpdateAccount = isUpdateAccount
                it.icu = icu
                it.isDoubleDigit = isDoubleDigit
            }
    }

    fun setCallback(callback: SignUpCallback) {
        this.callback = callback
    }

    override fun providePresenter(): AlmostPresenter = AlmostPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostCallback = context as? FragmentCallback
    }

    override fun onDetach() {
        super.onDetach()
        hostCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        column.addView(TextView(context).apply { text = title; textSize = 22f })
        if (showProgress && progressTotal > 0) {
            column.addView(TextView(context).apply { text = "$progressCurrent / $progressTotal"; gravity = Gravity.END })
        }
        column.addView(TextView(context).apply { text = description })
        if (alias.isNotEmpty()) {
            column.addView(TextView(context).apply { text = alias })
        }
        edtUser = EditText(context).apply {
            hint = "Usuario"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        edtPassword = EditText(context).apply {
            hint = "Contraseña"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        edtConfirm = EditText(context).apply {
            hint = "Confirma tu contraseña"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        chkPrivacy = CheckBox(context).apply { text = "Acepto el aviso de privacidad" }
        txtError = TextView(context).apply { visibility = View.GONE }
        val btnContinue = Button(context).apply {
            text = "Continuar"
            setOnClickListener { submit() }
        }
        column.addView(edtUser)
        column.addView(edtPassword)
        column.addView(edtConfirm)
        column.addView(chkPrivacy)
        column.addView(txtError)
        column.addView(btnContinue)
        return ScrollView(context).apply { addView(column) }
    }

    /** Checks the form, keeps the credentials and asks the presenter to create the account. */
    private fun submit() {
        val user = edtUser.text.toString().trim()
        val password = edtPassword.text.toString()
        val confirm = edtConfirm.text.toString()
        val error = when {
            !NipValidator.isValidUsername(user) -> "Escribe un usuario válido."
            !NipValidator.isValidPassword(password) -> "Escribe una contraseña válida."
            password != confirm -> "Las contraseñas no coinciden."
            !chkPrivacy.isChecked -> "Acepta el aviso de privacidad para continuar."
            else -> null
        }
        if (error != null) {
            txtError.text = error
            txtError.visibility = View.VISIBLE
            return
        }
        txtError.visibility = View.GONE
        DontGoStoreActivity.setSavedUser(user)
        DontGoStoreActivity.setSavedPassword(password)
        callback?.onCredentialsEntered(user, password)
        val registerData: ClsObjCreateN2? = arguments?.getParcelable("OBJ_REGISTER")
        getPresenter().createAccountN2(true, false, requireContext(), user, password, registerData)
    }

    // SignUpAccountView, as AlmostPresenter drives it: onBack opens the loading dialog and
    // showLoading closes it.

    override fun onBack() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(parentFragmentManager, null)
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun hideLoading() {
        showLoading()
    }

    override fun showCreateSuccess(name: String, user: String, password: String, hasAccount: Boolean) {
        hostCallback?.onUsernameSuccess(name, user, password, chkPrivacy.isChecked)
    }

    override fun showMessage(description: String, button: String) {
        callback?.onCreateError(description, button)
        Utils.showAlertDialog(requireContext(), "", description, "Aceptar", DismissClickListener, "", null, null)
    }
}
