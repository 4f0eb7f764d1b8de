package mx.com.dradatro.bancadigital.common.util

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.ErrorServiceDialog
import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Shows the end-of-flow message in the service dialog: [title], then [info] with the
 * [aditionalInfo] line under it, the green button [buttonName] ([onClick]) and the white button
 * [secondaryButtonName] ([secondaryClick]), each shown only when its flag is set. [icon] shows the
 * animation at the top; leaving the dialog with back or outside it calls [tertiaryClick] then.
 * Any message dialog already showing is closed first.
 */
fun Fragment.showMessageFinish(
    title: String,
    info: String,
    aditionalInfo: String? = null,
    icon: Boolean,
    greenButton: Boolean,
    buttonName: String,
    whiteButton: Boolean,
    secondaryButtonName: String = "",
    onClick: ((DialogInterface?) -> Unit)? = null,
    secondaryClick: ((DialogInterface?) -> Unit)? = null,
    tertiaryClick: ((DialogInterface?) -> Unit)? = null
) {
    val currentDialog = requireActivity().supportFragmentManager
        .findFragmentByTag(ErrorServiceDialog.TAG) as? ErrorServiceDialog
    currentDialog?.dismiss()

    val dialog = ErrorServiceDialog.newInstance()
    dialog.setTitle(title)
    dialog.setSubtitle(listOf(info, aditionalInfo.orEmpty()).filter { it.isNotBlank() }.joinToString("\n"))
    dialog.setRetryButton(greenButton, buttonName)
    dialog.setExitButton(whiteButton, secondaryButtonName)
    if (greenButton) dialog.useGreenButton()
    if (icon) dialog.setTopImage(if (BadApplication.themePosition == 0) "error.json" else "error_dark.json")

    dialog.setErrorListener(object : DialogCallbacks {
        override fun onStart(dialog: Dialog) {
            onClick?.invoke(dialog) ?: dialog.dismiss()
        }

        override fun onCancel(dialog: Dialog) {
            secondaryClick?.invoke(dialog) ?: dialog.dismiss()
        }

        override fun onShow(dialog: DialogInterface) {
            tertiaryClick?.invoke(dialog) ?: dialog.dismiss()
        }
    })

    dialog.show(requireActivity().supportFragmentManager, ErrorServiceDialog.TAG)
}
