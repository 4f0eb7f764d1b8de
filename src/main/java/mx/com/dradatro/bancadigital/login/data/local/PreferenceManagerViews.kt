/*
 * Keeps the app's default shared preferences, opened from BadApplication's context only on first
 * access, plus a class-name tag.
 */
package mx.com.dradatro.bancadigital.login.data.local

import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication

class PreferenceManagerViews {
    private val sharedPreference by lazy {
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    }
    private val className = PreferenceManagerViews::class.java.canonicalName
}
