/*
 * Hosts the user-unlock flow in a single container. On first creation it adds the fragment built
 * from the userAlias extra. When that fragment reports the confirmed name, the activity swaps in
 * the success screen and logs an analytics event. Back is ignored once the success screen shows.
 */
package mx.com.dradatro.bancadigital.unlockuser.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker
import mx.com.dradatro.bazdigitalmovil.R

class UnlockUserActivity : AppCompatActivity(), UnlockUserFragment2.UnlockUserListener {

    //region native

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.configure(this)
        setContentView(R.layout.activity_main)

        savedInstanceState?.apply {
            // On recreation the framework restores the fragments already added, so returning here
            // avoids adding a second copy.
            return
        }

        // With no userAlias extra, or a null factory result, nothing is added and the container
        // stays empty.
        intent.getStringExtra("userAlias")?.let { userAlias ->
            UnlockUserFragment2.UnlockUserFragmentFactory.newInstance(userAlias)?.let { fragment ->
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.root_layout, fragment, UnlockUserFragment2.UnlockUserFragmentFactory.tag)
                    .commit()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.reconfigure(this)
    }
    //endregion

    //region UnlockUserListener delegates

    override fun onNameConfirmed(strNameUsr: String) {
        UnlockUserFragment.Factory.let { factory ->
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, factory.newInstance(strNameUsr), factory.getClassName())
                .addToBackStack(factory.getClassName())
                .commit()
        }

        UnlockUserEventTracker(applicationContext).trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_8)
    }
    //endregion

    //region override functions

    override fun onBackPressed() {
        // On the success screen back does nothing; the user leaves through that fragment's
        // continue button, which finishes with RESULT_OK.
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is UnlockUserFragment -> {
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    //endregion
}
