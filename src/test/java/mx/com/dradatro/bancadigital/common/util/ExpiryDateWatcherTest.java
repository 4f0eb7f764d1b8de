package mx.com.dradatro.bancadigital.common.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpiryDateWatcherTest {

    private EditText field() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new ExpiryDateWatcher(field));
        return field;
    }

    @Test
    public void addsTheSlashAfterTheMonthAndKeepsTheYear() {
        EditText field = field();
        field.append("1");
        field.append("2");
        field.append("3");
        assertEquals("12/3", field.getText().toString());
    }

    @Test
    public void padsMonthsThatStartAboveOne() {
        EditText field = field();
        field.append("5");
        assertEquals("05/", field.getText().toString());
    }
}
