/*
 * Declares the retry, cancel and back callbacks of a login navigator.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

interface LoginNavigator {
    fun onRetry()

    fun onCancel()

    fun onBack()
}
