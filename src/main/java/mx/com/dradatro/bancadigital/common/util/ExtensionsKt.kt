/*
 * Top-level Kotlin extensions for an Android banking app's UI layer: money and account-number
 * formatting, view visibility toggles, JSON parsing that yields null on bad input, fragment
 * transactions on the support FragmentManager, and dialog builders. Many helpers are aliases that
 * delegate to a few base functions (visible/gone, toJSON, formatToMoney, resourceString), so
 * changing a base function changes every alias. Theme-dependent choices read
 * BadApplication.themePosition, where zero selects the light variant. The error and success dialog
 * helpers share ErrorServiceDialog.TAG: each first dismisses whatever dialog is found under that
 * tag, then configures a new instance and shows it under the same tag.
 */
package mx.com.dradatro.bancadigital.common.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.DebouncedClickListener
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.ErrorServiceDialog
import org.joda.time.DateTime
import org.json.JSONObject

fun String.formatToMoney(): String {
    return String.format(Locale("en", "US"),
        "%,f",
        this.toDouble()
    ).run {
        "$${substring(0, indexOf(".") + 3)}"
    }
}

fun View.visible() { this.visibility = View.VISIBLE }

fun View.gone() { this.visibility = View.GONE }

/**
 * The false case uses GONE, so the view also gives up its layout space. Use invisible() to hide it
 * but keep the space.
 */
fun View.visibleOrGone(visible: Boolean) {
    if (visible)
        visible()
    else
        gone()
}

fun View.invisible(){ this.visibility = View.INVISIBLE }

/**
 * show and hide are aliases for visible and gone, not for INVISIBLE.
 */
fun View.show() = visible()

fun View.hide() = gone()

fun View.setInvisible() = invisible()

/**
 * The JvmName is required because the top-level setVisible(view: View) below compiles to the same
 * static setVisible(View) signature as this extension. The same clash applies to setGone and
 * setVisibleOrGone.
 */
@JvmName("setVisibleExt")
fun View.setVisible() = visible()

@JvmName("setGoneExt")
fun View.setGone() = gone()

@JvmName("setVisibleOrGoneExt")
fun View.setVisibleOrGone(visible: Boolean) = visibleOrGone(visible)

fun setVisible(view: View) = view.visible()

fun setGone(view: View) = view.gone()

fun setVisibleOrGone(view: View, visible: Boolean) = view.visibleOrGone(visible)

/**
 * Calls setOnClickListener, so it replaces any click listener set earlier on the view. The lambda
 * receives the clicked view that is passed through the wrapper.
 */
fun View.singleClickListener(onSafeClick: (v: View)->Unit) {
    setOnClickListener(DebouncedClickListener { onSafeClick.invoke(it) })
}

/**
 * actionColor is a resolved colour int, not a resource id. When it is null, the Snackbar keeps its
 * current action text colour.
 */
fun Snackbar.action(actionTitle: String, actionColor: Int? = null, listener: (v: View)->Unit) {
    setAction(actionTitle, listener)
    actionColor?.let(::setActionTextColor)
}

/**
 * Selects a value based on whether the app is in dark or light mode
 */
fun chooseByTheme(lightValue: Int, darkValue: Int): Int {
    // Returns lightValue only when themePosition is exactly zero; any other value, negative
    // included, selects darkValue.
    return if (BadApplication.themePosition == 0) lightValue else darkValue
}

/**
 * The resource text goes through String.format with no arguments, so "%%" in the resource becomes
 * "%" and a lone specifier such as "%s" throws MissingFormatArgumentException.
 */
fun Context.resourceString(@StringRes id: Int): String = String.format(resources.getString(id))

/** [Context.resourceString] for callers that pass the context as an argument. */
@JvmName("resourceStringOf")
fun resourceString(context: Context, @StringRes id: Int): String = context.resourceString(id)

fun Context.resourceColor(@ColorRes colorLightMode: Int, @ColorRes colorDarkMode: Int): Int {
    // Same rule as chooseByTheme: a themePosition of zero picks the light colour, anything else
    // picks the dark one.
    return if (BadApplication.themePosition != 0) ContextCompat.getColor(this, colorDarkMode) else ContextCompat.getColor(this, colorLightMode)
}

