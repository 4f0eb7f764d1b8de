/*
 * Runs the click callback only when the interval has passed since the last accepted click, timed
 * with the elapsed-realtime clock.
 */
package mx.com.dradatro.bancadigital.utils

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private var intervalMillis: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        // With 1000 ms, a click 400 ms after an accepted one is dropped and leaves the timer
        // unchanged.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return else lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(view)
    }
}
