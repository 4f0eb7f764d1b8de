package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.DialogInterface

/**
 * [showSimpleDialog] with the buttons named by their side: [rightButtonText] is the positive
 * button, run by [rightAction]; [leftButtonText], when given, the negative one, run by
 * [leftAction]; [cancelAction] runs when the dialog is cancelled (back key or outside tap).
 */
fun Context.showDialog(
    title: String? = null,
    message: String,
    rightButtonText: String = "Aceptar",
    rightAction: (DialogInterface, Int) -> Unit,
    leftButtonText: String? = null,
    leftAction: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = true,
    cancelAction: ((DialogInterface) -> Unit)? = null
) = showSimpleDialog(
    title, message, rightButtonText, leftButtonText, rightAction, leftAction, cancelable, cancelAction
)
