package ObmeVia.input

import android.content.Context
import android.widget.EditText
import mx.com.dradatro.bancadigital.clarifications.utils.DateMaskTextWatcher

/**
 * Puts the DD/MM/YYYY date mask on a birth-date field. Building it is enough: the mask registers
 * itself on the field. [owner] is the screen that holds the field; the mask needs nothing from
 * it, and callers without one pass null. A missing field (null) gets no mask.
 */
class DateTextWatcher(input: EditText?, owner: Any?, context: Context?) {

    constructor(input: EditText?, context: Context?) : this(input, null, context)

    init {
        if (input != null) {
            DateMaskTextWatcher(input, context ?: input.context)
        }
    }
}
