/*
 * Opens a statement-period screen. onCreate reads title, subproduct id, account name, card and
 * period date from the launch extras, using the keys exposed by the companion getters, and passes
 * them to StatementPeriodFragment.newInstance. Missing values fall back to empty strings or zero.
 * The fragment is added only on first creation.
 */
package mx.com.dradatro.bancadigital.movements.activity

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.movements.fragment.StatementPeriodFragment
import mx.com.dradatro.bazdigitalmovil.R

class InfoAccountEdoPeriodTAZActivity : AppCompatActivity() {
    /**
     * These defaults stay in place when no extras bundle exists, so the fragment then gets empty
     * strings and 0.
     */
    private var title: String = ""
    private var subproductId: Long = 0
    private var accountName: String = ""
    private var card: String = ""
    private var periodDate: String = ""

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_main)

        val intent = intent
        val bundle = intent.extras

        // A null bundle keeps every default; a bundle that lacks one key yields the default for
        // that key only.
        if (bundle != null) {
            title = bundle.getString(getExtraTitle(), "")
            subproductId = bundle.getLong(getExtraSubproductId(), 0)
            accountName = bundle.getString(getExtraAccountName(), "")
            card = bundle.getString(getExtraCard(), "")
            periodDate = bundle.getString(getExtraPeriodDate(), "")
        }

        val statementFragment: StatementPeriodFragment =
            StatementPeriodFragment.Companion.newInstance(title, subproductId, accountName, card, periodDate)
        // The elvis form runs the transaction only when savedInstanceState is null, so recreating
        // the activity does not add a second fragment over the restored one.
        savedInstanceState ?: this.supportFragmentManager
            .beginTransaction()
            .add(R.id.root_layout, statementFragment, StatementPeriodFragment.Companion.getTag())
            .commit()
    }

    companion object {
        /**
         * Callers must store their extras under these exact package-qualified strings, obtained
         * through the getters below, or onCreate falls back to defaults.
         */
        private val EXTRA_TITLE: String =
            "mx.com.dradatro.bancadigital.movements.activity.extra.TITLE"
        private val EXTRA_SUBPRODUCT_ID: String =
            "mx.com.dradatro.bancadigital.movements.activity.extra.IDSUBPRODUCTO"
        private val EXTRA_ACCOUNT_NAME: String =
            "mx.com.dradatro.bancadigital.movements.activity.extra.NAMEACCOUNT"
        private val EXTRA_CARD: String =
            "mx.com.dradatro.bancadigital.movements.activity.extra.TARJETA"
        private val EXTRA_PERIOD_DATE: String =
            "mx.com.dradatro.bancadigital.movements.activity.extra.FECHAPERIODO"

        fun getExtraTitle(): String {
            return EXTRA_TITLE
        }

        fun getExtraSubproductId(): String {
            return EXTRA_SUBPRODUCT_ID
        }

        fun getExtraAccountName(): String {
            return EXTRA_ACCOUNT_NAME
        }

        fun getExtraCard(): String {
            return EXTRA_CARD
        }

        fun getExtraPeriodDate(): String {
            return EXTRA_PERIOD_DATE
        }

        private val TAG: String = InfoAccountEdoPeriodTAZActivity::class.java.canonicalName
    }
}