fun String.toJSON(): JSONObject? {
    // Any failure becomes null, including text that is valid JSON but not an object. For example,
    // "{\"a\":1}" parses, while "[1,2]" and "" return null.
    return try {
        JSONObject(this)
    } catch (t: Throwable) {
        null
    }
}

fun String.toJSONObject(): JSONObject? = toJSON()

/**
 * A null receiver returns null without attempting to parse.
 */
fun String?.toJsonObjectOrNull(): JSONObject? = this?.toJSON()

/**
 * Renamed on the JVM because this function and the String? extension above would otherwise both
 * compile to a static toJsonObjectOrNull(String).
 */
@JvmName("toJsonObjectOrNullOf")
fun toJsonObjectOrNull(json: String?): JSONObject? = json?.toJSON()

/** "1234.5" gives "$1,234.50", as formatToMoney does. */
fun String.formatAsMoney(): String = formatToMoney()

/** The payroll name as AppUtils.translateNomina writes it. */
fun translateNomina(nomina: String?): String? = AppUtils.translateNomina(nomina)

fun showShortToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/**
 * Add fragment with animation and replace
 */

fun AppCompatActivity.addFragmentAnimation(fragment: Fragment, tag: String? = null, @IdRes idRes: Int, stackName: String? = null) {
    // setCustomAnimations applies only to operations added after it in the transaction, so it must
    // come before add. The four ids are enter, exit, pop-enter and pop-exit. add leaves the
    // current fragment in place underneath, and addToBackStack lets back remove the new one.
    supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out_frag,
                R.anim.fade_in_frag,
                R.anim.slide_out
            )
            .add(idRes, fragment, tag)
            .addToBackStack(stackName)
            .commit()
}

/**
 * When the manager holds no fragments at all, the fragment is added with no back-stack entry, so
 * back does not pop it. Any existing fragment, including a dialog fragment, sends later calls to
 * replace instead. The tag is always the fragment's simple class name, and fragmentAnimation is
 * applied only on the back-stack branch.
 */
fun FragmentActivity.addFragment(fragment: Fragment, containerId: Int, fragmentAnimation: Int = FragmentTransaction.TRANSIT_NONE, addToBackStack: Boolean) {
    supportFragmentManager.run {
        beginTransaction().run {
            if(fragments.isEmpty()) {
                add(containerId, fragment, fragment::class.java.simpleName)
            }else  {
                if (addToBackStack) {
                    replace(containerId, fragment, fragment::class.java.simpleName)
                        .setTransition(fragmentAnimation)
                        .addToBackStack(fragment.javaClass.simpleName)
                }else {
                    replace(containerId, fragment, fragment::class.java.simpleName)
                }
            }
            commit()
        }
    }
}

/**
 * Same body as the FragmentActivity version. Overloads resolve statically, so this more specific
 * overload is the one chosen for AppCompatActivity receivers.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, containerId: Int, fragmentAnimation: Int = FragmentTransaction.TRANSIT_NONE, addToBackStack: Boolean) {
    supportFragmentManager.run {
        beginTransaction().run {
            if(fragments.isEmpty()) {
                add(containerId, fragment, fragment::class.java.simpleName)
            }else  {
                if (addToBackStack) {
                    replace(containerId, fragment, fragment::class.java.simpleName)
                        .setTransition(fragmentAnimation)
                        .addToBackStack(fragment.javaClass.simpleName)
                }else {
                    replace(containerId, fragment, fragment::class.java.simpleName)
                }
            }

            commit()
        }
    }
}

/**
 * Combines the right/left slide custom animations with the optional transit constant, then adds
 * over the existing fragment and records a back-stack entry under stackName.
 */
fun AppCompatActivity.addFragmentAnimDialog(fragment: Fragment, tag: String? = null, @IdRes idRes: Int, fragmentAnimation: Int = FragmentTransaction.TRANSIT_NONE, stackName: String? = null) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        .setTransition(fragmentAnimation)
        .add(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}

/**
 * Adds with only a transit constant and no custom animations. The previous fragment stays attached
 * underneath.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, tag: String? = null, @IdRes idRes: Int, fragmentAnimation: Int = FragmentTransaction.TRANSIT_NONE, stackName: String? = null) {
    supportFragmentManager.beginTransaction()
        .setTransition(fragmentAnimation)
        .add(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}

/**
 * Replace counterpart of addFragmentAnimDialog: the container's current fragments are removed, and
 * back restores them through the stackName entry.
 */
