/*
 * Returns the app's default SharedPreferences, looked up on each call through BadApplication's
 * application context. It therefore needs no Activity or Fragment context.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.SharedPreferences
import android.preference.PreferenceManager
import ObmeVia.functions.Function0
import mx.com.dradatro.bancadigital.application.BadApplication

internal object SharedPreferenceProvider : Function0<SharedPreferences> {

    override fun invoke(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
}
