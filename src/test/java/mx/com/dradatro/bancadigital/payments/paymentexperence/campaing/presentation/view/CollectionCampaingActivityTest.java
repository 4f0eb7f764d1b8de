package mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view;

import static mx.com.dradatro.bancadigital.payments.PayFlow.text;
import static mx.com.dradatro.bancadigital.payments.PayFlow.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The credits' regularization campaign, opened as the home's notice opens it (FragmentAccount, FROM_NOTIFICATION). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CollectionCampaingActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = PayFlow.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payingTheCampaignPaysTheInstalmentFromTheAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionCampaingActivity.class);
        intent.putExtra("FROM_NOTIFICATION", true);
        FragmentActivity campaign = Robolectric.buildActivity(CollectionCampaingActivity.class, intent).setup().get();
        waitFor(() -> campaign.findViewById(R.id.wvViewInfo) != null);
        WebView page = campaign.findViewById(R.id.wvViewInfo);
        // the campaign page carries what is owed and what to pay now
        assertTrue(page.getUrl(), page.getUrl().contains("debe=3000&") && page.getUrl().contains("paga=450&"));
        Object js = shadowOf(page).getJavascriptInterface("Android");
        js.getClass().getMethod("actionButton1").invoke(js);
        PayFlow.idle(2);
        PayFlow.firstOrigin(campaign);
        PayFlow.confirmWithPassword(campaign);
        waitFor(() -> text(campaign).contains("Pago realizado"));
        assertTrue(text(campaign), text(campaign).contains("Pago realizado") && text(campaign).contains("$450"));
        // the account paid it: 28,033.75 - 450.00 (the origin step of paying own credits shows it)
        AppHost.logIn("ana.garcia", "Ana.2468");
        FragmentActivity own = Robolectric.buildActivity(PayCreditOwnActivity.class).setup().get();
        waitFor(() -> own.findViewById(R.id.rv_creditown) != null);
        PayFlow.idle(2);
        own.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> text(own).contains("27,583.75") || text(own).contains("27583.75"));
        assertTrue(text(own), text(own).contains("27,583.75") || text(own).contains("27583.75"));
    }
}
