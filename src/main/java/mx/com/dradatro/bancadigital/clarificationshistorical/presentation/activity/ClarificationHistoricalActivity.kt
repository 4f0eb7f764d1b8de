/*
 * Hosts the clarification history screens in the root_layout container and reacts to callbacks
 * from the list fragment. On first creation it reads the "ORIGIN" extra, passes it to a new
 * ClarificationListFragment and places that fragment in the container. An info request stacks the
 * info fragment over the hidden list. A deposit request starts ClarificationWithoutMoveActivity
 * for a result. A successful result reloads the list. The listFragment reference is saved and
 * restored through the fragment manager, so it stays valid after the activity is recreated.
 */
package mx.com.dradatro.bancadigital.clarificationshistorical.presentation.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.callback.ScreenGuard
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment.ClarificationInfoFragment
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment.ClarificationListFragment
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.activity.ClarificationWithoutMoveActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Class that represents the activity of the clarifications history flow
 */

class ClarificationHistoricalActivity : AppCompatActivity(), ClarificationListFragment.InfoListener,
    ClarificationListFragment.DepositListener {

    /** Fragment for clarifications list view **/
    private var listFragment: ClarificationListFragment? = null

    /** Origin of flow **/
    private var origin: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100, which onDepositRequested uses, counts here. The result must also
        // be RESULT_OK; a cancelled or failed flow leaves the list untouched.
        if(resultCode == Activity.RESULT_OK && requestCode == 100) {
            listFragment?.loadAllClarifications()
        }

    }

    override fun onBackPressed() {
        // The fragment showing in root_layout decides first. If it is a ScreenGuard that allows
        // it, the press only dismisses that fragment, and normal back handling is skipped.
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragment is ScreenGuard) {
            if (fragment.isAllowed()) {
                fragment.dismiss()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme call runs before setContentView, so it takes effect before the layout is
        // inflated.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        origin = intent.getStringExtra("ORIGIN")

        // On recreation the fragment manager restores the list fragment by itself, so adding one
        // here again would put a duplicate in the container.
        if (savedInstanceState == null) {
            val arguments = Bundle()
            arguments.putString("ORIGIN", origin!!)

            listFragment = ClarificationListFragment.newInstance()
            listFragment!!.arguments = arguments
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, listFragment!!)
                .commit()
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This gets back the instance that onSaveInstanceState stored under the same TAG, so
        // listFragment points at the restored fragment and not at a stale one.
        listFragment = supportFragmentManager.getFragment(savedInstanceState, ClarificationListFragment.TAG) as ClarificationListFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        supportFragmentManager.putFragment(outState, ClarificationListFragment.TAG, listFragment!!)
    }

    override fun onInfoRequested() {
        val factory = ClarificationInfoFragment.ClarificationInfoFragmentFactory
        val fragment = factory.createFragment()
        supportFragmentManager
            .beginTransaction()
            .hide(listFragment!!)
            .setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(R.id.root_layout, fragment, factory.tagName)
            .addToBackStack(factory.tagName)
            .commit()
    }

    override fun onDepositRequested() {
        val intent = Intent(applicationContext, ClarificationWithoutMoveActivity::class.java)
        // Code 100 must match the check in onActivityResult, or the list will not reload after a
        // deposit clarification.
        startActivityForResult(intent,100)
    }

}
