package mx.com.dradatro.bancadigital.digitalcampaings.presentation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import ObmeVia.prize.PurchaseOrder;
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
 * The scratch card a won credit opens (the intent the personal credit's ticket builds when the
 * credit takes part in the promotion): the card holds the prize the bank gives for the credit's order.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {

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
    public void theCardHoldsThePrizeOfTheCreditsOrder() throws Exception {
        PurchaseOrder order = new PurchaseOrder();
        order.setOrder("9100555");
        order.setProductId("1");
        order.setFitir("4");
        order.setPlatform("2");
        order.setAmount("10000.0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScratchActivity.class)
            .putExtra("jsonData", new Gson().toJson(order))
            .putExtra("entradaTag", "2");
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class, intent).setup().get();
        TextView prize = scratch.findViewById(R.id.tvScratchPrize);
        PayFlow.waitFor(() -> prize.getText().toString().contains("100.00"));
        assertTrue(prize.getText().toString(), prize.getText().toString().contains("$100.00"));
        String message = ((TextView) scratch.findViewById(R.id.tvScratchMessage)).getText().toString();
        assertTrue(message, message.contains("Ganaste un bono para tu cuenta"));
    }
}
