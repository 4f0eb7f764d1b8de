@file:JvmName("DialogCallForms")

package mx.com.dradatro.bancadigital.common.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.ErrorServiceDialog
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/*
 * The call forms the screens use for the shared dialogs (ExtensionsKt.kt): each screen names the
 * parameters its own way, so every form here hands on to the same dialogs. Platform alerts go
 * through an AlertDialog themed like showSimpleDialog; service and result messages go through
 * ErrorServiceDialog, whose green (retry) button calls onStart, white (exit) button calls onCancel
 * and back key calls onShow once a top image is set.
 */

// ------------------------------------------------------------------ simple platform dialogs

/**
 * Platform alert from a fragment. A null or blank title shows the app name, a null or blank
 * [negative] leaves the negative button out, and a button without a listener just closes the
 * dialog. [onDismiss] runs however the dialog closes.
 */
@JvmName("showSimpleFragmentDialogOf")
fun Fragment.showSimpleFragmentDialog(
    title: String? = null,
    message: String,
    positive: String = "Aceptar",
    negative: String? = null,
    onPositive: ((DialogInterface, Int) -> Unit)? = null,
    onNegative: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = true,
    onDismiss: ((DialogInterface) -> Unit)? = null
): Unit = requireContext().simpleAlert(title, message, positive, negative, onPositive, onNegative, cancelable, null, onDismiss)

/** [showSimpleFragmentDialog] with its dismiss listener named [onDismissListener]. */
@JvmName("showSimpleFragmentDialogDismissListener")
fun Fragment.showSimpleFragmentDialog(
    title: String?,
    message: String,
    positive: String,
    negative: String?,
    onPositive: ((DialogInterface, Int) -> Unit)?,
    onNegative: ((DialogInterface, Int) -> Unit)?,
    onDismissListener: ((DialogInterface) -> Unit)?
): Unit = showSimpleFragmentDialog(title, message, positive, negative, onPositive, onNegative, true, onDismissListener)

/**
 * Two-option form: the first button text is the negative one (run by [onNegativeButton]), the
 * second the positive one (run by [onPositiveButton]). The listeners are passed by name.
 */
@JvmName("showSimpleFragmentDialogOptions")
fun Fragment.showSimpleFragmentDialog(
    title: String?,
    message: String,
    negativeText: String,
    positiveText: String,
    cancelable: Boolean = true,
    onNegativeButton: ((DialogInterface, Int) -> Unit)?,
    onPositiveButton: ((DialogInterface, Int) -> Unit)?
): Unit = showSimpleFragmentDialog(title, message, positiveText, negativeText, onPositiveButton, onNegativeButton, cancelable)

/** One-button form: [textOk] runs [callback]. */
@JvmName("showSimpleFragmentDialogSingle")
fun Fragment.showSimpleFragmentDialog(
    title: String?,
    message: String,
    textOk: String,
    callback: ((DialogInterface, Int) -> Unit)?,
    cancelable: Boolean = true
): Unit = showSimpleFragmentDialog(title, message, textOk, null, callback, null, cancelable)

/** [showSimpleFragmentDialog] called with the fragment as first argument. */
@JvmName("showSimpleFragmentDialogFor")
fun showSimpleFragmentDialog(
    fragment: Fragment,
    title: String?,
    message: String,
    positive: String = "Aceptar",
    negative: String? = null,
    onPositive: ((DialogInterface, Int) -> Unit)? = null,
    onNegative: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = true,
    onDismiss: ((DialogInterface) -> Unit)? = null
): Unit = fragment.showSimpleFragmentDialog(title, message, positive, negative, onPositive, onNegative, cancelable, onDismiss)

/**
 * Platform alert from a context, in Context.showSimpleDialog's order and defaults: a negative
 * "Cancelar" button is shown unless [negativeText] is null or blank.
 */
@JvmName("showAlertDialogOf")
fun Context.showAlertDialog(
    title: String? = null,
    message: String,
    positiveButton: String = "Aceptar",
    negativeText: String? = "Cancelar",
    onPositive: ((DialogInterface, Int) -> Unit)? = null,
    onNegative: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = true,
    onCancel: ((DialogInterface) -> Unit)? = null
): Unit = simpleAlert(title, message, positiveButton, negativeText, onPositive, onNegative, cancelable, onCancel, null)

