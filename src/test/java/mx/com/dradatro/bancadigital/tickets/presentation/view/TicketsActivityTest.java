package mx.com.dradatro.bancadigital.tickets.presentation.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An account's vouchers: nothing in the app opens TicketsActivity, so the test passes the extras its list reads
 * (ID_OPERATION and TYPE_OPERATION, as the payment tickets name them) for the account's service payments.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {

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
    public void anAccountsServicePaymentsShowAsVouchers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketsActivity.class)
            .putExtra("ID_OPERATION", "00000000000011").putExtra("TYPE_OPERATION", "SERVICIOS");
        FragmentActivity tickets = Robolectric.buildActivity(TicketsActivity.class, intent).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(tickets).contains("$640.50"));
        String text = PayFlow.text(tickets);
        assertTrue(text, text.contains("Pago de servicio de luz") && text.contains("$640.50"));
    }
}
