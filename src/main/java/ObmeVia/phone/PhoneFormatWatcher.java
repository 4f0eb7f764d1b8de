/*
 * Formats a phone field as the user types: after each edit the digits are extracted and regrouped
 * with " - " separators, and the field's whole text is replaced. beforeTextChanged and
 * onTextChanged inspect the characters being removed or inserted and set skipChange when any is
 * not a phone character, which makes afterTextChanged leave the text as typed. The updating flag
 * marks the watcher's own replace so the nested callbacks it triggers are ignored. Instances are
 * obtained only through create().
 */
package ObmeVia.phone;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public class PhoneFormatWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The count characters from start are about to be replaced; a non-phone character among
        // them turns formatting off for this edit.
        if (!updating && !skipChange && count > 0) {
            if (hasInvalidChars(s, start, count)) {
                requestSkip();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A pure insertion clears any earlier skip, so only the inserted characters decide whether
        // this edit is formatted.
        if (before == 0 && count > 0) {
            skipChange = false;
        }
        if (!updating && !skipChange && count > 0) {
            if (hasInvalidChars(s, start, count)) {
                requestSkip();
            }
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable editable) {
        if (skipChange) {
            skipChange = (editable.length() != 0); // Stay in skip mode until the field is cleared
            return;
        }

        if (updating) {
            return;
        }

        // Separators from the previous pass are stripped by digitsOnly before regrouping, so
        // reformatting gives the same result each time. A null result (0, 1 or more than 10
        // digits, or 2 digits without a listed prefix) leaves the text as it is.
        String formattedText = formatPhone(digitsOnly(editable.toString()));
        if (formattedText != null) {
            // Raised around replace because replace fires this watcher again; those nested calls
            // return early at the updating check.
            updating = true;
            editable.replace(0, editable.length(), formattedText, 0, formattedText.length());
            updating = false;
        }
    }

    public static String digitsOnly(String phone) {
        return phone.replaceAll("\\D+", "");
    }

    // Numbers starting with a two-digit area code (55, 56, 81, 33) are grouped 2-4-rest, others 3-3-rest
    private String formatPhone(String phone) {
        String formatted = null;
        int p = phone.length();
        // Grouping examples: "5512345678" gives "55 - 1234 - 5678", "4421234567" gives "442 - 123
        // - 4567", and the six digits "551234" give "55 - 1234 - " with a trailing separator.
        boolean matches = Pattern.compile("^(55|56|81|33).*").matcher(phone).matches();
        switch (p) {
            case 2:
                if (matches) {
                    formatted = String.format("%s - ",phone.substring(0, p));
                }
                break;
            case 3:
                if (matches) {
                    formatted = String.format("%s - %s", phone.substring(0, 2), phone.substring(2,p));
                }else {
                    formatted = String.format("%s - ",phone.substring(0, p));
                }
                break;
            case 4:
            case 5:
                if (matches) {
                    formatted = String.format("%s - %s", phone.substring(0, 2), phone.substring(2,p));
                }else {
                    formatted = String.format("%s - %s", phone.substring(0, 3), phone.substring(3, p));
                }
                break;
            case 6:
                if (matches) {
                    formatted = String.format("%s - %s - ", phone.substring(0, 2), phone.substring(2,p));
                }else {
                    formatted = String.format("%s - %s -", phone.substring(0, 3), phone.substring(3, p));
                }
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                if (matches) {
                    formatted = String.format("%s - %s - %s", phone.substring(0, 2), phone.substring(2,6), phone.substring(6,p));
                }else {
                    formatted = String.format("%s - %s - %s", phone.substring(0, 3), phone.substring(3, 6), phone.substring(6, p));
                }
                break;
        }
        return formatted;
    }

    /**
     * Returns true at the first character in the range that isPhoneChar rejects; an empty range
     * returns false.
     */
    private boolean hasInvalidChars(CharSequence s, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (!isPhoneChar(s.charAt(i))) return true;
        }

        return false;
    }

    /**
     * Can a character be found inside a phone number string
     *
     * @param c character to test
     * @return <code>true</code> if the character may appear in a phone number,
     * <code>false</code> otherwise
     */
    private boolean isPhoneChar(char c) {
        return c >= '0' && c <= '9'
                || c == '*'
                || c == '#'
                || c == '+'
                || c == 'N'
                || c == ';'
                || c == ',';
    }

    private void requestSkip() {
        skipChange = true;
    }

    public static PhoneFormatWatcher create() {
        return new PhoneFormatWatcher();
    }

    /**
     * Both flags start false. updating guards against re-entry, and skipChange disables formatting
     * until it is cleared again.
     */
    private boolean updating;
    private boolean skipChange;

    private PhoneFormatWatcher() {
    }
}
