/*
 * Hosts the processing-notification screens. On creation it applies the theme, loads the consults
 * layout, hides its tab holder and has the injected navigator show the notification list in the
 * fragment holder. Fragments report titles back through setTitle, and the toolbar is supplied
 * through getToolbar. The toolbar home button and the system back button both go through
 * navigateBack, which leaves the choice between closing the activity and popping a fragment to the
 * navigator. The theme helper is called again on every configuration change.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import mx.com.dradatro.bancadigital.common.base.BaseToolbarActivity
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ObmeVia.navigation2.ProcessingNavigator
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationDetailFragment
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationsListFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bazdigitalmovil.R

@AndroidEntryPoint
class ProcessingNotificationsActivity :
    Hilt_ProcessingNotificationsActivity(),
    ProcessingNotificationsListFragment.TitleListener,
    ProcessingNotificationDetailFragment.ToolbarTitleListener {


    @Inject
    lateinit var screenNavigator: ProcessingNavigator

    /**
     * This is resolved on first use, which must come after setContentView, since the toolbar is
     * looked up inside the included toolbar view.
     */
    private val toolbarLazy: Toolbar by lazy {
        findViewById<View>(ViewIds.toolbarView)
            .findViewById(ViewIds.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.onActivityCreated(this)
        setContentView(R.layout.activity_codi_consults)
        val containerLayout = findViewById<LinearLayout>(ViewIds.consults_tab_holder)
        containerLayout.setGone()
        screenNavigator.toProcessingNotificationsList(R.id.consults_charge_fragHolder)
    }

    private fun navigateBack() {
        // The navigator answers with a string: "finish" closes the activity, "onBackPressed" pops
        // the top fragment, and any other value does nothing.
        screenNavigator.handleBackPress {
            when(it){
                "finish" -> finish()
                "onBackPressed" -> supportFragmentManager.popBackStack()
            }
        }
    }

    override fun getToolbar(): Toolbar {
        // The navigation icon is set again on each call.
        return toolbarLazy.apply {
            setNavigationIcon(R.drawable.close_light_white)
        }
    }

    override fun setTitle(title: String) {
        val toolbarTextView = findViewById<View>(ViewIds.toolbarView)
            .findViewById<TextView>(ViewIds.toolbarTitle)
        // The title is shown as given, so a '%' in it appears literally.
        toolbarTextView.text = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                navigateBack()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so what back does depends only on the navigator's answer.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.onActivityConfigurationChanged(this)
    }

}
