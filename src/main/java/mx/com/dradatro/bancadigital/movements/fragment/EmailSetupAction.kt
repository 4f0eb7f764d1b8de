package mx.com.dradatro.bancadigital.movements.fragment

import kotlin.jvm.internal.Ref

/**
 * Opens the statement's e-mail panel ready for an address to be typed ([EmailDialogUpdater]),
 * without the paperless campaign block forced off.
 */
internal class EmailSetupAction(private val listener: EmailSetupClickListener) : () -> Unit {
    override fun invoke() {
        EmailDialogUpdater(listener.fragment, Ref.IntRef(), false).run()
    }
}
