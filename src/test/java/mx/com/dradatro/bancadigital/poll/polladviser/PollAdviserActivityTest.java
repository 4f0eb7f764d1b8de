package mx.com.dradatro.bancadigital.poll.polladviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.poll.polladviser.view.PollAdviserFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The adviser's poll (nothing opens PollAdviserActivity: the test passes its URLEncuesta extra, the
 * poll's address in Base64): the page opens at that address and its button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PollAdviserActivityTest {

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
    public void thePollOpensAtItsAddressAndItsButtonClosesIt() throws Exception {
        String address = "https://encuestas.example/asesor?folio=ENC-9";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollAdviserActivity.class)
            .putExtra("URLEncuesta", Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        PollAdviserActivity poll = Robolectric.buildActivity(PollAdviserActivity.class, intent).setup().get();
        WebView page = poll.findViewById(R.id.webView);
        PayFlow.waitFor(() -> page.getUrl() != null);
        assertEquals(address, page.getUrl());
        ((PollAdviserFragment.WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).actionButton();
        assertTrue(poll.isFinishing());
    }
}
