package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The vaquita (shared savings) screens: nothing opens VaquitaActivity, which reads no extras; its list opens a vaquita. */
@RunWith(RobolectricTestRunner.class)
public class VaquitaActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = HomeTabs.startServer();
        AppHost.logIn("ines.rojas", "Ines.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVaquitaShowsItsSavedAmount() throws Exception {
        VaquitaActivity vaquita = Robolectric.buildActivity(VaquitaActivity.class).setup().get();
        // the bank's list: the vaquita with its two deposits of 250.00
        PayFlow.waitFor(() -> PayFlow.text(vaquita).contains("Viaje a la playa"));
        PayFlow.touch(vaquita.findViewById(R.id.rv_destination_accounts), "Viaje a la playa");
        PayFlow.waitFor(() -> vaquita.findViewById(R.id.tvAmountsAccount) != null);
        // its detail: the saved amount and the account it is kept in
        assertEquals("$500.00", ((TextView) vaquita.findViewById(R.id.tvAmountsAccount)).getText().toString());
        assertTrue(PayFlow.text(vaquita), PayFlow.text(vaquita).contains("***0531"));
    }

    @Test
    public void aSearchTheBankDoesNotAnswerShowsTheError() throws Exception {
        // the bank can't be reached: the list's search fails, and the screen says so instead of loading on
        server.stop();
        VaquitaActivity vaquita = Robolectric.buildActivity(VaquitaActivity.class).setup().get();
        String error = vaquita.getString(R.string.general_error_service);
        PayFlow.waitFor(() -> PayFlow.text(vaquita).contains(error));
        assertTrue(PayFlow.text(vaquita), PayFlow.text(vaquita).contains(error));
    }

    @Test
    public void aNewVaquitaStartsFromTheAccountToSaveFrom() throws Exception {
        VaquitaActivity vaquita = Robolectric.buildActivity(VaquitaActivity.class).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(vaquita).contains("Viaje a la playa"));
        vaquita.findViewById(R.id.btnCreateVaquita).performClick();
        // step 1: the account to save from; step 2, the name, shows the chosen one
        PayFlow.waitFor(() -> vaquita.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(vaquita);
        PayFlow.waitFor(() -> vaquita.findViewById(R.id.txt_account_card_last_step) != null);
        assertTrue(PayFlow.text(vaquita), ((TextView) vaquita.findViewById(R.id.txt_account_card_last_step)).getText().toString().contains("0531"));
    }
}
