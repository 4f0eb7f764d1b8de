package mx.com.dradatro.bancadigital.landing.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.signup.presentation.ActivityOnBoardingPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void firstOpenShowsOnboarding() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).create().get();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityOnBoardingPage.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void laterOpensGoToLoginWithTheExtras() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FIRST_OPEN", true).commit();
        Intent push = new Intent().putExtra("push_id", "42");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, push).create().get();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("push_id"));
    }
}
