package mx.com.dradatro.bancadigital.payments.presentation.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.crypto.AesBase64Cipher;
import local.bankserver.BankServer;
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

/**
 * A bought gift card's ticket: the page of the ticket with the card's data from the message (INFO: service,
 * amount, date, code and account encrypted, folio, validity, redemption time, ..., the page's address).
 * Nothing in the code opens the screen: the test passes the extras its own code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardActivityTest {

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
    public void showsTheTicketPageOfTheCardAndBackClosesWithOk() throws Exception {
        String[] info = {"Netflix", "299", "14/12/2026", AesBase64Cipher.encrypt("NFLX-7788-2211"),
            AesBase64Cipher.encrypt("00000000000011"), "F-55120", "Suscripcion mensual", "Inmediato", "", "",
            server.url() + "tarjetasregalo/ticket"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCardActivity.class)
            .putExtra("isMessage", true)
            .putExtra("INFO", info);
        FragmentActivity gift = Robolectric.buildActivity(GiftCardActivity.class, intent).setup().get();
        HomeTabs.settle();

        WebView page = gift.findViewById(R.id.webViewSaving);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "tarjetasregalo/ticket?"));
        assertTrue(url, url.contains("servicioTarjeta=Netflix&monto=299.00&fecha=14%2F12%2F2026&codigo=NFLX-7788-2211"));
        assertTrue(url, url.contains("folio=F-55120&vigencia=Suscripci%C3%B3n%20mensual"));
        assertTrue(url, url.contains("&logo=Netflix"));
        assertTrue(url, url.contains("numeroCuenta=") && url.contains("0011&folio"));

        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        PayFlow.idle(1);
        for (Fragment f : gift.getSupportFragmentManager().getFragments()) {
            assertTrue("loading left open", !(f instanceof DialogFragment));
        }
        gift.findViewById(R.id.ivClose).performClick();
        assertTrue(gift.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gift).getResultCode());
    }
}
