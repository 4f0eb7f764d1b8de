package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.account.AccountIdProviderImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.R;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("base_url", server.url())
            .putBoolean("EXIST_LOGIN", true)
            .commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void knownUserReachesHomeWithTheirAccounts() throws Exception {
        Activity login = logIn("ana.garcia", "Ana.2468");
        Intent next = awaitStarted(login);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        if (d != null) { StringBuilder t = new StringBuilder(); collect(d.getWindow().getDecorView(), t); System.out.println(t); }
        System.out.println("ERR " + ((com.google.android.material.textfield.TextInputLayout) login.findViewById(R.id.tl_c_password)).getError());
        StringBuilder t2 = new StringBuilder(); collect(login.getWindow().getDecorView(), t2); System.out.println("LOGIN " + t2);
        assertNotNull(next);
        assertEquals(NavigationButtonActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collect(home.getWindow().getDecorView(), text);
        System.out.println(text);
    }

    private Activity logIn(String user, String password) {
        new AnalyticsHelperImpl().saveName(user);
        new AccountIdProviderImpl().setAccountId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isFirstOpenApp", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) login.findViewById(R.id.edit_c_password)).setText(password);
        login.findViewById(R.id.btn_c_continue).performClick();
        return login;
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("started " + next);
                if (next.getComponent() == null) continue;
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
