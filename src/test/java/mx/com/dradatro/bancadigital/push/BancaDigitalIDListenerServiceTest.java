package mx.com.dradatro.bancadigital.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Firebase hands the messaging token to the listener (onNewToken, as its host calls it); the next home
 * sends it to the bank as the device's push id.
 */
@RunWith(RobolectricTestRunner.class)
public class BancaDigitalIDListenerServiceTest {

    @Test
    public void aNewTokenReachesTheBankFromTheNextHome() throws Exception {
        BankServer server = HomeTabs.startServer();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Robolectric.setupService(BancaDigitalIDListenerService.class).onNewToken("fcm-token-ana-7f3a");
        assertEquals("fcm-token-ana-7f3a", prefs.getString("tokenFirebase", null));
        assertTrue(prefs.getBoolean("needUpdatePushId", false));

        Intent next = AppHost.logIn("ana.garcia", "Ana.2468");
        Robolectric.buildActivity(NavigationButtonActivity.class, next).setup();
        PayFlow.waitFor(() -> !prefs.getBoolean("needUpdatePushId", true));
        assertFalse(prefs.getBoolean("needUpdatePushId", true));
        server.stop();
    }
}
