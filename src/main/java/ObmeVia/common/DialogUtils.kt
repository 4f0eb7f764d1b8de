/*
 * Shared helpers for fragments and text views, plus a helper that builds and shows an alert
 * dialog. Labels can carry a color flag as a "|n" suffix: titleTicket and toHasTexColor write it,
 * extractText and extractColor split it apart, and colorMap turns a numeric flag into a color
 * resource. The dialog helper wraps each button lambda in DialogClickListener before attaching it.
 */
package ObmeVia.common

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * HTML escaping is off, so characters such as <, > and & stay literal in the JSON output.
 */
val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/**
 * Keys 1 to 5 are color flags; 1 is the flag toHasTexColor appends and 2 the one titleTicket
 * appends.
 */
val colorMap: HashMap<Int, Int> = hashMapOf(
    1 to R.color.sds_color_text2,
    2 to R.color.sds_color_text2,
    3 to R.color.sds_color_text1,
    4 to R.color.sds_color_primary,
    5 to R.color.sds_color_primary
)

/**
 * Expects day/abbreviated-month/year, hour:minute:second text with month names in the device
 * locale, and returns epoch milliseconds as a decimal string; null throws NullPointerException,
 * other text ParseException.
 */
fun parseDateToMillis(s: String?): String {
    val format = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
    val date = format.parse(s!!) as Date

    return date.time.toString()
}

/**
 * getDimension gives pixels as a float and toInt truncates, so 12.7 becomes 12.
 */
fun Context.dimensions(id: Int): Int {
    return resources.getDimension(id).toInt()
}

fun getDimensionPixels(context: Context, id: Int): Int = context.dimensions(id)

/** Same as parseDateToMillis(s), called on the date text. */
@JvmName("parseDateToMillisOf")
fun String?.parseDateToMillis(): String = parseDateToMillis(this)

/**
 * "Pago|2" gives "2", and text without "|" gives "0"; only the piece after the first "|" is
 * returned.
 */
fun String.extractColor(): String {
    return if (this.contains("|")) this.split("|")[1] else "0"
}

fun String.extractText(): String {
    return if (this.contains("|")) this.split("|")[0] else this
}

fun String.titleTicket(): String {
    return this + "|2"
}

/**
 * Non-empty text without "|" gets "|1" appended; empty text and already-flagged text come back
 * unchanged.
 */
fun String.toHasTexColor(): String {
    var newText = ""

    if (this.isNotEmpty() && !this.contains("|")) {
        return this + "|1"
    }

    return newText + this
}

/** Same as toHasTexColor. */
fun String.appendColorFlag(): String = toHasTexColor()

/**
 * A negative limit always gives false: 5 isAboveLimit 3 is true, 3 isAboveLimit 3 false, 5
 * isAboveLimit -1 false.
 */
infix fun Int.isAboveLimit(limit: Int): Boolean {
    return limit >= 0 && this > limit
}

/**
 * Only hides the view for null or empty text; setting text does not make it visible again.
 */
fun TextView.nullGone(text: String?) {
    if (text.isNullOrEmpty()) visibility = View.GONE else this.text = text
}

fun TextView.setTextOrGone(text: String?) = nullGone(text)

fun Fragment.showSimpleDialog(
    title: String? = null, message: String,
    textBtnPositive: String = "Aceptar", textBtnNegative: String = "Cancelar",
    listenerPositive: (DialogInterface, Int) -> Unit, listenerNegative: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = true, onCancel: ((DialogInterface) -> Unit)? = null
) {

    val dialog: AlertDialog
    // From API 21 the Material dialog theme follows BadApplication.themePosition: 0 picks the
    // light variant, any other value the dark one.
    if (Build.VERSION.SDK_INT >= 21) {
        dialog = AlertDialog.Builder(
            requireContext(),
            if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog
            else android.R.style.Theme_Material_Dialog
        ).create()
    } else {
        dialog = AlertDialog.Builder(requireContext()).create()
    }

    if (title?.isNotBlank() == true) dialog.setTitle(title)
    dialog.setMessage(message)
    dialog.setCancelable(cancelable)

    dialog.setButton(DialogInterface.BUTTON_POSITIVE, textBtnPositive, DialogClickListener(listenerPositive))
    listenerPositive.let { DialogInterface.OnClickListener(it) }
    // The negative button exists only when a listener for it is given.
    if (listenerNegative != null)
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, textBtnNegative, DialogClickListener(listenerNegative))
    if (listenerNegative != null)
        listenerNegative.let { DialogInterface.OnClickListener(it) }
    else dialog.dismiss()

    onCancel?.let { dialog.setOnCancelListener(it) } ?: dialog.setOnCancelListener { dialog.dismiss() }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.show()
}
