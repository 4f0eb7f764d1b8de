/*
 * Singleton wrapper over one SharedPreferences file named after the app's package, holding two
 * first-time flags and a temporary string. init must run before any property or setter is used,
 * because the lateinit preferences field throws otherwise. The flags read true until they are
 * explicitly set, and temporaryInfo reads "" until it is written. Setters use apply, which commits
 * asynchronously.
 */
package ObmeVia.prefs

import android.content.Context
import android.content.SharedPreferences

object AppPreferences {
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private val mode = 0
    private lateinit var preferences: SharedPreferences
    private var keyFirstShowOnboarding = "IS_FIRST_SHOW_ONBOARDING"
    private var keyTemporaryInfo = "TEMPORARY_INFO_STRING_EKT"
    private var keyFirstRunApp = "IS_FIRST_RUN_APP"
    val temporaryInfo: String
        get() = preferences.getString(keyTemporaryInfo,"")!!

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.getPackageName(), mode)
    }

    val isFirstRunApp: Boolean
        get() = preferences.getBoolean(keyFirstRunApp, true)

    val isFirstShowOnboarding: Boolean
        get() = preferences.getBoolean(keyFirstShowOnboarding, true)

    fun setTemporaryInfo(value: String){
        val editor = preferences.edit()
        editor.putString(keyTemporaryInfo, value)
        editor.apply()
    }

    fun setFirstRunApp(bool: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(keyFirstRunApp, bool)
        editor.apply()
    }

    fun setFirstShowOnboarding(bool: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(keyFirstShowOnboarding, bool)
        editor.apply()
    }
}
