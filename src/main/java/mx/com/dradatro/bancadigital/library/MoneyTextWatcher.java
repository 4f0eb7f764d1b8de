/*
 * Reformats a MoneyEditText after every edit and restores the cursor. onTextChanged records the
 * significant digits before the cursor and a fallback cursor position in the view's tag;
 * afterTextChanged strips the text to digits, stores them as the raw value and sets the formatted,
 * span-styled text. That setText re-enters afterTextChanged, and the formatting flag routes the
 * nested call to cursor placement instead. Focus moves the cursor to the end, and the click and
 * selection hooks keep it off index 0.
 */
package mx.com.dradatro.bancadigital.library;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import mx.com.dradatro.bazdigitalmovil.R;

public class MoneyTextWatcher implements TextWatcher {


    private MoneyEditText editText;
    /**
     * True only between an outer afterTextChanged and the nested call that its own setText causes.
     */
    private boolean formatting;
    int digitsBeforeCursor = 0;
    private String lastFormatted;
    /**
     * Raised in beforeTextChanged and cleared once the cursor is placed, so the replacement's own
     * selection changes aren't pushed to index 1.
     */
    boolean ignoreSelectionChange = false;

    MoneyTextWatcher(MoneyEditText moneyEditText) {
        editText = moneyEditText;
        editText.setOnFocusChangeListener((v, hasFocus) -> onEditorFocus(v, hasFocus));
        editText.setOnClickListener(v -> onEditorClick(v));
        editText.setTag(1);
        editText.setOnSelectionChanged((selectionStart, selectionEnd) ->
                onEditorSelectionChanged(selectionStart, selectionEnd));
        // Replace the editor's selection handles through reflection
        try{
            // Any exception in these steps is ignored, leaving the default handles or whatever
            // replacements already ran.
            Field f = TextView.class.getDeclaredField("mEditor");
            f.setAccessible(true);
            Object e = f.get(editText);
            Field selectionStartField = e.getClass().getDeclaredField("mSelectHandleLeft");
            Field selectionEndField = e.getClass().getDeclaredField("mSelectHandleRight");
            Field selectionHandleCenterField = e.getClass().getDeclaredField("mSelectHandleCenter");
            selectionStartField.setAccessible(true);
            selectionEndField.setAccessible(true);
            selectionHandleCenterField.setAccessible(true);
            selectionStartField.set(e, new ColorDrawable(ContextCompat.getColor(moneyEditText.getContext(), R.color.transparent)));
            selectionEndField.set(e, new ColorDrawable(ContextCompat.getColor(moneyEditText.getContext(), R.color.transparent)));
            selectionHandleCenterField.set(e, new ColorDrawable(ContextCompat.getColor(moneyEditText.getContext(), R.color.transparent)));
            selectionStartField.set(e, false);
            selectionEndField.set(e, false);
            selectionHandleCenterField.set(e, false);
            selectionHandleCenterField.setBoolean(e, false);
            selectionStartField.setBoolean(e, false);
            selectionEndField.setBoolean(e, false);
        }catch (Exception ignored)
        {}

        lastFormatted = "";
        formatting = false;
    }

    /**
     * Puts the cursor before the digit that has digitsBeforeCursor significant digits ahead of it,
     * and also before a separator right in front of that digit; with fewer digits it goes to the
     * end. In "$1,234.50", a count of 1 finds the second digit at 3, and index 2 is a comma, so
     * the cursor goes to 2; a count of 2 gives 4.
     */
    private int mapCursorPosition(String formattedString) {
        int cursorPosition = formattedString.length();
        for (int i = 0,count=0; i < formattedString.length(); i++)
        {
            // A zero counts only after a nonzero digit, so in "$0.05" only the 5 counts.
            if (Character.isDigit(formattedString.charAt(i)) && (formattedString.charAt(i) != '0' || !isLeadingZeroPosition(formattedString, i))) {
                if (count == digitsBeforeCursor) {
                    cursorPosition = i;
                    int previous = i - 1;
                    if (previous > 0 && !Character.isDigit(formattedString.charAt(previous))) {
                        cursorPosition--;
                    }
                    break;
                }
                count++;
            }
        }

        // lastFormatted still holds the previous text, as the outer call updates it only after
        // setText returns; equal text means the edit changed nothing, so the tag's saved position
        // is used.
        if (formattedString.equals(lastFormatted))
        {
            cursorPosition = Integer.parseInt(editText.getTag().toString());
        }
        return cursorPosition;
    }

    private boolean isLeadingZeroPosition(String str, int pos)
    {
        boolean allLeadingZeros = true;
        for (int i=0; i<pos; i++)
        {
            if (Character.isDigit(str.charAt(i)))
            {
                if (str.charAt(i) != '0') {
                    allLeadingZeros = false;
                }
            }
        }

        return allLeadingZeros;
    }

