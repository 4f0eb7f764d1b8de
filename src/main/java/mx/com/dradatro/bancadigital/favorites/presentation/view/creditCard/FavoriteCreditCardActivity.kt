package mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard

import android.content.DialogInterface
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
import ObmeVia.authdialog2.FavoritesCreditCardPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.frequentcards.CardInfo
import ObmeVia.frequentcards2.FavoriteCardAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * The saved (favourite) credit cards, opened from the favourites menu. The bank's own cards are
 * listed by alias, the other banks' cards with their bank and grouped number; a card opens its
 * detail screen (alias edit, delete) and can be deleted from the list. The cards are reloaded on
 * every resume, so the list shows the server's state after an edit or a delete.
 */
class FavoriteCreditCardActivity : TiActivity<FavoritesCreditCardPresenter, FavoriteCreditCardView>(),
    FavoriteCreditCardView {

    private var loadingDialog: LoadingDialogFragment? = null
    private var ownCardsAdapter: FavoriteCardAdapter? = null
    private var otherCardsAdapter: FavoriteCardAdapter? = null
    private var ownCards: List<CardInfo> = emptyList()
    private var otherCards: List<CardInfo> = emptyList()

    override fun providePresenter(): FavoritesCreditCardPresenter = FavoritesCreditCardPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_favorite_accounts)
        setupScreen()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.loadFavorites()
    }

    private fun setupScreen() {
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        findViewById<TextView>(ViewIds.tvTitleBar).text = "Tarjetas de crédito"
        findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.subtitleAc).text = "Mis tarjetas guardadas"
        findViewById<TextView>(ViewIds.edtSearchFavoriteAccount).hint = "Buscar una tarjeta"
        findViewById<EditText>(ViewIds.edtSearchV2).hint = "Alias de la tarjeta"
        // Cards are saved from the card payment flow; this screen has no add step of its own.
        findViewById<LinearLayout>(ViewIds.llNewFavorite).visibility = View.GONE
        showFavoritesLayout()
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).setOnClickListener { showSearchLayout() }
        findViewById<ImageView>(ViewIds.ivCloseSearch).setOnClickListener {
            showFavoritesLayout()
            KeyboardUtils.hideKeyboard(this, findViewById<EditText>(ViewIds.edtSearchV2))
        }
        findViewById<ImageView>(ViewIds.ivClearSearch).setOnClickListener {
            findViewById<EditText>(ViewIds.edtSearchV2).setText("")
        }
        findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(SearchWatcher())
    }

    private inner class SearchWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) = filterCards(s.toString())

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Filters both lists by alias. The adapters filter what they hold, so every search starts
     * again from the full lists the presenter delivered; an empty text shows them whole.
     */
    private fun filterCards(text: String) {
        bindCards()
        if (text.isNotEmpty()) {
            ownCardsAdapter?.filterCards(text)
            otherCardsAdapter?.filterCards(text)
        }
    }

    private fun showFavoritesLayout() {
        findViewById<LinearLayout>(ViewIds.llFavoriteNewAccount).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llToolbarFavoriteAccount).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llContentSearch).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).visibility = View.VISIBLE
    }

    private fun showSearchLayout() {
        findViewById<LinearLayout>(ViewIds.llFavoriteNewAccount).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llToolbarFavoriteAccount).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llContentSearch).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llSearchFavoriteAccount).visibility = View.GONE
        findViewById<EditText>(ViewIds.edtSearchV2).requestFocus()
        KeyboardUtils.showKeyboard(findViewById<EditText>(ViewIds.edtSearchV2))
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
        Utils.showAlertDialog(this, "", message.orEmpty(), "ACEPTAR", DismissMessageListener, "", null, null)
    }

    /**
     * The bank's own cards go to the first list, shown by alias; the other banks' cards to the
     * second, shown with bank and number.
     */
    override fun showCreditCards(azCards: MutableList<CardInfo>, otherCards: MutableList<CardInfo>) {
        this.ownCards = ArrayList(azCards)
        this.otherCards = ArrayList(otherCards)
        bindCards()
    }

    private fun bindCards() {
        ownCardsAdapter = FavoriteCardAdapter(this, ArrayList(ownCards), true, presenter)
        otherCardsAdapter = FavoriteCardAdapter(this, ArrayList(otherCards), false, presenter)
        findViewById<RecyclerView>(ViewIds.recyclerFavoritesAccounts).apply {
            layoutManager = LinearLayoutManager(this@FavoriteCreditCardActivity)
            adapter = ownCardsAdapter
        }
        findViewById<RecyclerView>(ViewIds.recycler_favorites_accounts).apply {
            layoutManager = LinearLayoutManager(this@FavoriteCreditCardActivity)
            adapter = otherCardsAdapter
        }
    }

    private object DismissMessageListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
