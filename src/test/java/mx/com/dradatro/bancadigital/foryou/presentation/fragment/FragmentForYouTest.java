package mx.com.dradatro.bancadigital.foryou.presentation.fragment;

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
public class FragmentForYouTest {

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
    public void forYouTabShowsTheLifePlanOfferedAtLogin() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("ana.garcia", "Ana.2468", NavigationButtonActivity.TAB_FOR_YOU);
        String text = HomeTabs.text(home);
        assertTrue(text, text.contains("Para ti"));
        assertTrue(text, text.contains(home.getString(R.string.lifeplan_card_title)));
    }

    @Test
    public void withoutTheOfferTheListIsEmpty() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_FOR_YOU);
        assertFalse(HomeTabs.text(home).contains(home.getString(R.string.lifeplan_card_title)));
    }
}
