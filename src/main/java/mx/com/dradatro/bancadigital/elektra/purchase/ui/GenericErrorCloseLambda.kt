/*
 * Closes the given error dialog, then calls onBackPressed on the activity that hosts the parent's
 * purchase summary sheet.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.ErrorDialogFragment

class GenericErrorCloseLambda(private val parent: GenericErrorLambda) : Function1<ErrorDialogFragment, Unit> {
    override fun invoke(it: ErrorDialogFragment) {
        it.close()
        parent.sheet.requireActivity().onBackPressed()
    }
}
