/*
 * Limits an EditText to digits and reports input state to the view: after each edit the trimmed
 * text, if all digits, calls hideProgress at exactly five characters and goBack when empty;
 * otherwise it loses its last character and the cursor moves to the end.
 */
package ObmeVia.forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView;

public class NumericInputWatcher implements TextWatcher {

    private ISolicitudTorView view;
    private EditText editText;

    public NumericInputWatcher(ISolicitudTorView view, EditText editText) {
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
        String input = editable.toString().trim();
        if(input.matches("^[0-9]*$")) {
            if(input.length() == 5) {
                if(view != null) {
                    view.hideProgress();
                }
            }
            else if(input.equals("")) {
                view.goBack();
            }
        }
        else {
            // setText re-enters this method, so a lone invalid character such as "a" is removed
            // and the empty result then calls goBack.
            editText.setText(input.substring(0, input.length() - 1));
            editText.setSelection(editText.getText().length());
        }
    }
}
