/*
 * Writes each new Firebase registration token to the default shared preferences under
 * "tokenFirebase" and sets "needUpdatePushId" to true, so other code reading those preferences can
 * see that a newer token is stored.
 */
package mx.com.dradatro.bancadigital.push

import android.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import mx.com.dradatro.bancadigital.application.BadApplication

class BancaDigitalIDListenerService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val prefs =
            PreferenceManager
                .getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        prefs.putString("tokenFirebase", token)
        prefs.apply()
        prefs.putBoolean("needUpdatePushId", true)
        prefs.apply()
    }
}
