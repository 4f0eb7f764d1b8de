package mx.com.dradatro.bancadigital.recentnews;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.login.presentation.fragment.LoginFragment;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.push.util.PagesTutorial;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app opened to log in first shows what's new; "don't show again" goes on to the login, for good. */
@RunWith(RobolectricTestRunner.class)
public class RecentNewsFragmentTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        // what a new process starts with: no tutorial chosen yet (a static the suite's JVM keeps)
        Field tutorial = PagesTutorial.class.getDeclaredField("tutorialId");
        tutorial.setAccessible(true);
        tutorial.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void whatsNewShownOnceBeforeTheLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HomeTabs.settle();
        Fragment news = top(login);
        assertTrue(String.valueOf(news), news instanceof RecentNewsFragment);
        String text = HomeTabs.text(login);
        assertTrue(text, text.contains(login.getString(R.string.txt_title_supermarket)));

        news.requireView().findViewById(R.id.btn_show_no_more).performClick();
        HomeTabs.settle();
        assertTrue(String.valueOf(top(login)), top(login) instanceof LoginFragment);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HomeTabs.settle();
        assertTrue(String.valueOf(top(again)), top(again) instanceof LoginFragment);
    }

    private static Fragment top(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
    }
}
