/*
 * Static helpers for form screens: text normalization, date parsing, dollar formatting, zero
 * padding, keyboard and spinner handling, label lookup in item lists, and error styling of text
 * inputs on light or dark backgrounds picked by the application's theme position. findItemIndex
 * relies on stripAccents to compare labels.
 */
package ObmeVia.forms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bazdigitalmovil.R;

public class FormUtils {

    // Upper-cases the text and drops combining marks, keeping Ñ/ñ, Ü/ü, ¡, ¿ and °
    public static String stripAccents(String text) {
        // Returns null for null input; for example "José" becomes "JOSÉ", NFD splits off the acute
        // mark, which is removed, and recomposition gives "JOSE".
        return text != null ? Normalizer.normalize(Normalizer.normalize(text.toUpperCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}(N\u0303)(n\u0303)(¡)(¿)(°)(U\u0308)(u\u0308)]", ""), Normalizer.Form.NFC) : null;
    }

    /**
     * Returns null after printing the stack trace when the text doesn't parse as yy-MM-dd;
     * SimpleDateFormat places a two-digit year within 80 years before and 20 years after the
     * present.
     */
    public static Date parseDate(String birth) {
        Date birthDate = null;
        try {
            birthDate = new SimpleDateFormat("yy-MM-dd").parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthDate;
    }

    /**
     * The pattern keeps no decimals, so "1234567.6" rounds to "1,234,568" and yields "$1,234,568";
     * non-numeric text throws NumberFormatException.
     */
    public static String formatCurrency(String amount) {
        return String.format(Locale.US,"$%s", new DecimalFormat("###,###,###", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(amount)));
    }

    /**
     * Prepends zeros until the length reaches n, e.g. "42" with 5 gives "00042"; longer strings
     * come back unchanged, never truncated.
     */
    public static String padLeft(String s, Integer n) {
        for(int i = 0; i < n; i++) {
            if(s.length() < n) {
                s = "0" + s;
            }
        }
        return s;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void refreshSpinner(Spinner spinner) {
        // The spinner's adapter must be a BaseAdapter or null; a null adapter is skipped.
        BaseAdapter adapter = ((BaseAdapter)spinner.getAdapter());
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Removes the two characters at positions 8 and 9
    public static String removeSeparators(String formatedDate) {
        StringBuilder sb = new StringBuilder(formatedDate);
        sb.deleteCharAt(8);
        // After the first deletion the old position 9 has shifted to 8, so deleting 8 again
        // removes both; input shorter than 10 characters throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(8);
        return sb.toString();
    }

    public static int findItemIndex(List<ClsItemsAdapter> items, String toFind, boolean getIndex) {
        int position = -1;
        for(int i = 0; i < items.size(); i++) {
            // Labels are upper-cased and stripped of accents but toFind is only upper-cased, so
            // "merida" matches the label "Mérida" while "mérida" does not.
            String itemCompare = FormUtils.stripAccents(items.get(i).getLabel());
            if(itemCompare != null && !itemCompare.isEmpty()) {
                if(itemCompare.toUpperCase().equals(toFind.toUpperCase())) {
                    // The first match wins; with getIndex false the item's key must parse as an
                    // int, and -1 means no match.
                    position = getIndex ? i : Integer.parseInt(items.get(i).getKey());
                    break;
                }
            }
        }
        return position;
    }

    public static void clearError(TextInputLayout input, LinearLayout container, Context context) {
        input.setError(null);
        input.setErrorEnabled(false);
        // A themePosition of 0 selects the light background, and any other value selects the dark
        // variant.
        container.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_edittext : R.drawable.sds_corner_edittext_dark));
    }

    public static void showError(String message, TextInputLayout input, LinearLayout container, Context context) {
        input.setError(message);
        input.setErrorEnabled(true);
        input.requestFocus();
        container.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_edittext_error : R.drawable.sds_corner_edittext_error_dark));
    }

    public static SpannableStringBuilder buildColoredText(String normalText, String coloredText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(normalText);
        builder.append(" ");
        SpannableString redSpannable = new SpannableString(coloredText);
        // Only the second part gets the color, e.g. "Total" and "$100" give "Total $100" with just
        // "$100" colored.
        redSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#42b47b")), 0, coloredText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(redSpannable);
        return builder;
    }
}