    private void onEditorFocus(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Posted so it runs after the focus change itself has been handled.
            editText.post(() -> moveCursorToEnd());
        }
    }

    private void onEditorClick(View v)
    {
        if (editText.getSelectionEnd() == 0) {
            editText.setSelection(1);
        }
    }

    private void onEditorSelectionChanged(int selectionStart, int selectionEnd)
    {
        if (editText.getSelectionEnd() == 0 && !ignoreSelectionChange) {
            editText.setSelection(1);
        }
    }

    private void moveCursorToEnd()
    {
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Past 13 characters the whole text shrinks to 65%. With a '.', the last three characters,
     * which are the point and cents when there are two decimals, are raised and shrunk, and so is
     * the prefix: "USD", or else the first character.
     */
    public static SpannableString buildDisplayText(String str) {
        SpannableString spanString = new SpannableString(str);

        if(str.length()>13){
            spanString.setSpan(new RelativeSizeSpan(0.65f), 0, str.length(), 33);
        }
        if(str.contains(".")){
            spanString.setSpan(new TopAlignSuperscriptSpan(0.3f), str.length()-3, str.length(), 33);
        }
        if(str.contains("USD")){
            spanString.setSpan(new TopAlignSuperscriptSpan(0.3f), 0, 3, 33);
        }else{
            spanString.setSpan(new TopAlignSuperscriptSpan(0.3f), 0, 1, 33);
        }
        return spanString;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!formatting) {

            formatting = true;

            String textValue = s.toString();

            // Text reduced to the bare "$" resets to 0 and shows "$0"; by the return, the nested
            // call from that setText has already cleared the formatting flag.
            if(s.toString().contains("$")) {

                if (textValue.length() <= 1) {
                    lastFormatted = "";
                    editText.setRawValue(0);
                    editText.setText(buildDisplayText( (s.toString().length() > 0 && Character.isDigit(s.charAt(0)) && s.charAt(0) != '0' ? "$" + s.charAt(0) : "$0") ));
                    return;
                }
            }else{
                if(s.toString().contains("USD")) {
                    if (textValue.length() <= 3) {
                        lastFormatted = "";
                        editText.setRawValue(3);
                        editText.setText(buildDisplayText( (s.toString().length() > 3 && Character.isDigit(s.charAt(3)) && s.charAt(3) != '0' ? "USD" + s.charAt(3) : "USD0") ));
                        return;
                    }
                }
            }

            // Keeps digits, plus '-' and '/' when negatives are allowed: "$1,234.50" becomes
            // "123450".
            String allowedChars = "[^0-9]";
            if (editText.isAllowNegativeValues())
            {
                allowedChars = "[^0-9/-]";
            }
            // Then '/' and any '-' not in front are dropped, as a number takes its sign only in front.
            String nonNumeric = textValue.replaceAll(allowedChars, "").replaceAll("/|(?<=.)-", "");

            // Empty or sign-only input has no number for Long.valueOf, so the raw value is left as
            // it was.
            if (!nonNumeric.equals("") && !nonNumeric.equals("-")) {
                editText.setRawValue(Long.valueOf(nonNumeric));
            }

            String formattedValue = "";
            try
            {
                // If the formatter throws IllegalArgumentException, the previous text is shown
                // again.
                formattedValue = MoneyFormatter.format(nonNumeric, editText.getLocale(), editText.getDefaultLocale(), editText.getDecimalDigits());
            }
            catch (IllegalArgumentException e)
            {
                formattedValue = lastFormatted;
            }

            if(!formattedValue.isEmpty()){
                editText.setText(buildDisplayText(formattedValue));
            }else{
                editText.setText(buildDisplayText("$0"));
            }

            lastFormatted = formattedValue;

        }
        else
        {
            formatting = false;

            int cursorPosition = mapCursorPosition(editText.getText().toString());

            // A position taken from the tag can exceed the text length, so it is clamped to the
            // end.
            if (cursorPosition <= editText.getText().toString().length()) {
                editText.setSelection(cursorPosition);
            }
            else
            {
                editText.setSelection(editText.getText().length());
            }

            ignoreSelectionChange = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ignoreSelectionChange = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Counts the digits before the cursor, skipping a '0' at index 1: typing 5 at the end of
        // "$0" gives "$05" and a count of 1.
        if (editText.getSelectionEnd() > 0)
        {
            digitsBeforeCursor = 0;
            for (int i=0; i<editText.getSelectionEnd(); i++)
            {
                boolean isDigit = Character.isDigit(s.charAt(i));
                boolean isZeroAtPos1 = i == 1 && s.charAt(i) == '0';
                if (isDigit && !isZeroAtPos1)
                {
                    digitsBeforeCursor++;
                }
            }
            // The tag keeps the cursor position, or 0 when the change starts at index 1 on a '0',
            // for mapCursorPosition to use when the text comes out unchanged.
            if (start == 1 && s.length() > 1 && s.toString().substring(start,start+1).equals("0"))
            {
                editText.setTag(0);
            }
            else
            {
                editText.setTag(editText.getSelectionEnd());
            }
        }
        else
        {
            boolean isNoneCurrencySymbol = !s.toString().contains("$");
            if(isNoneCurrencySymbol){
                editText.setTag(0);
            }
        }
    }
}