/** Platform alert from a fragment, with handler names; no negative button unless [negativeText] is given. */
@JvmName("showAlertDialogHandlers")
fun Fragment.showAlertDialog(
    title: String? = null,
    text: String,
    positiveText: String = "Aceptar",
    negativeText: String? = null,
    positiveHandler: ((DialogInterface, Int) -> Unit)?,
    negativeHandler: ((DialogInterface, Int) -> Unit)? = null,
    cancelHandler: ((DialogInterface) -> Unit)? = null
): Unit = requireContext().simpleAlert(title, text, positiveText, negativeText, positiveHandler, negativeHandler, true, cancelHandler, null)

/** One-button platform alert from a fragment. */
@JvmName("showAlertDialogSingle")
fun Fragment.showAlertDialog(
    title: String?,
    message: String,
    positiveButtonText: String,
    onPositiveButtonClick: ((DialogInterface, Int) -> Unit)?
): Unit = requireContext().simpleAlert(title, message, positiveButtonText, null, onPositiveButtonClick, null, true, null, null)

/*
 * Context.showSimpleDialog under the parameter names some screens use. Each form starts with (or
 * puts early) a parameter of a type the plain form doesn't have at that place, so a call that
 * passes its arguments by position keeps reaching Context.showSimpleDialog.
 */

/** Named form: [positiveAction] / [negativeAction] for the two buttons. */
@JvmName("showSimpleDialogActions")
fun Context.showSimpleDialog(
    positiveAction: (DialogInterface, Int) -> Unit,
    title: String? = null,
    message: String,
    positiveText: String = "Aceptar",
    negativeText: String? = null,
    negativeAction: ((DialogInterface, Int) -> Unit)? = null
): Unit = simpleAlert(title, message, positiveText, negativeText, positiveAction, negativeAction, true, null, null)

/** [positiveListener] / [negativeListener] for the buttons; [onDismiss] runs however the dialog closes. */
@JvmName("showSimpleDialogListeners")
fun Context.showSimpleDialog(
    title: String?,
    message: String,
    positiveText: String = "Aceptar",
    negativeText: String? = null,
    onDismiss: ((DialogInterface) -> Unit)? = null,
    positiveListener: (DialogInterface, Int) -> Unit,
    negativeListener: ((DialogInterface, Int) -> Unit)? = null
): Unit = simpleAlert(title, message, positiveText, negativeText, positiveListener, negativeListener, true, null, onDismiss)

/**
 * Context.showSimpleDialog with a dismiss listener: [onDismiss] runs however the dialog closes,
 * after the button's own listener.
 */
@JvmName("showSimpleDialogOnDismiss")
fun Context.showSimpleDialog(
    title: String?,
    message: String,
    textBtnPositive: String,
    textBtnNegative: String?,
    listenerPositive: ((DialogInterface, Int) -> Unit)?,
    listenerNegative: ((DialogInterface, Int) -> Unit)?,
    onDismiss: (DialogInterface) -> Unit
): Unit = simpleAlert(title, message, textBtnPositive, textBtnNegative, listenerPositive, listenerNegative, true, null, onDismiss)

/** One-button form named accept / dismiss: [dismiss] runs however the dialog closes. */
@JvmName("showSimpleDialogAcceptText")
fun Context.showSimpleDialog(
    accept: (DialogInterface, Int) -> Unit,
    title: String?,
    message: String,
    acceptText: String = "Aceptar",
    dismiss: ((DialogInterface) -> Unit)? = null
): Unit = simpleAlert(title, message, acceptText, null, accept, null, true, null, dismiss)

/** One-button notice titled with the app name: [description], confirmed by [singleButtonConfirm]. */
@JvmName("showSimpleDialogNotice")
fun Context.showSimpleDialog(description: String, singleButtonConfirm: (DialogInterface, Int) -> Unit): Unit =
    simpleAlert(null, description, "Aceptar", null, singleButtonConfirm, null, true, null, null)

