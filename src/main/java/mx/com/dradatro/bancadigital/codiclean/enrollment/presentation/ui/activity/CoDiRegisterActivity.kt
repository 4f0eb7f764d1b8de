/*
 * Hosts a navigation screen. On creation it runs ScreenHelper setup and sets NavHostBinding as its
 * content, and on each configuration change it calls ScreenHelper again with the activity.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import ObmeVia.binding.NavHostBinding
import dagger.hilt.android.AndroidEntryPoint
import mx.com.dradatro.bancadigital.common.util.ScreenHelper

@AndroidEntryPoint
class CoDiRegisterActivity : CoDiRegisterActivityHiltBase() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs after super.onCreate and before the content view is set.
        ScreenHelper.setup(this)

        val navHostBinding = NavHostBinding.inflate(layoutInflater)
        setContentView(navHostBinding.root)
    }
}
