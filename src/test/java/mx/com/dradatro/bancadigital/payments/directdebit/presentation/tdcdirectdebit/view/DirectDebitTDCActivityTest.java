package mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view;

import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import ObmeVia.crypto.AesBase64Cipher;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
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

/** A credit card's automatic payment, with the extras the card settings' switch gives (CardConfigurationFragment2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DirectDebitTDCActivityTest {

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
    public void theMinimumPaymentIsChargedToTheChosenAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectDebitTDCActivity.class);
        intent.putExtra("FECHA_DE_PAGO", "28/12/2026");
        intent.putExtra("PERIODO", "14");
        intent.putExtra("CUENTA", AesBase64Cipher.encryptClean("000000000000000101"));
        intent.putExtra("TARJETA_CREDITO", "5000 0000 0000 0101");
        intent.putExtra("URL_FICHA_PRODUCTO", AesBase64Cipher.encryptClean(server.url()));
        intent.putExtra("PRODUCTO_ALIAS", "Tarjeta Oro");
        intent.putExtra("ID_TAGGEO_CA", "3");
        DirectDebitTDCActivity debit = Robolectric.buildActivity(DirectDebitTDCActivity.class, intent).setup().get();
        waitFor(() -> debit.findViewById(R.id.wvViewInfo) != null);
        Object page = shadowOf((WebView) debit.findViewById(R.id.wvViewInfo)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1").invoke(page);
        PayFlow.idle(2);
        PayFlow.firstOrigin(debit);
        waitFor(() -> debit.findViewById(R.id.rb_tor_minimum_payment) != null);
        debit.findViewById(R.id.rb_tor_minimum_payment).performClick();
        debit.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(2);
        // until further notice
        waitFor(() -> debit.findViewById(R.id.rbEndExpiration) != null);
        debit.findViewById(R.id.rbEndExpiration).performClick();
        debit.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        PayFlow.confirmWithPassword(debit);
        waitFor(() -> started(debit) != null);
        Intent done = started(debit);
        assertNotNull(text(debit), done);
        assertTrue(done.getStringExtra("SUBTITLE"), done.getStringExtra("SUBTITLE").contains("28/12/2026"));
    }

    /** The success screen the flow started, if it did. */
    private static Intent started(DirectDebitTDCActivity debit) {
        for (Intent i = shadowOf(debit).peekNextStartedActivity(); i != null; i = shadowOf(debit).peekNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(HideAccountActivity.class.getName())) {
                return i;
            }
            shadowOf(debit).getNextStartedActivity();
        }
        return null;
    }
}
