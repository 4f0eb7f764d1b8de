package mx.com.dradatro.bancadigital.utils.extensions

import android.widget.EditText

/** Empties [editText], as [cleanValue] does. */
fun clearValue(editText: EditText) = editText.cleanValue()
