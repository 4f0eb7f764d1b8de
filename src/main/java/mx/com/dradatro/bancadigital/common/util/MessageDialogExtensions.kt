package mx.com.dradatro.bancadigital.common.util

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * The service message dialog under the names the credit screens use: text is the subtitle and note
 * the folio line; the primary button is the retry button, the secondary the exit button, and close
 * runs when the dialog is dismissed by its close action. Shown through [showErrorService].
 */
fun Fragment.showMessageDialog(
    title: String,
    text: String,
    note: String?,
    primaryButtonEnabled: Boolean,
    primaryButtonTitle: String,
    secondaryButtonEnabled: Boolean,
    secondaryButtonTitle: String,
    primaryListener: ((Dialog) -> Unit)? = null,
    secondaryListener: ((Dialog) -> Unit)? = null,
    close: ((DialogInterface) -> Unit)? = null
) = showErrorService(
    title, text, note, primaryButtonEnabled, primaryButtonTitle, secondaryButtonEnabled,
    secondaryButtonTitle, primaryListener, secondaryListener, close
)
