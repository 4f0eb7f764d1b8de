package mx.com.dradatro.bancadigital.envelopes

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.envelopes.EnvelopesAdapter
import ObmeVia.envelopes3.EnvelopesPresenter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog
import mx.com.dradatro.bancadigital.envelopes.presentation.view.QueryEnvelopeView
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The envelopes of an account as the movements screen opens them: [MODE_HISTORY] lists every
 * envelope with its amount (and the total when there are several), [MODE_AMOUNT] shows only the
 * total kept in envelopes. Tapping an envelope opens the envelopes screen of the account.
 */
class ListEnvelopes2Activity : AppCompatActivity(), QueryEnvelopeView, EnvelopesAdapter.OnEnvelopeClickListener {

    private lateinit var presenter: EnvelopesPresenter
    private var loadingDialog: LoadingDialogFragment? = null
    private var accountNumber = ""
    private var alias = ""
    private var mode = MODE_HISTORY
    private var shown: List<Envelopes> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_list_envelopes2)
        accountNumber = intent.getStringExtra(EXTRA_ACCOUNT) ?: ""
        alias = intent.getStringExtra(EXTRA_ALIAS) ?: ""
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_HISTORY
        findViewById<TextView>(R.id.tv_envelopes_title).text =
            if (mode == MODE_AMOUNT) "Saldo en sobres" else "Mis sobres"
        findViewById<TextView>(R.id.tv_envelopes_subtitle).text = alias
        findViewById<ImageView>(R.id.iv_envelopes_close).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_envelopes).layoutManager = LinearLayoutManager(this)
        presenter = EnvelopesPresenter(this, this)
        presenter.queryEnvelopes(accountNumber)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun showEnvelopes(envelopes: List<Envelopes>, mBandHasAutomaticSaving: Boolean, mBandHasBatch: Boolean, frequencyCatalogs: List<FrequencyCatalog>?) {
        // The presenter appends a total entry (idType 1) when there are two or more envelopes.
        shown = if (mode == MODE_AMOUNT && envelopes.size > 1) envelopes.filter { it.idType == 1 } else envelopes
        findViewById<RecyclerView>(R.id.rv_envelopes).adapter = EnvelopesAdapter(this, shown, this)
        findViewById<TextView>(R.id.tv_envelopes_empty).visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        findViewById<TextView>(R.id.tv_envelopes_empty).apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    override fun setDisplayView(displayView: QueryEnvelopeView.DisplayView) {
        loadingDialog?.dismiss()
        if (displayView == QueryEnvelopeView.DisplayView.LOADING_VIEW) {
            loadingDialog = LoadingDialogFragment().also { it.show(supportFragmentManager, null) }
        }
    }

    override fun onEnvelopeClick(position: Int) {
        if (position !in shown.indices || shown[position].idType == 1) return
        startActivity(Intent(this, EnvelopeListActivity::class.java).apply {
            putExtra("ACCOUNT_NUMBER", accountNumber)
            putExtra("ACCOUNT_DESC", alias)
        })
    }

    companion object {
        const val MODE_HISTORY = "HISTORY"
        const val MODE_AMOUNT = "AMOUNT"
        private const val EXTRA_ACCOUNT = "ACCOUNT_NUMBER"
        private const val EXTRA_MODE = "MODE"
        private const val EXTRA_ALIAS = "ACCOUNT_DESC"

        @JvmStatic
        fun newIntent(context: Context?, accountNumber: String?, mode: String, alias: String?): Intent =
            Intent(context, ListEnvelopes2Activity::class.java).apply {
                putExtra(EXTRA_ACCOUNT, accountNumber)
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_ALIAS, alias)
            }
    }
}
