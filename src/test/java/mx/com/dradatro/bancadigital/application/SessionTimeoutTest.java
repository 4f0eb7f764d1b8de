package mx.com.dradatro.bancadigital.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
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

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** A logged-in user leaves the app for three minutes: the session ends, and coming back opens the login. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The clock of the background timer (Rx's computation scheduler). */
    private final TestScheduler clock = new TestScheduler();
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        server = HomeTabs.startServer();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void threeMinutesAwayEndTheSession() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        ActivityController<NavigationButtonActivity> home =
            Robolectric.buildActivity(NavigationButtonActivity.class, next).setup();
        HomeTabs.settle();
        home.pause().stop();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        HomeTabs.settle();
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        HomeTabs.settle();
        Notification expired = shadowOf(notices).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.session_expired_title), shadowOf(expired).getContentTitle().toString());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home opened before
        }
        home.start().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
