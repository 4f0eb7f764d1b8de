package mx.com.dradatro.bancadigital.login.presentation.view

/**
 * Listener para mostrar un error al usuario.
 */
interface ErrorListener {
    /**
     * Shows an error to the user using the given title and message.
     */
    fun showError(title: String, message: String)
}
