@file:JvmName("ConfirmDialogs")

package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.DialogInterface

/**
 * A two-button question from a screen (leave the process? keep the address?): [positiveText] runs
 * [onPositive], [negativeText] runs [onNegative], and [onCancelListener] runs when the dialog is
 * cancelled with back or an outside tap. It is the platform alert of [showAlertDialog].
 */
fun Context.showConfirmDialog(
    title: String?,
    message: String,
    positiveText: String,
    negativeText: String?,
    onPositive: ((DialogInterface, Int) -> Unit)?,
    onNegative: ((DialogInterface, Int) -> Unit)?,
    onCancelListener: ((DialogInterface) -> Unit)? = null
): Unit = showAlertDialog(
    title, message, positiveText, negativeText, onPositive, onNegative, true, onCancelListener
)
