/*
 * String helpers convert money amounts, rates, terms and dates between display text and digit
 * strings whose last two digits are the decimals. formatAmountAlnova builds those digit strings
 * from display text, while stringAlnovaWithDecimalsToStringWithDecimals and formatToShow turn them
 * back into decimal or currency text. The file also holds a spinner-list builder and a simple
 * alert dialog for fragments. The alert dialog reads BadApplication.themePosition, where 0 selects
 * the light theme.
 */
package ObmeVia.benefits2

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.Fragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Thousands commas and the dollar sign are stripped, so "$1,234.50" gives 1234.5. Empty text gives
 * 0.0, and other non-numeric text throws NumberFormatException from toBigDecimal.
 */
fun String.cleanAmountToDouble(): Double {
    return if (length > 0) {
        replace(",", "").replace("\$", "")
            .trim()
            .toBigDecimal().toDouble()
    } else 0.0
}

/**
 * Commas, "$" and, unless isPointDecimal is set, the decimal point are removed: "$1,234.50"
 * becomes "123450", or "1234.50" with the flag. BigDecimal keeps the scale as typed, so "1,234.5"
 * yields "12345", with one decimal digit rather than two.
 */
fun String.formatAmountAlnova(isPointDecimal: Boolean = false): String {
    return if (length > 0) {
        val formatAmount = replace(",", "").replace("\$", "")
            .trim()
            .toBigDecimal()
        if (isPointDecimal) formatAmount.toString() else {
            formatAmount.toString().replace(".", "")
        }
    } else "0"
}

fun String.stringAlnovaWithDecimalsToStringWithDecimals(): String {
    // The last two characters become the decimals: "123450" gives "1234.50" and "12" gives ".12".
    // Shorter input returns "0.0".
    return if (length >= 2) {
        val int = substring(0, length - 2)
        val dec = substring(length - 2)

        return "$int.$dec"
    } else {
        "0.0"
    }
}

fun sumAmounts(amount: String, performance: String): String {
    return try {
        // Both operands must be whole-number digit strings. For example, "1500" and "250" give
        // "1750", and if either is empty the "0000" default is returned.
        var sumAmount = "0000"
        if (amount.isNotEmpty() && performance.isNotEmpty()) {
            sumAmount = (amount.toLong() + performance.toLong()).toString()
        }
        sumAmount
    } catch (e: NullPointerException) {
        "0000"
    }
}

fun String.formatStartWithoutZero(): String {
    var counter = 0
    // counter advances only while the character at its own position is '0', so it stays on the
    // first other character: "00120" gives "120", and "000" gives an empty string.
    toCharArray().forEach { c ->
        if (this.toCharArray()[counter] == '0') counter++ else return@forEach
    }
    return substring(counter, length)
}

fun String.formatDate(
    formatOrigen: String,
    finalFormat: String
): String {
    val date: String
    // Both formatters use the es-MX locale, so month and day names are parsed and written in
    // Spanish. Text that does not match formatOrigen makes parse throw ParseException.
    val formatter = SimpleDateFormat(formatOrigen, Locale("es", "MX"))
    val finalFormatter = SimpleDateFormat(finalFormat, Locale("es", "MX"))

    val value = formatter.parse(this)
    finalFormatter.format(value)
    date = finalFormatter.format(value).toString()
    return date
}

fun String.formatTerm(withCon: Boolean = true): String {
    return try {
        if (length > 0) {
            if (withCon) {
                // The result is the text before the space that precedes "con": "30 días con tasa
                // 4.50%" gives "30 días", or "30" when cut at "día". If the word is absent,
                // indexOf returns -1, substring gets a negative end and throws, and the catch
                // returns "0".
                substring(0, indexOf("con") - 1)
            } else {
                substring(0, indexOf("día") - 1)
            }
        } else {
            "0"
        }

    } catch (e: StringIndexOutOfBoundsException) {
        "0"
    }
}

fun String.formatRate(): String {
    return try {
        if (length > 0) {
            (DecimalFormat(
                "0.00",
                DecimalFormatSymbols(Locale("es", "MX"))
            ).format(this.toDouble())).toString()
        } else {
            "0"
        }
    } catch (e: StringIndexOutOfBoundsException) {
        "0"
    }
}

fun String.formatToShow(): String {

    return try {
        if (length > 0) {
            val decimalFormat = DecimalFormat("\$##,##0.00")
            // The last two digits are the cents: "123450" is shown as "$1,234.50" with the default
            // locale's symbols. One-character input makes substring throw, and the catch gives
            // "$0".
            val int = substring(0, length - 2)
            val dec = substring(length - 2, length)
            decimalFormat.format("$int.$dec".toDouble()).toString()
        } else {
            "\$0"
        }
    } catch (e: StringIndexOutOfBoundsException) {
        "\$0"
    }

}

fun List<ClsItemsAdapter>.formatTerm(mContext: Context): List<ClsItemsAdapter> {
    return try {
        val clsItemsListFinal = mutableListOf<ClsItemsAdapter>()
        /*Add select text spinner*/
        clsItemsListFinal.add(
            clsItemsListFinal.size, ClsItemsAdapter()
                .withIdItem("-1")
                .withLabel(mContext.getString(R.string.lbl_spiner_select))
        )
        this.forEach { clsItemsAdapter ->
            clsItemsListFinal.add(
                clsItemsListFinal.size,
                ClsItemsAdapter().withIdItem(clsItemsAdapter.idItem).withLabel(
                    "${clsItemsAdapter.description} ${if (clsItemsAdapter.description.toInt() > 1) "días" else "día"} con tasa ${clsItemsAdapter.idItem.formatRate()}%"
                )
            )
        }

        clsItemsListFinal
    } catch (e: StringIndexOutOfBoundsException) {
        mutableListOf()
    }

}

/**
 * The default title and button text come from the fragment's getString, so those defaults need the
 * fragment to be attached.
 */
fun Fragment.showSimpleAlertDialog(
    context: Context,
    title: String = getString(R.string.app_name),
    message: String,
    positiveBtn: String = getString(R.string.btn_accept),
    execute: () -> Unit
) {
    val builder = AlertDialog.Builder(
        context,
        if (BadApplication.themePosition == 0)
            android.R.style.Theme_Material_Light_Dialog
        else
            android.R.style.Theme_Material_Dialog
    )
    builder.setTitle(title)
    builder.setMessage(message)
    // The dialog cannot be cancelled, so it closes only through the positive button. That button
    // runs execute before dismissing.
    builder.setCancelable(false)
    builder.setPositiveButton(positiveBtn) { dialog, _ ->
        execute.invoke()
        dialog.dismiss()
    }
    builder.create()
    builder.show()
}
