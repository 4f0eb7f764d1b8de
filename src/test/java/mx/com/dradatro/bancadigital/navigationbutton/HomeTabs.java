package mx.com.dradatro.bancadigital.navigationbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import ObmeVia.realmmodel.RealmRecord;
import io.realm.Realm;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home after a login against the bank-server stand-in, opened on the messages tab (the
 * accounts tab is not needed by the other tabs), for the tests of the home's tabs.
 */
public final class HomeTabs {

    private HomeTabs() {
    }

    /**
     * Starts the stand-in and points the app at it, in a fresh process ({@link #freshProcess}).
     */
    public static BankServer startServer() throws Exception {
        BankServer server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        freshProcess();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        return server;
    }

    /**
     * What a new process starts with and the test JVM keeps from the previous test: the in-memory
     * Realm's stored login and notices, and the time of the last guarded tap (Utils ignores taps
     * within a second of it, and the clock starts again with each test).
     */
    public static void freshProcess() throws Exception {
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        realm.delete(LogIn.class);
        realm.delete(RealmRecord.class);
        realm.commitTransaction();
        realm.close();
        Field lastTap = Utils.class.getDeclaredField("lastSafeClick");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /** Logs [user] in and opens the home on tab [tab] (2 to 5). */
    public static NavigationButtonActivity open(String user, String password, int tab) throws Exception {
        Intent next = AppHost.logIn(user, password);
        next.putExtra("isMessageCenterFlow", true);
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        settle();
        if (tab != NavigationButtonActivity.TAB_MESSAGES) {
            home.showFragment(tab, null);
            settle();
        }
        return home;
    }

    /**
     * Runs the main looper while the app's background calls come back: about 2 s, longer (at most 10 s) while the
     * bank's stand-in is still answering, as on a loaded machine.
     */
    public static void settle() throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        for (int i = 0; i < 40 || (!BankServer.quietFor(1000) && System.nanoTime() < end); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The text of the activity's visible text views, one a line. */
    public static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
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
