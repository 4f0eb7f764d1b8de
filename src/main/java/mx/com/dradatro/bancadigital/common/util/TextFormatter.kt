package mx.com.dradatro.bancadigital.common.util

import androidx.core.text.HtmlCompat
import org.apache.commons.lang3.text.WordUtils
import android.text.Spanned
import android.text.TextUtils
import java.text.NumberFormat
import java.util.Locale

object TextFormatter {

    /**
     * A decoded text in one Unicode form (composed accents, NFC) without surrounding blanks, so
     * names decoded from the service compare and show like typed ones; null gives "".
     */
    fun normalize(text: String?): String =
        java.text.Normalizer.normalize(text.orEmpty(), java.text.Normalizer.Form.NFC).trim()

    /** A display text from the service as it is: it is never read as a format pattern, so a "%" in it shows. */
    fun format(text: String): String = String.format("%s", text)

    /** An amount as the screens show it (Utils.formatAmount). */
    fun formatAmount(amount: String): String = Utils.formatAmount(amount)

    /**
     * Uppercases the first character and lowercases the rest
     */
    /** Same as [capitalizeFirst]. */
    fun capitalize(s: String?): String? = capitalizeFirst(s)

    /** A reference shown in groups of 4 characters with spaces, as [groupInFours]. */
    fun formatReference(reference: String): String = groupInFours(reference)

    /** A number shown in groups of 4 digits with spaces, as [formatNumberGroups]. */
    fun formatNumber(number: String): String = formatNumberGroups(number)

    fun capitalizeFirst(s: String?): String? {
        var text = s
        if (!TextUtils.isEmpty(s)) {
            text = "${s!!.substring(0, 1).uppercase(Locale.getDefault())}${s.substring(1).lowercase(Locale.getDefault())}"
        }
        return text
    }

    /**
     * Transform A b to A B and a b to A B
     */
    fun capitalizeFully(input: String): String = WordUtils.capitalizeFully(input, ' ')

    /** A name with each word capitalized ("juan PEREZ" gives "Juan Perez"); null gives "". */
    fun formatName(name: String?): String = capitalizeFully(name.orEmpty())

    /**
     * A date whose month is written in letters ("05/ene/2024") with the month capitalised
     * ("05/Ene/2024"); digits and separators are kept.
     */
    fun formatMonthName(date: String): String =
        Regex("[A-Za-zÁÉÍÓÚáéíóúÑñ]+").replace(date) { match ->
            match.value.lowercase(Locale("es", "MX")).replaceFirstChar { it.titlecase(Locale("es", "MX")) }
        }

    /** Each word of [text] with its first letter in capitals and the rest in lower case. */
    fun capitalizeWords(text: String): String = capitalizeFully(text)

    fun formatDate(date: String): String {
        return if (!TextUtils.isEmpty(date) && date.split("/").size == 3) {
            "${date.split("/")[0]}/${capitalizeFirst(date.split("/")[1])}/${date.split("/")[2]}"
        } else {
            date
        }
    }

    fun splitFullName(name: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()

        if (TextUtils.isEmpty(name.trim())) throw IllegalArgumentException("Name required")

        // Splits on each single whitespace character, so repeated spaces add empty tokens to the
        // count.
        val nameSplit = name.split("\\s".toRegex())

        if (nameSplit.size < 2) {
            params["NAME"] = nameSplit[0]
        } else if (nameSplit.size == 2) {
            params["NAME"] = nameSplit[0]
            params["APELLIDO_PA"] = nameSplit[1]
        } else if (nameSplit.size == 3) {
            params["NAME"] = nameSplit[0]
            params["APELLIDO_PA"] = nameSplit[1]
            params["APELLIDO_MA"] = nameSplit[2]
        } else if (nameSplit.size > 3) {
            // Everything before the last two words becomes NAME, with a trailing space: "A B C D"
            // gives NAME "A B ".
            var tempName = ""

            for (i in 0 until nameSplit.size - 2) {
                tempName += nameSplit[i] + " "
            }

            params["NAME"] = tempName
            params["APELLIDO_PA"] = nameSplit[nameSplit.size - 2]
            params["APELLIDO_MA"] = nameSplit[nameSplit.size - 1]
        }

        return params
    }

