/*
 * When invoked as a no-argument function, reports the statement email status to the dialog's
 * fragment through the fragment's companion, with both flags false.
 */
package mx.com.dradatro.bancadigital.movements.fragment

internal class SendEmailStatementAction(private val dialog: EmailStatementDialog) : () -> Unit {
    override fun invoke() {
        MovementsFragmentGenericNew.callShowEmailSentStatus(dialog.fragment, false, false, "")
    }
}
