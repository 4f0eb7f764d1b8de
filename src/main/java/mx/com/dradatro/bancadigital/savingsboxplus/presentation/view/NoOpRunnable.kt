/*
 * Shared Runnable whose run does nothing, for callbacks needing no work.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

internal object NoOpRunnable : Runnable {
    override fun run() {}
}
