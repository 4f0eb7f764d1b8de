/*
 * Hosts the account configuration flow. It copies the launch intent's extras into arguments for a
 * new ConfigurationAccountFragment and adds that fragment to root_layout. Absent extras become "",
 * 0, false or a fixed default account name. Activity results with request code 444 are passed on
 * to a CardConfigurationFragment, and back presses are ignored while a SuccessCardFragment is in
 * root_layout.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class ConfigurationActivity : LocationPermissionActivity(), ConfigurationAccountFragment.ConfigurationHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0)
        // The fragment and its arguments are built on every onCreate, but they are used only when
        // the activity has no saved state.
        var fragment: Fragment = ConfigurationAccountFragment.newInstance()
        var bundle = Bundle()
        // Each key falls back explicitly when the extra is missing. For example, an intent without
        // NUM_CON puts "" into the bundle rather than null.
        bundle.putString(
            "NUM_ACCOUNT",
            if (intent.hasExtra("NUM_ACCOUNT")) intent.getStringExtra("NUM_ACCOUNT") else ""
        )
        bundle.putString(
            "NUM_CARD",
            if (intent.hasExtra("NUM_CARD")) intent.getStringExtra("NUM_CARD") else ""
        )
        bundle.putString(
            "NUM_CON",
            if (intent.hasExtra("NUM_CON")) intent.getStringExtra("NUM_CON") else ""
        )
        bundle.putString(
            "ACCOUNT_NAME",
            if (intent.hasExtra("ACCOUNT_NAME")) intent.getStringExtra("ACCOUNT_NAME") else "Guardadito Digital"
        )
        bundle.putString(
            "AVAILABLE_BALANCE",
            if (intent.hasExtra("AVAILABLE_BALANCE")) intent.getStringExtra("AVAILABLE_BALANCE") else ""
        )
        bundle.putInt(
            "ACCOUNT_TYPE",
            if (intent.hasExtra("ACCOUNT_TYPE")) intent.getIntExtra("ACCOUNT_TYPE", 0) else 0
        )
        bundle.putString(
            "NUM_CLABE",
            if (intent.hasExtra("NUM_CLABE")) intent.getStringExtra("NUM_CLABE") else ""
        )
        bundle.putBoolean(
            "IS_REVOLVENTE",
            if (intent.hasExtra("IS_REVOLVENTE")) intent.getBooleanExtra("IS_REVOLVENTE", false)
            else false
        )
        bundle.putString(
            "ID_PRODUCTO",
            if (intent.hasExtra("ID_PRODUCTO")) intent.getStringExtra("ID_PRODUCTO") else ""
        )
        fragment.arguments = bundle
        // After recreation the fragment manager restores the earlier fragment with its own
        // arguments, so adding again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.root_layout, fragment,
                    ConfigurationAccountFragment.logTag
                ).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var pos = 0
        // The scan keeps the index of the last fragment whose toString contains the text. If none
        // matches, pos stays 0 and the first fragment is used.
        for (count in 0 until supportFragmentManager.fragments.size) {
            val fragment = supportFragmentManager.fragments[count] as Fragment
            if (fragment.toString().contains("ConfigurationCardFragment")) {
                pos = count
            }
        }
        val fragment = supportFragmentManager.fragments[pos] as Fragment
        // The result is passed to the fragment only for request 444 when the chosen fragment is a
        // CardConfigurationFragment. In every other case it goes no further than this activity.
        if (requestCode == 444 && fragment is CardConfigurationFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyConfiguration(this)
    }

    override fun onBackPressed() {
        // While the success screen is shown, back is consumed and does nothing.
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is SuccessCardFragment) {
            return
        }
        super.onBackPressed()
    }
}
