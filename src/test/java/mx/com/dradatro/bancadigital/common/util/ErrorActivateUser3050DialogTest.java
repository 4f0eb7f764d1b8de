package mx.com.dradatro.bancadigital.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A user whose sign-up the bank left unfinished logs in: the bank's -6047 shows its message and folio, then the login. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivateUser3050DialogTest {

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
    public void unfinishedSignUpShowsTheBanksMessage() throws Exception {
        Intent next = AppHost.logIn("irma.soto", "Irma.2468");
        assertEquals(ErrorActivateUser3050Dialog.class.getName(), next.getComponent().getClassName());
        ErrorActivateUser3050Dialog dialog = Robolectric.buildActivity(ErrorActivateUser3050Dialog.class, next).setup().get();
        String text = PayFlow.text(dialog);
        assertTrue(text, text.contains("No concluyo el alta de tu usuario") && text.matches("(?s).*Folio: \\d+.*"));

        while (shadowOf(dialog).getNextStartedActivity() != null) {
            // what the login opened before
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(1);
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
