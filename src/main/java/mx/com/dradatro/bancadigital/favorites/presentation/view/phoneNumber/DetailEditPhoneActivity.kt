/*
 * Shows one saved phone favorite from the intent extras and lets the user rename its alias or
 * delete it. On the first onResume, populateScreen fills the views from the extras, passes the
 * favorite id and the BANK_ID value to the presenter, and wires every listener. Saving needs a
 * changed, non-empty alias and then a successful hotword authentication before
 * presenter.saveFavorite runs with the returned token. Deletion runs presenter.submitFavorite
 * after a confirmation alert. The presenter reports back through showLoading, hideLoading,
 * showError, setAuthenticated and showEmptyState.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.activity_detail_edit_account.*

import net.grandcentrix.thirtyinch.TiActivity

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter9.FavoritePhonePresenter
import ObmeVia.AuthTokenContracts.AuthResult as AuthToken

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

class DetailEditPhoneActivity : TiActivity<FavoritePhonePresenter, AddPhoneView>(), AddPhoneView {
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Starts true and is cleared on the first onResume, so populateScreen and its listener
     * registration run once per activity instance rather than on every resume.
     */
    private var initialized = true
    /**
     * Holds the alias when it is non-empty, otherwise USER_NAME, otherwise "". For example, an
     * empty alias with the name "Ana" gives "Ana", and the header letter shows "A".
     */
    private var displayName = ""
    /**
     * Filled through a string template, so a missing USER_EMAIL extra is stored as the text "null"
     * rather than a Kotlin null.
     */
    private var userEmail = ""

    //--------------------- ATTACH PRESENTER --------------------------------------------------

    override fun providePresenter(): FavoritePhonePresenter {
        return FavoritePhonePresenter(this)
    }

    //--------------------- HIDE LOADING --------------------------------------------------

    override fun hideLoading() {
        // Only the most recent fragment returned by showLoading is kept, so this dismisses that
        // one.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    //--------------------- SHOW ERROR MESSAGE --------------------------------------------------

    override fun showError(title: String) {
        // DismissAlertListener makes the accept button just close the alert and leaves the screen
        // as it is.
        Utils.showAlertDialog(this, "", title, "ACEPTAR", DismissAlertListener, "", null, null)
    }

    //--------------------- SET AUTHENTICATED --------------------------------------------------

    override fun setAuthenticated(isAuthenticated: Boolean) {
        // The success dialog is shown here whatever value isAuthenticated has.
        Utils.showDialog(
            supportFragmentManager, true,
            "Operación exitosa", "Actualización exitosa", "",
            true, "CERRAR", false,
            "", object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    // Whichever of these callbacks the dialog helper invokes, it closes the dialog
                    // and finishes the activity, returning to the previous screen.
                    dialog!!.dismiss()
                    finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
    }

    //--------------------- SHOW LOADING --------------------------------------------------

    override fun showLoading() {
        progressDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    //--------------------- SHOW AUTHENTICATE DIALOG --------------------------------------------------

    private fun showAuthenticateDialog() {
        val tag = AuthenticateDialogFragment.getTag()
        // Any authenticate dialog still attached under the same tag is dismissed first, so
        // repeated save taps leave only one on screen.
        val oldDialog = supportFragmentManager.findFragmentByTag(tag) as? AuthenticateDialogFragment
        oldDialog?.dismiss()
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, token: AuthToken?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismiss()
                        // The alias is read when authentication succeeds, not when save was
                        // tapped. The token is force-unwrapped, so SUCCESS must arrive with a
                        // non-null token.
                        presenter.saveFavorite(edt_txt_alias_user_edf.text.toString(), "", token!!.token)
                    }
                    // Failure and cancellation only close the dialog, and nothing is sent to the
                    // presenter.
                    AuthenticateDialogFragment.Status.FAIL -> dialog.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> dialog.dismiss()
                    else -> {}
                }
            }

            override fun onDialogClosed() {}
        })
        dialog.show(supportFragmentManager, tag)
    }

    //--------------------- LIFECYCLE METHODS --------------------------------------------------

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_detail_edit_account)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before populating means a later resume, such as returning from the
        // authenticate dialog, does not reset the edited alias or add listeners again.
        if (initialized) {
            initialized = false
            populateScreen()
        }
    }

    //--------------------- CHECK EXTRA VALUES TO RENDER SCREEN --------------------------------------------------

    private fun populateScreen() {
        val mAlias: String?
        var initialAlias = ""
        var aliasChanged = false

        if (intent != null) {
            userEmail = "${intent.getStringExtra("USER_EMAIL")}"
            mAlias = intent.getStringExtra("USER_ALIAS")
            // The alias wins only if it is non-null and non-empty. Otherwise the name is used, and
            // a missing name falls back to "".
            displayName = if (!mAlias.isNullOrEmpty()) {
                "${intent.getStringExtra("USER_ALIAS")}"
            } else {
                intent.getStringExtra("USER_NAME") ?: ""
            }
            text_v_first_letter_dtf.text = displayName.take(1).toUpperCase()
            text_v_header_user_name_dtf.text = displayName
            text_v_card_number_dtf.text = intent.getStringExtra("USER_CREDIT_CARD_NUMBER")
            // The name row is hidden when USER_NAME is missing or empty. Otherwise it shows the
            // name.
            if (TextUtils.isEmpty(intent.getStringExtra("USER_NAME"))) {
                ll_name_user.visibility = View.GONE
            } else {
                text_v_name_user_dtf.text = intent.getStringExtra("USER_NAME")
            }
            edt_txt_alias_user_edf.text = SpannableStringBuilder(intent.getStringExtra("USER_ALIAS"))
            text_v_user_email_dtf.text = intent.getStringExtra("USER_CREDIT_CARD_NUMBER_NAME")
            // The favorite id is passed to the presenter only when the extra exists.
            intent.getStringExtra("USER_ID")?.let { presenter.setIdFavorite(it) }
            // A missing BANK_ID extra reaches the presenter as -1.
            presenter.setOperationType(intent.getIntExtra("BANK_ID", -1))
        }

        //EDITOR HEADER
        tv_subtitle_bar.visibility = View.GONE
        ic_back.setImageResource(R.drawable.ic_back_light_icon)
        tv_title_bar.text = "Celular"
        // The header's info icon is reused as the delete (trash) button. Its click is wired
        // further below.
        ic_info.setImageResource(R.drawable.ic_trash_delete)
        ic_info.visibility = View.VISIBLE
        ic_back.setOnClickListener { v: View? -> finish() }

        //SET TEXTS
        txt_v_subtitle_1_dtf.text = "Teléfono"
        text_v_card_name_dtf.visibility = View.GONE
        textv_str_name_dtf.text = "Nombre"
        txtv_email_dtf.text = "Banco"

        //VALIDATE ALIAS CHANGES
        btn_continue.text = "GUARDAR"
        // The save button stays hidden until the alias differs from its starting text.
        btn_continue.visibility = View.GONE
        // The baseline is captured after the extra has been written into the field and before the
        // watcher is attached, so filling the field does not count as an edit.
        initialAlias = edt_txt_alias_user_edf.text.toString()
        edt_txt_alias_user_edf.background = ContextCompat.getDrawable(this,
            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        edt_txt_alias_user_edf.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // For example, with an initial alias of "Mamá", typing "Mamá2" shows the button.
                // Erasing back to "Mamá" hides it again and clears aliasChanged.
                if (initialAlias != s.toString()) {
                    aliasChanged = true
                    btn_continue.visibility = View.VISIBLE
                    btn_continue.text = "GUARDAR"
                } else {
                    aliasChanged = false
                    btn_continue.visibility = View.GONE
                }
                // Each edit restores the theme-dependent background and clears the input layout's
                // error.
                edt_txt_alias_user_edf.background = ContextCompat.getDrawable(this@DetailEditPhoneActivity,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                til_txt_alias_user_edf.error = null
            }
        })

        //FAVORITE DELETION INTERACTION
        ic_info.setOnClickListener {
            // Accepting calls presenter.submitFavorite and closes the alert. The deletion result
            // comes back through showEmptyState.
            Utils.showAlertDialog(this,
                "Eliminar número celular",
                "¿Estás seguro que deseas eliminar este número celular?", "ACEPTAR", { dialog: DialogInterface, _: Int -> presenter.submitFavorite()
                    dialog.dismiss()
                }, "CANCELAR", DismissDialogListener, null)
        }

        //FAVORITE SUBMISSION INTERACTION
        btn_continue.setOnClickListener {
            // No aliasChanged check is needed here, because the button is visible only while the
            // alias differs from the initial one.
            if (validateAlias()) {
                showAuthenticateDialog()
            }
        }

        //ALIAS EDITION INTERACTION
        edt_txt_alias_user_edf.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    KeyboardUtils.hideKeyboard(this, edt_txt_alias_user_edf)
                    // The keyboard's next action still works while the button is hidden, so it
                    // also requires aliasChanged. This action is consumed with true, and any other
                    // action returns false.
                    if (aliasChanged && validateAlias()) {
                        showAuthenticateDialog()
                    }
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    private fun validateAlias(): Boolean {
        // Only an exactly empty alias is rejected. A string of only spaces passes.
        if (edt_txt_alias_user_edf.text.toString() == "") {
            showError("Ingrese un alias")
            return false
        }
        return true
    }

    //-----------------------SHOW EMPTY STATE AFTER SUCCESSFUL DELETION --------------------------------------------------

    override fun showEmptyState() {
        // Once the favorite is deleted, accepting this alert finishes the activity.
        Utils.showAlertDialog(this, "", "Favorito eliminado", "ACEPTAR", { _: DialogInterface?, i: Int -> finish() }, "", null, null)
    }

    //---------------------  DISMISS ALERT LISTENERS --------------------------------------------------

    private object DismissDialogListener : DialogInterface.OnClickListener {
        /**
         * A stateless singleton that closes whichever dialog it is attached to. It is used as the
         * cancel button of the delete confirmation.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissAlertListener : DialogInterface.OnClickListener {
        /**
         * A stateless singleton used by showError to close the error alert.
         */
        override fun onClick(dialog: DialogInterface, i: Int) {
            dialog.dismiss()
        }

    }
}
