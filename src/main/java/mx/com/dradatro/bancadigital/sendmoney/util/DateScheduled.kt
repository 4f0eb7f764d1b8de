/*
 * Masks an EditText as a DD/MM/AAAA date while the user types, and also supplies dates counted
 * from tomorrow. addTextListener sends each text change to formatInput. formatInput strips the
 * text to digits, rejects digits that cannot form a valid day, month or 19xx/20xx year, pads the
 * rest with the DDMMAAAA placeholder and passes the result to applyColoredText, which writes it
 * back in two colours. lastText holds the last written text, so the change event caused by that
 * write is ignored. The single calendar field is shared by the tomorrow-based getters and by
 * formatInput once eight digits are typed.
 */
package mx.com.dradatro.bancadigital.sendmoney.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.application.BadApplication
import androidx.core.widget.doOnTextChanged as onTextChanged
import mx.com.dradatro.bazdigitalmovil.R
import org.joda.time.DateTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Both arguments may be null, but formatInput throws NullPointerException when editText is null,
 * and context is dereferenced only when BadApplication.themeMode is not 0.
 */
class DateScheduled(private val editText: EditText? = null, private val context: Context? = null) {
    /**
     * This calendar is mutable and shared: getTomorrow, getNextMonth and getSixMonthsLater return
     * this same instance, so a later call or an eight-digit entry changes a Calendar a caller
     * still holds.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var lastText : String = ""

    /**
     * Digits, and slashes that follow a digit, go into the first span (black in theme mode 0,
     * white otherwise); all other characters go into the grey span. Characters are regrouped, not
     * kept in place: "12/0M/AAAA" becomes "12/0" plus "M/AAAA", which matches the input only while
     * placeholders trail the digits.
     */
    private fun applyColoredText(text : String){
        // lastText is set before setText so that the re-entrant formatInput call sees its own text
        // and does nothing.
        lastText = text
        var slashColor = ""
        var dropDownColor = ""
        for (i in text.indices){
            if ( ! (text[i].isDigit() || text[i] == '/' && i > 0 && text[i - 1].isDigit()) )
                dropDownColor += text[i]
            else
                slashColor += text[i]
        }

        val spannableStringBuilder = SpannableStringBuilder()

        val slashColorSpannableString = SpannableString(slashColor)
        val slashDesiredColor = if (BadApplication.themeMode == 0) Color.BLACK else Color.WHITE
        val slashSpan = ForegroundColorSpan(slashDesiredColor)
        slashColorSpannableString.setSpan(slashSpan, 0, slashColorSpannableString.length,0)

        spannableStringBuilder.append(slashColorSpannableString)

        val dropDownSpannableString = SpannableString(dropDownColor)
        val dropDownDesiredColor = if (BadApplication.themeMode == 0) Color.LTGRAY else ContextCompat.getColor(
            context!!, R.color.sds_color_separator_dark)
        val dropDownSpan = ForegroundColorSpan(dropDownDesiredColor)
        dropDownSpannableString.setSpan(dropDownSpan, 0, dropDownSpannableString.length,0)

        spannableStringBuilder.append(dropDownSpannableString)
        editText?.setText(spannableStringBuilder)
    }

    /**
     * Moves the shared calendar to the current instant plus one day and returns that same
     * instance.
     */
    private fun getTomorrow(): Calendar{
        calendar.time = getCurrentDate()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar
    }

