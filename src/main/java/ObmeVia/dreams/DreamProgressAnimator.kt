package ObmeVia.dreams

import android.os.Handler

/**
 * Steps the bar's progress from i up to estadProogreso, one step every 20 ms.
 */
class DreamProgressAnimator(
    private var i: Int,
    private val estadProogreso: Int,
    private val handler: Handler,
    private val holder: DreamListAdapter.DreamItemViewHolder
) : Runnable {
    override fun run() {
        // Because i is incremented after the check, the last value posted is estadProogreso + 1.
        while (i <= estadProogreso) {
            i++
            handler.post {
                // The posted lambda reads i when it runs, not when it was posted, so a step may
                // show a later value.
                kotlin.run {
                    holder.progressBar.progress = i
                }
            }
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}
