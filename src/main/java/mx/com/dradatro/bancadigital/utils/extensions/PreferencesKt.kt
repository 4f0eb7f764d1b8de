/*
 * Gives the app's default SharedPreferences through the application context, fetched anew on each
 * access.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.content.SharedPreferences
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication

fun getDefaultPreferences(): SharedPreferences {
    val context = BadApplication.getAppContext()
    return PreferenceManager.getDefaultSharedPreferences(context)
}

/** The same default preferences, as a property. */
val defaultPreferences: SharedPreferences
    /**
     * Without this name the getter would compile to getDefaultPreferences(), the same JVM
     * signature as the function above.
     */
    @JvmName("defaultPreferencesValue")
    get() = getDefaultPreferences()
