@file:JvmName("ErrorDialogForms")

package mx.com.dradatro.bancadigital.common.util

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

/**
 * Error message in the order the scanners pass it: [title] and [subTitle], an optional [folio];
 * the primary button [buttonName] is shown when [needsSimpleOkButton] and runs [callback]; the
 * secondary button [secondaryButtonName] is shown when [showSecondaryButton] and runs
 * [secondaryCallback]; closing with back runs [whenCancel].
 */
fun FragmentActivity.showErrorDialog(
    title: String,
    subTitle: String,
    folio: String?,
    needsSimpleOkButton: Boolean,
    buttonName: String,
    showSecondaryButton: Boolean,
    secondaryButtonName: String?,
    callback: ((Dialog?) -> Unit)?,
    secondaryCallback: ((Dialog?) -> Unit)?,
    whenCancel: ((DialogInterface?) -> Unit)?
): Unit = showErrorFragmentDialogOptional(
    title = title,
    subTitle = subTitle,
    folio = folio,
    isCancelable = true,
    textPrimaryButton = buttonName,
    showPrimaryButton = needsSimpleOkButton,
    textSecondaryButton = secondaryButtonName ?: "",
    showSecondaryButton = showSecondaryButton,
    onClickPrimaryButton = callback,
    onClickSecondaryButton = secondaryCallback,
    onDismissListener = whenCancel
)
