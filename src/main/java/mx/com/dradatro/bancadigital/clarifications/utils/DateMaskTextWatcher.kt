/*
 * Masks an EditText as a DD/MM/YYYY date while the user types. onTextChanged keeps only the
 * digits, fills untyped positions with placeholder letters, clamps a complete date to a valid one,
 * writes the result back through colorizeText and then places the cursor. Constructing the watcher
 * attaches it to the field.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText

import androidx.core.content.ContextCompat
import java.util.Calendar

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

class DateMaskTextWatcher(private val input: EditText, private val context: Context) : TextWatcher {
    /**
     * Placeholders for untyped positions; the first clean.length letters are dropped and the rest
     * are appended.
     */
    private val pattern = "DDMMYYYY"
    private var lastText = ""
    private var rawText = ""
    private val calendar: Calendar = Calendar.getInstance()

    private fun colorizeText(s: String){
        rawText = s
        var tempSpliter = ""
        var tempRawText = ""
        // Digits and slashes right after a digit keep the text color; placeholder characters get the separator color
        for((index,char) in s.toCharArray().withIndex()){
            if ((!Character.isDigit(char)) && !((index > 0) && (Character.isDigit(s[index-1])) && (char == '/')))
                tempSpliter += char
            else
                tempRawText += char
        }
        // The typed part goes first, then the placeholders; the order holds because typed digits
        // always form a prefix of the masked text.
        val textColorful = SpannableStringBuilder()
        val textRaw = SpannableString(tempRawText)
        // Theme 0 gives black digits and light grey placeholders; any other theme gives white
        // digits and the dark separator color.
        val colorBlack = ForegroundColorSpan(if (BadApplication.themePosition == 0) Color.BLACK else Color.WHITE)
        textRaw.setSpan(colorBlack,0,textRaw.length,0)
        textColorful.append(textRaw)
        val textSpliter = SpannableString(tempSpliter)
        val colorGrey = ForegroundColorSpan(if (BadApplication.themePosition == 0) Color.LTGRAY else ContextCompat.getColor(context, R.color.sds_color_separator_dark))
        textSpliter.setSpan(colorGrey,0,textSpliter.length,0)
        textColorful.append(textSpliter)
        input.setText(textColorful)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString() == lastText) return
        val clean = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
        val cleanC = lastText.replace("[^\\d.]|\\.".toRegex(), "")
        var cl = clean.length
        var sel: Int = cl
        // The cursor index is the digit count plus one per slash passed: 2 or 3 digits add one, 4
        // or more add two, so 4 digits put it at 6 in 12/34/YYYY.
        var i = 2
        while (i <= cl && i < 6) {
            sel++
            i += 2
        }
        //Fix for pressing delete next to a forward slash
        if (clean == cleanC) sel--
        val res: String
        // Incomplete date: e.g. "123" becomes "123MYYYY", shown as 12/3M/YYYY.
        if (clean.length < 8) {
            res = clean + pattern.substring(clean.length)
        } else {
            //This corrects if more digits days (eg. 44) or month (eg. 13) are entered
            var day: Int = Integer.valueOf(clean.substring(0, 2))
            var mon: Int = Integer.valueOf(clean.substring(2, 4))
            var year: Int = Integer.valueOf(clean.substring(4, 8))
            mon = if (mon < 1) 1 else if (mon > 12) 12 else mon
            // Day is set to 1 first, so moving to a short month cannot roll the reused calendar
            // forward from a 31st.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, mon - 1)
            year = if (year < 2020) 2020 else if (year > 2100) 2100 else year
            calendar.set(Calendar.YEAR, year)
            // ^ first set year for the line below to work correctly
            //with leap years - otherwise, date e.g. 29/02/2012
            //would be automatically corrected to 28/02/2012
            day = day.coerceIn(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            // E.g. "31022024": leap year 2024 caps February at 29, giving "29022024"; "00132019"
            // gives "01122020". Digits past the eighth are dropped.
            res = String.format("%02d%02d%02d", day, mon, year)
        }
        var dd = res.substring(0,2)
        var mm = res.substring(2,4)
        var yyyy = res.substring(4, 8)
        var formattedDate = String.format("%s/%s/%s",dd,mm,yyyy)
        sel = if (sel < 0) 0 else sel
        // This is set before colorizeText, whose setText fires onTextChanged again; that call
        // matches lastText at the top and returns.
        lastText = formattedDate
        colorizeText(formattedDate)
        // Indices at or past the end of the 10-character text, as for full dates, go to the end.
        input.setSelection(if (sel >= lastText.length) formattedDate.length else sel)
    }

    override fun afterTextChanged(s: Editable) {

    }

    init {
        //add this object to the listener list to style text after keyboard action
        input.addTextChangedListener(this)
    }
}
