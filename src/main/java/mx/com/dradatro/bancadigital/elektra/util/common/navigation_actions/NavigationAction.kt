/*
 * Contract for moving the user to the app's home screen.
 */
package mx.com.dradatro.bancadigital.elektra.util.common.navigation_actions

interface NavigationAction {
    fun navigateHome()
}
