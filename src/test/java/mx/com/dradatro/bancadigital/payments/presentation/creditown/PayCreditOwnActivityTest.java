package mx.com.dradatro.bancadigital.payments.presentation.creditown;

import static mx.com.dradatro.bancadigital.payments.PayFlow.idle;
import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying the user's own credits through their screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayCreditOwnActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paysTheWeeksInstalmentFromTheAccount() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(PayCreditOwnActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rv_creditown) != null);
        idle(2);
        // all my credits: this week's instalment
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        PayFlow.firstOrigin(activity);
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Pago realizado"));
        assertTrue(text(activity), text(activity).contains("Pago realizado"));
        // the instalment (450.00) was charged: 28,033.75 - 450.00
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity again = Robolectric.buildActivity(PayCreditOwnActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.rv_creditown) != null);
        idle(2);
        again.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> text(again).contains("27,583.75") || text(again).contains("27583.75"));
        assertTrue(text(again), text(again).contains("27,583.75") || text(again).contains("27583.75"));
    }
}
