/*
 * Contract for showing a plain informational message or an error message.
 */
package mx.com.dradatro.bancadigital.bonus.view

interface BonusMessenger {
    fun showInfo(message: String)
    fun showError(message: String)
}
