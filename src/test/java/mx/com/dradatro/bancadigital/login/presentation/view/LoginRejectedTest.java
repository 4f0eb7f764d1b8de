package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui.InactivityLockoutActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The login screen's answers to a wrong password and to a user blocked by failed attempts. */
@RunWith(RobolectricTestRunner.class)
public class LoginRejectedTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordShowsTheBanksMessage() throws Exception {
        assertNull(AppHost.logIn("ana.garcia", "wrong"));
        // the bank's answer may come after the login's wait on a loaded machine (bounded)
        PayFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
            && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Usuario o contrasena incorrectos",
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void fifthWrongPasswordOpensTheBlockedUserScreen() throws Exception {
        for (int i = 1; i < 5; i++) {
            assertNull(AppHost.logIn("ana.garcia", "wrong" + i));
        }
        Intent next = AppHost.logIn("ana.garcia", "wrong5");
        assertNotNull(next);
        assertEquals(InactivityLockoutActivity.class.getName(), next.getComponent().getClassName());
        // the blocked-user screen shows the bank's message
        InactivityLockoutActivity blocked = Robolectric.buildActivity(InactivityLockoutActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = blocked.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(String.valueOf(shown), shown instanceof SuccessCardFragment);
        assertEquals("Tu usuario ha sido bloqueado por exceder el numero de intentos permitidos",
            shown.getArguments().getString("SUBTITLE"));
        // the right password no longer opens the session
        assertEquals(InactivityLockoutActivity.class.getName(),
            AppHost.logIn("ana.garcia", "Ana.2468").getComponent().getClassName());
    }
}
