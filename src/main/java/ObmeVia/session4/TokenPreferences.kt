/*
 * Caches one token in private shared preferences along with the time it was saved, and returns it
 * only while it is fresh. The preferences handle is fetched once, from the activity
 * ActivityProvider gives when the object first initializes. If there is no activity then, every
 * read returns null and every save is dropped. saveToken writes the token and timestamp in one
 * edit, and token checks the timestamp before reading the string.
 */
package ObmeVia.session4

import android.app.Activity
import android.content.SharedPreferences
import com.dradatro.basaair.basacommonsutils.ActivityProvider

import java.util.Calendar

object TokenPreferences {

    private var preferences: SharedPreferences? = null

    init {
        val activity: Activity? = ActivityProvider.getActivity()
        preferences = activity?.getSharedPreferences(
            "SharedPrefAirBaz",
            Activity.MODE_PRIVATE
        )
    }

    private val tokenTimestamp: Long?
        get() = preferences
            ?.getLong(
                "TimeTokenKey",
                0
            )?.takeIf {
                // getLong returns 0 when no time is stored, so 0 is treated as absent.
                it != 0L
            }

    // A stored token is only returned while it is younger than 3 hours 50 minutes.
    val token: String?
        get() {
            val calendar: Calendar
            val time: Long? = tokenTimestamp
            return if (time != null) {
                calendar = Calendar.getInstance().apply {
                    add(Calendar.HOUR, -3)
                    add(Calendar.MINUTE, -50)
                }
                if (calendar.timeInMillis < time) {
                    preferences?.getString("TokenKet", null)
                } else {
                    null
                }
            } else {
                null
            }
        }

    fun saveToken(token: String?) {
        preferences?.edit()?.apply {
            putString("TokenKet", token)
            if (token != null) {
                val calendar = Calendar.getInstance()
                putLong("TimeTokenKey", calendar.timeInMillis)
            } else {
                // Without a timestamp, token returns null.
                remove("TimeTokenKey")
            }
            apply()
        }
    }

}
