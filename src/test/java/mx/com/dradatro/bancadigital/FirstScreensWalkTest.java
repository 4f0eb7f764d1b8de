package mx.com.dradatro.bancadigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment;
import mx.com.dradatro.bancadigital.signup.presentation.ActivityOnBoardingPage;
import mx.com.dradatro.bancadigital.signup.presentation.FragmentWelcomeV3;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first screens on a phone of 360 by 740 dp, followed by touch from the start: on each, every control the code
 * listens to and every text it shows has a size, lies on the screen (or in something that scrolls) and is what a
 * touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class FirstScreensWalkTest {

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
    public void theFirstRunAndAReturningUsersHomeAreUsableByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity pages = open(shadowOf(Robolectric.buildActivity(LandingActivity.class).setup().get()).getNextStartedActivity());
        assertEquals(ActivityOnBoardingPage.class, pages.getClass());
        Activity welcome = open(tap(pages, pages.findViewById(R.id.btn_continue)));
        assertEquals(FragmentWelcomeV3.class, welcome.getClass());
        Intent login = tap(welcome, welcome.findViewById(R.id.btnLogin));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        open(login);

        // the same device later: a user who has logged in before opens the app again
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("EXIST_LOGIN", true).commit();
        new AnalyticsHelperImpl().saveName("ana.garcia");
        new AccountIdProviderImpl().setAccountId("100001");
        Activity returning = open(shadowOf(Robolectric.buildActivity(LandingActivity.class).setup().get()).getNextStartedActivity());
        closeTheNews(returning);
        tap(returning, returning.findViewById(R.id.btn_type_login));
        ((EditText) returning.findViewById(R.id.edit_c_password)).setText("Ana.2468");
        Activity home = open(tap(returning, returning.findViewById(R.id.btn_c_continue)));
        assertEquals(NavigationButtonActivity.class, home.getClass());
        closeTheNews(home);
        for (int tab : new int[] {R.id.option_two, R.id.option_three, R.id.option_four, R.id.option_five, R.id.option_one}) {
            tap(home, home.findViewById(tab));
        }
    }

    /** The news that the login and the home show first: checked, then closed for good. */
    private static void closeTheNews(Activity activity) throws Exception {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentNewsFragment && fragment.getView() != null && fragment.getView().isShown()) {
                assertUsable(activity.getWindow().getDecorView(), fragment.getView());
                touch(fragment.getView().findViewById(R.id.btn_show_no_more));
            }
        }
    }

    /** Opens the screen the intent names, checks it, and lets the bank's answers come in. */
    private static Activity open(Intent intent) throws Exception {
        assertNotNull("nothing was opened", intent);
        Activity activity = Robolectric.buildActivity(
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        HomeTabs.settle();
        return activity;
    }

    /**
     * Checks the screen (and a dialog over it, which is closed by its first button), then touches the view's centre
     * and returns the screen that the touch opens, if any.
     */
    private static Intent tap(Activity activity, View target) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View button = dialog.findViewById(android.R.id.button2);
            assertUsable(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView());
            touch(button != null ? button : dialog.findViewById(android.R.id.button1));
        }
        assertUsable(activity.getWindow().getDecorView(), activity.getWindow().getDecorView());
        assertTrue(name(target) + " is not shown", target.isShown());
        touch(target);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void touch(View target) throws Exception {
        // the app ignores a second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int[] place = new int[2];
        target.getLocationInWindow(place);
        float x = place[0] + target.getWidth() / 2f;
        float y = place[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        HomeTabs.settle();
    }

    private static void assertUsable(View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.hasOnClickListeners() || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] place = new int[2];
            view.getLocationInWindow(place);
            assertTrue(name(view) + " is off the screen", scrolls(view) || place[0] >= -1 && place[1] >= -1
                && place[0] + view.getWidth() <= root.getWidth() + 1 && place[1] + view.getHeight() <= root.getHeight() + 1);
            if (view.hasOnClickListeners() && !scrolls(view)) {
                View reached = reached(root, place[0] + view.getWidth() / 2, place[1] + view.getHeight() / 2);
                assertTrue(name(view) + " is covered by " + name(reached), reached == null || within(reached, view) || within(view, reached));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertUsable(root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view that takes a touch at (x, y): the topmost one there that listens to taps. */
    private static View reached(View view, int x, int y) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        if (view.getVisibility() != View.VISIBLE || x < place[0] || y < place[1]
            || x >= place[0] + view.getWidth() || y >= place[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View reached = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                || v instanceof RecyclerView || v instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return String.valueOf(view);
        }
        return view.getResources().getResourceEntryName(view.getId()) + " on " + view.getContext().getClass().getSimpleName();
    }
}
