package mx.com.dradatro.bancadigital.payments.presentation.creditothers;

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

/** Paying another client's credit through the screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PayCreditOthersActivityTest {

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
    public void paysASavedCreditsInstalment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(PayCreditOthersActivity.class).setup().get();
        PayFlow.firstOrigin(activity);
        waitFor(() -> text(activity).contains("Credito de Luis"));
        PayFlow.touch(activity.findViewById(R.id.rvDestinationAccounts), "Credito de Luis");
        idle(2);
        // the amount step offers the credit's instalment (300.00)
        waitFor(() -> text(activity).contains("$300"));
        activity.findViewById(R.id.btnContinue).performClick();
        idle(2);
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Pago realizado"));
        assertTrue(text(activity), text(activity).contains("Pago realizado"));
        // the instalment was charged: 28,033.75 - 300.00
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity again = Robolectric.buildActivity(PayCreditOthersActivity.class).setup().get();
        waitFor(() -> text(again).contains("27733.75"));
        assertTrue(text(again), text(again).contains("27733.75"));
    }
}
