/*
 * Declares five no-argument, no-result callbacks, all of which an implementer must provide.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

interface SignUpCallbacks {
    fun onStart()

    fun onCancel()

    fun onStop()

    fun onRetry()

    fun onFinish()
}
