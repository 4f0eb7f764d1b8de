/*
 * Filters an EditText's content to letters, digits, spaces, periods, hyphens and Ñ/ñ: after each
 * edit, text that fails the pattern loses its last character and the cursor moves to the end.
 */
package ObmeVia.forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;

public class AlphanumericInputWatcher implements TextWatcher {

    private ISolicitudTorView view;
    private EditText editText;

    public AlphanumericInputWatcher(ISolicitudTorView view, EditText editText) {
        this.view = view;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Empty text is left alone; each setText re-enters this method, so trimming repeats until
        // the remainder matches or is empty.
        if(!text.matches("^[a-zA-Z0-9 .Ññ-]+$") && !"".equals(text)) {
            editText.setText(text.substring(0, text.length() - 1));
            editText.setSelection(editText.getText().length());
        }
    }
}
