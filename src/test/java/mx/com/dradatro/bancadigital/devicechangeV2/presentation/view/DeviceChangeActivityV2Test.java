package mx.com.dradatro.bancadigital.devicechangeV2.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ObmeVia.account.AccountIdProviderImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment;
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentValidationCodeV2;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A user whose account is registered on another device logs in: the new device is confirmed by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChangeActivityV2Test {

    private BankServer server;
    private ActivityController<DeviceChangeActivityV2> screen;
    private DeviceChangeActivityV2 activity;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        Intent next = AppHost.logIn("jorge.ramos", "Jorge.9753");
        assertNotNull(next);
        assertEquals(DeviceChangeActivityV2.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(DeviceChangeActivityV2.class, next).setup();
        activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top().requireView().findViewById(R.id.edtPhoneNumber)).setText("0000000004");
        tap(top(), R.id.btnContinue);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeSentBySmsRegistersTheDevice() throws Exception {
        assertTrue(String.valueOf(top()), top() instanceof FragmentValidationCodeV2);
        ((EditText) top().requireView().findViewById(R.id.edt_validation_code)).setText(server.smsSentTo("0000000004"));
        tap(top(), R.id.btn_validation_code_continue);
        assertTrue(String.valueOf(top()), top() instanceof SuccessCardFragment);
        assertTrue(new AccountIdProviderImpl().getTokenProd().length() > 0);
        // the next login from this device goes to the home
        assertEquals(NavigationButtonActivity.class.getName(),
            AppHost.logIn("jorge.ramos", "Jorge.9753").getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Fragment code = top();
        ((EditText) code.requireView().findViewById(R.id.edt_validation_code)).setText("99999x");
        tap(code, R.id.btn_validation_code_continue);
        assertTrue(String.valueOf(top()), top() instanceof FragmentValidationCodeV2);
        assertTrue(new AccountIdProviderImpl().getTokenProd() == null || new AccountIdProviderImpl().getTokenProd().isEmpty());
    }

    @Test
    public void theNipStepKeepsItsTitleWhenThePhoneIsTurned() throws Exception {
        // as the verified phone opens the step where the new NIP is typed
        activity.showPhoneVerified();
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is turned: the system builds the screen and its fragments again
        activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Configura tu cuenta",
            ((TextView) top().requireView().findViewById(R.id.tvTitleBar)).getText().toString());
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }

    private static void tap(Fragment fragment, int button) throws InterruptedException {
        fragment.requireView().findViewById(button).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
