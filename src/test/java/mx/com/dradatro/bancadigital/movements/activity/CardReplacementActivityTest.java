package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.dialog.ErrorServiceDialog;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reporting a card: the report screen asks whether it was stolen or lost, then the password stops the card; its
 * reposition goes to the client's address.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReplacementActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReportWithoutItsReasonAsksForIt() throws Exception {
        FragmentActivity report = open();
        report.findViewById(R.id.btn_report_accept).performClick();
        HomeTabs.settle();
        assertEquals("Es necesario seleccionar una opción para continuar. ",
            ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aStolenCardsReportWithThePasswordStopsTheCard() throws Exception {
        FragmentActivity report = open();
        ((RadioButton) report.findViewById(R.id.rb_report_robo)).setChecked(true);
        report.findViewById(R.id.btn_report_accept).performClick();
        password(report);
        PayFlow.waitFor(() -> PayFlow.text(report).contains("reportaste tu tarjeta"));
        String text = PayFlow.text(report);
        assertTrue(text, text.contains("Ana, reportaste tu tarjeta física"));
    }

    @Test
    public void aStolenCardsRepositionGoesToTheClientsAddress() throws Exception {
        FragmentActivity report = open();
        ((RadioButton) report.findViewById(R.id.rb_report_robo)).setChecked(true);
        report.findViewById(R.id.btn_report_accept).performClick();
        password(report);
        PayFlow.waitFor(() -> PayFlow.text(report).contains("reportaste tu tarjeta"));
        report.findViewById(R.id.btn_report_request_accept).performClick();
        HomeTabs.settle();
        report.findViewById(R.id.i_report_card_address_send).findViewById(R.id.ll_tarjeta_prsn).performClick();
        View address = report.findViewById(R.id.i_report_card_address_from);
        Spinner suburb = address.findViewById(R.id.addres_suburb_edittext);
        PayFlow.waitFor(() -> suburb.getCount() > 0);
        address.findViewById(R.id.btn_continuar_addres).performClick();
        HomeTabs.settle();
        report.findViewById(R.id.btn_resume).performClick();
        password(report);
        PayFlow.waitFor(() -> PayFlow.text(report).contains("Ana, solicitaste la reposición de tu tarjeta"));
        DialogFragment done = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag(ErrorServiceDialog.Companion.getTAG());
        PayFlow.withText(done.getDialog().getWindow().getDecorView(), "ACEPTAR").performClick();
        assertEquals(89999, shadowOf(report).getResultCode());
        assertEquals("Tu tarjeta con terminación ***0111, está en camino.\n\n", shadowOf(report).getResultIntent().getStringExtra("TITLE"));
    }

    private static void password(FragmentActivity report) throws Exception {
        HomeTabs.settle();
        DialogFragment dialog = (DialogFragment) report.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof AuthenticateDialogFragment).findFirst().get();
        View auth = dialog.getDialog().getWindow().getDecorView();
        ((EditText) auth.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        auth.findViewById(R.id.button_dialog_pass_accept).performClick();
    }

    private static FragmentActivity open() throws Exception {
        // as the card settings' report row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardReplacementActivity.class)
            .putExtra("TYPE", "Reportar").putExtra("ACCOUNT_NAME", "Cuenta Digital").putExtra("NUM_CARD", "0000000000000111")
            .putExtra("IS_TAZ", false).putExtra("IS_ROBO", false).putExtra("CARD_MOUNT", "0").putExtra("ORIGIN", "TOR");
        FragmentActivity report = Robolectric.buildActivity(CardReplacementActivity.class, intent).setup().get();
        HomeTabs.settle();
        return report;
    }
}
