package mx.com.dradatro.bancadigital.customization.shortcuts.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment.ShortcutResumeFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Summary screen of a saved shortcut: hosts [ShortcutResumeFragment] with this screen's extras
 * (TOOLBAR_TITLE, BTN_DESC, ID_FLOW, STR_REQUEST, LIST_RESUME, ACCOUNT_ORIGIN) as its arguments,
 * and keeps the origin account the fragment's selector reports.
 */
class ResumenShortcutActivity : AppCompatActivity() {

    /** Origin account last chosen in the summary; null until one is picked. */
    private var selectedOrigin: AccountProduct? = null

    fun getOriginAccount(): AccountProduct? = selectedOrigin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            val fragment = ShortcutResumeFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment)
                .commit()
        }
    }

    fun setOriginAccount(account: AccountProduct) {
        selectedOrigin = account
    }
}
