/*
 * Hosts the travel credit screens in one fragment container. It starts with the travel list and
 * swaps in later screens through showFragment. onCreate applies the theme, inflates the layout and
 * attaches a presenter, then adds the list fragment only on a fresh start. Back presses depend on
 * the fragment in the container: the list closes the activity, a web view fragment first walks
 * back through its page history, and any other fragment pops the back stack.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import ObmeVia.presenter6.BasePresenter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.credittravel.utils.ReplaceFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import net.grandcentrix.thirtyinch.TiView

class TravelCreditActivity: TiActivity<BasePresenter, TiView>(), TiView, ReplaceFragment {

    companion object {
        private val CLASS_NAME: String = TravelCreditActivity::class.java.canonicalName
            ?: TravelCreditActivity::class.java.canonicalName

        fun getClassName(): String = CLASS_NAME
    }

    override fun providePresenter(): BasePresenter {
        return BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.ThemeHelper.applyTheme(this)

        setContentView(R.layout.activity_travel_credit)

        presenter.attachView(this)

        // The fragment manager restores its fragments after recreation, so adding the list again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showTravelsList()
        }

    }

    fun showTravelsList() {
        var fragment = TravelsListFragment()
        fragment.arguments = Bundle()
        addFragmentToBackStack(fragment, TravelsListFragment.getClassName())
    }

    /**
     * Uses add rather than replace, so this fragment stays beneath later ones. The back stack
     * entry takes the given tag, while the fragment itself is tagged with its canonical class
     * name.
     */
    private fun addFragmentToBackStack(fragment: Fragment, tag: String?) {
            fragment.arguments = fragment.arguments ?: Bundle()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, fragment.javaClass.canonicalName)
                .addToBackStack(tag)
                .commit()
    }

    override fun onBackPressed() {
        val topFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        // Finishing on the list avoids popping its own back stack entry, which would leave the
        // container empty.
        when(topFragment) {
            is TravelsListFragment -> finish()
            is WebViewTravelsFragment -> {
                if(topFragment.webView?.canGoBack() == true) topFragment.webView?.goBack() else super.onBackPressed()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only for configuration changes this activity handles itself, so the theme is
        // refreshed without recreation.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun showFragment(
        fragmentBundle: Bundle?,
        newFragment: Fragment,
        addToBackStack: Boolean,
        enterTransitionAnim: Int,
        exitTransitionAnim: Int,
        popEnterTransitionAnim: Int,
        popExitTransitionAnim: Int,
        tag: String?
    ) {
        // Asegura que el Fragment tenga un Bundle de argumentos
        newFragment.arguments = fragmentBundle ?: newFragment.arguments ?: Bundle()

        val transaction = supportFragmentManager.beginTransaction()

        // Agrega las animaciones de transicion para el fragment a reemplezar
        transaction.setCustomAnimations(enterTransitionAnim, exitTransitionAnim, popEnterTransitionAnim, popExitTransitionAnim)

        // Reemplaza el fragment con el siguiente Fragment
        transaction.replace(R.id.fragment_container, newFragment, tag)

        // Agrega al BackStack en caso de ser requerido
        if(addToBackStack) {
            transaction.addToBackStack(tag)
        }

        // Efectua los cambios
        transaction.commit()
    }
}
