/*
 * Turns raw service amounts into plain decimal strings, and builds styled SpannableStrings whose
 * two decimal digits are shrunk and raised and whose dollar sign is shrunk. formatAmount and
 * unformat read strings with two implied decimals. formatCurrency starts from a Double, and
 * formatAmountSpan restyles an already formatted "$" string. All methods are static and keep no
 * state.
 */
package ObmeVia.adapters;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import java.util.Locale;

/**
 * Utility class to generate formated strings
 */
public class MoneyFormatter {

    /**
     * Commas are stripped first, so "1,234.50" already holds a point and comes back as "1234.50".
     * A digits-only value gets a point before its last two digits: "12345" gives "123.45", "12"
     * gives ".12" and a single "5" gives ".05".
     */
    public static String formatAmount(String amount) {
        amount = amount.replace(",", "");
        amount = amount.trim();
        if (amount.contains(".")) {
            return amount;
        } else if (TextUtils.isDigitsOnly(amount)) {
            String result = amount.length() > 1 ?
                    amount.substring(0, amount.length() - 2) + "." + amount.substring(amount.length() - 2, amount.length()) :
                    ".0" + amount;
            return result;
        }
        // Any other value is read as negative, with the letters p to y standing for the digits 0
        // to 9, so "qrst" gives "-12.34".
        amount = "-" + amount
                .replace("p", "0")
                .replace("q", "1")
                .replace("r", "2")
                .replace("s", "3")
                .replace("t", "4")
                .replace("u", "5")
                .replace("v", "6")
                .replace("w", "7")
                .replace("x", "8")
                .replace("y", "9");
        return amount.substring(0, amount.length() - 2) + "." + amount.substring(amount.length() - 2, amount.length());
    }

    /**
     * The plain number behind a shown or raw amount: "$", "USD", grouping commas and spaces are
     * dropped, and a value without a decimal point is read with two implied decimals, as the
     * services send amounts ("150000" and "$1,500.00" both give "1500.00"). Null when no digits
     * remain.
     */
    public static String unformat(String amount) {
        if (amount == null) {
            return null;
        }
        String plain = amount.replace("USD", "").replace("$", "").replace(",", "").replace(" ", "").trim();
        // The pattern allows an optional minus, digits and a fraction, so a bare "-" passes here
        // and is rejected below, while ".5" comes back unchanged.
        if (plain.isEmpty() || !plain.matches("-?\\d*(\\.\\d+)?")) {
            return null;
        }
        boolean negative = plain.startsWith("-");
        String digits = negative ? plain.substring(1) : plain;
        if (digits.isEmpty()) {
            return null;
        }
        if (!digits.contains(".")) {
            // Short values are left-padded to three characters so the split keeps a units digit:
            // "5" becomes "005" and then "0.05".
            while (digits.length() < 3) {
                digits = "0" + digits;
            }
            digits = digits.substring(0, digits.length() - 2) + "." + digits.substring(digits.length() - 2);
        }
        return negative ? "-" + digits : digits;
    }

    public static SpannableString formatCurrency(final Double amount) {
        Double mAmount = amount;
        String mPrefixMoney;
        if (mAmount < 0) {
            mAmount = -1 * mAmount;
            mPrefixMoney = "-$";
        } else {
            mPrefixMoney = "$";
        }
        // %,f gives six grouped decimals, and the cut after two decimals truncates rather than
        // rounds: 1234.567 gives "1,234.567000" and then "$1,234.56".
        String aux = String.format(new Locale("en", "US"), "%,f", mAmount);
        aux = mPrefixMoney + aux.substring(0, aux.indexOf('.') + 3);
        // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the decimal spans count from the end, so
        // they always cover the last two characters.
        SpannableString spanOne = new SpannableString(aux);
        // Span para los decimales
        spanOne.setSpan(new RelativeSizeSpan(.60f), spanOne.length() - 2, spanOne.length(), 33);
        spanOne.setSpan(new SuperscriptSpan(), spanOne.length() - 2, spanOne.length(), 33);
        // Span para el signo $
        spanOne.setSpan(new RelativeSizeSpan(.70f), 0, aux.indexOf('$') + 1, 33);
        return spanOne;
    }

    public static SpannableString formatAmountSpan(String amount) {
        // A zero amount loses its minus sign, so "$-0.00" shows unsigned; the parse throws
        // NumberFormatException when the text is not a number after "$", "," and "-" are removed.
        if (Double.parseDouble(amount.replace("$", "").replace(",", "").replace("-", "")) == 0.0) {
            amount = amount.replace("-", "");
        }
        SpannableString cadena;
        // Rewriting "$-" to "-$" moves the dollar sign to index 1, which is why the sign span
        // covers index 1 here and index 0 in the other branch.
        if (amount.contains("$-")) {
            amount = amount.replace("$-", "-$");
            cadena = new SpannableString(amount);
            cadena.setSpan(new SuperscriptSpan(), amount.length() - 2, amount.length(), 33);
            cadena.setSpan(new RelativeSizeSpan(.4666f), amount.length() - 2, amount.length(), 33);
            cadena.setSpan(new RelativeSizeSpan(.4666f), 1, 2, 33);
        } else {
            cadena = new SpannableString(amount);
            cadena.setSpan(new SuperscriptSpan(), amount.length() - 2, amount.length(), 33);
            cadena.setSpan(new RelativeSizeSpan(.4666f), amount.length() - 2, amount.length(), 33);
            cadena.setSpan(new RelativeSizeSpan(.4666f), 0, 1, 33);
        }
        return cadena;
    }
}
