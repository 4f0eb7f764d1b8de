package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a card: the report screen asks whether it was stolen or lost before going on. */
@RunWith(RobolectricTestRunner.class)
public class CardReplacementActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReportWithoutItsReasonAsksForIt() throws Exception {
        // as the card settings' report row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardReplacementActivity.class)
            .putExtra("TYPE", "Reportar").putExtra("ACCOUNT_NAME", "Cuenta Digital").putExtra("NUM_CARD", "0000000000000111")
            .putExtra("IS_TAZ", false).putExtra("IS_ROBO", false).putExtra("CARD_MOUNT", "0").putExtra("ORIGIN", "TOR");
        Activity report = Robolectric.buildActivity(CardReplacementActivity.class, intent).setup().get();
        HomeTabs.settle();
        report.findViewById(R.id.btn_report_accept).performClick();
        HomeTabs.settle();
        assertEquals("Es necesario seleccionar una opción para continuar. ",
            ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
