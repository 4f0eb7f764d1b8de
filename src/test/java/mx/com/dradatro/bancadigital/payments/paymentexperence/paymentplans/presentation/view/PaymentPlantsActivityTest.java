package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settling a credit's overdue balance, opened as the home's notice opens it (FragmentAccount, FROM_NOTIFICATION). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PaymentPlantsActivityTest {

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
    public void theSinglePaymentSettlesTheOverdueBalanceWithTheBonus() throws Exception {
        FragmentActivity plans = open();
        // 900.00 overdue: the first plan pays it at once, less 10 % (90)
        PayFlow.waitFor(() -> PayFlow.text(plans).contains("Regularízate en un solo pago"));
        assertTrue(PayFlow.text(plans), PayFlow.text(plans).contains("$900.00"));
        plans.findViewById(R.id.btnSelectPlans).performClick();
        PayFlow.idle(2);
        PayFlow.firstOrigin(plans);
        PayFlow.confirmWithPassword(plans);
        PayFlow.waitFor(() -> PayFlow.text(plans).contains("Pago realizado"));
        assertTrue(PayFlow.text(plans), PayFlow.text(plans).contains("Pago realizado") && PayFlow.text(plans).contains("810"));
        // nothing is overdue now: the bank offers no plan
        FragmentActivity again = open();
        PayFlow.waitFor(() -> PayFlow.text(again).contains("No tienes pagos atrasados"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("No tienes pagos atrasados"));
    }

    @Test
    public void theInstalmentPlansTicketShowsItsFirstPayment() throws Exception {
        FragmentActivity plans = open();
        // the second plan: a quarter of the 900.00 now, the rest over 4 weeks
        RecyclerView list = plans.findViewById(R.id.rv_pays_plans);
        PayFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        PayFlow.waitFor(() -> PayFlow.text(plans).contains("Pago Inicial:"));
        PayFlow.touch(list, "Pago Inicial:");
        PayFlow.idle(1);
        plans.findViewById(R.id.btnSelectPlans).performClick();
        PayFlow.idle(2);
        PayFlow.firstOrigin(plans);
        PayFlow.confirmWithPassword(plans);
        PayFlow.waitFor(() -> PayFlow.text(plans).contains("Pago realizado"));
        TextView amount = plans.findViewById(R.id.tv_amount);
        assertEquals("$225.00", amount.getText().toString());
    }

    /** The plans' page, then its button (the page's script calls the app's "Android" bridge). */
    private static FragmentActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentPlantsActivity.class)
            .putExtra("FROM_NOTIFICATION", true);
        FragmentActivity activity = Robolectric.buildActivity(PaymentPlantsActivity.class, intent).setup().get();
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