private fun Context.simpleAlert(
    title: String?,
    message: String,
    positive: String,
    negative: String?,
    onPositive: ((DialogInterface, Int) -> Unit)?,
    onNegative: ((DialogInterface, Int) -> Unit)?,
    cancelable: Boolean,
    onCancel: ((DialogInterface) -> Unit)?,
    onDismiss: ((DialogInterface) -> Unit)?
) {
    val builder = AlertDialog.Builder(
        this,
        if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog
        else android.R.style.Theme_Material_Dialog
    )
    builder.setTitle(if (!title.isNullOrBlank()) title else getString(R.string.app_name))
    builder.setMessage(message)
    builder.setCancelable(cancelable)
    builder.setPositiveButton(positive) { dialog, which ->
        if (onPositive != null) onPositive(dialog, which) else dialog.dismiss()
    }
    if (!negative.isNullOrBlank()) {
        builder.setNegativeButton(negative) { dialog, which ->
            if (onNegative != null) onNegative(dialog, which) else dialog.dismiss()
        }
    }
    if (onCancel != null) builder.setOnCancelListener { onCancel(it) }
    if (onDismiss != null) builder.setOnDismissListener { onDismiss(it) }
    builder.show()
}

// ------------------------------------------------------------------ service / result dialogs

/** The top animation of a success or error message, light or dark as the app's theme. */
private fun resultImage(success: Boolean, dark: Boolean = BadApplication.themePosition != 0): String =
    if (success) (if (dark) "exito_dark.json" else "exito.json")
    else (if (dark) "error_dark.json" else "error.json")

/**
 * Shows an [ErrorServiceDialog] (replacing any shown under its tag). A button without a listener
 * closes the dialog; the back key runs [onBack] (the top image is always set, so the dialog
 * routes it there).
 */
private fun FragmentManager.showServiceDialog(
    title: String,
    subTitle: String,
    folio: String?,
    primaryVisible: Boolean,
    primaryText: String,
    secondaryVisible: Boolean,
    secondaryText: String,
    topImage: String,
    greenButton: Boolean,
    cancelable: Boolean,
    onPrimary: ((Dialog?) -> Unit)?,
    onSecondary: ((Dialog?) -> Unit)?,
    onBack: ((DialogInterface?) -> Unit)?
) {
    (findFragmentByTag(ErrorServiceDialog.TAG) as? ErrorServiceDialog)?.dismiss()
    val dialog = ErrorServiceDialog.newInstance()
    dialog.setTitle(title)
    dialog.setSubtitle(subTitle)
    folio?.let { dialog.setFolio(it) }
    dialog.setRetryButton(primaryVisible, primaryText)
    dialog.setExitButton(secondaryVisible, secondaryText)
    dialog.setTopImage(topImage)
    if (greenButton) dialog.useGreenButton()
    dialog.isCancelable = cancelable
    dialog.setErrorListener(object : DialogCallbacks {
        override fun onShow(dialog: DialogInterface?) {
            if (onBack != null) onBack(dialog) else dialog?.dismiss()
        }

        override fun onStart(dialog: Dialog?) {
            if (onPrimary != null) onPrimary(dialog) else dialog?.dismiss()
        }

        override fun onCancel(dialog: Dialog?) {
            if (onSecondary != null) onSecondary(dialog) else dialog?.dismiss()
        }
    })
    dialog.show(this, ErrorServiceDialog.TAG)
}

/**
 * Fragment.showErrorService called on an activity (showErrorFragmentDialog): a null button text
 * keeps the dialog's own text for that button.
 */
@JvmName("showErrorServiceOnActivity")
fun FragmentActivity.showErrorService(
    title: String, subTitle: String, folio: String?, retryVisible: Boolean, retryText: String?,
    exitVisible: Boolean, exitText: String?,
    startListener: ((Dialog?) -> Unit)? = null,
    cancelListener: ((Dialog?) -> Unit)? = null,
    showListener: ((DialogInterface?) -> Unit)? = null
): Unit = showErrorFragmentDialog(title, subTitle, folio, retryVisible, retryText ?: "", exitVisible, exitText ?: "",
    startListener, cancelListener, showListener)

/** Fragment.showErrorService with its button listeners named [onClick] / [secondaryClick]. */
@JvmName("showErrorServiceOptionalClick")
fun Fragment.showErrorServiceOptional(
    title: String, subTitle: String, folio: String?, retryVisible: Boolean, retryText: String,
    exitVisible: Boolean, exitText: String,
    onClick: ((Dialog?) -> Unit)? = null,
    secondaryClick: ((Dialog?) -> Unit)? = null
): Unit = showErrorService(title, subTitle, folio, retryVisible, retryText, exitVisible, exitText, onClick, secondaryClick)

