package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.afore.presentation.RetiroDesempleoAforeActivity;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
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
 * The pension (afore) account's screen: MovementsActivity with an account of type ACCOUNTS_AFORE, which no
 * account row builds (the test passes the summary it reads). Its operations follow the bank's answer on the
 * pension of the accounts answer's NSS: an N4 client who may ask for it gets the unemployment withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class MovementsActivityAforeTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = HomeTabs.startServer();
        AppHost.logIn("ines.rojas", "Ines.2468");
        // the home keeps the operation buttons' sections when it shows the accounts
        new AccessButtonMenus().saveSections();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUnemploymentWithdrawalOpensFromThePensionAccount() throws Exception {
        AccountSummary pension = new AccountSummary();
        pension.setType(TypeAccount.ACCOUNTS_AFORE.getValue());
        pension.setName("AFORE");
        pension.setAmmount(125000.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class).putExtra("accountSummary", pension);
        MovementsActivity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        String withdrawal = movements.getString(R.string.btn_retirement_unemployment);
        PayFlow.waitFor(() -> PayFlow.text(movements).contains(withdrawal));
        View button = PayFlow.withText(movements.findViewById(R.id.recycler_operations), withdrawal);
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        Intent next = shadowOf(movements).getNextStartedActivity();
        assertEquals(RetiroDesempleoAforeActivity.class.getName(), next.getComponent().getClassName());
    }
}