fun AppCompatActivity.replaceFragmentAnimDialog(fragment: Fragment, tag: String? = null, @IdRes idRes: Int, fragmentAnimation: Int = FragmentTransaction.TRANSIT_NONE, stackName: String? = null) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        .setTransition(fragmentAnimation)
            .replace(idRes, fragment, tag)
            .addToBackStack(stackName)
            .commit()
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, tag: String? = null, @IdRes idRes: Int, fragmentAnimation: Int = FragmentTransaction.TRANSIT_NONE, stackName: String? = null) {
    supportFragmentManager.beginTransaction()
        .setTransition(fragmentAnimation)
        .replace(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}

/**
 * Uses the same four animations as addFragmentAnimation, but replaces the container's contents
 * instead of adding over them.
 */
fun AppCompatActivity.replaceFragmentAnimation(fragment: Fragment, tag: String? = null, @IdRes idRes: Int, stackName: String? = null) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(R.anim.slide_in,
            R.anim.fade_out_frag,
            R.anim.fade_in_frag,
            R.anim.slide_out)
        replace(idRes, fragment, tag)
        addToBackStack(stackName)
    }.commit()
}

/**
 * Replaces the container's contents with the vertical enter/exit animations and still records a
 * back-stack entry under stackName.
 */
fun AppCompatActivity.replaceFragmentWithoutStack(fragment: Fragment, tag: String?, @IdRes idRes: Int, fragmentAnimation: Int, stackName: String?) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_to_up, R.anim.exit_to_down, R.anim.enter_to_down, R.anim.exit_to_up)
            .replace(idRes, fragment, tag)
            .addToBackStack(stackName)
            .commit()
}

/**
 * Does nothing when no fragment has the tag. commit only schedules the removal, so
 * findFragmentByTag can still return the fragment until the transaction runs.
 */
fun FragmentActivity.removeFragmentByTag(fragmentTag: String) {
    val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
    fragment?.let {
        supportFragmentManager.beginTransaction().remove(it).commit()
    }
}

/**
 * Uses the same vertical animation ids as replaceFragmentWithoutStack, with the enter and
 * pop-enter directions swapped.
 */
fun AppCompatActivity.replaceFragmentAnimUpDown(fragment: Fragment, tag: String?, @IdRes idRes: Int, fragmentAnimation: Int, stackName: String?) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_to_down, R.anim.exit_to_up, R.anim.enter_to_up, R.anim.exit_to_down)
        .replace(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}

/**
 * Masks everything except the last four characters: "0123456789" gives "****6789", and "1234"
 * gives "****1234". Shorter strings make the substring start negative. The resulting
 * StringIndexOutOfBoundsException is caught, and the input is returned unchanged, so "123" stays
 * "123".
 */
fun String.formatAccountNumber(): String {
    return try {
        "****".plus(substring(length - 4, length))
    }catch (e: StringIndexOutOfBoundsException){
        this
    }
}

/**
 * Formats the current Joda-Time instant in the default time zone using a Joda pattern. An invalid
 * pattern throws IllegalArgumentException.
 */
fun currentDateString(format: String = "yyyyMMmmHHss") =
    DateTime.now().toString(format)

/** currentDateString with its default pattern. */
fun currentDateStringOptional(): String = currentDateString()


fun invokeIfNotNull(block: (()->Unit)?) {
    block?.invoke()
}

/**
 * API - Dialog
 */

