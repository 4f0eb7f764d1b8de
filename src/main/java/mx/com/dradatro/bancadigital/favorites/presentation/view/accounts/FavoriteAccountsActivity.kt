/*
 * Shows the user's saved favorite accounts in a searchable list and opens the add-account flow.
 * The presenter comes from providePresenter. Each resume runs initViews, which asks the presenter
 * to load the favorites and wires the toolbar, search and add-account controls. The list appears
 * when showFavorites is called with the response. That call builds the adapter that the search
 * field and the clear and close buttons filter. Until then the adapter field is null, and the safe
 * calls make every filter request do nothing.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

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
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.favorites3.FavoritesListPresenter
import ObmeVia.favorites6.FavoriteAccountsAdapter as FavoritesAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoriteAccount as FrecuenteTransferenciaTO
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.FavoritesResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class FavoriteAccountsActivity : TiActivity<FavoritesListPresenter, FavoriteAccountsView>(), FavoriteAccountsView {

    /**
     * Null until showFavorites runs, and replaced by a fresh adapter on every later call, so any
     * filter applied to the old adapter is lost.
     */
    private var adapter: FavoritesAdapter? = null

    /**
     * Holds the most recently shown loading dialog so hideLoading can dismiss it. A second
     * showLoading overwrites the reference, so only the latest dialog is dismissed.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun providePresenter(): FavoritesListPresenter {
        return FavoritesListPresenter(this)
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    override fun hideLoading() {
        // Does nothing if showLoading never ran. The field is not cleared afterwards.
        loadingDialog?.dismiss()
    }

    override fun showError(title: String) {
        // The only button uses DismissDialogListener, so acknowledging the error just closes the
        // alert and leaves the user on this screen.
        Utils.showAlertDialog(this, "", title, "ACEPTAR", DismissDialogListener, "", null, null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Paired with ScreenHelper.onActivityCreated in onCreate, so the helper sees both creation
        // and later configuration changes.
        ScreenHelper.onActivityConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.onActivityCreated(this)
        setContentView(R.layout.activity_favorite_accounts)
        // Set once at creation. The rest of the screen chrome is configured in initViews on every
        // resume.
        findViewById<TextView>(ViewIds.subtitle_ac).text="Mis cuentas guardadas"


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once. The list is therefore reloaded whenever the user
        // comes back, for example after saving an account in NewAccountFavoriteActivity.
        initViews()
    }

    private fun initViews(){
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        // Starts the load. The list is drawn only once showFavorites receives the response.
        presenter.loadFavorites()
        findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        findViewById<AppCompatImageView>(ViewIds.iv_close_bar).setImageResource(R.drawable.sds_icons_cerrar)
        findViewById<TextView>(ViewIds.tv_title_bar).text="Cuentas"

        findViewById<AppCompatImageView>(ViewIds.iv_close_bar).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<EditText>(ViewIds.edt_search_v2).hint = "Nombre, No. cuenta, CLABE"
        // Initial state: toolbar and add-account row visible, search box hidden. The two click
        // handlers below swap these same four views as a set.
        findViewById<LinearLayout>(ViewIds.ll_favorite_new_account).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Enters search mode by hiding the toolbar, add-account row and search entry, and
                // showing the search field.
                findViewById<LinearLayout>(ViewIds.ll_favorite_new_account).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).visibility = View.GONE
                findViewById<EditText>(ViewIds.edt_search_v2).requestFocus()
                // Clearing leftover text fires the TextWatcher below with an empty query, which
                // resets the filter once an adapter exists.
                findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                KeyboardUtils.showKeyboard(findViewById<EditText>(ViewIds.edt_search_v2))
            }
        })

        findViewById<ImageView>(ViewIds.iv_close_search).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Restores exactly the initial visibility set above and drops the query so the
                // full list shows again.
                findViewById<LinearLayout>(ViewIds.ll_favorite_new_account).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_toolbar_favorite_account).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_search_favorite_account).visibility = View.VISIBLE
                // The adapter is only set in showFavorites; before the list has loaded there is
                // nothing to filter.
                adapter?.filter?.filter("")
                KeyboardUtils.hideKeyboard(this@FavoriteAccountsActivity, findViewById<EditText>(ViewIds.edt_search_v2))
            }
        })

        findViewById<ImageView>(ViewIds.iv_clear_search).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                // Empties the query so the adapter shows every favorite again.
                adapter?.filter?.filter("")
            }
        })

        findViewById<LinearLayout>(ViewIds.ll_add_account).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // After this screen returns, onResume reloads the favorites, so a newly saved
                // account appears without extra code.
                val intent = Intent(this@FavoriteAccountsActivity, NewAccountFavoriteActivity::class.java)
                startActivity(intent)
            }
        })

        findViewById<EditText>(ViewIds.edt_search_v2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Refilters with the whole current text after every edit. Text typed before the
                // list loads is not applied when the adapter is later created.
                adapter?.filter?.filter(editable.toString())
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        })


    }

    /**
     * Builds a new layout manager and adapter on each call, so every reload replaces the list
     * wholesale.
     */
    override fun showFavorites(getFavoritesResponse: FavoritesResponse) {

        findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts).setHasFixedSize(false)

        findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts).layoutManager = LinearLayoutManager(this)
        // The response list must be an ArrayList at runtime, or this cast throws. The token code
        // from the same response is passed to the adapter with the presenter.
        adapter = FavoritesAdapter(this, getFavoritesResponse.frecuenteTransferenciaTOs as ArrayList<FrecuenteTransferenciaTO>, presenter!!, getFavoritesResponse.tokenCode)

        findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts).adapter = adapter

    }

}
