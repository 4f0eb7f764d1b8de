/*
 * Static helpers that turn date strings, account and card numbers and Double amounts into Spanish
 * display text. Some date helpers parse with SimpleDateFormat and take the month from a Calendar.
 * Others split a "yyyy-MM-dd" string on its dashes and map the month through the two switch
 * lookups. Masking helpers keep only trailing characters, and currency helpers print with US
 * grouping and cut the result to two decimals. No state is shared, and many methods are aliases
 * that delegate to one implementation.
 */
package ObmeVia.format2;

import org.apache.commons.lang3.text.WordUtils;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class StringFormatter {

    public static String formatDayMonthNameEs(String t) {
        String months[] = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
                "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre",
                "Diciembre"};
        if (t == null)
            return "Los datos no son compatibles";
        // A null argument returns the fixed message above, while a ParseException prints its stack
        // trace and returns "".
        try {
            // The "MMM" pattern uses Spanish short month names, whatever the device locale.
            Date date = new SimpleDateFormat("dd/MMM/yyyy", new Locale("es")).parse(t);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The day comes from the first two characters of the raw text, not from the parsed
            // date, so input must start with a two-digit day; "05" becomes 5 through parseInt.
            String day = t.substring(0, 2);
            // Calendar.MONTH is zero-based, which indexes months directly: March gives 2 and
            // months[2] is "Marzo".
            int m = cal.get(Calendar.MONTH);
            return Integer.parseInt(day) + " de " + months[m];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Same result as formatDayMonthNameEs but for a numeric month: "07/11/2020" parses to
     * November, month index 10, giving "7 de Noviembre".
     */
    public static String formatDayMonthNameSlash(String t) {
        String months[] = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
                "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre",
                "Diciembre"};
        if (t == null)
            return "Los datos no son compatibles";
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(t);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String day = t.substring(0, 2);
            int m = cal.get(Calendar.MONTH);
            return Integer.parseInt(day) + " de " + months[m];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Adds the year to the numeric-month form: "07/11/2020" gives "7 de Noviembre del 2020".
     */
    public static String formatDayMonthYearEs(String t) {
        String months[] = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
                "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre",
                "Diciembre"};
        if (t == null)
            return "Los datos no son compatibles";
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(t);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String day = t.substring(0, 2);
            int m = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            return Integer.parseInt(day) + " de " + months[m] + " del " + year;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatIsoDateEs(String t) {
        String months[] = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
                "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre",
                "Diciembre"};
        if (t == null)
            return "Los datos no son compatibles";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(t);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Everything from index 8 onward is taken as the day, so the input must end right
            // after the two day digits: "2020-11-07" gives "7 de Noviembre".
            String day = t.substring(8);
            int m = cal.get(Calendar.MONTH);
            return Integer.parseInt(day) + " de " + months[m];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null returns "". With isSeparated the text needs at least six characters, and
     * StringUtils.capitalize upper-cases its fourth character, so "123abc456" becomes "123Abc456"
     * while an all-digit number comes back unchanged.
     */
    public static String formatAccountNumber(String t, boolean isSeparated) {
        if (t == null)
            return "";
        String result = "";
        if (isSeparated) {
            String front = t.substring(0, 3);
            String center = t.substring(3, 6);
            String back = t.substring(6);
            String middle = StringUtils.capitalize(center);
            result = front + middle + back;
        } else {
            // unseparated input yields an empty result
            String center = t.substring(3, 6);
        }
        return result;
    }

    /**
     * Reads year, month and day by fixed positions of a "yyyy-MM-dd" string and reorders them with
     * a three-letter month. For example, "2021-03-09" gives "09/Mar/2021" when isUp is true and
     * "09/mar/2021" otherwise, and the day keeps its leading zero.
     */
    public static String formatDateShortMonth(String t, boolean isUp) {
        String months[] = {"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        if (t == null)
            return "";
        String result;
        if (isUp) {
            result = t.substring(8) + "/" + (months[Integer.parseInt(t.substring(5, 7)) - 1]) + "/" + t.substring(0, 4);
        } else {
            result = t.substring(8) + "/" + (months[Integer.parseInt(t.substring(5, 7)) - 1].toLowerCase()) + "/" + t.substring(0, 4);
        }
        return result;
    }

    /**
     * Prepends zeros until the text reaches length, so ("42", 5) gives "00042"; text already at or
     * past length comes back unchanged, never cut.
     */
    public static String padLeftZeros(String inputString, int length) {
        StringBuilder pad = new StringBuilder();
        for (int i = inputString.length(); i < length; i++) {
            pad.append("0");
        }
        return pad.append(inputString).toString();
    }

    /**
     * Null or empty gives "", four characters or fewer come back as they are, and longer text
     * becomes three asterisks plus the last four: "0123456789" gives "***6789".
     */
    public static String maskAccountLast4(String account) {
        if (!TextUtils.isEmpty(account)) {
            if (account.length() > 4)
                return "***" + (account.substring(account.length() - 4));
            else
                return account;
        } else {
            return "";
        }
    }

    /** Same as {@link #maskAccountLast4}. */
    public static String maskAccountNumber(String account) {
        return maskAccountLast4(account);
    }

    /** Same as {@link #maskAccountLast4}. */
    public static String maskAccount(String account) {
        return maskAccountLast4(account);
    }

    /** Same as {@link #maskAccountLast4}. */
    public static String last4(String account) {
        return maskAccountLast4(account);
    }

    /** Same as {@link #maskAccountLast4}. */
    public static String formatAccountLast4(String account) {
        return maskAccountLast4(account);
    }

    /**
     * Same as {@link #maskAccountLast4}: the notified card as the TOR services take it ("***" and
     * the last four digits, as the credit-line screen builds it).
     */
    public static String zeroAccountLast4(String account) {
        return maskAccountLast4(account);
    }

    /**
     * Null returns "". Each accented vowel, dieresis included, is swapped for the plain letter at
     * the same index in the parallel string, then the whole text is lower-cased: "Árbol Único"
     * gives "arbol unico", and ñ is only lower-cased.
     */
    public static String removeAccents(String text) {
        if (text == null) {
            return "";
        }

        try {
            char[] arrayChars = text.toCharArray();
            for (int i = 0; i < arrayChars.length; i++) {
                // This string and the one below must keep the same length and order, since a
                // position in one picks the replacement in the other.
                String e = "ÁáÉéÍíÓóÚúÜü";
                int pos = e.indexOf(arrayChars[i]);

                if (pos > -1) {
                    String t = "AaEeIiOoUuUu";

                    char repl = t.charAt(pos);
                    arrayChars[i] = repl;
                }
            }
            return (new String(arrayChars)).toLowerCase();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Uses four asterisks, unlike the three of maskAccountLast4, so "4111222233334444" gives
     * "****4444"; the value must not be null, and a non-empty one needs at least four characters.
     */
    public static String maskCardLast4(String card) {

        if (card.length() > 0)
            return "****" + card.substring(card.length() - 4);
        else
            return "";

    }

    /**
     * Accepts 1 to 9 with or without a leading zero and "10" to "12" as is; any other text gives
     * "", and null throws NullPointerException because a String switch dereferences its argument.
     */
    public static String monthNameFromNumber(String mes) {
        switch (mes) {
            case "1":
            case "01":
                return "Enero";
            case "2":
            case "02":
                return "Febrero";
            case "3":
            case "03":
                return "Marzo";
            case "4":
            case "04":
                return "Abril";
            case "5":
            case "05":
                return "Mayo";
            case "6":
            case "06":
                return "Junio";
            case "7":
            case "07":
                return "Julio";
            case "8":
            case "08":
                return "Agosto";
            case "9":
            case "09":
                return "Septiembre";
            case "10":
                return "Octubre";
            case "11":
                return "Noviembre";
            case "12":
                return "Diciembre";
            default:
                return "";
        }
    }

    /**
     * Same lookup with abbreviations; September is "Sept", four letters, while
     * formatDateShortMonth uses "Sep".
     */
    public static String monthShortFromNumber(String mes) {
        switch (mes) {
            case "1":
            case "01":
                return "Ene";
            case "2":
            case "02":
                return "Feb";
            case "3":
            case "03":
                return "Mar";
            case "4":
            case "04":
                return "Abr";
            case "5":
            case "05":
                return "May";
            case "6":
            case "06":
                return "Jun";
            case "7":
            case "07":
                return "Jul";
            case "8":
            case "08":
                return "Ago";
            case "9":
            case "09":
                return "Sept";
            case "10":
                return "Oct";
            case "11":
                return "Nov";
            case "12":
                return "Dic";
            default:
                return "";
        }
    }

    /** The same "day MONTH" text for a date (e.g. "5 MARZO"); "" for a movement without date. */
    public static String formatDayMonthUpper(Date date) {
        // Locale.US keeps the formatted digits ASCII for the dash splitting in the String
        // overload.
        return date == null ? "" : formatDayMonthUpper(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
    }

    /**
     * Splits on the first and last dash, so the text must contain a dash; "2021-03-05" gives "5
     * MARZO", with leading zeros of the day stripped and the month name upper-cased.
     */
    public static String formatDayMonthUpper(String t) {
        int i = t.indexOf('-');
        // the year is read but not part of the output
        String year = t.substring(0, i);
        String day = t.substring((t.lastIndexOf('-') + 1), t.length());
        String month = t.substring(t.indexOf('-') + 1, (t.lastIndexOf('-')));
        return StringUtils.stripStart(day, "0") + " " + monthNameFromNumber(month).toUpperCase();
    }

    /**
     * Like formatDayMonthUpper, but the day keeps its leading zero and the year is appended:
     * "2021-03-05" gives "05 MARZO 2021".
     */
    public static String formatDayMonthYearUpper(String t) {
        int i = t.indexOf('-');
        String year = t.substring(0, i);
        String day = t.substring((t.lastIndexOf('-') + 1), t.length());
        String month = t.substring(t.indexOf('-') + 1, (t.lastIndexOf('-')));

        return day + " " + monthNameFromNumber(month).toUpperCase() + " " + year;
    }

    /**
     * Blank or whitespace-only text gives "", otherwise the short month is used: "2021-09-05"
     * gives "05 SEPT 2021"; null throws NullPointerException at trim().
     */
    public static String formatDateReverseEs(String t) {
        if(t.trim().isEmpty())
            return "";
        int i = t.indexOf('-');
        String year = t.substring(0, i);
        String day = t.substring((t.lastIndexOf('-') + 1), t.length());
        String month = t.substring(t.indexOf('-') + 1, (t.lastIndexOf('-')));

        return day + " " + monthShortFromNumber(month).toUpperCase() + " " + year;
    }

    /**
     * Same rule as maskAccountLast4 with three trailing characters: "123456" gives "***456", and
     * three or fewer come back unchanged.
     */
    public static String maskLast3(String value) {

        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 3)
                return "***" + (value.substring(value.length() - 3));
            else
                return value;
        } else {
            return "";
        }
    }

    /**
     * "%,f" prints six decimals with comma grouping, so 1234.5 becomes "1,234.500000" and the cut
     * after two decimals gives "$1,234.50".
     */
    public static String formatUsdCurrency(Double value) {
        String currencyString = String.format(new Locale("en", "US"), "%,f", value);
        // The cut truncates the six-decimal text rather than rounding to two: 1.999 prints as
        // "1.999000" and becomes "$1.99".
        return "$" + currencyString.substring(0, currencyString.indexOf(".") + 3);
    }

    /** Same as {@link #formatUsdCurrency}: "$1,234.50". */
    public static String formateToMoney(Double value) {
        return formatUsdCurrency(value);
    }

    /** Same as {@link #formatUsdCurrency}: "$1,234.50". */
    public static String formatMoneyValue(Double value) {
        return formatUsdCurrency(value);
    }

    /** Same as {@link #formatUsdCurrency}: "$1,234.50". */
    public static String formatBalance(Double value) {
        return formatUsdCurrency(value);
    }

    /** The plain decimal text of the value, "" for null. */
    public static String asString(Double value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Same formatting as formatUsdCurrency, but a brandCot of 3 puts "USD " in front instead of
     * "$": 10.5 gives "USD 10.50".
     */
    public static String formatCurrencyWithCode(Double value, int brandCot) {
        String currencyString = String.format(new Locale("en", "US"), "%,f", value);
        String currencySymbol = "$";

        if (brandCot == 3)
            currencySymbol = "USD ";

        return currencySymbol + currencyString.substring(0, currencyString.indexOf(".") + 3);
    }

    /**
     * Cuts at the decimal point, so 1234.99 gives "$1,234", truncated rather than rounded.
     */
    public static String formatWholeCurrency(Double value) {
        String currencyString = String.format(new Locale("en", "US"), "%,f", value);
        String result = "$" + currencyString.substring(0, currencyString.indexOf(".") + 3);
        return result.substring(0, result.indexOf("."));
    }

    /**
     * Collapses each whitespace run to one space, then capitalizeFully lower-cases each word and
     * capitalizes its first letter: "  JUAN   pérez" gives " Juan Pérez", keeping one leading
     * space.
     */
    public static String normalizeText(String text) {
        text = text.replaceAll("\\s+", " ");
        text = WordUtils.capitalizeFully(text);
        return text;
    }
}
