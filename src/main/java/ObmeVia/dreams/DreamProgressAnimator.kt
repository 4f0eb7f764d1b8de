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
        // i is incremented after the check, so the loop stops once estadProogreso is posted.
        while (i < estadProogreso) {
            i++
            val step = i
            handler.post {
                // The posted lambda uses the value captured when it was posted.
                kotlin.run {
                    holder.progressBar.progress = step
                }
            }
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                // The holder was bound again (DreamListAdapter interrupts this thread); the new
                // animation takes over the bar.
                return
            }
        }
    }
}