    /**
     * Split a String in groups of 4 characters with dashes
     */
    fun groupWithDashes(cu: String): String {
        var components = ""
        var i = 0
        for (index in 0 until cu.toCharArray().size) {
            if (i < 4) {
                components += cu.toCharArray()[index]
                i++
            } else {
                // The character after a dash starts the next group, so the count restarts at 1:
                // "123456" becomes "1234-56".
                i = 1
                components = components + "-" + cu.toCharArray()[index]
            }
        }
        return components
    }

    /** An account number in groups of 4 digits joined by dashes, as [groupWithDashes] gives it. */
    fun formatAccountNumber(accountNumber: String?): String = groupWithDashes(accountNumber.orEmpty())

    /**
     * Split a String in groups of 4 characters with spaces
     */
    fun groupInFours(str: String): String {
        // The lookahead stops a trailing space: "12345678" becomes "1234 5678".
        return if (!TextUtils.isEmpty(str)) str.replace("(.{4})(?=.)".toRegex(), "$1 ") else str
    }

    /**
     * The reference of the emitter whose references drop ñ/Ñ (286), shown as it was typed:
     * whitespace and ñ/Ñ removed, the rest in groups of 4 with spaces, as GroupedTextWatcher
     * groups it in the reference field ("AB ñCD12345" becomes "ABCD 1234 5").
     */
    fun formatSpecialReference(reference: String?): String {
        val stripped = reference.orEmpty().replace("[ñÑ\\s]".toRegex(), "")
        return stripped.replace("([a-zA-Z\\d]{4})(?=[a-zA-Z\\d])".toRegex(), "$1 ")
    }

    /**
     * Split a String in groups of 4 characters with spaces
     */
    fun formatNumberGroups(str: String): String {
        // Non-digits are dropped first, so "1234-5678-9" becomes "1234 5678 9".
        val numerals = str.replace("\\D".toRegex(), "")
        return if (numerals.length > 4) numerals.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ") else numerals
    }

    fun maskFullName(name: String, firstName: String, lastName: String): String {
        var partialName = ""
        if (!TextUtils.isEmpty(name)) {
            // Only the first two words are kept; the second keeps its first letter. ("Ana Maria",
            // "Lopez", "Diaz") gives "Ana M**** L**** D***".
            val nameWithOneWhitespace = name.replace("\\s+".toRegex(), " ").trim().split(" ")

            if (nameWithOneWhitespace.size > 1) {
                partialName += "${nameWithOneWhitespace[0]} ${nameWithOneWhitespace[1].substring(0, 1)}"
                for (i in 1 until nameWithOneWhitespace[1].length) {
                    partialName += "*"
                }
            } else {
                partialName += name.trim()
            }
        }

        // The separator is added even when a part is empty.
        partialName += " "
        if (!TextUtils.isEmpty(firstName)) {
            partialName += firstName.substring(0, 1)
            for (i in 1 until firstName.length) {
                partialName += "*"
            }
        }

        partialName += " "
        if (!TextUtils.isEmpty(lastName)) {
            partialName += lastName.substring(0, 1)
            for (i in 1 until lastName.length) {
                partialName += "*"
            }
        }

        return partialName
    }

    fun maskAccountNumber(s: String?): String? {
        return if (TextUtils.isEmpty(s)) {
            ""
        } else if (s!!.length > 3) {
            // Shorter values are returned unmasked.
            String.format("***%s", s.substring(s.length - 4, s.length))
        } else {
            s
        }
    }

    fun formatCurrency(o: Any?): String? {
        if (o == null) return null
        // Fixed US locale, so output looks like "$1,234.50" whatever the device locale.
        val s = NumberFormat.getCurrencyInstance(Locale("en", "US")).format(o)
        return s.replace("(", "-").replace(")", "") // Para los importes negativos
    }

    fun maskLastFour(s: String?): String? {
        // Needs at least 4 characters, or substring throws.
        return if (s == null) null else String.format("***%s", s.substring(s.length - 4, s.length))
    }


