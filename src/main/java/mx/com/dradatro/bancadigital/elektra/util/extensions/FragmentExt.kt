package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragment

/*
 * Fragment and view helpers of the store screens.
 */

/** Adds a back callback tied to [owner]; [enabled] decides whether it takes over the back press. */
fun addBackCallback(
    dispatcher: OnBackPressedDispatcher,
    owner: LifecycleOwner,
    enabled: Boolean,
    callBack: () -> Unit
) = dispatcher.addCallBack(owner, enabled, callBack)

/** Binds the fragment to the layout variable [variableId] (0 names no variable and is skipped). */
fun EKTBindingFragment<*>.setDefaultVariableId(variableId: Int) {
    if (variableId != 0) binding.setVariable(variableId, this)
}

/** Binds the fragment to the layout variable [variableId] (0 names no variable and is skipped). */
fun EKTBindingFragment<*>.setVariableId(variableId: Int) {
    if (variableId != 0) binding.setVariable(variableId, this)
}

fun Fragment.stringFromRes(@StringRes id: Int): String = getString(id)

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun TextView.setTextAppearanceCompat(@StyleRes id: Int) = textAppearance(id)

fun TextView.setHtmlText(html: String) {
    text = html.fromHtmlToString()
}

/**
 * Shows the text in [filledStyle] while the field has text and in [emptyStyle] (the hint's look)
 * while it is empty, updating as the text changes.
 */
fun EditText.applyTextStyle(@StyleRes filledStyle: Int, @StyleRes emptyStyle: Int) {
    textAppearance(if (text.isNullOrEmpty()) emptyStyle else filledStyle)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            textAppearance(if (s.isNullOrEmpty()) emptyStyle else filledStyle)
        }
    })
}

/** Runs [action] when the keyboard's done action or the enter key is used on this field. */
fun EditText.onDoneAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        ) {
            action()
            true
        } else {
            false
        }
    }
}

/** Runs [action] when the enter key or the keyboard's action button is used on this field. */
fun EditText.setOnEnterAction(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEND ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        ) {
            action()
            true
        } else {
            false
        }
    }
}

fun Boolean?.orFalse(): Boolean = this ?: false

val Boolean?.isTrue: Boolean
    get() = this == true

/** [dpToPx] read as a property (`16.dpToPx`). */
val Int.dpToPx: Int
    get() = this.dpToPx()

/** [dpToPx] with the dp value passed as the argument. */
fun dpToPx(dp: Int): Int = dp.dpToPx()
