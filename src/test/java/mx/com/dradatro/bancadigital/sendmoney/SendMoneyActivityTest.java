package mx.com.dradatro.bancadigital.sendmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity;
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

/** The send-money entry, started as SendMoneyActivity.start builds it (nothing calls it): it hands on to the new send flow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SendMoneyActivityTest {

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
    public void entryOpensTheNewSendFlowWithTheUsersAccounts() throws Exception {
        Activity entry = Robolectric.buildActivity(SendMoneyActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SendMoneyActivity.class)).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertTrue(entry.isFinishing());
        assertEquals(NewSendMoneyActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity send = Robolectric.buildActivity(NewSendMoneyActivity.class, next).setup().get();
        PayFlow.waitFor(() -> {
            ListView list = send.findViewById(R.id.lv_accounts_origin);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        assertTrue(PayFlow.text(send), PayFlow.text(send).contains("Gastos casa"));
    }
}
