package mx.com.dradatro.bancadigital.credit.updatedataclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.common.util.PromotionRouter;
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity;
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
import org.robolectric.annotation.Config;

/** Updating the client's data, as the personal credit's product page opens it for an offer with an entry flow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class UpdateCreditClientTest {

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
    public void theProductPagesButtonLeadsFromTheVoterIdToTheClientsData() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("sara.vega", "Sara.2468", NavigationButtonActivity.TAB_PRODUCTS);
        PromotionRouter.openPromotion(home, "BDMMensajes-000021", home, null, "P", null, false, null);
        PersonalActivity credit = Robolectric.buildActivity(PersonalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        // the product page's button calls the app's "Android" object: the identity and credit checks, then the update
        Object page = shadowOf((WebView) credit.findViewById(R.id.wvContent)).getJavascriptInterface("Android");
        page.getClass().getMethod("actionButton1").invoke(page);
        PayFlow.waitFor(() -> shadowOf(credit).peekNextStartedActivity() != null);
        UpdateCreditClient update = Robolectric.buildActivity(UpdateCreditClient.class, shadowOf(credit).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        ((EditText) update.findViewById(R.id.edt_cic)).setText("1234567890");
        update.findViewById(R.id.cvValidate).performClick();
        PayFlow.waitFor(() -> PayFlow.text(update).contains("Acerca de ti"));
        assertTrue(PayFlow.text(update), PayFlow.text(update).contains("Acerca de ti"));
    }
}
