package mx.com.dradatro.bancadigital.sendmoney.cashdollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.OptionsMenuItemsActivity;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cash dollars: from the home's send-and-receive menu, a N4 customer buys or sells cash dollars at the app's rate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CashDollarActivityTest {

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
    public void buysDollarsAtTheAppRateAndTheAccountPaysThePesos() throws Exception {
        FragmentActivity cashDollar = amountStep(R.string.menu_received_sell_cashdollar, "100");
        confirm(cashDollar);
        String text = PayFlow.text(cashDollar);
        assertTrue(text, text.contains("Operación confirmada"));
        assertTrue(text, text.contains("USD 100.00"));
        // the stand-in charged 100 USD at its app rate (venta 18.40): 3,100.00 - 1,840.00
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("1,260.00"));
    }

    @Test
    public void sellsDollarsAtTheBranchAndAValidQuoteStopsAnother() throws Exception {
        FragmentActivity cashDollar = amountStep(R.string.menu_buy_cashdollar, "200");
        confirm(cashDollar);
        assertTrue(PayFlow.text(cashDollar), PayFlow.text(cashDollar).contains("Operación confirmada"));
        // the quote waits for the dollars at the branch: the account is not charged
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        assertTrue(HomeTabs.text(home), HomeTabs.text(home).contains("3,100.00"));
        Intent again = new Intent(home, CashDollarActivity.class).putExtra("ISBUY", true);
        FragmentActivity second = Robolectric.buildActivity(CashDollarActivity.class, again).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(second).contains(second.getString(R.string.tittle_alert_intent_sellcash_dollar)));
        assertTrue(PayFlow.text(second), PayFlow.text(second).contains(second.getString(R.string.tittle_alert_intent_sellcash_dollar)));
    }

    @Test
    public void anAmountAboveTheBanksMaximumIsRefused() throws Exception {
        FragmentActivity cashDollar = amountStep(R.string.menu_received_sell_cashdollar, "5000");
        String text = PayFlow.text(cashDollar);
        assertTrue(text, text.contains("Recuerda que el monto máximo para esta transacción desde la App es de"));
    }

    /** Home, "send and receive", the buy-dollars button, the account, the amount typed with the terms accepted. */
    private static FragmentActivity amountStep(int button, String dollars) throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Luis.1357");
        tapButton(home, home.getString(R.string.btn_movements_send));
        Intent submenu = shadowOf(home).getNextStartedActivity();
        OptionsMenuItemsActivity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, submenu).setup().get();
        HomeTabs.settle();
        tapButton(menu, menu.getString(button));
        Intent next = AppHost.awaitStarted(menu);
        assertEquals(CashDollarActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity cashDollar = Robolectric.buildActivity(CashDollarActivity.class, next).setup().get();
        HomeTabs.settle();
        PayFlow.firstOrigin(cashDollar);
        PayFlow.waitFor(() -> cashDollar.findViewById(R.id.txtAmountPriceApp) != null
            && ((EditText) cashDollar.findViewById(R.id.txtAmountPriceApp)).getText().length() > 0);
        ((EditText) cashDollar.findViewById(R.id.txtAmountSend)).setText(dollars);
        ((CheckBox) cashDollar.findViewById(R.id.ckbBoxTermCondit)).setChecked(true);
        HomeTabs.settle(); // the account's limits and rates may still be on their way
        cashDollar.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        return cashDollar;
    }

    /** The summary's continue, and the password on the soft-token dialog. */
    private static void confirm(FragmentActivity cashDollar) throws InterruptedException {
        PayFlow.waitFor(() -> cashDollar.findViewById(R.id.btn_resume) != null);
        cashDollar.findViewById(R.id.btn_resume).performClick();
        PayFlow.idle(2);
        View dialog = passwordDialog(cashDollar);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Luis.1357");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> PayFlow.text(cashDollar).contains("Operación confirmada"));
    }

    private static View passwordDialog(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog: " + PayFlow.text(activity));
    }

    private static void tapButton(android.app.Activity activity, String label) {
        View button = PayFlow.withText(activity.getWindow().getDecorView(), label);
        while (button.getId() != R.id.ll_item_button) {
            button = (View) button.getParent();
        }
        button.performClick();
    }
}
