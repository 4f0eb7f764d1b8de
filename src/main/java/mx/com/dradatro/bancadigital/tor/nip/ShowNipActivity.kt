/*
 * Hosts the card PIN screens. On creation it applies the theme, inflates the container layout and
 * places a CvvTorFragment in containerTor, handing it the launching intent's extras. The same
 * extras are read again on back press, where a FLOW value of 1 makes the activity report result
 * 555 to its caller before closing.
 */
package mx.com.dradatro.bancadigital.tor.nip

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.tor.nip.presentation.fragment.CvvTorFragment
import mx.com.dradatro.bancadigital.tor.nip.presentation.fragment.ShowNipFragment
import mx.com.dradatro.bazdigitalmovil.R

class ShowNipActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views pick it up;
        // onConfigurationChanged refreshes it through updateTheme.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_tor)
        addCvvFragment()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    /**
     * Back handling depends on the fragment in containerTor: CvvTorFragment just closes,
     * ShowNipFragment closes and may set result 555, anything else defers to the default back
     * behaviour.
     */
    override fun onBackPressed() {
        val currentFRag = supportFragmentManager.findFragmentById(R.id.containerTor)
        if (currentFRag is CvvTorFragment){
            finish()
        }else if (currentFRag is ShowNipFragment){

            try {
                val bundle = intent.extras
                if(bundle != null ) {
                    // A missing FLOW key reads as 0, which leaves the result untouched.
                    val flow = bundle.getInt("FLOW", 0)
                    if (flow == 1){
                        setResult(555)
                    }
                }

            }catch (t: Throwable){
                t.printStackTrace()
            }
            finish()
        }else{
            try {
                val bundle = intent.extras
                if(bundle != null ) {
                    val flow = bundle.getInt("FLOW", 0)
                    if (flow == 1){
                        setResult(555)
                        finish()
                    }
                }
            }catch (t: Throwable){
                t.printStackTrace()
            }
            // finish() above does not return, so the default back handling still runs after it
            // when FLOW is 1.
            super.onBackPressed()
        }
    }


    private fun addCvvFragment() {
        val cvvFragment = CvvTorFragment.create()
        // The fragment gets the same extras bundle the activity was started with, so FLOW and any
        // card data are available to it.
        cvvFragment.arguments = intent.extras

        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(R.id.containerTor, cvvFragment)
            .commit()
    }
}
