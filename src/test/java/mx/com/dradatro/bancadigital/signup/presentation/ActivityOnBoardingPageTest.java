package mx.com.dradatro.bancadigital.signup.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity;
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityOnBoardingPageTest {

    /** First run: the tutorial pages, then the welcome, whose first button opens an account without a branch. */
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunLeadsThroughTheWelcomeToOpeningAnAccount() throws Exception {
        Intent tutorial = shadowOf(Robolectric.buildActivity(LandingActivity.class).create().get()).getNextStartedActivity();
        Activity pages = Robolectric.buildActivity(ActivityOnBoardingPage.class, tutorial).setup().get();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(pages).getBoolean("FIRST_OPEN", false));

        pages.findViewById(R.id.btn_continue).performClick();
        Intent welcomeIntent = shadowOf(pages).getNextStartedActivity();
        assertEquals(FragmentWelcomeV3.class.getName(), welcomeIntent.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(pages.getSystemService(LocationManager.class))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity welcome = Robolectric.buildActivity(FragmentWelcomeV3.class, welcomeIntent).setup().get();
        welcome.findViewById(R.id.btnDontGoStore).performClick();
        assertEquals(DontGoStoreActivity.class.getName(),
            shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // its second button: the login of a customer who already has an account
        welcome.findViewById(R.id.btnLogin).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFirstOpenApp", false));
    }
}
