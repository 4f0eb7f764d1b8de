/*
 * Shows one favorite account's details from intent extras and lets the user change its alias after
 * re-authenticating. setupViews fills the header, the formatted card number and the alias field,
 * records the alias shown as userAlias, and wires the listeners. Editing the alias reveals a save
 * button; saving through that button or the keyboard action checks the alias is not empty, opens
 * the authentication dialog, and on success passes the alias and token to the presenter's
 * addAccount. The presenter reports back through the AddAccountView methods, which show loading,
 * error, success and deletion dialogs.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import org.apache.commons.lang3.StringUtils
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.favorites3.FavoriteAccountPresenter

/**
 * Being its own AddAccountView lets providePresenter hand this activity to the presenter as the
 * view it reports back to.
 */
class DetailEditAccountActivity : TiActivity<FavoriteAccountPresenter, AddAccountView>(), AddAccountView {
    /**
     * Set by showLoading so hideLoading can dismiss it; while null, hideLoading does nothing.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var firstLaunch = true
    /**
     * Baseline the text watcher compares edits against, read back from the alias field, so it is
     * "N/A" when no alias extra was given.
     */
    var userAlias = ""
        private set

    /**
     * Any dialog already under the same tag is dismissed first, so only one authentication dialog
     * is shown; each new one starts at the HOTWORD stage.
     */
    private fun showAuthenticateDialog() {
        val fragmentManager = supportFragmentManager
        val currentDialogFragment = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (currentDialogFragment is AuthenticateDialogFragment) {
            currentDialogFragment.dismissFromParent()
        }
        val authenticateDialogFragment = AuthenticateDialogFragment()
        authenticateDialogFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialogFragment.setDialogInterface(object : AuthenticateCallback {
            override fun onDismiss() {

            }

            override fun onResult(
                result: AuthenticateDialogFragment.Status?,
                authResult: AuthResult?
            ) {
                // Only SUCCESS reaches the presenter; FAIL and CANCEL just close the dialog, and a
                // null status does nothing.
                when (result) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialogFragment.dismissFromParent()
                        // The alias is read when authentication succeeds, not when the dialog
                        // opened, and is sent with an empty second argument and the returned
                        // token.
                        presenter.addAccount((findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).text.toString(), "", authResult!!.token)
                    }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        authenticateDialogFragment.dismissFromParent()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticateDialogFragment.dismissFromParent()
                    }
                    else -> {}
                }
            }
        })
        authenticateDialogFragment.show(fragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * Puts a space before each character whose index is a positive multiple of four, e.g.
     * "1234567890" gives "1234 5678 90"; an empty string stays empty and characters are not
     * checked to be digits.
     */
    private fun formatCardNumber(cardNumber: String): String {
        val formatedCard = StringBuilder()
        for (i in 0 until cardNumber.length) {
            if (i % 4 == 0 && i > 0) {
                formatedCard.append(" " + cardNumber[i].toString())
            } else {
                formatedCard.append(cardNumber[i].toString())
            }
        }
        return formatedCard.toString()
    }

    /**
     * The shared title bar is reused here: the subtitle is hidden, the close icon becomes a back
     * arrow, the info icon becomes a trash icon, and the save button starts hidden.
     */
    private fun setupViews() {
        // Shared by the text watcher and the editor action listener
        var aliasChanged = false
        (findViewById<TextView>(ViewIds.tvSubtitleBar)).visibility = View.GONE
        (findViewById<AppCompatImageView>(ViewIds.ivClose)).setImageResource(R.drawable.ic_back_light_icon)
        (findViewById<TextView>(ViewIds.tvTitleBar)).text = "Cuentas"
        (findViewById<AppCompatImageView>(ViewIds.icInfo)).setImageResource(R.drawable.ic_trash_delete)
        (findViewById<AppCompatImageView>(ViewIds.icInfo)).visibility = View.VISIBLE
        (findViewById<AppCompatImageView>(ViewIds.ivClose)).setOnClickListener {
            finish()
        }
        (findViewById<Button>(ViewIds.btnContinue)).visibility = View.GONE
        (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).background = ContextCompat.getDrawable(this, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        if (intent != null) {
            var aliasUser: String? = null
            // The header uses USER_NAME when USER_ALIAS is missing or empty.
            if (intent.getStringExtra("USER_ALIAS") == null || intent.getStringExtra("USER_ALIAS")!!.isEmpty()) {
                aliasUser = intent.getStringExtra("USER_NAME").toString()
            } else {
                aliasUser = intent.getStringExtra("USER_ALIAS").toString()
            }

            (findViewById<TextView>(ViewIds.textVFirstLetterDtf)).text = if (aliasUser!!.isEmpty()) "N/A" else aliasUser[0].toString().uppercase(Locale.getDefault())
            (findViewById<TextView>(ViewIds.textVHeaderUserNameDtf)).text = if (aliasUser!!.isEmpty()) "N/A" else aliasUser
            (findViewById<TextView>(ViewIds.textVCardNumberDtf)).text = if (intent.getStringExtra("USER_CREDIT_CARD_NUMBER") != null) this.formatCardNumber(intent.getStringExtra("USER_CREDIT_CARD_NUMBER")!!) else null
            (findViewById<TextView>(ViewIds.textVCardNameDtf)).text = intent.getStringExtra("USER_CREDIT_CARD_NUMBER_NAME")
            (findViewById<TextView>(ViewIds.textVNameUserDtf)).text = if (intent.getStringExtra("USER_NAME") == null || intent.getStringExtra("USER_NAME")!!.isEmpty()) "N/A" else intent.getStringExtra("USER_NAME")!!
            (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).text = if (intent.getStringExtra("USER_ALIAS") == null || intent.getStringExtra("USER_ALIAS")!!.isEmpty()) SpannableStringBuilder("N/A") else SpannableStringBuilder(intent.getStringExtra("USER_ALIAS")!!)
            this.userAlias = (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).text.toString()
            val idUser = intent.getStringExtra("USER_ID")
            if (idUser != null) {
                // The presenter receives an id only when the extra is present.
                this.presenter.setIdUser(idUser)
            }
        }
        (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Editing away from userAlias shows the "GUARDAR" button, and typing the original text
            // back hides it again. Every edit also clears the error state set by isValidAlias.
            override fun afterTextChanged(s: Editable?) {
                if (userAlias != s.toString()) {
                    aliasChanged = true
                    (findViewById<Button>(ViewIds.btnContinue)).visibility = View.VISIBLE
                    (findViewById<Button>(ViewIds.btnContinue)).text = "GUARDAR"
                } else {
                    aliasChanged = false
                    (findViewById<Button>(ViewIds.btnContinue)).visibility = View.GONE
                }
                (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).background = ContextCompat.getDrawable(this@DetailEditAccountActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                (findViewById<TextInputLayoutPerson>(ViewIds.tilTxtAliasUserEdf)).error = null
            }
        })
        (findViewById<AppCompatImageView>(ViewIds.icInfo)).setOnClickListener {
            // ACEPTAR calls presenter.refreshAccounts before dismissing; CANCELAR only dismisses.
            Utils.showAlertDialog(this@DetailEditAccountActivity, "Eliminar cuenta", "¿Estás seguro que deseas eliminar esta cuenta?", "ACEPTAR",
                    DialogInterface.OnClickListener { dialog, _ ->
                        presenter.refreshAccounts()
                        dialog.dismiss()
                    }
                    , "CANCELAR", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null)
        }

        (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // The keyboard is hidden even when the alias is unchanged. Saving follows only if
                // the text differs from userAlias, which matches the rule that controls when the
                // button is visible.
                KeyboardUtils.hideKeyboard(this, findViewById<EditText>(ViewIds.edtTxtAliasUserEdf))
                if (aliasChanged) {
                    if (isValidAlias()) {
                        // on save with alias
                        showAuthenticateDialog()
                    }
                }
                // Returning true consumes the NEXT action, so focus does not move on; any other
                // action returns false and keeps its default handling.
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        (findViewById<Button>(ViewIds.btnContinue)).setOnClickListener { _ ->
            if (isValidAlias()) {
                // on save with alias
                showAuthenticateDialog()
            }
        }
    }

    private fun isValidAlias(): Boolean {
        // Only a zero-length alias is rejected, so an alias of spaces passes. On failure the field
        // shows the error text and error background and takes focus until the next edit clears
        // them.
        if (StringUtils.isEmpty((findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).text)) {
            (findViewById<TextInputLayoutPerson>(ViewIds.tilTxtAliasUserEdf)).error = getString(R.string.nickname_null)
            (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).background = ContextCompat.getDrawable(this, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            (findViewById<EditText>(ViewIds.edtTxtAliasUserEdf)).requestFocus()
            return false
        }
        return true
    }

    /**
     * After the presenter reports a deletion, ACEPTAR closes the activity; the empty label and
     * null listener leave no second button action.
     */
    override fun dismissDialog() {
        Utils.showAlertDialog(this, "", "Favorito eliminado", "ACEPTAR", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            finish()
        }, "", null, null)
    }

    override fun providePresenter(): FavoriteAccountPresenter {
        // The presenter receives this activity at creation.
        return FavoriteAccountPresenter(this)
    }

    override fun hideLoading() {
        // The safe call makes this a no-op when showLoading never ran.
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // Keeps the returned fragment so hideLoading can close it later.
        this.loadingDialog = LoadingDialogFragment.show2(this.supportFragmentManager)
    }

    override fun showError(title: String?) {
        // A null title becomes an empty message in a single-button alert.
        Utils.showAlertDialog(this, "", title.orEmpty(), "ACEPTAR", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, "", null, null)
    }

    override fun setSearchEnabled(showRefresh: Boolean) {
        // The showRefresh flag is not read; the success dialog is always shown, and either
        // callback dismisses it and closes the activity.
        Utils.showSuccessDialog(this.getSupportFragmentManager(), true, "Operación exitosa", "Actualización exitosa", "", true, "CERRAR", false, "", object : DialogCallbacks {
            public override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                finish()
            }

            public override fun onShow(dialog: DialogInterface?) {
                dialog!!.dismiss()
                finish()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // The helper runs after super, once the new configuration is in place.
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView, and setupViews runs after it because every
        // findViewById there needs the inflated layout.
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_detail_edit_account)

        setupViews()
    }
}
