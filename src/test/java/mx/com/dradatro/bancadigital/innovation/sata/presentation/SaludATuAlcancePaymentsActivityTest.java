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
 * The health membership's payment reminder (nothing opens SaludATuAlcancePaymentsActivity: the test
 * passes the reminder's extras it reads): paying the month from it, and the ticket's auto-charge
 * button opening the auto-charge (SaludATuAlcanceAutoChargeActivity), which activates it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaludATuAlcancePaymentsActivityTest {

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
    public void theRemindersPaymentTicketActivatesTheAutoCharge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaludATuAlcancePaymentsActivity.class)
            .putExtra(SataConfig.SataConfigCompanion.getMessageIdKey(), "BDMMensajes-002107")
            .putExtra(SataConfig.SataConfigCompanion.getMessageTitleKey(), "Hoy se paga tu membresía Por tu bienestar")
            .putExtra(SataConfig.SataConfigCompanion.getMessageSubtitleKey(), "Paga a tiempo y sigue protegido")
            .putExtra(SataConfig.SataConfigCompanion.getMessageKey(), "Tu membresía")
            .putExtra(SataConfig.SataConfigCompanion.getMessageAmountKey(), "299.00")
            .putExtra(SataConfig.SataConfigCompanion.getMessageMembershipKey(), "SATA100042")
            .putExtra(SataConfig.SataConfigCompanion.getExpirationDateKey(), "31/12/2026")
            .putExtra(SataConfig.SataConfigCompanion.getLabelButtonKey(), "PAGAR");
        SaludATuAlcancePaymentsActivity reminder = Robolectric.buildActivity(SaludATuAlcancePaymentsActivity.class, intent).setup().get();
        reminder.findViewById(R.id.btnResume).performClick();
        PayFlow.waitFor(() -> reminder.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(reminder);
        PayFlow.confirmWithPassword(reminder);
        PayFlow.waitFor(() -> PayFlow.text(reminder).contains("Pago realizado"));
        assertTrue(PayFlow.text(reminder), PayFlow.text(reminder).contains("$299.00"));

        reminder.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(reminder).getNextStartedActivity();
        assertEquals(SaludATuAlcanceAutoChargeActivity.class.getName(), next.getComponent().getClassName());
        SaludATuAlcanceAutoChargeActivity autoCharge = Robolectric.buildActivity(SaludATuAlcanceAutoChargeActivity.class, next).setup().get();
        PayFlow.waitFor(() -> autoCharge.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(autoCharge);
        PayFlow.confirmWithPassword(autoCharge);
        PayFlow.waitFor(() -> PayFlow.text(autoCharge).contains("activaste el cargo automático"));
        assertTrue(PayFlow.text(autoCharge), PayFlow.text(autoCharge).contains("Ana, activaste el cargo automático de tu membresía"));
    }
}