/** Fragment.showErrorService with its button listeners named [onConfirmClick] / [onCancelClick]. */
@JvmName("showErrorServiceOptionalConfirm")
fun Fragment.showErrorServiceOptional(
    title: String, subTitle: String, folio: String?, retryVisible: Boolean, retryText: String,
    exitVisible: Boolean, exitText: String,
    onConfirmClick: ((DialogInterface?) -> Unit)? = null,
    onCancelClick: ((DialogInterface?) -> Unit)? = null
): Unit = showErrorService(title, subTitle, folio, retryVisible, retryText, exitVisible, exitText, onConfirmClick, onCancelClick)

/** Fragment.showErrorService with its button listeners named [onPositiveAction] / [onNegativeAction]. */
@JvmName("showErrorServiceOptionalAction")
fun Fragment.showErrorServiceOptional(
    title: String, subTitle: String, folio: String?, retryVisible: Boolean, retryText: String,
    exitVisible: Boolean, exitText: String,
    onPositiveAction: ((Dialog?) -> Unit)? = null,
    onNegativeAction: ((DialogInterface?) -> Unit)? = null
): Unit = showErrorService(title, subTitle, folio, retryVisible, retryText, exitVisible, exitText, onPositiveAction, onNegativeAction)

/** Fragment.showErrorService with its button listeners named [actionAceptar] / [actionDismiss]. */
@JvmName("showErrorServiceOptionalAceptar")
fun Fragment.showErrorServiceOptional(
    title: String, subTitle: String, folio: String?, retryVisible: Boolean, retryText: String,
    exitVisible: Boolean, exitText: String,
    actionAceptar: ((DialogInterface?) -> Unit)? = null,
    actionDismiss: ((Dialog?) -> Unit)? = null
): Unit = showErrorService(title, subTitle, folio, retryVisible, retryText, exitVisible, exitText, actionAceptar, actionDismiss)

/** Fragment.showMessageFinish with its button listeners named [onPositiveAction] / [onNegativeAction]. */
@JvmName("showMessageFinishOptionalAction")
fun Fragment.showMessageFinishOptional(
    success: Boolean, title: String, subTitle: String, folio: String?, retryVisible: Boolean,
    txtBtnGreen: String, exitVisible: Boolean, txtBtnWhite: String,
    onPositiveAction: ((Dialog?) -> Unit)? = null,
    onNegativeAction: ((DialogInterface?) -> Unit)? = null
): Unit = showMessageFinish(success, title, subTitle, folio, retryVisible, txtBtnGreen, exitVisible, txtBtnWhite,
    startListener = onPositiveAction, cancelListener = onNegativeAction)

/** Fragment.showMessageFinish with its button listeners named [actionAceptar] / [actionDismiss]. */
@JvmName("showMessageFinishOptionalAceptar")
fun Fragment.showMessageFinishOptional(
    success: Boolean, title: String, subTitle: String, folio: String?, retryVisible: Boolean,
    txtBtnGreen: String, exitVisible: Boolean, txtBtnWhite: String,
    actionAceptar: ((DialogInterface?) -> Unit)? = null,
    actionDismiss: ((Dialog?) -> Unit)? = null
): Unit = showMessageFinish(success, title, subTitle, folio, retryVisible, txtBtnGreen, exitVisible, txtBtnWhite,
    startListener = actionAceptar, cancelListener = actionDismiss)

/**
 * Finish message with a success ([withIcon]) or error animation; [iconName] is the operation's
 * folio, shown when not blank. The green button runs [onPositiveButtonClick]; the white button
 * and the back key run [onDismiss].
 */
@JvmName("showMessageFinishOptionalIcon")
fun Fragment.showMessageFinishOptional(
    withIcon: Boolean, title: String, subTitle: String, iconName: String?,
    hasGreenButton: Boolean, txtBtnGreen: String, hasWhiteButton: Boolean, txtBtnWhite: String,
    onPositiveButtonClick: ((Dialog?) -> Unit)? = null,
    onDismiss: ((Dialog?) -> Unit)? = null
): Unit = requireActivity().supportFragmentManager.showServiceDialog(
    title, subTitle, iconName, hasGreenButton, txtBtnGreen, hasWhiteButton, txtBtnWhite,
    resultImage(withIcon), false, true,
    onPositiveButtonClick, onDismiss, onDismiss?.let { listener -> { di: DialogInterface? -> listener(di as? Dialog) } }
)

