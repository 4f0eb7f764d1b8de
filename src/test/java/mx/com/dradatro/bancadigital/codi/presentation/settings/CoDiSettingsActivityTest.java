package mx.com.dradatro.bancadigital.codi.presentation.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.codi.CoDiDevice;
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * CoDi settings (nothing opens CoDiSettingsActivity; it takes no extras): turning CoDi off on a registered
 * device unregisters it at the bank, which then has no device to push charges to, and forgets it locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
public class CoDiSettingsActivityTest {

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
    public void turningCoDiOffUnregistersTheDevice() throws Exception {
        assertNotNull(server.codiCharge("ana.garcia", "luis.perez", 10.0, "Cafe"));
        CoDiSettingsActivity settings = Robolectric.buildActivity(CoDiSettingsActivity.class).setup().get();
        HomeTabs.settle();
        ((CompoundButton) settings.findViewById(R.id.switch_deactivate_codi)).setChecked(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.waitFor(settings::isFinishing);
        assertNull(server.codiCharge("ana.garcia", "luis.perez", 10.0, "Cafe"));
        assertFalse(new CoDiUtils().isEnrolled());
    }
}
