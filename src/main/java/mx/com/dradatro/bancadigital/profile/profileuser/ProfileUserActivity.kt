/*
 * Hosts the user profile screen. It applies the theme before inflating the layout, and on a fresh
 * start it adds the profile fragment with a LOAD_EMAILS flag set to true. When a screen launched
 * from here returns OK, it passes OK back up and closes.
 */
package mx.com.dradatro.bancadigital.profile.profileuser

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.profile.profileuser.fragment.ProfileUserFragment
import mx.com.dradatro.bazdigitalmovil.R

class ProfileUserActivity : AppCompatActivity(){

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Called before setContentView so the inflated views pick up the chosen theme.
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            val fbundle = Bundle()
            fbundle.putBoolean("LOAD_EMAILS", true)
            val profileUserFragment = ProfileUserFragment.newInstance()
            // The flag reaches the fragment as its arguments, which are set before the transaction
            // commits.
            profileUserFragment.arguments = fbundle
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, profileUserFragment, ProfileUserFragment.getFragmentTag()).commit()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is ignored. Any OK result closes this screen, and any other result
        // leaves it open.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            setResult(AppCompatActivity.RESULT_OK)
            finish()
        }
    }
}
