package mx.com.dradatro.bancadigital.envelopes;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.annotation.Config;

/** The envelopes of an account, opened with the extras the movements screen gives (StartEnvelopeListAction). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLastLocation.class, instrumentedPackages = "mx.com.dradatro.bancadigital.location.observables")
public class EnvelopeListActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { System.out.println("RXERR"); e.printStackTrace(System.out); });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheAccountsEnvelopes() throws Exception {
        AppHost.logIn("ana.garcia", "Ana.2468");
        EnvelopeListActivity envelopes = open(30033.75);
        String text = HomeTabs.text(envelopes);
        System.out.println("TEXT:\n" + text);
        assertTrue(text, text.contains("Sobres"));
    }

    static EnvelopeListActivity open(double balance) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvelopeListActivity.class);
        intent.putExtra("ACCOUNT_BALANCE_M", balance);
        intent.putExtra("ACCOUNT_NUMBER", "00000000000011");
        intent.putExtra("ACCOUNT_DESC", "Cuenta Digital");
        EnvelopeListActivity activity = Robolectric.buildActivity(EnvelopeListActivity.class, intent).setup().get();
        HomeTabs.settle();
        return activity;
    }
}
