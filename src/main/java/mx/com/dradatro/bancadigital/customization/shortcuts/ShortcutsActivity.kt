/*
 * Hosts the shortcuts flow in a single container. It starts with ShortcutsFragment, and when that
 * fragment reports chosen frequents through its callback, it swaps in FrequentShortcutsFragment on
 * the back stack. A successful result from a child activity is passed on to this activity's
 * caller, and the activity then closes.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment.FrequentShortcutsFragment
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment.ShortcutsFragment
import mx.com.dradatro.bazdigitalmovil.R

class ShortcutsActivity : AppCompatActivity(), ShortcutsFragment.OnClickButtonFrequents {

    //region Overriden
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ScreenHelper.applyTheme(this)

        val fragment: Fragment = ShortcutsFragment()
        val args = Bundle().apply {
            // These keys must match the ones ShortcutsFragment reads from its arguments.
            putString("TITLE_TOLBAR", getString(R.string.txt_title_shortcut))
            putString("SUBTITLE_QUESTION", getString(R.string.lbl_subtitle_frequents))
            // Colors are passed as resource ids, not as resolved color values.
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putInt("COLOR_TB", R.color.sds_color_primary)
        }
        fragment.arguments = args
        // No back stack entry is added here, so pressing back on this first screen leaves the
        // activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, ShortcutsFragment.tag)
            .commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshTheme(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 555 is forwarded as RESULT_OK and closes this
        // activity. Any other result is ignored.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * This is the callback from ShortcutsFragment. Each call replaces the visible screen with a
     * frequents screen built from the given list.
     */
    override fun onFrequentsSelected(frequentList: List<ClsShortcutsList>) {
        val fragment: Fragment = FrequentShortcutsFragment()

        val bundle = Bundle()
        with(bundle) {
            putString("TITLE_TOOLBAR", getString(R.string.lbl_title_frequents))
            putString("SUBTITLE_QUESTION", getString(R.string.lbl_subtitle_frequents))
            // The cast succeeds only if the list is an ArrayList at runtime. Any other List
            // implementation throws ClassCastException.
            putParcelableArrayList("LIST_FREQUENT", frequentList as ArrayList<out Parcelable?>?)
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            putInt("COLOR_TB", R.color.sds_color_primary)
        }

        fragment.arguments = bundle

        // Adding to the back stack lets back return to ShortcutsFragment instead of closing the
        // activity.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, FrequentShortcutsFragment.getTag())
            .addToBackStack(FrequentShortcutsFragment.getTag())
            .commit()
    }
    //endregion

}
