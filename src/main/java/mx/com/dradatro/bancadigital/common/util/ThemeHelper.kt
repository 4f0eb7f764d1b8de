package mx.com.dradatro.bancadigital.common.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Applies the appearance chosen in Appearance (BadApplication.themePosition: 0 light, 1 dark) to an
 * activity through its night mode, so "-night" resources follow the choice.
 */
object ThemeHelper {

    const val LIGHT_MODE = 0
    const val DARK_MODE = 1

    val lightMode: Int
        get() = LIGHT_MODE

    fun darkMode(): Int = DARK_MODE

    fun lightMode(): Int = LIGHT_MODE

    fun getDarkMode(): Int = DARK_MODE

    fun lightThemeMode(): Int = LIGHT_MODE

    fun lightThemeValue(): Int = LIGHT_MODE
    /** The appearance value of the dark theme (what web pages get "?colormode=1" for). */
    fun getDarkTheme(): Int = DARK_MODE

    fun getColorMode(): Int = DARK_MODE

    fun mode(): Int = DARK_MODE

    fun currentMode(): Int = DARK_MODE

    /** Call in onCreate, before setContentView. */
    fun applyTheme(activity: Activity) {
        val mode = if (BadApplication.themePosition == DARK_MODE) AppCompatDelegate.MODE_NIGHT_YES
        else AppCompatDelegate.MODE_NIGHT_NO
        if (activity is AppCompatActivity && activity.delegate.localNightMode != mode) {
            activity.delegate.localNightMode = mode
        }
    }

    /** Call in onConfigurationChanged: a system night-mode switch must not override the choice. */
    fun updateTheme(activity: Activity) = applyTheme(activity)

    /** The configuration-change call under the name some screens use; the same as [updateTheme]. */
    fun applyThemeChange(activity: Activity) = updateTheme(activity)

    fun refreshTheme(activity: Activity) = applyTheme(activity)

    fun onConfigurationChanged(activity: Activity) = updateTheme(activity)
}