/**
 * Success message from an activity: the primary button runs [onClickPrimaryButton], the
 * secondary one [onClickSecondaryButton], the back key [onDismissListener].
 */
@JvmName("showSuccessFragmentDialogOptionalOf")
fun FragmentActivity.showSuccessFragmentDialogOptional(
    title: String, subTitle: String, folio: String? = null, isCancelable: Boolean = true,
    textPrimaryButton: String = "", showPrimaryButton: Boolean = true,
    textSecondaryButton: String = "", showSecondaryButton: Boolean = false,
    onClickPrimaryButton: ((Dialog?) -> Unit)? = null,
    onClickSecondaryButton: ((Dialog?) -> Unit)? = null,
    onDismissListener: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, subTitle, folio, showPrimaryButton, textPrimaryButton, showSecondaryButton, textSecondaryButton,
    resultImage(true), false, isCancelable, onClickPrimaryButton, onClickSecondaryButton, onDismissListener
)

/** Error message from an activity, with the same parameters as [showSuccessFragmentDialogOptional]. */
@JvmName("showErrorFragmentDialogOptionalOf")
fun FragmentActivity.showErrorFragmentDialogOptional(
    title: String, subTitle: String, folio: String? = null, isCancelable: Boolean = true,
    textPrimaryButton: String = "", showPrimaryButton: Boolean = true,
    textSecondaryButton: String = "", showSecondaryButton: Boolean = false,
    onClickPrimaryButton: ((Dialog?) -> Unit)? = null,
    onClickSecondaryButton: ((Dialog?) -> Unit)? = null,
    onDismissListener: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, subTitle, folio, showPrimaryButton, textPrimaryButton, showSecondaryButton, textSecondaryButton,
    resultImage(false), false, isCancelable, onClickPrimaryButton, onClickSecondaryButton, onDismissListener
)

/**
 * Error message whose left (green) button is [textButtonLeft] and runs [onTapIgnorar]; unless
 * [singleButtotn], the right (white) button [textButtonRight] runs [onTapClose]. The back key
 * runs [onTapDismiss].
 */
@JvmName("showErrorFragmentDialogOptionalTap")
fun FragmentActivity.showErrorFragmentDialogOptional(
    title: String, detail: String, singleButtotn: Boolean = false,
    textButtonLeft: String = "", textButtonRight: String = "",
    isDarkMode: Boolean = BadApplication.themePosition != 0,
    onTapIgnorar: ((Dialog?) -> Unit)? = null,
    onTapClose: ((Dialog?) -> Unit)? = null,
    onTapDismiss: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, detail, null, true, textButtonLeft, !singleButtotn, textButtonRight,
    resultImage(false, isDarkMode), false, true, onTapIgnorar, onTapClose, onTapDismiss
)

/** Error message called with the activity as [context]: one button, [onClose] on the white button, [onDismiss] on back. */
@JvmName("showErrorFragmentDialogOptionalFor")
fun showErrorFragmentDialogOptional(
    context: FragmentActivity, title: String, description: String,
    showPrimaryButton: Boolean = true, primaryButtonText: String = "",
    onPrimaryClick: ((Dialog?) -> Unit)? = null,
    onClose: ((Dialog?) -> Unit)? = null,
    onDismiss: ((DialogInterface?) -> Unit)? = null
): Unit = context.supportFragmentManager.showServiceDialog(
    title, description, null, showPrimaryButton, primaryButtonText, false, "",
    resultImage(false), false, true, onPrimaryClick, onClose, onDismiss
)

/**
 * Success message whose right button [textButtonRight] runs [onTapIgnorar] ([showClose] shows
 * it); the back key runs [onTapDismiss].
 */
@JvmName("showSuccessFragmentDialogTap")
fun FragmentActivity.showSuccessFragmentDialog(
    title: String, detail: String, showClose: Boolean = true, textButtonRight: String = "",
    onTapIgnorar: ((Dialog?) -> Unit)? = null,
    onTapDismiss: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, detail, null, showClose, textButtonRight, false, "",
    resultImage(true), false, true, onTapIgnorar, null, onTapDismiss
)

