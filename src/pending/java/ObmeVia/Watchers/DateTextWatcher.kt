package ObmeVia.Watchers

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.clarifications.utils.DateMaskTextWatcher

/**
 * Masks a date field of a form as DD/MM/YYYY while typing ([DateMaskTextWatcher], which registers
 * itself on the field). Without a context the form's own is used.
 */
class DateTextWatcher(input: EditText, owner: Fragment, context: Context?) {
    val watcher = DateMaskTextWatcher(input, context ?: owner.requireContext())
}
