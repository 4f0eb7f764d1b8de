package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import ObmeVia.analytics.AnalyticsHelperImpl;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.fragment.LoginFragment;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity;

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
        HomeTabs.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensTheHomeWithTheUsersAccounts() throws Exception {
        String home = homeOf("ana.garcia", "Ana.2468");
        assertTrue(home, home.contains("Ana"));
        assertTrue(home, home.contains("Cuenta Digital\n***0011\n$28,033.75"));
    }

    @Test
    public void anotherUserSeesTheirOwnAccounts() throws Exception {
        String home = homeOf("luis.perez", "Luis.1357");
        assertTrue(home, home.contains("***0021\n$3,100.00"));
        assertFalse(home, home.contains("0011"));
    }

    @Test
    public void aSecondUsersLoginGreetsThatUser() throws Exception {
        homeOf("ana.garcia", "Ana.2468");
        String home = homeOf("luis.perez", "Luis.1357");
        assertTrue(home, home.contains("***0021") && home.contains(", Luis"));
    }

    @Test
    public void closingTheStoreSheetShownAtLoginOpensTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("EXIST_LOGIN", true).commit();
        new AnalyticsHelperImpl().saveName("ana.garcia");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
            new Intent(app, LoginActivity.class).putExtra("isFirstOpenApp", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens opened while the login starts are not the sheet
        }
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                // what the presenter asks for a store customer without store data, before the home
                ((LoginFragment) f).onUnlockRequested();
            }
        }
        Intent sheet = shadowOf(login).getNextStartedActivity();
        assertEquals(HtmlViewerActivity.class.getName(), sheet.getComponent().getClassName());
        shadowOf(login).receiveResult(sheet, Activity.RESULT_CANCELED, null);
        Intent next = AppHost.awaitStarted(login);
        assertNotNull(next);
        assertEquals(NavigationButtonActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Logs in and returns the text the home shows once the accounts have loaded. */
    private static String homeOf(String user, String password) throws Exception {
        Intent next = AppHost.logIn(user, password);
        assertNotNull(next);
        assertEquals(NavigationButtonActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100 && text.indexOf("$") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            text.setLength(0);
            collect(home.getWindow().getDecorView(), text);
        }
        return text.toString();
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
