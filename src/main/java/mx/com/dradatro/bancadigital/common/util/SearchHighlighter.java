package mx.com.dradatro.bancadigital.common.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Shows a text in a list row with every occurrence of the search text in bold. Matching ignores
 * case and accents ("jose" finds "José"). With no search text the text is shown plain.
 */
public final class SearchHighlighter {

    private SearchHighlighter() {
    }

    public static void highlight(TextView view, String text, String searchText) {
        if (view == null) {
            return;
        }
        view.setText(highlighted(text, searchText));
    }

    public static void highlightText(TextView view, String text, String searchText) {
        highlight(view, text, searchText);
    }

    public static void setHighlightedText(TextView view, String text, String searchText) {
        highlight(view, text, searchText);
    }

    public static void setTextFiltered(TextView view, String text, String searchText) {
        highlight(view, text, searchText);
    }

    /** The text with the matches of searchText in bold; "" for a null text. */
    public static CharSequence highlighted(String text, String searchText) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(searchText.trim())) {
            return text;
        }
        // Removing accents keeps the length of precomposed text, so positions found in the
        // folded copy are the positions in the text shown.
        String folded = fold(text);
        String query = fold(searchText.trim());
        if (folded.length() != text.length()) {
            folded = text.toLowerCase(Locale.ROOT);
            query = searchText.trim().toLowerCase(Locale.ROOT);
        }
        SpannableString spannable = new SpannableString(text);
        int from = folded.indexOf(query);
        while (from >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), from, from + query.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = folded.indexOf(query, from + query.length());
        }
        return spannable;
    }

    private static String fold(String value) {
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
