package mx.com.dradatro.bancadigital.availableproducts.presentation.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentAvailableProductsV2Test {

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
    public void productsTabOffersWhatTheUserMayOpen() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_PRODUCTS);
        String text = HomeTabs.text(home);
        assertTrue(text, text.contains(home.getString(R.string.title_products)));
        // a payroll account: payroll credit and advance; an account already held: no account opening
        assertTrue(text, text.contains(home.getString(R.string.cn_credito_nomina)));
        assertTrue(text, text.contains("Adelanto de Nómina"));
        assertFalse(text, text.contains(home.getString(R.string.lbl_open_account_title_first)));
    }

    @Test
    public void withoutPayrollThereIsNoPayrollAdvance() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_PRODUCTS);
        String text = HomeTabs.text(home);
        assertFalse(text, text.contains("Adelanto de Nómina"));
        assertFalse(text, text.contains(home.getString(R.string.cn_credito_nomina)));
    }
}
