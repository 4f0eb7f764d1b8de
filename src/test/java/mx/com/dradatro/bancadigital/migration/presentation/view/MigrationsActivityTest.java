package mx.com.dradatro.bancadigital.migration.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationsActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        AppHost.start(RuntimeEnvironment.getApplication());
        HomeTabs.freshProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("base_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A migrated social-program customer without a token logs in and is led to the migration, by name. */
    @Test
    public void aSocialProgramCustomersLoginOpensTheMigration() throws Exception {
        Intent next = AppHost.logIn("sofia.mendez", "Sofia.2468");
        assertNotNull(next);
        assertEquals(MigrationsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBienestar", false));
        Activity migration = Robolectric.buildActivity(MigrationsActivity.class, next).setup().get();
        StringBuilder text = new StringBuilder();
        collect(migration.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.indexOf("Sofia, ") >= 0);
    }

    private static void collect(View view, StringBuilder text) {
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
