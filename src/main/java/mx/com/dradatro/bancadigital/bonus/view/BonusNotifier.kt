/*
 * Contract for a dialog that shows a title, a case id and a message.
 */
package mx.com.dradatro.bancadigital.bonus.view

interface BonusNotifier {
    fun showDialog(title: String, caseId: String, message: String)
}
