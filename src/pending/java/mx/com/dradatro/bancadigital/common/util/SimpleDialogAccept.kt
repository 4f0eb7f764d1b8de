package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.DialogInterface

/**
 * A one-button notice: [onAccept] runs on the button and [onDismiss] when the dialog is cancelled
 * (back or outside tap).
 */
fun Context.showSimpleDialog(
    title: String?,
    message: String,
    textBtnPositive: String,
    onAccept: (DialogInterface, Int) -> Unit,
    onDismiss: ((DialogInterface) -> Unit)? = null
) = showSimpleDialog(
    title = title,
    message = message,
    textBtnPositive = textBtnPositive,
    textBtnNegative = null,
    listenerPositive = onAccept,
    cancelListener = onDismiss
)
