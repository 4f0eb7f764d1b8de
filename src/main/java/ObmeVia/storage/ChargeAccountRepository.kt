package ObmeVia.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ObmeVia.entity.ChargeAccountEntity
import mx.com.dradatro.bancadigital.application.BadApplication
import rx.Observable

/**
 * Keeps the charge account chosen on the login screen in the app's private preferences, one
 * entry per account id, as JSON.
 */
class ChargeAccountRepository(
    private val preferences: SharedPreferences =
        BadApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
) {

    /** Stores the account under its id, replacing what was stored there. */
    fun insert(account: ChargeAccountEntity) {
        preferences.edit().putString(keyFor(account.id), Gson().toJson(account)).apply()
    }

    /** The stored account with this id, or null when none is stored. */
    fun getAccount(id: Long): Observable<ChargeAccountEntity>? {
        val json = preferences.getString(keyFor(id), null) ?: return null
        return Observable.just(Gson().fromJson(json, ChargeAccountEntity::class.java))
    }

    fun delete(id: Long) {
        preferences.edit().remove(keyFor(id)).apply()
    }

    private fun keyFor(id: Long) = KEY_PREFIX + id

    companion object {
        private const val PREFERENCES_NAME = "charge_account"
        private const val KEY_PREFIX = "charge_account_"
    }
}
