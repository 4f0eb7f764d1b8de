package mx.com.dradatro.bancadigital.bonus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusList;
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
 * The bonus list (nothing opens BonusListActivity: the test passes its BONUSLIST extra): the partners'
 * bonuses are listed, a tapped one opens its page, and back returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusListActivityTest {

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
    public void aTappedBonusOpensItsPageAndBackReturnsToTheList() throws Exception {
        String page = "https://recompensas.example/cine";
        ArrayList<BonusList> bonuses = new ArrayList<>();
        bonuses.add(new BonusList("B-1", page, "", "Cine 2x1", "Vigencia al 31/12/2026"));
        bonuses.add(new BonusList("B-2", "https://recompensas.example/cafe", "", "Cafe gratis", "Vigencia al 30/11/2026"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BonusListActivity.class).putExtra("BONUSLIST", bonuses);
        BonusListActivity list = Robolectric.buildActivity(BonusListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvBonusList);
        PayFlow.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(HomeTabs.text(list), HomeTabs.text(list).contains("Cine 2x1\nVigencia al 31/12/2026"));

        PayFlow.touch(rows, "Cine 2x1");
        PayFlow.waitFor(() -> list.findViewById(R.id.webViewSaving) != null);
        WebView web = list.findViewById(R.id.webViewSaving);
        assertEquals(page, web.getUrl());

        list.onBackPressed();
        PayFlow.idle(1);
        assertTrue(HomeTabs.text(list), list.findViewById(R.id.rvBonusList) != null && !list.isFinishing());
    }
}