    fun maskWithBullets(s: String?): String? {
        // Six bullets followed by the last 4 characters; needs at least 4 characters.
        return if (s == null) null else String.format(
            String(Character.toChars(0x2022)) + String(Character.toChars(0x2022)) + String(Character.toChars(0x2022)) + String(Character.toChars(0x2022)) + String(Character.toChars(0x2022)) + String(Character.toChars(0x2022)) + "%s",
            s.substring(s.length - 4, s.length)
        )
    }

    fun maskAfterFirst(str: String): String {
        return if (str.isNotEmpty()) {
            var masked = str.substring(0, 1)
            for (i in 1 until str.length) {
                masked += "*"
            }
            masked
        } else {
            "SN"
        }
    }

    fun maskSecondNames(name: String): String {

        val nameWithOneWhitespace = name.replace("\\s+".toRegex(), " ").trim().split(" ")

        if (nameWithOneWhitespace.size > 1) {

            var partialName = ""
            partialName += "${nameWithOneWhitespace[0]} "

            var lastNameTemp = ""
            for (i in 1 until nameWithOneWhitespace.size) {
                lastNameTemp += nameWithOneWhitespace[i]
                lastNameTemp += " "
            }
            val lastNames = lastNameTemp.trim().replace(" {2,}".toRegex(), " ")

            // Keeps the first letter of each word and masks the rest
            val str = StringBuilder(lastNames.length)
            // Safe to index: more than one token after trimming means lastNames is not empty.
            str.append(lastNames[0])
            var maskNext = true
            // A space clears maskNext, so the letter after it is kept and the rest of the word
            // masked: "Ana garcia lopez" becomes "Ana G***** L****".
            for (i in 1 until lastNames.length) {
                if (lastNames[i] == ' ') {
                    str.append(' ')
                    maskNext = false
                } else {
                    str.append(if (maskNext) '*' else lastNames[i])
                    maskNext = true
                }
            }
            partialName += str.toString().uppercase(Locale.getDefault())
            return partialName
        } else
            return name.trim()
    }

    /**
     * Compute the length of a String after adding whitespaces every 4 characters
     */
    fun computeSpacedLength(i: Int): Int {
        // Yields one space per 4-character group after the first, i.e. ceil(i / 4) - 1 spaces;
        // e.g. 10 gives 3 groups, 2 spaces, 12. i / 4 is integer division, so rint changes
        // nothing.
        var result = Math.rint((i / 4).toDouble())
        if (i % 4 != 0)
            result += 1

        result--

        return i + result.toInt()
    }

    /**
     * Converts an HTML string to a Android Html.
     * @param html the html string.
     * @return an android parsed Html.
     */
    fun htmlToSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, 0)

    /** The non-blank parts of a name joined with single spaces: "Ana", "", "Diaz" gives "Ana Diaz". */
    fun formatFullName(name: String, paternalSurname: String, maternalSurname: String): String =
        listOf(name, paternalSurname, maternalSurname).map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")

    fun fromHtml(html: String): Spanned = htmlToSpanned(html)

    /** The CAT legend of a credit: "CAT (Costo Anual Total) 45.6% SIN IVA." for "45.6". */
    fun formatCat(cat: String): String = "CAT (Costo Anual Total) $cat% SIN IVA."

    /** Legal text whose footnote marks are written <sup>1</sup>: shown with those marks raised. */
    fun superscript(text: String): Spanned = htmlToSpanned(text)

    /** A resource text with HTML tags, ready for a TextView. */
    fun toStyledText(html: String): Spanned = htmlToSpanned(html)

    fun formatHtml(html: String): Spanned = htmlToSpanned(html)

    fun toHtmlText(html: String): Spanned = htmlToSpanned(html)

    fun formatText(html: String): Spanned = htmlToSpanned(html)

    fun formatTerm(html: String): Spanned = htmlToSpanned(html)

    /** The date of a ticket or summary, "dd/MMM/yyyy" with or without the time, month capitalized. */
    fun formatDateText(date: String): String = formatDate(date)

    fun formatTicketDate(date: String): String = formatDate(date)

    fun formatDisplayDate(date: String): String = formatDate(date)
}
