package mx.com.dradatro.bancadigital.lendpledge.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.directdebit3.DirectDebitRepository;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.lendpledge.data.model.Reformulation;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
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
 * The reformulation of a pawn credit: the ticket's reformulation as the bank details it (nothing in
 * the code opens the screen, so the intent is built as its extras say), the offer of the whole
 * remaining amount, its summary, and the accepted reformulation back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ReformulationActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOfferIsAcceptedAndGoesBackToThePawnFlow() throws Exception {
        FragmentActivity screen = open("ana.garcia", "Ana.2468", "8051200417");
        Reformulation offered = (Reformulation) screen.getIntent().getSerializableExtra(ReformulationActivity.EXTRA_REFORMULATION);
        // 80 % of the 7,000.00 appraisal less the 4,200.00 loan
        assertEquals("1400.00", offered.getRemainingAmount());
        screen.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        screen.findViewById(R.id.btn_resume).performClick();
        HomeTabs.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Reformulation accepted = (Reformulation) shadowOf(screen).getResultIntent()
            .getSerializableExtra(ReformulationActivity.EXTRA_REFORMULATION);
        double newCredit = offered.getTotalBalance() + 1400.00;
        assertEquals(newCredit, accepted.getNewCreditWithoutInterest(), 0.001);
        assertEquals(Math.round(newCredit * 4.5) / 100.0, accepted.getInterest(), 0.001);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTicketNotRenewedCannotBeReformulated() throws Exception {
        FragmentActivity screen = open("luis.perez", "Luis.1357", "8051200533");
        screen.findViewById(R.id.btn_continue).performClick();
        String refused = screen.getString(R.string.presta_prenda_alert_message_suitable_reformulation);
        PayFlow.waitFor(() -> PayFlow.text(screen).contains(refused));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(refused, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, shadowOf(screen).getResultCode());
    }

    private static FragmentActivity open(String user, String password, String ticket) throws Exception {
        assertNotNull(AppHost.logIn(user, password));
        Reformulation reformulation = new DirectDebitRepository(RuntimeEnvironment.getApplication())
            .getTicketDetail(ticket).toBlocking().first().getReformulation();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReformulationActivity.class);
        intent.putExtra(ReformulationActivity.EXTRA_REFORMULATION, reformulation);
        intent.putExtra(ReformulationActivity.EXTRA_ORIGIN_TAG, "boleta");
        FragmentActivity screen = Robolectric.buildActivity(ReformulationActivity.class, intent).setup().get();
        HomeTabs.settle();
        return screen;
    }
}
