package mx.com.dradatro.bancadigital.innovation.sata.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The health membership's page, as the products open it (PromotionRouter with the health product):
 * the page of the client's id in the health service, whose pay button opens the payment with its plan.
 */
@RunWith(RobolectricTestRunner.class)
public class SaludATuAlcanceWebViewActivityTest {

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
    public void thePageOfTheClientsIdHandsItsPlanToThePayment() throws Exception {
        SaludATuAlcanceWebViewActivity sata = openPage();
        WebView page = sata.findViewById(R.id.wv_content);
        assertTrue(page.getUrl(), page.getUrl().contains(SataConfig.SataConfigCompanion.getHomePath() + "/SAT100001?"));
        String plan = "{\"idPlan\":\"2\",\"monto\":\"299.00\"}";
        ((WebAppInterfaceSATA) shadowOf(page).getJavascriptInterface("Android")).actionButtonAztecaPay(true, plan);
        PayFlow.idle(1);
        Intent pay = shadowOf(sata).getNextStartedActivity();
        assertEquals(SaludATuAlcanceActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(plan, pay.getStringExtra(SataConfig.SataConfigCompanion.getPaymentPayloadKey()));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() throws Exception {
        SaludATuAlcanceWebViewActivity sata = openPage();
        WebView page = sata.findViewById(R.id.wv_content);
        WebViewClient client = shadowOf(page).getWebViewClient();
        while (shadowOf(sata).getNextStartedActivity() != null) {
            // what the screen started on its own
        }
        assertFalse(client.shouldOverrideUrlLoading(page, SataConfig.SataConfigCompanion.getSavedUrl() + "/planes"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/page"));
        Intent out = shadowOf(sata).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());
    }

    /** Logs in, opens the health product from the home and lets its page start loading. */
    private static SaludATuAlcanceWebViewActivity openPage() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(NavigationButtonActivity.class,
            AppHost.logIn("ana.garcia", "Ana.2468")).setup().get();
        HomeTabs.settle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home started on its own
        }
        PromotionRouter.INSTANCE.openPromotion(home, SataConfig.SataConfigCompanion.getProductCode(), home, null, "P", null, false, null);
        // without Wi-Fi the app asks before using mobile data
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SaludATuAlcanceWebViewActivity.class.getName(), next.getComponent().getClassName());

        SaludATuAlcanceWebViewActivity sata = Robolectric.buildActivity(SaludATuAlcanceWebViewActivity.class, next).setup().get();
        WebView page = sata.findViewById(R.id.wv_content);
        PayFlow.waitFor(() -> page.getUrl() != null);
        return sata;
    }
}
