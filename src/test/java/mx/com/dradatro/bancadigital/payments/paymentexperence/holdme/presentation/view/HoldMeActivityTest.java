package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import ObmeVia.dialog.LoadingDialogFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "hold me" plan of a credit, opened as the home's notice opens it (FragmentAccount, HOLD_ME). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HoldMeActivityTest {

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
    public void theCreditTakesTheLowerInstalmentOnce() throws Exception {
        FragmentActivity holdMe = open();
        // 3,000.00 at 450.00 a week: 7 weeks become 14 at 214.29 (shown in whole pesos), opening with 45.00
        PayFlow.waitFor(() -> holdMe.findViewById(R.id.btn_pay) != null);
        assertTrue(PayFlow.text(holdMe), PayFlow.text(holdMe).contains("$214") && PayFlow.text(holdMe).contains("14"));
        holdMe.findViewById(R.id.btn_pay).performClick();
        PayFlow.waitFor(() -> holdMe.findViewById(R.id.lv_accounts_origint) != null);
        PayFlow.firstOrigin(holdMe);
        PayFlow.confirmWithPassword(holdMe);
        PayFlow.waitFor(() -> PayFlow.text(holdMe).contains("Pago realizado"));
        assertTrue(PayFlow.text(holdMe), PayFlow.text(holdMe).contains("14 semanas de $214"));
        // the credit has the plan now: the bank offers it no more
        FragmentActivity again = open();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("No tienes creditos para el plan"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("No tienes creditos para el plan"));
        // the bank's non-zero answer takes the loading dialog down
        assertTrue(again.getSupportFragmentManager().getFragments().toString(),
            again.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingDialogFragment));
    }

    /** The plan's page, then its button (the page's script calls the app's "Android" bridge). */
    private static FragmentActivity open() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(HoldMeActivity.class).setup().get();
        PayFlow.waitFor(() -> activity.findViewById(R.id.wvViewInfo) != null);
        PayFlow.idle(1);
        WebView page = activity.findViewById(R.id.wvViewInfo);
        if (page != null) {
            Object js = shadowOf(page).getJavascriptInterface("Android");
            js.getClass().getMethod("actionButton1").invoke(js);
            PayFlow.idle(2);
        }
        return activity;
    }
}
