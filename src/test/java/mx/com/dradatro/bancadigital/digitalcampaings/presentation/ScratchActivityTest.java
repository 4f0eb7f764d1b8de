package mx.com.dradatro.bancadigital.digitalcampaings.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
 * credit takes part in the promotion): the card holds the prize the bank gives for the credit's order;
 * scratched, its folio button registers the prize with the bank.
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
    public void theScratchedCardsPrizeOfTheCreditsOrderIsRegistered() throws Exception {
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
        // scratching the card row by row shows its folio button, which registers the prize
        View card = scratch.findViewById(R.id.scratchView);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 40) {
            for (int x = 0; x <= card.getWidth(); x += 30) {
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (y / 40) % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        View folio = scratch.findViewById(R.id.btnScratchFolio);
        PayFlow.waitFor(() -> folio.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, folio.getVisibility());
        folio.performClick();
        PayFlow.waitFor(() -> folio.getVisibility() == View.GONE);
        assertEquals(View.GONE, folio.getVisibility());
    }
}
