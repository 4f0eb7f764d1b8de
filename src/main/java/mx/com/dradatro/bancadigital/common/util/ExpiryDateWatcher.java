/*
 * Shapes typed card expiry text into an MM/ form. beforeTextChanged stores the length,
 * afterTextChanged compares against it to tell deletion from typing and rewrites the text, and
 * onTextChanged clears any shown error on each change.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ExpiryDateWatcher implements TextWatcher {
    private final EditText editText;
    private int previousLength;

    public ExpiryDateWatcher(EditText editText) {
        this.editText = editText;
    }

    private boolean isValidMonthDigit(char firstMonthDigit) {
        // A non-digit counts as 0, so only digits 2 to 9 fail as the first month digit.
        final int number = Character.isDigit(firstMonthDigit) ? Integer.parseInt(String.valueOf(firstMonthDigit)) : 0;
        return number <= 1;
    }
    private boolean containsDigit(String s) {
        return s.matches(".*\\d.*");
    }

    @Override
    public void afterTextChanged(Editable expiryDateEditable) {
        boolean flag = false;
        final int n = this.editText.getText().length();
        // Shorter text means deletion: the slash-appending steps and the caret move are then
        // skipped, so the user can backspace over the slash.
        if (previousLength > n) {
            flag = true;
        }
        if (flag && expiryDateEditable.toString().startsWith("/")) {
            return;
        }

        // Each setText below runs this watcher again, and every rewrite lands in a form no branch
        // changes: "a" gives "01/", "5" and "5/" give "05/", "12" gives "12/", "123" gives "12/3".
        if (expiryDateEditable.length() == 1 && (!containsDigit(String.valueOf(expiryDateEditable.charAt(0))))) {
            editText.setText("01/");
        } else if (expiryDateEditable.length() == 1 && (!isValidMonthDigit(expiryDateEditable.charAt(0)))) {
            editText.setText("0" + expiryDateEditable.charAt(0) + "/");
        } else if (expiryDateEditable.length() == 2 && String.valueOf(expiryDateEditable.charAt(expiryDateEditable.length() - 1)).equals("/")) {
            editText.setText("0" + expiryDateEditable);
        } else if (!flag && expiryDateEditable.length() == 2 && !String.valueOf(expiryDateEditable.charAt(expiryDateEditable.length() - 1)).equals("/")) {
            editText.setText(editText.getText() + "/");
        } else if (expiryDateEditable.length() == 3 && (!String.valueOf(expiryDateEditable.charAt(expiryDateEditable.length() - 1)).equals("/")) && (!flag)) {
            expiryDateEditable.insert(2, "/");
            editText.setText(String.valueOf(expiryDateEditable));
        } else if (expiryDateEditable.length() > 3 && (!isValidMonthDigit(expiryDateEditable.charAt(0)))) {
            editText.setText("0" + expiryDateEditable);
        }
        if (!flag) {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        previousLength = editText.getText().length();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        editText.setError(null);
    }
}
