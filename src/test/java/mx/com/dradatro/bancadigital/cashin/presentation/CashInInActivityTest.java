package mx.com.dradatro.bancadigital.cashin.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.cashout.view.CashoutCodeFragment;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cash-in at a window: the chosen account's deposit code. */
@RunWith(RobolectricTestRunner.class)
public class CashInInActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("luis.perez", "Luis.1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChosenAccountGetsItsDepositCode() throws Exception {
        CashInInActivity cashIn = Robolectric.buildActivity(CashInInActivity.class).setup().get();
        HomeTabs.settle();
        ListView accounts = cashIn.findViewById(R.id.lv_accounts_origint);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
        assertTrue(cashIn.getSupportFragmentManager().findFragmentByTag(CashoutCodeFragment.Companion.getLogTag()) != null);
        // the code carries the account the deposit goes to
        assertTrue(HomeTabs.text(cashIn), HomeTabs.text(cashIn).contains("00000000000021"));
    }
}
