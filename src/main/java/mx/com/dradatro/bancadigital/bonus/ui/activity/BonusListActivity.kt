/*
 * Hosts a BonusListFragment in R.id.root_layout, filled from the "BONUSLIST" intent extra when
 * present, and opens a WebViewSavingFragment when that fragment reports a selected bonus. Both
 * fragments go on the back stack, and onBackPressed finishes from the list but pops back from the
 * web view.
 */
package mx.com.dradatro.bancadigital.bonus.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.bonus.data.model.BonusList
import mx.com.dradatro.bancadigital.bonus.ui.fragment.BonusListFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.savings.presentation.fragments.WebViewSavingFragment
import mx.com.dradatro.bazdigitalmovil.R

class BonusListActivity : AppCompatActivity(), BonusListFragment.BonusListListener {

    private var savedArgs: Bundle? = null
    private var bonusList = arrayListOf<BonusList>()

    /**
     * Every replace is put on the back stack under its tag, which is what lets popBackStack in
     * onBackPressed return from the web view to the list.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        this.supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, tag).addToBackStack(tag).commit()
    }

    /**
     * super is not called, so back does nothing when neither fragment is in the container.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is BonusListFragment) {
            finish()
        }
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is WebViewSavingFragment) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        savedArgs = Bundle()
        // On recreation the fragment manager restores the fragments it had, so adding another list
        // here would stack a duplicate.
        if (savedInstanceState != null) return
        val extras = intent.extras
        // A missing "BONUSLIST" key falls back to the list fragment built without bonuses.
        if (extras?.getParcelableArrayList<BonusList>("BONUSLIST") != null) {
            bonusList = extras.getParcelableArrayList<BonusList>("BONUSLIST") as ArrayList<BonusList>
            if (bonusList != null) {
                replaceFragment(BonusListFragment.newInstanceWithBonuses(bonusList), BonusListFragment.TAG)
            } else {
                replaceFragment(BonusListFragment.newInstance(), BonusListFragment.TAG)
            }
        } else {
            replaceFragment(BonusListFragment.newInstance(), BonusListFragment.TAG)
        }
    }

    companion object {}

    override fun onBonusSelected(url: String, idBonus: String) {
        // The selected url and idBonus go into the bonus factory under the title "Recompensa".
        replaceFragment(WebViewSavingFragment.newBonusInstance("Recompensa",url,13,13,13,idBonus),WebViewSavingFragment.TAG)
    }

}
