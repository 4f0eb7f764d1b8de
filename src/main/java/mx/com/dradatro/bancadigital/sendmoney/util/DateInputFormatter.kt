/*
 * Drives a DD/MM/AAAA date field. Once addTextWatcher is attached, each edit runs formatInput,
 * which strips the text to digits and uses isPartialDate to reject digits that cannot begin a
 * valid date. It then pads with placeholder letters or clamps a full year, and writes the result
 * back through setFormattedText in two colors. lastText holds the last text written; it stops the
 * watcher from reprocessing its own setText and is restored on rejection. The calendar getters
 * return one shared Calendar set relative to tomorrow. parseDate and isInvalidLeapYearDate check
 * finished strings.
 */
package mx.com.dradatro.bancadigital.sendmoney.util

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R
import org.joda.time.DateTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateInputFormatter (editText: EditText? = null, context: Context? = null){

    /**
     * Compared in formatInput to ignore the change event fired by its own setText, and restored
     * when a digit is rejected.
     */
    private var lastText: String = ""
    private val editText: EditText? = editText
    private val context: Context? = context

    /**
     * Also written by formatInput on a full date; any getter call below resets it.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Resets the shared calendar to now plus one day and returns that same object: called on 10
     * Jan it gives 11 Jan.
     */
    private val tomorrowCalendar: Calendar
        get() {
            calendar.time = currentDate
            calendar.add(Calendar.DATE, 1)
            return calendar
        }

    /**
     * Both reads of tomorrowCalendar hit the shared instance, so the result is tomorrow plus one
     * month: from 10 Jan, 11 Feb.
     */
    val nextMonthCalendar: Calendar
        get() {
            val calendar = tomorrowCalendar
            calendar.time = tomorrowCalendar.time
            calendar.add(Calendar.MONTH, 1)
            return calendar
        }

    /**
     * JvmName avoids a JVM signature clash with getSixMonthsCalendar(); this value is tomorrow
     * plus six months, one day later than that function's.
     */
    @get:JvmName("sixMonthsCalendarValue")
    val sixMonthsCalendar: Calendar
        get() {
            val calendar = tomorrowCalendar
            calendar.time = tomorrowCalendar.time
            calendar.add(Calendar.MONTH, 6)
            return calendar
        }

    /**
     * Renamed for the same clash, here with getCurrentDate(); both read the current moment through
     * Joda-Time.
     */
    @get:JvmName("currentDateValue")
    val currentDate: Date
        get() = DateTime.now().toDate()

    // Typed digits and their slashes get the main text color, the remaining placeholder letters a muted one
    private fun setFormattedText(text: String) {
        var dateText = ""
        var separatorText = ""
        // A slash counts as typed only after a digit; typed digits always form a prefix, so
        // joining the two parts keeps the order, e.g. "12/0M/AAAA" splits into "12/0" and
        // "M/AAAA".
        for (i in text.indices) {
            if (Character.isDigit(text[i]) || i > 0 && Character.isDigit(text[i - 1]) && text[i] == '/') {
                dateText += text[i]
            } else {
                separatorText += text[i]
            }
        }
        // Set before setText so the change event that call fires sees s equal to lastText and does
        // nothing.
        lastText = text
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(SpannableString(dateText).apply {
            setSpan(ForegroundColorSpan(if(BadApplication.themePosition == 0) Color.BLACK else Color.WHITE), 0, this.length, 0)
        })
        spannableStringBuilder.append(SpannableString(separatorText).apply {
            // context is dereferenced only when themePosition is not 0.
            setSpan(ForegroundColorSpan(if(BadApplication.themePosition == 0) Color.LTGRAY else ContextCompat.getColor(context!!, R.color.sds_color_separator_dark)), 0, this.length, 0)
        })
        editText?.setText(spannableStringBuilder)
    }

    // True when the digit entered at position i cannot be part of a valid date
    private fun isPartialDate(it: String, i: Int): Boolean {
        // i is the cursor index in the slashed DD/MM/AAAA text while the substrings index bare
        // digits, so index 3 is the month's first digit and 6 the year's. Day tens above 3 fail
        // here.
        if (i == 0 && it.substring(0, 1).matches("([4-9])".toRegex())) return true
        // Rejects days 32 to 39 and 00.
        if (i == 1 && ((it.substring(0, 1) == "3" && it.substring(1, 2).matches("([2-9])".toRegex())) ||
            (it.substring(0, 1) == "0" && it.substring(1, 2).matches("([0])".toRegex())))
        ) {
            return true
        }
        // Index 2 or 3: month tens from 2 to 9.
        if (i.toString().matches("([23])".toRegex())
            && it.substring(2, 3).matches("([2-9])".toRegex())
        ) {
            return true
        }
        // Rejects months 00 and 13 to 19.
        if (i == 4 && ((it.substring(2, 3) == "0" && it.substring(3, 4).matches("([0])".toRegex())) ||
            (it.substring(2, 3) == "1" && it.substring(3, 4).matches("([3-9])".toRegex())))
        ) {
            return true
        }
        // Index 5 or 6: the year must start with 1 or 2.
        if (i.toString().matches("([56])".toRegex())
            && it.substring(4, 5).matches("(0|[3-9])".toRegex())
        ) {
            return true
        }
        // Only years beginning 19 or 20 pass.
        if (i == 7 && ((it.substring(4, 5) == "1" && it.substring(5, 6).matches("([0-8])".toRegex())) ||
            (it.substring(4, 5) == "2" && it.substring(5, 6).matches("([1-9])".toRegex())))
        ) {
            return true
        }
        // This check and the next refuse day 30 in February and day 31 in February, April, June,
        // September and November, e.g. 31/04.
        if (i == 4 && it.substring(0, 2) == "30" && it.substring(2, 4)
                .matches("(02)".toRegex())
        ) {
            return true
        }
        if (i == 4 && it.substring(0, 2) == "31" && it.substring(2, 4)
                .matches("(02|04|06|09|11)".toRegex())
        ) {
            return true
        }
        return false
    }

    /**
     * start receives onTextChanged's before count, so 0 means characters were only inserted.
     */
    private fun formatInput(s: CharSequence?, start: Int) {
        // Throws when there is no EditText; also skips the event from setFormattedText, whose text
        // equals lastText.
        if (s.toString() != lastText && editText?.hasFocus() ?: throw NullPointerException()) {

            if (start == 0) {
                // Strips placeholder letters, plus any slash between two of them; 10 left means a
                // full date such as "12/05/2024". The inserted digit is then undone and the cursor
                // moves back one place, capped at 10.
                val withChar = lastText.replace("([A-Z]/[A-Z]|[A-Z])".toRegex(), "").length
                if (withChar == 10) {
                    val end = editText!!.selectionEnd
                    setFormattedText(lastText)
                    editText!!.setSelection(if (end - 1 <= 10 ) end - 1 else 10)
                    return
                }
            }

            // Keeps digits only; dots are removed too.
            val currentText = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
            var sel: Int = editText?.selectionEnd!! - 1
            // Maps the digit count to the index of the last digit in slashed text: 2 digits give
            // 1, 4 give 4 ("12/05"), 5 give 6 ("12/05/2").
            var maxSel =
                if (currentText.length <= 2) currentText.length - 1 else if (currentText.length < 5) currentText.length else currentText.length + 1
            if (sel < 0 || sel > maxSel) {
                sel = if (maxSel < 0) 0 else maxSel
            }
            // Only insertions are checked. A rejected digit restores lastText, or the bare
            // placeholder when it is empty; a cursor at slash index 2 or 5 moves past it.
            if (start == 0 && currentText.isNotEmpty() && isPartialDate(
                    currentText,
                    sel
                )
            ) {
                setFormattedText(if (lastText.isEmpty()) "DD/MM/AAAA" else lastText)
                editText!!.setSelection(if (sel.toString().matches("([25])".toRegex())) sel + 1 else sel)
                return
            }
            lateinit var itemMonth: String
            var convertedDate: String
            var year: String
            var day: String
            sel = editText!!.selectionEnd
            // Now the index after the last digit and its following slash: 2 digits give 3 ("12/"),
            // 4 give 6.
            maxSel =
                if (currentText.length <= 1) currentText.length else if (currentText.length < 4) currentText.length + 1 else currentText.length + 2
            if (sel < 0 || sel > maxSel) {
                sel = if (maxSel < 0) 0 else maxSel
            }
            // Padded from the placeholder: "120" becomes "120MAAAA", shown as 12/0M/AAAA.
            if (currentText.length < 8) {
                convertedDate = (currentText + "DDMMAAAA".substring(currentText.length))
            } else {
                day = currentText.substring(0, 2)
                itemMonth = currentText.substring(2, 4)
                year = currentText.substring(4, 8)
                val month = itemMonth.toInt()
                calendar.set(Calendar.MONTH,month - 1)

                val yearInt = year.toInt()
                // Clamped to 2021 through 2050, so 15/03/2060 becomes 15/03/2050.
                year = when {
                    yearInt < 2021 -> {
                        "2021"
                    }
                    yearInt > 2050 -> {
                        "2050"
                    }
                    else -> {
                        yearInt.toString()
                    }
                }
                calendar.set(Calendar.YEAR, year.toInt())
                calendar.set(Calendar.DAY_OF_MONTH, day.toInt())
                convertedDate = String.format("%02d%02d%04d", day.toInt(), itemMonth.toInt(), year.toInt())
            }
            setFormattedText("${convertedDate.substring(0,2)}/${convertedDate.substring(2,4)}/${convertedDate.substring(4,8)}")
            // On insertion, a cursor at 2, 3, 5 or 6 moves right if that stays within maxSel;
            // after typing "12" it goes from 2 to 3, past the slash.
            if (sel.toString().matches("([2356])".toRegex()) && start == 0 && sel + 1 <= maxSel) {
                sel++
            }
            editText?.setSelection(sel)
        } else if (!editText?.hasFocus()!! && s.toString() == "") {
            lastText = ""
        }
    }

    /**
     * Formatting starts only after this call; onTextChanged passes before, not start, to
     * formatInput.
     */
    fun addTextWatcher(){
        editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                formatInput(s, before)
            }

            override fun afterTextChanged(s: Editable?) {
            }


        })
    }

    fun parseDate(dateString: String): Date {
        var convertedDate: Date? = null
        // SimpleDateFormat is lenient by default, so 31/02 rolls into March instead of failing.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("es", "MX"))
        try {
            convertedDate = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // On a parse failure the trace is printed and the !! then throws NullPointerException.
        return convertedDate!!
    }

    fun getCurrentDate(): Date {
        return DateTime.now().toDate()
    }

    /** Today six months ahead: the latest date a transfer can be scheduled for. */
    fun getSixMonthsCalendar(): Calendar {
        // A fresh instance counted from today, unlike sixMonthsCalendar, which starts from
        // tomorrow on the shared one.
        val limit = Calendar.getInstance()
        limit.time = getCurrentDate()
        limit.add(Calendar.MONTH, 6)
        return limit
    }


    /**
     * Expects DD/MM/AAAA and examines only 29/02, which is invalid unless its year is a leap year
     * of 2021 to 2050. So 29/02/2025 gives true, while 29/02/2028 and 28/02/2025 give false.
     */
    fun isInvalidLeapYearDate(strDate: String): Boolean {
        val leaps = intArrayOf(2024, 2028, 2032, 2036, 2040, 2044, 2048)
        val strDate1 = strDate.replace("/", "")
        if (strDate1.substring(0, 2) == "29" && strDate1.substring(2, 4) == "02") {
            val date = strDate1.substring(4, 8).toInt()
            return !leaps.contains(date)
        }
        return false
    }
}
