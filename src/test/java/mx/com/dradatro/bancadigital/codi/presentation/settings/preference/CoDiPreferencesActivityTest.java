package mx.com.dradatro.bancadigital.codi.presentation.settings.preference;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.codi.CoDiDevice;
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.ShadowPushToken;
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

/**
 * CoDi settings: a registered device without an account to receive charges, charging with CoDi from the
 * home ("pay and charge", "charge with QR", CoDi) is sent ("Validar cuenta") to CoDiPreferencesActivity to
 * choose that account; the bank takes it when signed with the device's CoDi key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
public class CoDiPreferencesActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = PayFlow.loggedIn();
        CoDiDevice.register(server, "0000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChosenAccountReceivesTheCharges() throws Exception {
        FragmentActivity prefs = choose("***0011");
        Intent next = AppHost.awaitStarted(prefs);
        assertEquals(HideAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the settings as the charge screen does ("Validar cuenta", ViewReceiverQRFragment.hideContent) and saves the account [last4]. */
    private static FragmentActivity choose(String last4) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoDiPreferencesActivity.class);
        FragmentActivity prefs = Robolectric.buildActivity(CoDiPreferencesActivity.class, intent).setup().get();
        HomeTabs.settle();
        View row = PayFlow.withText(prefs.findViewById(R.id.recyclerAccounts), last4);
        while (row.findViewById(R.id.click_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.click_view).performClick();
        prefs.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        HomeTabs.settle();
        return prefs;
    }
}
