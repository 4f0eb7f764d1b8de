package mx.com.dradatro.bancadigital.login.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The returning user's login screen: its "New" button opens the jobs portal (Chambeador) with the device's data in its address. */
@RunWith(RobolectricTestRunner.class)
public class ChambeadorActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newButtonOpensTheJobsPortal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isFirstOpenApp", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        PayFlow.idle(2);
        login.findViewById(R.id.ll_new).performClick();
        Intent next = AppHost.awaitStarted(login);
        assertEquals(ChambeadorActivity.class.getName(), next.getComponent().getClassName());

        Activity portal = Robolectric.buildActivity(ChambeadorActivity.class, next).setup().get();
        PayFlow.waitFor(() -> portal.findViewById(R.id.webViewSaving) != null);
        String url = shadowOf((WebView) portal.findViewById(R.id.webViewSaving)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.jobs-portal.example/?data=") && url.contains("&deeplink=true"));
    }
}
