package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui.InactivityLockoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertNotNull(next.getStringExtra("INACTIVITY_MESSAGE_ERROR"));
        // the right password no longer opens the session
        assertEquals(InactivityLockoutActivity.class.getName(),
            AppHost.logIn("ana.garcia", "Ana.2468").getComponent().getClassName());
    }
}
