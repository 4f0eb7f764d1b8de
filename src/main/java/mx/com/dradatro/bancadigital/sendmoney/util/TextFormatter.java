package mx.com.dradatro.bancadigital.sendmoney.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TextFlagHolder;
import mx.com.dradatro.bazdigitalmovil.R;

public class TextFormatter {

    /**
     * Left-pads with zeros to 15 characters, so "1234" becomes "000000000001234". Input of 15 or
     * more characters is returned unchanged, and null throws.
     */
    public static String padTo15(String account) {
        String pad = "";
        for (int i = account.length(); i < 15; i++) {
            pad += "0";
        }
        return pad + account;
    }

    /**
     * An amount as the transfer requests send it: zero-padded to 15 characters, as the commission
     * requests pad theirs.
     */
    public static String format(String amount) {
        return padTo15(amount);
    }

    public static String padTo15Digits(String digits){
        String zeros ="";
        int length = digits.length();
        for(int i = length; i< 15; i++){
            zeros += "0";
        }
        return zeros +digits;
    }

    /**
     * Same as padTo15 but to 16 characters. A 16-digit card number is returned unchanged.
     */
    public static String padTo16(String card) {
        String pad = "";
        for (int i = card.length(); i < 16; i++) {
            pad += "0";
        }
        return pad + card;
    }


    /**
     * Null or empty names get circle_a. Otherwise the result depends only on whether
     * BadApplication.themePosition is 0.
     */
    public static int colorForInitial(String name) {
        if (name != null && !name.isEmpty()) {
            String letter = name.toLowerCase().substring(0, 1);
            int idx = ("abcdefghijklmnopqrstuvwxyz").indexOf(letter);
            if (BadApplication.themePosition == 0) {
                return R.color.sds_color_background2;
            }
            return R.color.sds_color_background2_dark;
        } else {
            return R.color.circle_a;
        }
    }

    /**
     * Takes the first letters of the first two words after dropping inner " DE "/" DEL ", so "Juan
     * del Rio" gives "JR". One word gives one letter, blank gives "?", and null throws.
     */
    /** Same as {@link #initialsOf}. */
    public static String getInitials(String name) {
        return initialsOf(name);
    }

    /** Same as {@link #colorForInitial}: the color resource of the initials circle. */
    public static int getColorRes(String name) {
        return colorForInitial(name);
    }

    /** Same as {@link #initialsOf}, for a bank's avatar. */
    public static String getAvatarText(String name) {
        return initialsOf(name);
    }

    /** Same as {@link #colorForInitial}, for a bank's avatar. */
    public static int getAvatarColor(String name) {
        return colorForInitial(name);
    }

    /** Same as {@link #initialsOf}, for a contact's initials circle. */
    public static String formatContactName(String name) {
        return initialsOf(name);
    }

    /** Same as {@link #initialsOf}, for a bank's avatar. */
    public static String getBankInitials(String name) {
        return initialsOf(name);
    }

    /** Same as {@link #colorForInitial}, for a bank's avatar. */
    public static int getBankColor(String name) {
        return colorForInitial(name);
    }

    public static String initialsOf(String name) {
        String result;
        name = name.trim();
        if (!name.isEmpty()) {
            String splittedName[] = name.toUpperCase().replace(" DEL ", " ").replace(" DE ", " ").split("\\s+");
            if (splittedName.length >= 2) {
                if (splittedName[0].length() > 0 && splittedName[1].length() > 0) {
                    result = "" + splittedName[0].substring(0, 1) + splittedName[1].substring(0, 1);
                } else {
                    result = name.toUpperCase().substring(0, 1);
                }
            } else {
                result = name.toUpperCase().substring(0, 1);

            }
        } else {
            result = "?";
        }
        return result;
    }


    /**
     * Today is formatted and reparsed through sdf, so both dates are cut to sdf's pattern before
     * comparing. A match yields "Hoy" with flag true, and other parseable dates come back
     * unchanged with flag false.
     */
    public static TextFlagHolder toContactModel(String date, SimpleDateFormat sdf) {
        String transformedDate;
        boolean flag;
        TextFlagHolder holder = new TextFlagHolder();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-5"));
        String currentDate = sdf.format(calendar.getTime());

        try {
            Date originalDate = sdf.parse(date);
            Date simpleCurrentDate = sdf.parse(currentDate);

            if (simpleCurrentDate.compareTo(originalDate) == 0) {
                transformedDate = "Hoy";
                flag = true;
            } else {
                transformedDate = date;
                flag = false;
            }

        } catch (ParseException e) {
            AppLogger.logException("GenericMethod",
                    e.getMessage(), e.getCause());
            // An unparseable "Hoy" in any case maps back to today's formatted date. Any other
            // unparseable input gives null text.
            if ("Hoy".equalsIgnoreCase(date)) {
                transformedDate = currentDate;
                flag = true;
            } else {
                transformedDate = null;
                flag = false;
            }
        }
        holder.setText(transformedDate);
        holder.setFlag(flag);
        return holder;
    }

    /** Same as {@link #toContactModel}: "Hoy" for today's date, else the date unchanged. */
    public static TextFlagHolder transformDate(String date, SimpleDateFormat sdf) {
        return toContactModel(date, sdf);
    }

    /**
     * An amount as the CoDi services take it: the amount in cents, zero-padded to 15 digits, so
     * "150.5" gives "000000000015050". Null or unparseable text throws.
     */
    public static String formatAmount(String amount) {
        String cents = new java.math.BigDecimal(amount.trim().replace(",", ""))
                .setScale(2, java.math.RoundingMode.HALF_UP).movePointRight(2).toPlainString();
        return formatAmountForService(cents);
    }

    /** An amount already in cents digits ("123450" for $1,234.50), zero-padded to 15 digits. */
    public static String formatAmountForService(String cents) {
        return padTo15Digits(cents);
    }

    /** The digits of an amount, without its currency sign, separators or spaces; null gives "". */
    public static String cleanAmount(String amount) {
        return amount == null ? "" : amount.replaceAll("[^0-9]", "");
    }

    /** An amount in cents digits as the quoting service takes it: zero-padded to 15 digits. */
    public static String formatDigits(String cents) {
        return padTo15Digits(cents);
    }

    /** Same as {@link #padTo15}: a transfer's amount in cents digits, zero-padded to 15 digits. */
    public static String formatSendAccount(String cents) {
        return padTo15(cents);
    }

    /**
     * Unknown product types yield an empty label rather than null.
     */
    public static String productLabel(int type) {
        switch (type) {
            case 10:
                return "TEL";
            case 14:
                return "CTA";
            case 16:
                return "TRJ";
            case 18:
                return "CLB";
            default:
                return "";
        }
    }

    /** The key type ("clave") sent for a destination of this length; same as {@link #productLabel}. */
    public static String returnClave(int length) {
        return productLabel(length);
    }

    /**
     * A frequent's alias as the summary shows it: trimmed, with its first letter in upper case.
     * Null gives "".
     */
    public static String formatAlias(String alias) {
        if (alias == null) {
            return "";
        }
        String trimmed = alias.trim();
        if (trimmed.isEmpty()) {
            return trimmed;
        }
        return trimmed.substring(0, 1).toUpperCase() + trimmed.substring(1);
    }
}
