package mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ObmeVia.authdialog2.CreditCardFavoritePresenter
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * One favourite credit card, opened from the favourite cards list (FavoriteCardAdapter) with the
 * extras USER_NAME, USER_ALIAS, USER_CREDIT_CARD_NUMBER (grouped digits),
 * USER_CREDIT_CARD_NUMBER_NAME (the bank) and USER_ID (the favourite's id). The alias can be
 * changed (saved after the hotword authentication the presenter asks for) and the card deleted.
 */
class DetailEditCreditCardActivity : TiActivity<CreditCardFavoritePresenter, DetailEditCreditCardView>(),
    DetailEditCreditCardView {

    private var loadingDialog: LoadingDialogFragment? = null
    /** The alias as last saved; the save button shows only while the field differs from it. */
    private var savedAlias = ""

    override fun providePresenter(): CreditCardFavoritePresenter = CreditCardFavoritePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_detail_edit_account)
        populateScreen()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigChanged(this)
    }

    private fun populateScreen() {
        val alias = intent.getStringExtra("USER_ALIAS").orEmpty()
        val displayName = alias.ifEmpty { intent.getStringExtra("USER_NAME").orEmpty() }
        savedAlias = alias
        showHeader(displayName)
        findViewById<TextView>(R.id.text_v_card_number_dtf).text = intent.getStringExtra("USER_CREDIT_CARD_NUMBER")
        findViewById<TextView>(R.id.text_v_card_name_dtf).visibility = View.GONE
        // The list passes the alias as USER_NAME as well, so no separate name row is shown.
        findViewById<LinearLayout>(R.id.ll_name_user).visibility = View.GONE
        findViewById<TextView>(R.id.txt_v_subtitle_1_dtf).text = "Tarjeta de crédito"
        findViewById<TextView>(R.id.txtv_email_dtf).text = "Banco"
        findViewById<TextView>(R.id.text_v_user_email_dtf).text = intent.getStringExtra("USER_CREDIT_CARD_NUMBER_NAME")
        intent.getStringExtra("USER_ID")?.let { presenter.setIdFavorite(it) }

        findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title_bar).text = "Tarjeta de crédito"
        val back = findViewById<AppCompatImageView>(R.id.ic_back)
        back.setImageResource(R.drawable.ic_back_light_icon)
        back.setOnClickListener { finish() }
        val delete = findViewById<AppCompatImageView>(R.id.ic_info)
        delete.setImageResource(R.drawable.ic_trash_delete)
        delete.visibility = View.VISIBLE
        delete.setOnClickListener { confirmDelete() }

        val aliasField = findViewById<EditText>(R.id.edt_txt_alias_user_edf)
        aliasField.setText(alias)
        aliasField.addTextChangedListener(AliasWatcher())
        val save = findViewById<Button>(R.id.btn_continue)
        save.text = "GUARDAR"
        save.visibility = View.GONE
        save.setOnClickListener { saveAlias() }
    }

    private fun showHeader(name: String) {
        findViewById<TextView>(R.id.text_v_header_user_name_dtf).text = name
        findViewById<TextView>(R.id.text_v_first_letter_dtf).text = name.take(1).uppercase()
    }

    private inner class AliasWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            findViewById<TextView>(R.id.til_txt_alias_user_edf).error = null
            setReadOnlyMode(s.toString() == savedAlias)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /** An empty alias is refused; any other goes to the presenter, which asks for the hotword first. */
    private fun saveAlias() {
        val alias = findViewById<EditText>(R.id.edt_txt_alias_user_edf).text.toString()
        if (alias.isEmpty()) {
            showMessage("Ingrese un alias")
            return
        }
        presenter.showAuthenticate(alias, "")
    }

    private fun confirmDelete() {
        Utils.showAlertDialog(
            this,
            "Eliminar Tarjeta de Crédito",
            "¿Estás seguro que deseas eliminar esta Tarjeta de Crédito?",
            "ACEPTAR",
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                presenter.deleteCard()
            },
            "CANCELAR",
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
            null
        )
    }

    override fun showProgress() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    override fun dismissProgress() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun showMessage(message: String?) {
        Utils.showAlertDialog(this, "", message.orEmpty(), "ACEPTAR",
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    }

    /** The card is gone: the screen says so and closes, back to the list that reloads. */
    override fun showDeleteSuccess() {
        Utils.showAlertDialog(this, "", "Favorito eliminado", "ACEPTAR",
            DialogInterface.OnClickListener { _, _ -> finish() })
    }

    /**
     * Read-only: the field matches the saved alias and the save button is hidden. The presenter
     * sets it after a successful save, so the typed alias becomes the saved one and the header
     * shows it.
     */
    override fun setReadOnlyMode(readOnly: Boolean) {
        if (readOnly) {
            val alias = findViewById<EditText>(R.id.edt_txt_alias_user_edf).text.toString()
            if (alias != savedAlias) {
                savedAlias = alias
                showHeader(alias)
            }
        }
        findViewById<Button>(R.id.btn_continue).visibility = if (readOnly) View.GONE else View.VISIBLE
    }
}
