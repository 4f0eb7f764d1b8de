package ObmeVia.migration2

import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider

/**
 * PreferencesMigration, keeps the stored access buttons in step with the customize buttons version
 */
class PreferencesMigration {
    /**
     * Clears the stored access buttons when the saved version is older than 16 and saves the new version
     */
    fun upgradeCustomizeButtonsVersion() {
        // The key "versionCustomizeButtonsAccess" defaults to 0 on a fresh install, so the clear
        // step runs on first launch.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val lastVersionPrefs = sharedPref.getInt("versionCustomizeButtonsAccess", 0)
        var currentVersion = lastVersionPrefs
        // Any saved version below 16 wipes the stored access buttons once; afterwards the saved 16
        // skips this branch.
        if (lastVersionPrefs < 16) {
            val buttonsRealmRepository = AccessButtonRealmRepository(RealmProvider.getRealm())
            buttonsRealmRepository.clearButtons()
            currentVersion = 16
        }
        // Writes only when the value changed, so a second run at version 16 touches no storage.
        if (sharedPref.getInt("versionCustomizeButtonsAccess", 0) != currentVersion) {
            val editor = sharedPref.edit()
            editor.putInt("versionCustomizeButtonsAccess", currentVersion)
            editor.apply()
            editor.commit()
        }
    }

   companion object {
    }
}
