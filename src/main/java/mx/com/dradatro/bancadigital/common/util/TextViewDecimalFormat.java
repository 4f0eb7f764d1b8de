/*
 * A TextView that keeps the raw text it is given and displays a currency-formatted copy. The
 * format depends on moneda: "MP" shows a whole number, "$" shows a dollar amount, and any other
 * code is put before the amount. getText returns the raw text, not what is displayed.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

public class TextViewDecimalFormat extends androidx.appcompat.widget.AppCompatTextView {

    String textToFormat;
    String moneda = "$";

    /**
     * Option.$.toString() is "$", which is the value setText compares moneda against.
     */
    enum Option {
        USD, $
    }

    public TextViewDecimalFormat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String stripFormatting(CharSequence text) {
        // Removes "$" and "," so "$1,234.50" becomes "1234.50" for parsing.
        String res = text.toString().replace("$", "").replace(",", "");
        return res;
    }

    private String formatDollars(Double aDouble) {

        // %,f gives six decimals with grouping, and the substring keeps two by cutting, not
        // rounding. For example, 1234.567 becomes "1,234.567000" and then "$1,234.56".
        String formatted = String.format(new Locale("en", "US"), "%,f", aDouble);

        return "$" + formatted.substring(0, formatted.indexOf(".") + 3);

    }

    private String formatWithCode(Double aDouble, String moneda) {
        String formatted = String.format(new Locale("en", "US"), "%,f", aDouble);
        // Same cut as formatDollars with a code and a space in front: moneda "USD" with 10 gives
        // "USD 10.00".
        return moneda + " " + formatted.substring(0, formatted.indexOf(".") + 3);

    }


    private String toWholeNumber(CharSequence text) {
        // The int cast drops the fraction toward zero, so "12.9" gives "12".
        return String.valueOf((int) Double.parseDouble(text.toString()));
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    @Override
    public CharSequence getText() {
        // Returns the unformatted text stored by setText, so reading it back gives what was set
        // rather than what is displayed.
        return this.textToFormat;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // null is shown as no text, as TextView does (FragmentSendAccounts sets null for a destination without bank)
        if (text == null) text = "";
        // The raw text is kept before any formatting, for getText.
        this.textToFormat = text.toString();
        String rta = text.toString();
        AppUtils.getBooleanPreference("showDecimal", true);
        try {
            // Empty text or a null moneda leave the text as given.
            if (!rta.isEmpty() && this.getMoneda() != null)
                if (this.getMoneda().equals("MP"))
                    rta = " " + toWholeNumber(stripFormatting(text));
                else if (this.getMoneda().equals(Option.$.toString()))
                    rta = "" + formatDollars(text.toString().isEmpty() ? 0.0 : Double.valueOf(stripFormatting(text)));
                else
                    rta = formatWithCode(text.toString().isEmpty() ? 0.0 : Double.valueOf(stripFormatting(text)), this.getMoneda());

        } catch (Exception e) {
            e.getMessage();
        }
        // The result passes through Utils.instance.formatText before it reaches the TextView.
        super.setText(Utils.instance.formatText(rta), type);
    }
}
