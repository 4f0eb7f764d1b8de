package mx.com.dradatro.bancadigital.navigationbutton;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsProbe {
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() { server.stop(); }

    @Test
    public void probe() throws Exception {
        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        String only = System.getProperty("probe.tab", "4");
        next.putExtra("isMessageCenterFlow", true);
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, next).setup().get();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        int tab = Integer.parseInt(only);
        if (tab != 4) {
            try {
                home.showFragment(tab, null);
            } catch (Throwable t) { t.printStackTrace(System.out); }
            for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        }
        StringBuilder text = new StringBuilder();
        collect(home.getWindow().getDecorView(), text);
        System.out.println("TAB " + tab + " >>> " + text + "<<<");
        Intent started;
        while ((started = shadowOf(home).getNextStartedActivity()) != null) System.out.println("STARTED " + started);
    }

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }
}
