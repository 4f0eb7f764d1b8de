package mx.com.dradatro.bancadigital.common.util

import android.app.Activity
import android.view.WindowManager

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
        fun applyConfiguration(activity: Activity) = updateTheme(activity)
        fun reapplyTheme(activity: Activity) = updateTheme(activity)
        fun refreshTheme(activity: Activity) = updateTheme(activity)
        fun onConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun applyOnConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun setUp(activity: Activity) = applyTheme(activity)
        fun setupTheme(activity: Activity) = applyTheme(activity)
        fun onActivityCreated(activity: Activity) = applyTheme(activity)
        fun init(activity: Activity) = applyTheme(activity)
        fun update(activity: Activity) = updateTheme(activity)
        fun onConfigChanged(activity: Activity) = updateTheme(activity)
        fun applyConfigurationTheme(activity: Activity) = updateTheme(activity)
        fun onActivityConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun applyScreenSettings(activity: Activity) = applyTheme(activity)
        fun updateScreenSettings(activity: Activity) = updateTheme(activity)

        /** The themePosition values of the light (getThemeMode) and dark appearance. */
        fun getThemeMode(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.LIGHT_MODE
        fun getDarkModeValue(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.DARK_MODE
        fun darkModeValue(): Int = getDarkModeValue()
        fun darkTheme(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.DARK_MODE
        fun darkMode(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.DARK_MODE
        fun lightMode(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.LIGHT_MODE
    }

    companion object {
        /** The theme calls, reached as ScreenHelper.themeHelper. */
        val themeHelper: ThemeHelper
            get() = ThemeHelper

        /** The themePosition value of the light appearance. */
        fun lightThemeValue(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.LIGHT_MODE

        // In onCreate.
        fun applyTheme(activity: Activity) = ThemeHelper.applyTheme(activity)
        fun setup(activity: Activity) = applyTheme(activity)
        fun setUp(activity: Activity) = applyTheme(activity)
        fun setupScreen(activity: Activity) = applyTheme(activity)
        fun configure(activity: Activity) = applyTheme(activity)
        fun applyOnCreate(activity: Activity) = applyTheme(activity)
        fun applyScreenSettings(activity: Activity) = applyTheme(activity)
        fun onActivityCreated(activity: Activity) = applyTheme(activity)
        fun init(activity: Activity) = applyTheme(activity)
        fun initScreen(activity: Activity) = applyTheme(activity)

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
        fun onConfigChanged(activity: Activity) = updateTheme(activity)
        fun onActivityConfigurationChanged(activity: Activity) = updateTheme(activity)
        fun refreshScreen(activity: Activity) = updateTheme(activity)

        /** The BadApplication.themePosition value of the dark appearance. */
        fun getThemeMode(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.DARK_MODE

        /** The appearance value for which web pages get "?colormode=1". */
        fun colorMode(): Int = mx.com.dradatro.bancadigital.common.util.ThemeHelper.DARK_MODE

        /** Hides the status bar, so [activity] uses the whole screen. */
        fun setFullScreen(activity: Activity) {
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        /** Recreates [activity] (if any) so a newly saved appearance is applied. */
        fun restartActivity(activity: Activity?) {
            activity?.recreate()
        }

        fun reloadActivity(activity: Activity?) = restartActivity(activity)
    }
}
