@file:JvmName("CoDiDialogForms")

package mx.com.dradatro.bancadigital.common.util

import android.content.DialogInterface
import android.content.Context

/**
 * Context.showSimpleDialog under the parameter names the CoDi lists use: a one-button alert whose
 * button ([acceptText]) runs [accept], while [dismiss] runs when the dialog is cancelled (back key
 * or outside touch), so exactly one of the two runs however the dialog closes. [dismiss] comes
 * first so positional calls keep reaching the other forms.
 */
@JvmName("showSimpleDialogAcceptDismiss")
fun Context.showSimpleDialog(
    dismiss: (DialogInterface) -> Unit,
    title: String?,
    message: String,
    acceptText: String,
    accept: (DialogInterface, Int) -> Unit
) = showAlertDialog(
    title = title,
    message = message,
    positiveButton = acceptText,
    negativeText = null,
    onPositive = accept,
    onCancel = dismiss
)
