package mx.com.dradatro.bancadigital.common.util

import ObmeVia.dialog.DialogCallbacks
import androidx.fragment.app.FragmentManager

/**
 * The result dialog with the names the poll screens pass: [showDoneButton] shows the done button
 * ([titleDoneButton]), and the cancel button appears only with a [titleCancelButton].
 */
fun Utils.Companion.showDialog(
    fragmentManager: FragmentManager,
    showDoneButton: Boolean,
    title: String,
    message: String,
    textFolio: String?,
    success: Boolean,
    titleDoneButton: String,
    cancelable: Boolean,
    titleCancelButton: String,
    callback: DialogCallbacks
) = showResultDialogInternal(
    fragmentManager, success, title, message, textFolio, showDoneButton, titleDoneButton,
    titleCancelButton.isNotEmpty(), titleCancelButton, callback, cancelable
)
