package mx.com.dradatro.bancadigital.unlockuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.fragment.LoginFragment;
import mx.com.dradatro.bancadigital.login.presentation.view.BlockedAppFragment;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user of this device whom the bank blocked logs in, is shown the blocked-app screen, and unlocks
 * with the phone number, the password and the device's soft token; then the login opens the home.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockUserActivityTest {

    private BankServer server;
    private LoginActivity login;
    private UnlockUserActivity unlock;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        server.block("ana.garcia");
        login = Robolectric.buildActivity(LoginActivity.class,
            new Intent().putExtra("isFirstOpenApp", true)).setup().get();
        HomeTabs.settle();
        ((EditText) login.findViewById(R.id.edit_c_password)).setText("Ana.2468");
        login.findViewById(R.id.btn_c_continue).performClick();
        HomeTabs.settle();
        Fragment blocked = top(login);
        assertTrue(String.valueOf(blocked), blocked instanceof BlockedAppFragment);
        blocked.requireView().findViewById(R.id.btnContinue).performClick();
        unlock = Robolectric.buildActivity(UnlockUserActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phonePasswordAndTokenUnlockTheUser() throws Exception {
        ((EditText) unlock.findViewById(R.id.edtMobile)).setText("0000000001");
        unlock.findViewById(R.id.btnContinue).performClick();
        // the time the user takes to type the password (the button comes back after 100 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment f : unlock.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                ((EditText) f.requireView().findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
                f.requireView().findViewById(R.id.button_dialog_pass_accept).performClick();
            }
        }
        for (int i = 0; i < 5 && !(top(unlock) instanceof UnlockUserFragment); i++) {
            HomeTabs.settle();
        }
        Fragment done = top(unlock);
        assertTrue(String.valueOf(done), done instanceof UnlockUserFragment);
        done.requireView().findViewById(R.id.btn_continue).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        assertEquals(NavigationButtonActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPhoneIsAskedFor() throws Exception {
        unlock.findViewById(R.id.btnContinue).performClick();
        CharSequence error = ((TextInputLayout) unlock.findViewById(R.id.tilPhoneNumber)).getError();
        assertEquals(unlock.getString(R.string.phonenumber_null), String.valueOf(error));
        assertTrue(top(unlock) instanceof UnlockUserFragment2);
    }

    private static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
