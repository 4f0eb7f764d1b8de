/*
 * Shows a HelpIneDialogFragment with a title, subtitle, image and optional button label, wired so
 * that both of its actions just dismiss it.
 */
package mx.com.dradatro.bancadigital.trustcredit.utils

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment

object ScanDialogHelper {

    /** The object itself, for callers that reach it as ScanDialogHelper.instance. */
    val instance: ScanDialogHelper
        get() = this

    class DismissCallback : HelpIneDialogFragment.HelpIneListener {
        override fun onContinue(dialogFragment: HelpIneDialogFragment) {
            dialogFragment.dismiss()
        }

        override fun onClose(dialogFragment: HelpIneDialogFragment) {
            dialogFragment.dismiss()
        }
    }

    fun showInfoDialog(
        fm: FragmentManager,
        title: String?,
        subtitle: String?,
        @DrawableRes imageResId: Int,
        buttonText: String? = null
    ) {
        HelpIneDialogFragment(title, subtitle).setImageResId(imageResId).apply {
            buttonText?.let { setButtonText(it) }
            setCallback(DismissCallback())
            // Each call builds and shows a new dialog under the fixed tag "TAG"; a null buttonText
            // leaves the label as the fragment sets it.
            show(fm, "TAG")
        }
    }
}