fun AppCompatActivity.authenticateDialogFragment(stage: AuthenticateDialogFragment.Stage = AuthenticateDialogFragment.Stage.HOTWORD,
                                             tagFragment: String, listenerSuccess: ((AuthResult)->Unit),
                                             onFail: (()->Unit)? = null, onTryAgain : (()->Unit)? = null,
                                             onEditOp: (()->Unit)? = null,
                                             onCancel: (()->Unit)? = null, onPrint: (()->Unit)? = null,
                                             onClose: (()->Unit)? = null, onDefault: (()->Unit)? = null, args: Bundle = Bundle()) {
    // Any authentication dialog already registered under the shared tag is dismissed first, so
    // only the new one remains once this call shows it.
    val currentDialog = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
    currentDialog?.dismiss()

    val dialog = AuthenticateDialogFragment().apply {
        arguments = args
        setStage(stage)
        setFragmentTag(tagFragment)
        // Every status branch dismisses the dialog before running its callback. A callback left
        // null therefore only closes the dialog.
        setDialogInterface(object: AuthenticateCallback{
            override fun onDismissed() {}

            override fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dismiss()
                        // A SUCCESS status that arrives without a result is routed to onFail, so
                        // listenerSuccess always receives a non-null AuthResult.
                        if (result != null) listenerSuccess(result) else onFail?.invoke()
                    }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        dismiss()
                        onFail?.invoke()
                    }
                    AuthenticateDialogFragment.Status.TRY_AGAIN -> {
                        dismiss()
                        onTryAgain?.invoke()
                    }
                    AuthenticateDialogFragment.Status.EDIT_OP -> {
                        dismiss()
                        onEditOp?.invoke()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        dismiss()
                        onCancel?.invoke()
                    }
                    AuthenticateDialogFragment.Status.PRINT -> {
                        dismiss()
                        onPrint?.invoke()
                    }
                    AuthenticateDialogFragment.Status.CLOSE -> {
                        dismiss()
                        onClose?.invoke()
                    }
                    else -> {
                        // Also reached when status is null, because the when has no null branch.
                        dismiss()
                        onDefault?.invoke()
                    }
                }
            }
        })
    }

    // Shown under the same tag it was looked up by, so the next call can find and dismiss it.
    dialog.show(supportFragmentManager, AuthenticateDialogFragment.getTag())

}

fun FragmentActivity.showErrorFragmentDialog(title: String, subTitle: String, folio: String? = null, retryVisible: Boolean = false, retryText: String = "", exitVisible: Boolean = false, exitText: String = "", startListener: ((Dialog)->Unit)? = null, cancelListener: ((Dialog)->Unit)? = null, showListener: ((DialogInterface)->Unit)? = null) {

    // The dialog found under this tag may also be one opened by the success or finish helpers,
    // because they all share ErrorServiceDialog.TAG.
    val currentDialog = supportFragmentManager.findFragmentByTag(ErrorServiceDialog.TAG) as? ErrorServiceDialog
    currentDialog?.dismiss()

    val dialog = ErrorServiceDialog.newInstance()
        .apply {
            // The folio is set only when it is supplied. The retry and exit buttons default to
            // hidden with empty text.
            folio?.let {
                setFolio(folio)
            }
        }

    dialog.run {
        setTitle(title)
        setSubtitle(subTitle)
        setRetryButton(retryVisible, retryText)
        setExitButton(exitVisible, exitText)

        // Each lifecycle event is forwarded to the matching optional listener. A null listener
        // simply ignores that event.
        setErrorListener(object : DialogCallbacks {
            override fun onShow(di: DialogInterface) {
                showListener?.invoke(di)
            }

            override fun onStart(dialog: Dialog) {
                startListener?.invoke(dialog)
            }

            override fun onCancel(dialog: Dialog) {
                cancelListener?.invoke(dialog)
            }
        })
    }

    dialog.show(supportFragmentManager, ErrorServiceDialog.TAG)
}

fun Fragment.showSimpleDialog(
    title: String? = null,
    message: String,
    textBtnPositive: String = "Aceptar",
    textBtnNegative: String? = null,
    listenerPositive: ((DialogInterface, Int)->Unit)? = null,
    listenerNegative: ((DialogInterface, Int)->Unit)? = null,
    cancelable: Boolean = true,
    cancelListener: ((DialogInterface)->Unit)? = null
) {
    // requireContext throws IllegalStateException when the fragment is not attached.
    val dialog =
            AlertDialog.Builder(requireContext(), if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog
            else android.R.style.Theme_Material_Dialog).create()

    // A null or blank title falls back to the app name.
    if (title != null && title.isNotBlank()) {
        dialog.setTitle(title)
    } else {
        dialog.setTitle(getString2(R.string.app_name))
    }

    dialog.setMessage(message)
    dialog.setCancelable(cancelable)
    // The positive button is always added, labelled "Aceptar" by default. AlertDialog buttons
    // close the dialog after their listener runs, and they also close it when the listener is
    // null.
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, textBtnPositive, listenerPositive)
    if (listenerPositive == null) {
        dialog.dismiss()
    }

    // There is no negative button unless non-blank text is given, because the default text is
    // null.
    if (!textBtnNegative.isNullOrBlank()) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textBtnNegative, listenerNegative)
    }
    if (listenerNegative == null) {
        dialog.dismiss()
    }

    // Without a cancelListener, cancelling through back or an outside touch (when cancelable) just
    // dismisses the dialog.
    if(cancelListener != null) {
        dialog.setOnCancelListener { dialogInterface -> cancelListener.invoke(dialogInterface) }
    } else {
        dialog.setOnCancelListener { dialog.dismiss() }
    }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    if (!dialog.isShowing)
        dialog.show()
}

