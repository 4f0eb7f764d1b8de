package mx.com.dradatro.bancadigital.sendmoney.cashdollar.movementDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity;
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
import org.robolectric.annotation.Config;

/** A cash-dollar account's movements (its quotes), opened as the cash-dollar screen opens them, and a quote's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MovementDetailCashDollarActivityTest {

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
    public void aQuoteInTheSellAccountsMovementsOpensItsDetail() throws Exception {
        assertNotNull(AppHost.logIn("elena.ruiz", "Elena.2468"));
        // as the home's accounts tab does on its first load: the shortcut sections the screens read
        new AccessButtonMenus().saveSections();
        AccountSummary account = new AccountSummary();
        account.setProductName("Compra de dolares");
        account.setAccountType(TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.getValue());
        account.setBalance(50.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class).putExtra("accountSummary", account);
        FragmentActivity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        PayFlow.idle(2);
        // The stand-in answers before the pager's first layout has made its pages; the user looks at
        // the rate tracking and comes back to the movements.
        TabLayout tabs = movements.findViewById(R.id.tab_layout_movements);
        tabs.getTabAt(1).view.performClick();
        PayFlow.idle(1);
        tabs.getTabAt(0).view.performClick();
        PayFlow.waitFor(() -> PayFlow.text(movements).contains("Caducada"));
        View list = movements.findViewById(R.id.rv_movement);
        String rows = PayFlow.text(movements);
        // the seed's quote of 50 dollars bought (413): the row shows it in dollars, under its concept and date
        assertTrue(rows, rows.contains("Compra De Dolares 25/nov./2026") && rows.contains("USD 50.00"));
        PayFlow.touch(list, "USD 50.00");
        PayFlow.idle(1);
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(MovementDetailCashDollarActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity detail = Robolectric.buildActivity(MovementDetailCashDollarActivity.class, next).setup().get();
        PayFlow.idle(2);
        // the quote's status, account, last day and the rate it was made at (920.00 pesos for 50 dollars)
        String shown = PayFlow.text(detail).replace('\n', '|');
        assertTrue(shown, shown.contains("Estatus:|Caducada||Pago realizado con:|Cuenta *0121||Fecha vencida:|25 de noviembre de 2026|")
            && shown.contains("Tipo de cambio en la App:|$18.40 MXN|"));
    }
}
