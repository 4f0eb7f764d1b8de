package mx.com.dradatro.bancadigital.library;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Currency text of the amounts MoneyEditText holds. The amount comes as the digits of its minor
 * units, so with two decimal digits "123450" is 1,234.50 and prints "$1,234.50" for es-MX.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    /**
     * Formats [value] (digits, with an optional leading '-') as the currency of [locale], or of
     * [defaultLocale] and then Locale.US when the locale has no currency, with [decimalDigits]
     * decimals. Text that is not a number (empty, a lone "-") throws IllegalArgumentException.
     */
    public static String format(String value, Locale locale, Locale defaultLocale, int decimalDigits) {
        String digits = value == null ? "" : value.replace("/", "").trim();
        if (digits.isEmpty() || "-".equals(digits)) {
            throw new IllegalArgumentException("No amount to format: \"" + value + "\"");
        }
        BigDecimal amount = new BigDecimal(new BigInteger(digits), decimalDigits);

        Locale formatLocale = locale != null ? locale : (defaultLocale != null ? defaultLocale : Locale.US);
        NumberFormat format = NumberFormat.getCurrencyInstance(formatLocale);
        format.setCurrency(currencyFor(locale, defaultLocale));
        format.setMinimumFractionDigits(decimalDigits);
        format.setMaximumFractionDigits(decimalDigits);
        if (format instanceof DecimalFormat) {
            // Negative amounts read "-$12.00" rather than "($12.00)".
            DecimalFormat decimalFormat = (DecimalFormat) format;
            decimalFormat.setNegativePrefix("-" + decimalFormat.getPositivePrefix());
            decimalFormat.setNegativeSuffix(decimalFormat.getPositiveSuffix());
        }
        return format.format(amount);
    }

    private static Currency currencyFor(Locale locale, Locale defaultLocale) {
        try {
            return Currency.getInstance(locale);
        } catch (RuntimeException noCurrency) {
            try {
                return Currency.getInstance(defaultLocale);
            } catch (RuntimeException noDefaultCurrency) {
                return Currency.getInstance(Locale.US);
            }
        }
    }
}
