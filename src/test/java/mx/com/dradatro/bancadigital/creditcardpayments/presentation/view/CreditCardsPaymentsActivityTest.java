package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view;

import static mx.com.dradatro.bancadigital.payments.PayFlow.idle;
import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying a credit card of another bank through the card-payment screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CreditCardsPaymentsActivityTest {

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
    public void paysACardOfAnotherBank() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(CreditCardsPaymentsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.edt_mobile) != null);
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("4000000000000002");
        activity.findViewById(R.id.btnContinue).performClick();
        idle(2);
        // the stand-in found the card's bank
        waitFor(() -> text(activity).contains("BANCO DOS"));
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("Tarjeta de Mario"); // saved with this alias
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        waitFor(() -> activity.findViewById(R.id.txt_amount_send) != null);
        ((EditText) activity.findViewById(R.id.txt_amount_send)).setText("52000"); // typed as cents: $520.00
        activity.findViewById(R.id.btn_continue).performClick();
        idle(2);
        PayFlow.firstOrigin(activity);
        waitFor(() -> activity.findViewById(R.id.btnConfirm) != null);
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("Pago de diciembre");
        activity.findViewById(R.id.btnConfirm).performClick();
        idle(2);
        PayFlow.confirmWithPassword(activity);
        waitFor(() -> text(activity).contains("Pago realizado"));
        assertTrue(text(activity), text(activity).contains("Pago realizado") && text(activity).contains("$520.00"));
        // the next payment starts from the new balance: 28,033.75 - 520.00
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity next = Robolectric.buildActivity(PayServiceActivity.class).setup().get();
        waitFor(() -> text(next).contains("27513.75"));
        assertTrue(text(next), text(next).contains("27513.75"));
    }

    @Test
    public void aCardNoBankKnowsShowsTheAnswerAndStays() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(CreditCardsPaymentsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.edt_mobile) != null);
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("4000000000000099");
        activity.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> text(activity).contains("No encontramos la tarjeta"));
        assertTrue(text(activity), text(activity).contains("No encontramos la tarjeta, verifica el numero"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NewCreditCardFragment") != null);
    }
}
