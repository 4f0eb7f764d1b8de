package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Updating the voter ID's years, as the collect-by-code step (ConsultMtcnFragment) opens the screen
 * when the bank asks for it (that step's activity, RemesasChargeActivity, has no opener yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class UpdateIdDataActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aValidIdIsUpdated() throws Exception {
        String shown = submit(3, 3); // issued 2021, valid until 2031
        assertTrue(shown, shown.contains("¡Felicidades!") && shown.contains("Ahora puedes empezar a recibir tu dinero"));
    }

    @Test
    public void anExpiredIdIsRefusedWithTheBanksReason() throws Exception {
        String shown = submit(1, 1); // issued 2019, valid until 2024
        assertTrue(shown, shown.contains("Operación no realizada") && shown.contains("no esta vigente"));
    }

    @Test
    public void nothingChosenMarksBothYears() throws Exception {
        Activity screen = open();
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_spinner_1_upd_id).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_spinner_2_upd_id).getVisibility());
        assertEquals("", dialogText(screen));
    }

    /** The years at these positions of the two lists, confirmed: the result dialog's title and text. */
    private static String submit(int issued, int validity) throws Exception {
        Activity screen = open();
        choose(screen.findViewById(R.id.spinner_issue_up_id), issued);
        choose(screen.findViewById(R.id.spinner_validity_up_id), validity);
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        return dialogText(screen);
    }

    /** As a touch picks the row: the selection, then the listener with the row's view. */
    private static void choose(Spinner list, int position) {
        android.widget.AdapterView.OnItemSelectedListener listener = list.getOnItemSelectedListener();
        list.setOnItemSelectedListener(null);
        list.setSelection(position);
        list.setOnItemSelectedListener(listener);
        listener.onItemSelected(list, list.getAdapter().getView(position, null, list), position, position);
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateIdDataActivity.class)
            .putExtra("TIPO_ID", 1) // the remittance's typeID as a number: an IFE
            .putExtra("FOLIO_ID", "1234567890123")
            .putExtra("NAME", "LUIS PEREZ SOLIS")
            .putIntegerArrayListExtra("CATALOGO_EM", new ArrayList<>(Arrays.asList(2019, 2020, 2021)))
            .putIntegerArrayListExtra("CATALOGO_VI", new ArrayList<>(Arrays.asList(2024, 2029, 2031)));
        Activity screen = Robolectric.buildActivity(UpdateIdDataActivity.class, intent).setup().get();
        HomeTabs.settle();
        String text = HomeTabs.text(screen);
        assertTrue(text, text.contains("LUIS PEREZ SOLIS") && text.contains("IFE") && text.contains("Registro"));
        return screen;
    }

    /** The text of the dialogs shown over the screen (the loading one shows none). */
    private static String dialogText(Activity screen) {
        StringBuilder text = new StringBuilder();
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
