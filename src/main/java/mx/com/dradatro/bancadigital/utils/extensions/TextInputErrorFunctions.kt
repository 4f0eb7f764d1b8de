package mx.com.dradatro.bancadigital.utils.extensions

import com.google.android.material.textfield.TextInputLayout

/** [TextInputLayout.clearErrorOnTextChange] with the field passed as the argument. */
@JvmName("clearErrorOnTextChangeOf")
fun clearErrorOnTextChange(layout: TextInputLayout) = layout.clearErrorOnTextChange()
