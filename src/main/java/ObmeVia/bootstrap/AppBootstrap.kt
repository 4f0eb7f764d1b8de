package ObmeVia.bootstrap

import ObmeVia.session.SessionState
import android.content.Context
import android.content.SharedPreferences

/**
 * State of the store module that outlives its screens: the wrapped key of its database and the
 * one-time informative dialog, kept in the module's preferences, and the session check. [init]
 * must run (the store's MainActivity does it) before [instance] is read.
 */
class AppBootstrap private constructor(private val preferences: SharedPreferences) {

    /** The database key wrapped by the key store's RSA pair, Base64; empty until one is made. */
    var storedKey: String
        get() = preferences.getString(KEY_STORED_KEY, "") ?: ""
        set(value) {
            preferences.edit().putString(KEY_STORED_KEY, value).apply()
        }

    /** Whether the home screen still tracks its first view in this process. */
    var isHomeTrackerEnabled: Boolean = true

    /** Whether the informative dialog has yet to be shown; it is shown once. */
    fun isInformativeDialogPending(): Boolean = preferences.getBoolean(KEY_INFORMATIVE_DIALOG_PENDING, true)

    fun setInformativeDialogPending(pending: Boolean) {
        preferences.edit().putBoolean(KEY_INFORMATIVE_DIALOG_PENDING, pending).apply()
    }

    /** The session check the store's requests rely on. */
    object RetrofitInterceptor {
        /** True while the session holds an access token. */
        fun isLoggedIn(): Boolean = SessionState.token.isNotEmpty()
    }

    companion object {
        private const val PREFERENCES_NAME = "ekt_bootstrap"
        private const val KEY_STORED_KEY = "stored_key"
        private const val KEY_INFORMATIVE_DIALOG_PENDING = "informative_dialog_pending"

        @Volatile
        private var current: AppBootstrap? = null

        val instance: AppBootstrap
            get() = current ?: throw IllegalStateException("AppBootstrap.init has not run")

        /** Opens the module's preferences; later calls keep the first instance. */
        fun init(context: Context) {
            if (current == null) {
                synchronized(this) {
                    if (current == null) {
                        current = AppBootstrap(
                            context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                        )
                    }
                }
            }
        }

        fun isLoggedIn(): Boolean = RetrofitInterceptor.isLoggedIn()
    }
}
