/*
 * Shows the saved phone-number favorites with an in-place search and a button to add a new number.
 * onCreate only themes and inflates the layout, while every onResume runs setupScreen, which
 * resets the layout, wires the click handlers, asks the presenter for frequent contacts and
 * reattaches the search watcher. The presenter reports back through showLoading, hideLoading,
 * showError and showContactsAndBanks. showContactsAndBanks stores the bank list and creates the
 * adapter, and both search filtering and the bank extra passed to NewPhoneFavoriteActivity depend
 * on it having run.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.favorites7.FavoriteContactsAdapter as FavoritesAdapter
import ObmeVia.presenter9.FrequentContactsPresenter
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class FavoritesPhoneNumberActivity : TiActivity<FrequentContactsPresenter, FrequentContactsView>(), FrequentContactsView {

    /**
     * Stays null until showContactsAndBanks runs, so every use of it goes through a safe call.
     */
    var adapter: FavoritesAdapter? = null
        private set
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays null until contacts arrive, so a tap on the new-favorite button before then puts a
     * null "LIST_BANK" extra.
     */
    private var bankList: ArrayList<CatalogoBancos>? = null
    /**
     * Remembers the watcher attached on the last resume so setupScreen can detach it first;
     * otherwise each resume would stack one more watcher on the same field.
     */
    private var searchWatcher: TextWatcher? = null

    override fun providePresenter(): FrequentContactsPresenter {
        return FrequentContactsPresenter(this)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // Keeps the returned dialog so hideLoading can dismiss that instance.
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager!!)
    }

    override fun showBankList() {
        finish()
    }

    override fun showError(message: String?) {
        // A null message is shown as empty text, and the single button just closes the dialog.
        Utils.showAlertDialog(this, "", message.orEmpty(), "ACEPTAR", DismissDialogListener, "", null, null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the layout is inflated under whatever theme ThemeHelper
        // sets.
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_favorite_accounts)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume reloads the contacts after returning from
        // NewPhoneFavoriteActivity.
        setupScreen()
    }

    private fun setupScreen() {
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        findViewById<TextView>(ViewIds.tvTitleBar).text = "Números celulares"
        findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { finish() }
        // Puts the screen back in list mode on each resume, even if search was open when the
        // activity was paused.
        resetLayout()
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).setOnClickListener {
            showSearchLayout()
        }
        findViewById<ImageView>(ViewIds.ivCloseSearch).setOnClickListener {
            showFavoritesLayout()
        }
        findViewById<TextView>(ViewIds.txtBtnAddF).text = "Nuevo celular"
        findViewById<TextView>(ViewIds.subtitleAc).text = "Mis celulares guardados"
        // Results come back through showContactsAndBanks or showError.
        presenter!!.loadFrequentContacts()
        searchWatcher?.let { findViewById<EditText>(ViewIds.edtSearchV2).removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Filtering is skipped until the presenter has delivered contacts and
                // showContactsAndBanks has created the adapter.
                adapter?.filter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(watcher)
        searchWatcher = watcher
        findViewById<ImageView>(ViewIds.ivClearSearch).setOnClickListener {
            // Clearing the text also fires afterTextChanged, which filters with an empty string.
            findViewById<EditText>(ViewIds.edtSearchV2).setText("")
            adapter?.filter?.filter("")
        }
        findViewById<LinearLayout>(ViewIds.llNewFavorite).setOnClickListener {
            val intent = Intent(this, NewPhoneFavoriteActivity::class.java)
            // Passes whatever bankList holds at the moment of the tap.
            intent.putParcelableArrayListExtra("LIST_BANK", bankList)
            startActivity(intent)
        }
    }

    private fun showFavoritesLayout() {
        findViewById<LinearLayout>(ViewIds.llFavoriteNewAccount).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llToolbarFavoriteAccount).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llContentSearch).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).visibility = View.VISIBLE
        // Filtering with an empty string brings back the full list when search is closed.
        adapter?.filter?.filter("")
        KeyboardUtils.hideKeyboard(this, findViewById<EditText>(ViewIds.edtSearchV2))
    }

    private fun showSearchLayout() {
        findViewById<LinearLayout>(ViewIds.llFavoriteNewAccount).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llToolbarFavoriteAccount).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llContentSearch).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).visibility = View.GONE
        findViewById<EditText>(ViewIds.edtSearchV2).requestFocus()
        // Clearing the field fires the watcher, so a filter left from an earlier search is reset.
        findViewById<EditText>(ViewIds.edtSearchV2).setText("")
        KeyboardUtils.showKeyboard(findViewById<EditText>(ViewIds.edtSearchV2))
    }

    private fun resetLayout() {
        findViewById<TextView>(ViewIds.edtSearchFavoriteAccount).hint = "Buscar un número celular"
        findViewById<EditText>(ViewIds.edtSearchV2).hint = "Nombre o No. de celular"
        findViewById<LinearLayout>(ViewIds.llFavoriteNewAccount).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llToolbarFavoriteAccount).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llContentSearch).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).visibility = View.VISIBLE
    }

    /**
     * Each call replaces the adapter, so a reload on resume drops any filter state held by the
     * previous one.
     */
    override fun showContactsAndBanks(frecuentesEnvio: List<ContactFrequent?>, listBancos: List<CatalogoBancos?>) {
        // This cast and the next one require both lists to be ArrayList instances at runtime, or
        // they throw ClassCastException.
        bankList = listBancos as ArrayList<CatalogoBancos>
        adapter = FavoritesAdapter(this, frecuentesEnvio as ArrayList<ContactFrequent>, presenter!!)
        // The layout manager is set again on each call, together with the new adapter.
        findViewById<RecyclerView>(ViewIds.recyclerFavoritesAccounts).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerFavoritesAccounts).adapter = adapter
    }
}
