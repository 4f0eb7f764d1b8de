package mx.com.dradatro.bancadigital.payments.presentation.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.payments.PayMenuTest;
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment.SuperMarketFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying at a supermarket from the pay menu: the origin account, the supermarket from the bank's list, the
 * summary and its pay button, to the bank's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SuperMarketTest {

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
    public void paysAtTheChosenSupermarketFromThePayMenu() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class).setup().get();
        HomeTabs.settle();
        PayMenuTest.tap(home, home.getString(R.string.btn_movements_pay));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        // the menu keeps its commerce row hidden (AccessButtonMenus): its handler, as the row would call it
        new ClsItemClickListener("menu_pay_commerce_", null, menu);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SuperMarket.class.getName(), next.getComponent().getClassName());

        FragmentActivity pay = Robolectric.buildActivity(SuperMarket.class, next).setup().get();
        HomeTabs.settle();
        PayFlow.firstOrigin(pay);
        PayFlow.waitFor(() -> PayFlow.text(pay).contains("Soriana"));
        PayFlow.touch(pay.findViewById(R.id.rvDestinationAccounts), "Walmart");
        PayFlow.waitFor(() -> pay.findViewById(R.id.btn_resume) != null);
        pay.findViewById(R.id.btn_resume).performClick();
        PayFlow.waitFor(() -> PayFlow.text(pay).contains("Pago realizado"));
        String done = PayFlow.text(pay);
        assertTrue(done, done.contains("Pago realizado")
            && done.contains("Walmart " + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
    }

    @Test
    public void closingTheSearchAndGoingBackAtOnceReturnsToTheAccounts() throws Exception {
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class).setup().get();
        HomeTabs.settle();
        PayMenuTest.tap(home, home.getString(R.string.btn_movements_pay));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        new ClsItemClickListener("menu_pay_commerce_", null, menu);
        FragmentActivity pay = Robolectric.buildActivity(SuperMarket.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        PayFlow.firstOrigin(pay);
        PayFlow.waitFor(() -> PayFlow.text(pay).contains("Soriana"));
        // the search opened and closed, and back to the accounts before the search's 100 ms layout swap
        pay.findViewById(R.id.btnSearchActualStep).performClick();
        pay.findViewById(R.id.ivCloseSearch).performClick();
        pay.getOnBackPressedDispatcher().onBackPressed();
        PayFlow.idle(1);
        assertNull(pay.getSupportFragmentManager().findFragmentByTag(SuperMarketFragment.Companion.getFragmentTag()));
    }
}
