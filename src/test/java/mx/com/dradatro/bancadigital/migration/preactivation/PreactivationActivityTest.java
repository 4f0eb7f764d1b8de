package mx.com.dradatro.bancadigital.migration.preactivation;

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
public class PreactivationActivityTest {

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

    /** A customer whose account was opened at a branch logs in for the first time: the pre-activation opens. */
    @Test
    public void aPreactivatedCustomersLoginOpensThePreactivation() throws Exception {
        Intent next = AppHost.logIn("pablo.ortiz", "Pablo.1357");
        assertNotNull(next);
        assertEquals(PreactivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PreactivationActivity.getActivationFlow(), next.getIntExtra(PreactivationActivity.getFlowKey(), -1));
        Activity preactivation = Robolectric.buildActivity(PreactivationActivity.class, next).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collect(preactivation.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.indexOf("Pablo!") >= 0);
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
