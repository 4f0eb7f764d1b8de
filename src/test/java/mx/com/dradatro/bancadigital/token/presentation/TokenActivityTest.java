package mx.com.dradatro.bancadigital.token.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginTokenFragment;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The soft token: the password check of the authentication dialog, then the current code. */
@RunWith(RobolectricTestRunner.class)
public class TokenActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        assertNotNull(AppHost.logIn("ana.garcia", "Ana.2468"));
        // the seed the device was given when it was activated (base 62)
        new AccountIdProviderImpl().storeToken("3kTMd8x2Pq9ZbL7vWc1Nf5Rg");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneShowsTheCode() throws Exception {
        TokenActivity activity = Robolectric.buildActivity(TokenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                dialog = f;
            }
        }
        View view = dialog.requireView();

        submit(view, "Ana.1111");
        assertEquals("La contraseña no es correcta",
            ((TextView) view.findViewById(R.id.textview_dialog_pass_error)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) == null
            || !(activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof LoginTokenFragment));

        submit(view, "Ana.2468");
        Fragment token = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(String.valueOf(token), token instanceof LoginTokenFragment);
        String first = ((TextView) token.requireView().findViewById(R.id.txv_token_1)).getText().toString();
        assertTrue(first, first.matches("\\d"));
    }

    @Test
    public void theCodeExpiresWithinItsThirtySeconds() throws Exception {
        TokenActivity activity = Robolectric.buildActivity(TokenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                submit(f.requireView(), "Ana.2468");
            }
        }
        String left = ((TextView) activity.findViewById(R.id.txv_timeremaing)).getText().toString();
        assertTrue(left, left.matches("expira en 00:([0-2]\\d|30) segundos"));
    }

    @Test
    public void deviceWithoutSoftTokenClosesTheScreen() throws Exception {
        new AccountIdProviderImpl().storeToken(null);
        TokenActivity activity = Robolectric.buildActivity(TokenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                submit(f.requireView(), "Ana.2468");
            }
        }
        assertTrue(activity.isFinishing());
    }

    private static void submit(View dialog, String password) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText(password);
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
