package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.EditText

/** Applies [configure] (input type, IME action, ...) to [editText]. */
fun configureEditText(editText: EditText, configure: (EditText) -> Unit) = configure(editText)

/** The annual cost (CAT) text: the "arg" annotation of the string gets [catRate]. */
fun SpannableStringBuilder.formatCat(context: Context, catRate: Double): SpannableStringBuilder =
    applyAnnotations(context, catRate)

/** A dd/MM/yyyy delivery date as shown to the customer: today, tomorrow, or the date itself. */
fun String.getDateTimeFormat(context: Context): String = getDeliveryDate(context)
