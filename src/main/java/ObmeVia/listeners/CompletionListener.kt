/*
 * Declares a one-method callback that reports that some work has finished.
 */
package ObmeVia.listeners

interface CompletionListener {
    fun onComplete()
}