fun AppCompatActivity.toastShort(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Fragment.toastShort(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

/**
 * Unlike the Fragment version, listenerPositive is required here, and the default negative text
 * "Cancelar" means a negative button is shown unless the caller passes null or blank text.
 */
fun Context.showSimpleDialog(
    title: String? = null,
    message: String,
    textBtnPositive: String = "Aceptar",
    textBtnNegative: String? = "Cancelar",
    listenerPositive: ((DialogInterface, Int) -> Unit),
    listenerNegative: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = true,
    cancelListener: ((DialogInterface) -> Unit)? = null
) {
    // On API levels below Lollipop the dialog uses the default theme and themePosition isn't
    // checked.
    val dialog =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            AlertDialog.Builder(this, if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog
            else android.R.style.Theme_Material_Dialog).create()
        else AlertDialog.Builder(this).create()

    if (title != null && title.isNotBlank()) {
        dialog.setTitle(title)
    } else {
        dialog.setTitle(getString2(R.string.app_name))
    }

    dialog.setMessage(message)
    dialog.setCancelable(cancelable)
    dialog.setButton(AlertDialog.BUTTON_POSITIVE, textBtnPositive, listenerPositive)

    if(!textBtnNegative.isNullOrBlank()){
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textBtnNegative, listenerNegative)
    }

    if (listenerNegative == null) {
        dialog.dismiss()
    }

    if (cancelListener != null) {
        dialog.setOnCancelListener { dialogInterface -> cancelListener.invoke(dialogInterface) }
    } else {
        dialog.setOnCancelListener { dialog.dismiss() }
    }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.show()
}

/**
 * Uses the same tag as the error dialogs, so a success dialog closes any error dialog that is
 * showing. The top image is a theme-dependent animation file name.
 */
fun FragmentActivity.showSuccessFragmentDialog(title: String, subTitle: String, folio: String? = null, retryVisible: Boolean = false, retryText: String = "", exitVisible: Boolean = false, exitText: String = "",  greenButton: Boolean? = null, startListener: ((Dialog)->Unit)? = null, cancelListener: ((Dialog)->Unit)? = null, showListener: ((DialogInterface)->Unit)? = null) {

    val currentDialog = supportFragmentManager.findFragmentByTag(ErrorServiceDialog.TAG) as? ErrorServiceDialog
    currentDialog?.dismiss()

    val dialog = ErrorServiceDialog.newInstance()

    dialog.setTitle(title)
    dialog.setSubtitle(subTitle)
    folio?.let { dialog.setFolio(it) }
    dialog.setRetryButton(retryVisible, retryText)
    dialog.setExitButton(exitVisible, exitText)

    dialog.setTopImage(if(BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
    // Any non-null value, including false, turns on the green button. Only null leaves it
    // unchanged.
    greenButton?.let { dialog.useGreenButton() }

    dialog.setErrorListener(object: DialogCallbacks {

        override fun onShow(di: DialogInterface) {
            showListener?.invoke(di)
        }

        override fun onStart(dialog: Dialog) {
            startListener?.invoke(dialog)
        }

        override fun onCancel(dialog: Dialog) {
            cancelListener?.invoke(dialog)
        }
    })

    dialog.show(supportFragmentManager, ErrorServiceDialog.TAG)
}

/**
 * Uses the host activity's fragment manager, not the fragment's child manager, so the dialog
 * outlives this fragment's view. It is committed through an explicit add transaction under the
 * shared tag instead of show.
 */
fun Fragment.showErrorService(title: String, subTitle: String, folio: String?, retryVisible: Boolean, retryText: String, exitVisible: Boolean, exitText: String,  startListener: ((Dialog)->Unit)? = null, cancelListener: ((Dialog)->Unit)? = null, showListener: ((DialogInterface)->Unit)? = null) {

    val currentDialog = requireActivity().supportFragmentManager.findFragmentByTag(ErrorServiceDialog.TAG) as? ErrorServiceDialog
    currentDialog?.dismiss()

    val dialog = ErrorServiceDialog.newInstance()
    folio?.let { dialog.setFolio(folio) }
    dialog.setTitle(title)
    dialog.setSubtitle(subTitle)
    dialog.setRetryButton(retryVisible, retryText)
    dialog.setExitButton(exitVisible, exitText)

    dialog.setErrorListener(object: DialogCallbacks {

        override fun onShow(di: DialogInterface) {
            showListener?.invoke(di)
        }

        override fun onStart(dialog: Dialog) {
            startListener?.invoke(dialog)
        }

        override fun onCancel(dialog: Dialog) {
            cancelListener?.invoke(dialog)
        }
    })

    requireActivity().supportFragmentManager.beginTransaction().add(dialog, ErrorServiceDialog.TAG).commit()
}

/**
 * The retry button takes txtBtnGreen and the exit button takes txtBtnWhite.
 */
fun Fragment.showMessageFinish(success: Boolean, title: String, subTitle: String, folio: String?, retryVisible: Boolean, txtBtnGreen:  String, exitVisible:  Boolean, txtBtnWhite:  String, greenButton: Boolean? = null, startListener: ((Dialog)->Unit)? = null, cancelListener: ((Dialog)->Unit)? = null, showListener: ((DialogInterface)->Unit)? = null) {

    val currentDialog = requireActivity().supportFragmentManager.findFragmentByTag(ErrorServiceDialog.TAG) as? ErrorServiceDialog
    currentDialog?.dismiss()

    val dialog = ErrorServiceDialog.newInstance()

    dialog.setTitle(title)
    dialog.setSubtitle(subTitle)
    dialog.setRetryButton(retryVisible, txtBtnGreen)
    dialog.setExitButton(exitVisible, txtBtnWhite)

    folio?.let { dialog.setFolio(it) }

    // While SessionFlags is active, the pink success image or the plain error image is used
    // regardless of themePosition.
    if (SessionFlags.isActive()) {
        dialog.setTopImage(if (success) "exito_pink.json" else "error.json")
    }else {
        if(success) {
            dialog.setTopImage(if (BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
        }else {
            dialog.setTopImage(if (BadApplication.themePosition == 0) "error.json" else "error_dark.json")
        }
    }

    // As in showSuccessFragmentDialog, false still enables the green button, because only null
    // skips the call.
    greenButton?.let {
        dialog.useGreenButton()
    }

    dialog.setErrorListener(object: DialogCallbacks {

        override fun onShow(di: DialogInterface) {
            showListener?.invoke(di)
        }

        override fun onStart(dialog: Dialog) {
            startListener?.invoke(dialog)
        }

        override fun onCancel(dialog: Dialog) {
            cancelListener?.invoke(dialog)
        }
    })

    dialog.show(requireActivity().supportFragmentManager, ErrorServiceDialog.TAG)
}

/**
 * Uses the decor view's window token, so the keyboard can be hidden without knowing which view has
 * focus. HIDE_NOT_ALWAYS leaves it open if it was shown with SHOW_FORCED. Any exception is
 * swallowed and the keyboard state is left unchanged.
 */
fun Activity.hideKeyboard() {
    try {
        val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
    }
}

/**
 * Fragment.resources throws when the fragment is not attached, and the text goes through the same
 * argument-free String.format as resourceString.
 */
fun Fragment.simpleString(@StringRes id: Int): String = String.format(resources.getString(id))

/** The fragment's version of Context.resourceString. */
fun Fragment.fragmentResourceString(@StringRes id: Int): String = requireContext().resourceString(id)


/**
 * Uses the system display density rather than the app context's configuration, and adds 0.5 to
 * round to the nearest pixel. At density 2.75, 10.dp is 27.5 + 0.5 = 28 and 16.dp is 44.5, which
 * truncates to 44. For negative values toInt truncates toward zero, so -10.dp gives -27.
 */
val Int.dp: Int
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()


/**
 * Replaces any existing editor action listener, so only the last onAction call on an EditText
 * takes effect. Returning true consumes the matching action and stops the default IME handling,
 * while other action ids return false and keep their default behaviour.
 */
fun EditText.onAction(actionId: Int, runnable: ()->Unit) {
    setOnEditorActionListener { _, currentActionId, _ ->
        if (actionId == currentActionId) {
            runnable()
            true
        } else {
            false
        }
    }
}
