/*
 * Picks a Spanish greeting from the hour: one before 12, another before 19, and a third from 19
 * onward.
 */
package mx.com.dradatro.bancadigital.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar

object Greeting {

    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")
    /**
     * Formatted once when the object is initialised, so the greeting keeps that hour; at 18:45 the
     * prefix "18" gives "Buenas tardes,".
     */
    private var currentTime = timeFormat.format(Calendar.getInstance().time)
    val greeting: String
        get() {
            return if (currentTime.substring(0, 2).toInt() < 12) {
                "Buenos d\u00edas,"
            } else {
                if (currentTime.substring(0, 2).toInt() < 19) {
                    "Buenas tardes,"
                } else {
                    "Buenas noches,"
                }
            }
        }
}
