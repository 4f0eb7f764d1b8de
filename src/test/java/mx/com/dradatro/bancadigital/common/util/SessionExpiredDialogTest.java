package mx.com.dradatro.bancadigital.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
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

/** The bank ends a logged-in user's session: her next call answers -100, the app says so and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sessionEndedAtTheBankOpensTheLogin() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        HomeTabs.settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home opened before
        }
        server.endSessions("ana.garcia");
        home.showFragment(NavigationButtonActivity.TAB_PRODUCTS, null);
        Intent[] started = new Intent[1];
        PayFlow.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SessionExpiredDialog.class.getName(), started[0].getComponent().getClassName());

        SessionExpiredDialog dialog = Robolectric.buildActivity(SessionExpiredDialog.class, started[0]).setup().get();
        String text = PayFlow.text(dialog);
        assertTrue(text, text.contains(app.getString(R.string.message_inactivity_session_end)));
        while (shadowOf(dialog).getNextStartedActivity() != null) {
            // what was opened before
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(1);
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
