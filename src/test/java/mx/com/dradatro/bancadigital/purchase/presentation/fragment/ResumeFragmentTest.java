package mx.com.dradatro.bancadigital.purchase.presentation.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.envelopes.EnvelopeListActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The purchase summary step as the envelope screen ends in it: confirm, authorise, the bank's result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ResumeFragmentTest {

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
    public void confirmingTheSummaryCreatesTheEnvelope() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000011");
        envelopes.findViewById(R.id.btnAddEnvelope).performClick();
        PayFlow.waitFor(() -> envelopes.findViewById(R.id.edtName) != null);
        ((EditText) envelopes.findViewById(R.id.edtName)).setText("Escuela");
        envelopes.findViewById(R.id.btnContinueColor).performClick();
        amount(envelopes, "12500"); // 125.00
        assertTrue(result(envelopes), result(envelopes).contains("Sobre creado") && result(envelopes).contains("$125.00"));
        String list = HomeTabs.text(open("00000000000011"));
        assertTrue(list, list.contains("Escuela") && list.contains("$125.00"));
    }

    @Test
    public void confirmingTheSummaryWithdrawsFromTheEnvelope() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000013");
        tap(envelopes, "Vacaciones");
        tap(envelopes, envelopes.getString(R.string.cashout_envelope));
        amount(envelopes, "10000"); // 100.00
        assertTrue(result(envelopes), result(envelopes).contains("$100.00"));
        String list = HomeTabs.text(open("00000000000013"));
        assertTrue(list, list.contains("Vacaciones") && list.contains("$200.00"));
    }

    /** Types [cents] in the amount step, continues to the summary and confirms it with the password. */
    private static void amount(EnvelopeListActivity envelopes, String cents) throws Exception {
        PayFlow.waitFor(() -> envelopes.findViewById(R.id.txt_amount_send) != null);
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText(cents);
        envelopes.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(2);
        PayFlow.confirmWithPassword(envelopes);
        PayFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry) != null);
    }

    /** The texts of the result dialog. */
    private static String result(EnvelopeListActivity envelopes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : PayFlow.text(envelopes);
    }

    private static void tap(EnvelopeListActivity envelopes, String label) {
        View v = PayFlow.withText(envelopes.findViewById(R.id.root_layout), label);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        PayFlow.idle(2);
    }

    private static EnvelopeListActivity open(String account) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvelopeListActivity.class);
        intent.putExtra("ACCOUNT_BALANCE_M", 800.00);
        intent.putExtra("ACCOUNT_NUMBER", account);
        intent.putExtra("ACCOUNT_DESC", "Cuenta Digital");
        EnvelopeListActivity activity = Robolectric.buildActivity(EnvelopeListActivity.class, intent).setup().get();
        HomeTabs.settle();
        return activity;
    }
}