    /**
     * start receives the before count from addTextListener, so start == 0 means characters were
     * added without replacing any.
     */
    private fun formatInput(s: CharSequence?, start: Int) {
        if(s.toString() != lastText && editText?.hasFocus() ?: throw NullPointerException()){
            val isDeleting = start == 0
            // Removing letters and letter-slash-letter groups leaves ten characters only for a
            // complete entry such as "12/05/2030". Any further insertion is undone, and the cursor
            // steps back one, capped at 10.
            if(isDeleting && lastText.replace("([A-Z]/[A-Z]|[A-Z])".toRegex(), "").length == 10) {
                    val cursorPosition = editText.selectionEnd
                    applyColoredText(lastText)
                    editText.setSelection(if (cursorPosition - 1 <= 10) cursorPosition - 1 else 10)
                    return
            }
            val rawData = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
            // Gives the index of the last typed digit in the masked text: "12" gives 1, "12/34"
            // gives 4, and "12/34/5" gives 6.
            val maxCursor = if (rawData.length <= 2){
                rawData.length - 1
            }
            else if (rawData.length >= 5){
                rawData.length + 1
            }
            else{
                rawData.length
            }
            // This is the index of the character just typed, clamped to 0..maxCursor.
            var cursorPosition = editText.selectionEnd - 1
            cursorPosition = if (cursorPosition < 0 || cursorPosition > maxCursor){
                if(maxCursor >= 0) maxCursor else 0
            }
            else cursorPosition

            val isRawNotEmpty = rawData.isNotEmpty()

            // true when the digit typed at the cursor cannot form a valid date; the previous text is restored
            val isValidMotionDay = when {
                // Rejects by cursor position: at 0, day tens 4-9; at 1, day above 31 or 00; at
                // 2-3, month tens 2-9; at 4, month 00 or 13-19, or day 30/31 in a shorter month;
                // at 5-6, a year starting 0 or 3-9; at 7, a year prefix other than 19 or 20.
                start == 0 && isRawNotEmpty && (
                        cursorPosition == 0 && rawData.substring(0, 1).contains("([4-9])".toRegex()) ||
                                (cursorPosition == 1 && ((
                                        rawData.substring(0, 1) == "3" && rawData.substring(1, 2).contains("([2-9])".toRegex())
                                ) || (
                                        rawData.substring(0, 1) == "0" && rawData.substring(1, 2).contains("([0])".toRegex())
                        ))) ||
                        // month validations
                        cursorPosition.toString().contains("([23])".toRegex()) && rawData.substring(2, 3).contains("([2-9])".toRegex()) ||
                        cursorPosition == 4 && (
                                ((rawData.substring(2, 3) == "0" && rawData.substring(3, 4).contains("([0])".toRegex())) ||
                                        (rawData.substring(2, 3) == "1" && rawData.substring(3, 4).contains("([3-9])".toRegex())))
                                )||
                        cursorPosition.toString().contains("([56])".toRegex()) && rawData.substring(4, 5).contains("(0|[3-9])".toRegex()) ||
                        cursorPosition == 7 && (
                                (rawData.substring(4, 5) == "1" && rawData.substring(5, 6).contains("([0-8])".toRegex()))
                                        || (rawData.substring(4, 5) == "2" && rawData.substring(5, 6).contains("([1-9])".toRegex()))
                        ) ||
                        cursorPosition == 4 && (
                                (rawData.substring(0, 2) == "30" && rawData.substring(2, 4).contains("(02)".toRegex()))
                                        || (rawData.substring(0, 2) == "31" && rawData.substring(2, 4).contains("(02|04|06|09|11)".toRegex()))
                                // 02 = feb | 04 = apr | 06 = jun | 09 = sep | 11 = nov
                        )
                )-> true
                else -> false
            }
            if(isValidMotionDay) {
                // Falls back to the full placeholder when nothing has been written yet.
                val date = lastText.ifEmpty {"DD/MM/AAAA"}
                applyColoredText(date)
                // The cursor returns to the rejected digit's slot; at 2 or 5 it steps past the
                // slash.
                editText.setSelection(if (cursorPosition.toString()
                        .contains("([25])".toRegex())) cursorPosition + 1
                else cursorPosition)
                return
            }
            else {
                cursorPosition = editText.selectionEnd

                // Gives the position just after the last digit and any slash that follows it: "1"
                // gives 1, "12/" gives 3, and "12/34/" gives 6.
                val maxCursorCalendar = if (rawData.length <= 1) {
                    rawData.length
                } else if (rawData.length >= 4) {
                    rawData.length + 2
                } else {
                    rawData.length + 1
                }

                cursorPosition = if (cursorPosition < 0 || cursorPosition > maxCursorCalendar){
                    if( maxCursorCalendar >= 0) maxCursorCalendar else 0
                }
                else cursorPosition


                // With fewer than eight digits, the rest of "DDMMAAAA" is appended, so "1203"
                // becomes "1203AAAA". With eight or more, extra digits are dropped and the year is
                // clamped to 2021..2050, so "01021999" becomes "01022021", and the shared calendar
                // is set to that date.
                val formattedInput = if (rawData.length < 8) {

                    rawData + "DDMMAAAA".substring(rawData.length)

                } else {
                    val day = rawData.substring(0, 2).toInt()
                    val month = rawData.substring(2, 4).toInt()
                    var year = rawData.substring(4, 8).toInt()
                    calendar.set(Calendar.MONTH, month - 1)
                    year = if(year < 2021) 2021 else if(year > 2050) 2050 else year
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.DAY_OF_MONTH, day)
                    String.format("%02d%02d%04d", day, month, year)
                }

                // For example, "1203AAAA" becomes "12/03/AAAA".
                val formattedDate = String.format("%s/%s/%s", formattedInput.substring(0, 2), formattedInput.substring(2, 4), formattedInput.substring(4, 8))
                applyColoredText(formattedDate)
                // After an insertion that lands at 2, 3, 5 or 6, the cursor moves one further to
                // skip a slash, but never past maxCursorCalendar.
                editText.setSelection(if (cursorPosition.toString().contains("([2356])".toRegex()) && start == 0
                    && cursorPosition + 1 <= maxCursorCalendar
                ) cursorPosition + 1
                else cursorPosition
                )
            }
        }
        else {
            // Clearing the field while it is unfocused resets lastText, so the full-entry check
            // and the rejection fallback stop using the old date.
            if (!(editText?.hasFocus() ?: throw NullPointerException()) && s.toString() == "") {
                lastText = ""
            }
        }
    }

    /**
     * getTomorrow is called twice on the shared calendar, and both calls leave it at tomorrow. The
     * result is tomorrow plus one month, in the shared instance.
     */
    fun getNextMonth(): Calendar {
        val calendar = getTomorrow()
        calendar.time = getTomorrow().time
        calendar.add(Calendar.MONTH, 1)
        return calendar
    }

    /**
     * Works like getNextMonth, but adds six months.
     */
    fun getSixMonthsLater(): Calendar {
        val calendar = getTomorrow()
        calendar.time = getTomorrow().time
        calendar.add(Calendar.MONTH, 6)
        return calendar
    }

    /**
     * Parses dd/MM/yyyy with a Spanish (Mexico) locale. A ParseException is printed and then
     * surfaces as NullPointerException, as does a null result.
     */
    fun parseDate(dateString: String): Date {
        val format = SimpleDateFormat("dd/MM/yyyy", Locale("es", "MX"))
        try{
            return format.parse(dateString)
                ?: throw NullPointerException()
        } catch (e: ParseException){
            e.printStackTrace()
        }
        throw NullPointerException()
    }

    /**
     * Masking starts only after this is called. The listener's before count is passed as
     * formatInput's start.
     */
    fun addTextListener(){
        editText?.onTextChanged { text, _, before, _ ->
            formatInput(text, before)
        }
    }

    fun getCurrentDate(): Date {
        return DateTime.now().toDate()
    }

    /**
     * Returns true for 29/02 in any year outside the list, which holds the years divisible by 4
     * within formatInput's 2021..2050 clamp. For example, "29/02/2025" gives true and "29/02/2028"
     * gives false. The input needs at least eight characters once slashes are removed, with digits
     * in the year positions.
     */
    fun isInvalidLeapDay(strDate: String) : Boolean{
        val years = intArrayOf(
            2024,
            2028,
            2032,
            2036,
            2040,
            2044,
            2048
        )
        val cleanDate = strDate.replace("/", "")
        return cleanDate.subSequence(0, 2) == "29" &&
            cleanDate.subSequence(2, 4) == "02" &&
            cleanDate.subSequence(4, 8).toString().toInt() !in years
    }
}
