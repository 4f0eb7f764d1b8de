package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view;

import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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

/** The automatic charge of a credit, with the extras the card settings' switch gives (CardConfigurationFragment2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DirectDebitCredimaxActivityTest {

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
    public void theProductPageContractsTheChargeToTheFirstAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectDebitCredimaxActivity.class);
        intent.putExtra("CAPACIDAD_PAGO", "450.00");
        intent.putExtra("PAGO_PUNTUAL", "450.00");
        intent.putExtra("PERIODO", "12");
        intent.putExtra("FECHA_PROXIMO_PAGO", "21/12/2026");
        intent.putExtra("URL_FICHA_PRODUCTO", server.url());
        intent.putExtra("ID_TAGGEO_CA", "1");
        DirectDebitCredimaxActivity debit = Robolectric.buildActivity(DirectDebitCredimaxActivity.class, intent).setup().get();
        waitFor(() -> debit.findViewById(R.id.wvViewInfo) != null);
        Object page = shadowOf((WebView) debit.findViewById(R.id.wvViewInfo)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1").invoke(page);
        PayFlow.idle(2);
        PayFlow.confirmWithPassword(debit);
        waitFor(() -> started(debit) != null);
        Intent done = started(debit);
        assertNotNull(text(debit), done);
        assertTrue(done.getStringExtra("TITLE"), done.getStringExtra("TITLE").toUpperCase().contains("ANA"));
    }

    /** The success screen the flow started, if it did. */
    private static Intent started(DirectDebitCredimaxActivity debit) {
        for (Intent i = shadowOf(debit).peekNextStartedActivity(); i != null; i = shadowOf(debit).peekNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(HideAccountActivity.class.getName())) {
                return i;
            }
            shadowOf(debit).getNextStartedActivity();
        }
        return null;
    }
}
