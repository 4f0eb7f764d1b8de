/*
 * Runs a three-step roulette flow in a single container: instructions, then the game, then the
 * award screen. onCreate reads the launch extras, saves the parsed part count to private
 * preferences, and on a fresh start shows the instructions fragment. The fragments call back
 * through OnClickChangeFragment. onViewClicked picks the next step by the id of the clicked view,
 * and replaceFragment puts each later step on the back stack. onBackPressed finishes the activity
 * from the award screen and otherwise pops one step.
 */
package mx.com.dradatro.bancadigital.savings.presentation.activities

import ObmeVia.roulette.OnClickChangeFragment
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette.GameRouletteFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette.InstructionsGameFragment
import mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette.SuccessAwardFragment
import mx.com.dradatro.bazdigitalmovil.R

class RouletteActivity : AppCompatActivity(), OnClickChangeFragment {

    private lateinit var titleToolbar: String
    private lateinit var account: String
    private lateinit var flag: String
    private lateinit var ideTag: String
    private lateinit var preferences: SharedPreferences
    private val gameUrl = "https://content.example:8443/cms/app20/android/fichaProducto/Ficha_MecanicaRuletaAhorro.html"
    /**
     * Defaults to 0 and is overwritten from the "noPart" extra.
     */
    private var numParts: Int = 0
    /**
     * getInt returns 0 when "type_flow" is missing.
     */
    private var typeFlow : Int = 0

    /**
     * The companion objects serve as factories for each step's fragment.
     */
    private val instructionsFactory = InstructionsGameFragment.Companion
    private val rouletteFactory = GameRouletteFragment.Companion
    private val successAwardFactory = SuccessAwardFragment.Companion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_roulette)

        // All lateinit fields are assigned only inside this block, so they stay unset when the
        // intent has no extras.
        intent.extras?.let {
            titleToolbar = it.getString("name_toolbar", getString(R.string.app_name))
            typeFlow = it.getInt("type_flow")
            account = it.getString("account", "")
            // The extra is a string parsed with toInt: a missing key gives "0" and so 0, while
            // non-numeric text throws NumberFormatException.
            numParts = it.getString("noPart", "0").toInt()
            ideTag = it.getString("ide_tag", "")

            flag = it.getString("flag_value", "")

            // The part count is saved under "numParts" in "prefs_roulette"; apply writes it in the
            // background.
            preferences = getSharedPreferences("prefs_roulette", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putInt("numParts", numParts)
            editor.apply()
        }

        // On recreation the fragment manager restores the current fragment itself, so adding the
        // instructions again would create a duplicate.
        if (savedInstanceState == null) {
            val instructionsFragment = instructionsFactory.newInstance(titleToolbar, gameUrl, ideTag)
            // This first screen is not put on the back stack, so back from it closes the activity.
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container_roulette, instructionsFragment, InstructionsGameFragment.TAG)
                .commit()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun showRouletteGame() {
        // Builds the same game fragment as the web_view_instructions branch of onViewClicked.
        val rouletteFragment = rouletteFactory.newInstance(titleToolbar, account, typeFlow, flag)
        replaceFragment(rouletteFragment, GameRouletteFragment.TAG)
    }

    /**
     * The tag is used both to find the fragment and as the back stack entry name.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container_roulette, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun goToHome() {
        // Finishing after the start keeps the game from being reached again with back.
        startActivity(Intent(this, NavigationButtonActivity::class.java))
        finish()
    }

    /**
     * Only three view ids are handled, and clicks from any other view do nothing. The
     * roulette_view branch needs a non-null partAward.
     */
    override fun onViewClicked(view: View, partAward : String?) {
        when(view.id) {
            R.id.web_view_instructions -> {
                val rouletteFragment = rouletteFactory.newInstance(titleToolbar, account, typeFlow, flag)
                replaceFragment(rouletteFragment, GameRouletteFragment.TAG)
            }
            R.id.roulette_view -> {
                val successFragment = successAwardFactory.newInstance(titleToolbar, account, partAward!!, typeFlow)
                replaceFragment(successFragment, SuccessAwardFragment.TAG)
            }
            R.id.button_continue -> {
                goToHome()
            }
        }
    }

    override fun onBackPressed() {
        // The first instructions screen is not on the back stack, so back from it closes the
        // activity. Back from the award screen finishes the activity so the game cannot
        // be replayed; otherwise one screen is popped.
        if(supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.findFragmentById(R.id.main_container_roulette)?.let { fragment ->
                if (fragment is SuccessAwardFragment) finish()
            }
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
