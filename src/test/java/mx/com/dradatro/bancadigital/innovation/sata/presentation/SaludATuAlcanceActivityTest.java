package mx.com.dradatro.bancadigital.innovation.sata.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig;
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

/**
 * The health membership's payment, opened as the membership's web page opens it (its payment
 * payload): the account, the summary, the soft token, and the bank's folio for the membership.
 */
@RunWith(RobolectricTestRunner.class)
public class SaludATuAlcanceActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payingTheMembershipChargesTheAccountAndReturnsItsFolio() throws Exception {
        SaludATuAlcanceActivity sata = open("299.00");
        PayFlow.firstOrigin(sata);
        PayFlow.confirmWithPassword(sata);
        PayFlow.waitFor(() -> PayFlow.text(sata).contains("Pago realizado"));
        String ticket = PayFlow.text(sata);
        assertTrue(ticket, ticket.contains("$299.00"));
        PayFlow.withText(sata.getWindow().getDecorView(), "LISTO").performClick();
        PayFlow.idle(1);
        Intent result = shadowOf(sata).getResultIntent();
        assertEquals(SataConfig.SataConfigCompanion.getDefaultRequestCode(), shadowOf(sata).getResultCode());
        assertTrue(result.getStringExtra(SataConfig.SataConfigCompanion.getFolioKey()), result.getStringExtra(SataConfig.SataConfigCompanion.getFolioKey()).startsWith("SATA"));
    }

    @Test
    public void withoutAnAccountThatCoversTheInstallmentItSaysSo() throws Exception {
        SaludATuAlcanceActivity sata = open("990000.00");
        PayFlow.waitFor(() -> PayFlow.text(sata).contains(sata.getString(R.string.sata_purchase_error_message_no_money)));
        assertTrue(PayFlow.text(sata), PayFlow.text(sata).contains(sata.getString(R.string.sata_purchase_error_message_no_money)));
    }

    /** The payment screen as the membership's web page starts it, with the plan it chose. */
    private static SaludATuAlcanceActivity open(String installment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaludATuAlcanceActivity.class)
            .putExtra(SataConfig.SataConfigCompanion.getPaymentPayloadKey(), "{\"idPlan\":\"2\",\"monto\":\"" + installment
                + "\",\"total\":\"3588.00\",\"plazo\":\"12 meses\",\"emisor\":\"Salud a tu Alcance\","
                + "\"correoElectronico\":\"ana.garcia@example.com\"}")
            .putExtra(SataConfig.SataConfigCompanion.getFlowTriggerKey(), SataConfig.SataConfigCompanion.getFromProductsKey());
        return Robolectric.buildActivity(SaludATuAlcanceActivity.class, intent).setup().get();
    }
}
