package mx.com.dradatro.bancadigital.boveda.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ObmeVia.vault2.MonederoElectronicoFragment;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao;
import mx.com.dradatro.bancadigital.digitalcampaings.presentation.ScratchActivity;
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
 * The vault's scratch card (ScratchActivity with SCRATCH_FLOW 1): scratched, the bank redeems the
 * promotion's folio and its electronic purse (user and key) opens in the vault screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BovedaActivityTest {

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
    public void theScratchedVaultPrizeOpensItsPurse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScratchActivity.class)
            .putExtra("SCRATCH_FLOW", 1)
            .putExtra("TITLE_TOOLBAR", "Boveda")
            .putExtra("jsonData", "{\"folioPromocion\":\"BOV-3001\"}")
            .putExtra("BOVEDA_DAO", new BovedaDao().setChannel("3").setBirthDate("Monedero electronico"));
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class, intent).setup().get();
        View card = scratch.findViewById(R.id.scratchView);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 40) {
            for (int x = 0; x <= card.getWidth(); x += 30) {
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (y / 40) % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        PayFlow.waitFor(scratch::isFinishing);
        Intent next = shadowOf(scratch).getNextStartedActivity();
        assertEquals(BovedaActivity.class.getName(), next.getComponent().getClassName());
        BovedaDao dao = next.getParcelableExtra("BOVEDA_DAO");
        assertEquals("ana.ekt", dao.getToken());
        assertEquals("EKT-7781", dao.getProductCode());
        BovedaActivity vault = Robolectric.buildActivity(BovedaActivity.class, next).setup().get();
        PayFlow.idle(1);
        assertTrue(vault.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof MonederoElectronicoFragment);
    }
}
