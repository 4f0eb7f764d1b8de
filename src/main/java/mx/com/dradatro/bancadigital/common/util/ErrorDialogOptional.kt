package mx.com.dradatro.bancadigital.common.util

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

/**
 * [showErrorFragmentDialog] called with the activity as first argument and with optional texts: a
 * null subtitle, retry text or exit text is passed as "", which keeps the dialog's own text for
 * that button (ErrorServiceDialog only replaces a button text that is not blank).
 */
fun showErrorFragmentDialogOptional(
    activity: FragmentActivity,
    title: String,
    subTitle: String?,
    folio: String?,
    retryVisible: Boolean,
    retryText: String?,
    exitVisible: Boolean,
    exitText: String?,
    startListener: ((Dialog?) -> Unit)? = null,
    cancelListener: ((Dialog?) -> Unit)? = null,
    showListener: ((DialogInterface?) -> Unit)? = null
) = activity.showErrorFragmentDialog(
    title, subTitle ?: "", folio, retryVisible, retryText ?: "", exitVisible, exitText ?: "",
    startListener, cancelListener, showListener
)
