package mx.com.dradatro.bancadigital.common.util

import android.app.Activity

/**
 * Screen set-up shared by the activities: the appearance theme in onCreate (before
 * setContentView) and again in onConfigurationChanged, and restarting a screen so a new
 * appearance takes effect. The work is done by [mx.com.dradatro.bancadigital.common.util.ThemeHelper].
 */
class ScreenHelper {

    /** The same calls, reached as ScreenHelper.ThemeHelper. */
    object ThemeHelper {
        fun applyTheme(activity: Activity) = mx.com.dradatro.bancadigital.common.util.ThemeHelper.applyTheme(activity)
        fun applyOnCreate(activity: Activity) = applyTheme(activity)
        fun updateTheme(activity: Activity) = mx.com.dradatro.bancadigital.common.util.ThemeHelper.updateTheme(activity)
        fun refreshTheme(activity: Activity) = updateTheme(activity)
        fun onConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun applyOnConfigurationChanged(activity: Activity) = updateTheme(activity)
    }

    companion object {
        // In onCreate.
        fun applyTheme(activity: Activity) = ThemeHelper.applyTheme(activity)
        fun setup(activity: Activity) = applyTheme(activity)
        fun setUp(activity: Activity) = applyTheme(activity)
        fun setupScreen(activity: Activity) = applyTheme(activity)
        fun configure(activity: Activity) = applyTheme(activity)
        fun applyOnCreate(activity: Activity) = applyTheme(activity)
        fun applyScreenSettings(activity: Activity) = applyTheme(activity)
        fun onActivityCreated(activity: Activity) = applyTheme(activity)

        // In onConfigurationChanged.
        fun updateTheme(activity: Activity) = ThemeHelper.updateTheme(activity)
        fun update(activity: Activity) = updateTheme(activity)
        fun refresh(activity: Activity) = updateTheme(activity)
        fun refreshTheme(activity: Activity) = updateTheme(activity)
        fun updateScreen(activity: Activity) = updateTheme(activity)
        fun reconfigure(activity: Activity) = updateTheme(activity)
        fun applyConfiguration(activity: Activity) = updateTheme(activity)
        fun onConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun applyOnConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun updateScreenSettings(activity: Activity) = updateTheme(activity)

        /** Recreates [activity] (if any) so a newly saved appearance is applied. */
        fun restartActivity(activity: Activity?) {
            activity?.recreate()
        }

        fun reloadActivity(activity: Activity?) = restartActivity(activity)
    }
}
