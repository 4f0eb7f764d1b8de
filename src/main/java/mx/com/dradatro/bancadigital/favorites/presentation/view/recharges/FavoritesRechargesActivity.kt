/*
 * Hosts the favorites recharges screens in a single container, starting with the list fragment and
 * swapping to the update fragment when a recharge is touched. The activity acts as the list
 * fragment's touch delegate, so onTouchAction packs the tapped ModelAirTime into arguments and
 * replaces the container. Pressing back on the list closes the activity, while back on other
 * fragments uses the default handling.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.recharges

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.fragments.FavoritesRechargesFragment
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.fragments.FavoritesRechargesUpdateFragment
import mx.com.dradatro.bazdigitalmovil.R

class FavoritesRechargesActivity : AppCompatActivity(), FavoritesRechargesFragment.TouchActionDelegate {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // This runs only on first creation, so after a recreation the fragment restored by the
        // fragment manager is kept rather than replaced by a fresh list.
        if (savedInstanceState == null) {
            showFragment(FavoritesRechargesFragment.newInstance(), FavoritesRechargesFragment.TAG!!)
        }
    }

    /**
     * On a handled configuration change, the default handling runs and then the theme is refreshed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // If the container holds no fragment, the back press is ignored entirely.
        if (fragment != null) {
            if (fragment is FavoritesRechargesFragment) {
                finish()
            } else
                super.onBackPressed()
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) =
        replaceFragmentWithTransition(fragment, tag, R.id.root_layout, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag)

    override fun onTouchAction(model: ModelAirTime) {
        val bundle = Bundle()
        // The arguments are attached before the fragment is shown, so the fragment has them from
        // creation.
        bundle.putParcelable("MODEL_AIRTIME", model)
        val f = FavoritesRechargesUpdateFragment.newInstance()
        f.arguments = bundle
        showFragment(f, FavoritesRechargesUpdateFragment.getTag()!!)
    }


}
