/*
 * Factory that builds a new LoadingDialogFragment on every call; nothing is cached or reused.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.functions.Function0

internal object LoadingDialogProvider : Function0<LoadingDialogFragment> {

    override fun invoke(): LoadingDialogFragment = LoadingDialogFragment()
}