/**
 * Success message with an accept button [btnAcceptText] ([callbackAcceptButton]) and, when
 * [isExit], a second button [titleRetryButton] ([callbackRetryButton]); the back key runs
 * [callback]. [isCreateAccount] shows the accept button green.
 */
@JvmName("showSuccessFragmentDialogAccept")
fun FragmentActivity.showSuccessFragmentDialog(
    title: String, message: String, isExit: Boolean = false, btnAcceptText: String = "",
    isCreateAccount: Boolean = false, titleRetryButton: String = "",
    callbackAcceptButton: ((Dialog?) -> Unit)? = null,
    callbackRetryButton: ((Dialog?) -> Unit)? = null,
    callback: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, message, null, true, btnAcceptText, isExit, titleRetryButton,
    resultImage(true), isCreateAccount, true, callbackAcceptButton, callbackRetryButton, callback
)

/** Error message with one button [text_btn] running [action]; [finish] lets back close it through [onClose]. */
@JvmName("showErrorFragmentDialogAction")
fun FragmentActivity.showErrorFragmentDialog(
    title: String, subTitle: String, finish: Boolean, text_btn: String,
    action: ((Dialog?) -> Unit)?, onClose: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, subTitle, null, true, text_btn, false, "",
    resultImage(false), false, finish, action, null, onClose
)

/** Error message with one button [positiveButtonLabel]; [canTouchOutSide] lets back close it through [onCancelClicked]. */
@JvmName("showErrorFragmentDialogPositive")
fun FragmentActivity.showErrorFragmentDialog(
    title: String, subTitle: String, canTouchOutSide: Boolean, positiveButtonLabel: String,
    onPositiveClicked: ((DialogInterface?) -> Unit)?, onCancelClicked: ((DialogInterface?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, subTitle, null, true, positiveButtonLabel, false, "",
    resultImage(false), false, canTouchOutSide, onPositiveClicked, null, onCancelClicked
)

/**
 * Error message with the button [buttonName] running [callback]; unless [needsSimpleOkButton] a
 * white button runs [whenCancel], which the back key runs too.
 */
@JvmName("showErrorFragmentDialogCallback")
fun FragmentActivity.showErrorFragmentDialog(
    title: String, subTitle: String, needsSimpleOkButton: Boolean, buttonName: String,
    callback: ((Dialog?) -> Unit)?, whenCancel: ((Dialog?) -> Unit)? = null
): Unit = supportFragmentManager.showServiceDialog(
    title, subTitle, null, true, buttonName, !needsSimpleOkButton, "",
    resultImage(false), false, true, callback, whenCancel,
    whenCancel?.let { listener -> { di: DialogInterface? -> listener(di as? Dialog) } }
)

// ------------------------------------------------------------------ authentication

/**
 * Opens the authentication dialog (authenticateDialogFragment) tagged with the calling screen's
 * name; [onAuthenticated] gets the result once the user is authenticated.
 */
@JvmName("showAuthenticateDialogFor")
fun AppCompatActivity.showAuthenticateDialog(screenName: String, onAuthenticated: (AuthResult?) -> Unit): Unit =
    authenticateDialogFragment(tagFragment = screenName, listenerSuccess = { onAuthenticated(it) })

/** [showAuthenticateDialog] with the screen name as [requestCode]; [onSuccess] runs once the user is authenticated. */
@JvmName("showAuthenticateDialogRequest")
fun AppCompatActivity.showAuthenticateDialog(requestCode: String, onSuccess: () -> Unit): Unit =
    authenticateDialogFragment(tagFragment = requestCode, listenerSuccess = { onSuccess() })

/** [showAuthenticateDialog] with the screen name as [whereFrom], the listener as [r] and dialog arguments. */
@JvmName("showAuthenticateDialogFrom")
fun AppCompatActivity.showAuthenticateDialog(whereFrom: String, r: (AuthResult?) -> Unit, bundle: Bundle = Bundle()): Unit =
    authenticateDialogFragment(tagFragment = whereFrom, listenerSuccess = { r(it) }, args = bundle)
