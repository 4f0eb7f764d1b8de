package mx.com.dradatro.bancadigital.paymentorder.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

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
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Receiving a payment order into the account, from the home's send-and-receive menu. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOrderOfTheUserIsPaidIntoTheAccountOnce() throws Exception {
        FragmentActivity order = openFromHome();
        consult(order, "12345", "PAGO90041201");
        PayFlow.waitFor(() -> order.findViewById(R.id.txtVAmountScrm) != null);
        order.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        PayFlow.firstOrigin(order);
        PayFlow.confirmWithPassword(order);
        PayFlow.waitFor(() -> PayFlow.text(order).contains("Pago recibido"));
        assertTrue(PayFlow.text(order), PayFlow.text(order).contains("1500.00"));
        // the bank paid it: the same order is refused now
        FragmentActivity again = openFromHome();
        consult(again, "12345", "PAGO90041201");
        PayFlow.waitFor(() -> PayFlow.text(again).contains("ya fue cobrada"));
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("ya fue cobrada"));
    }

    @Test
    public void aShortAgreementShowsTheCodesMessage() throws Exception {
        FragmentActivity order = openFromHome();
        consult(order, "123", "PAGO90041201");
        assertTrue(PayFlow.text(order), PayFlow.text(order).contains(order.getString(R.string.config_status_agreement_size_error)));
    }

    /** The home's send button, then the menu's payment-order row, as a finger does. */
    private static FragmentActivity openFromHome() throws Exception {
        Intent logged = AppHost.logIn("ana.garcia", "Ana.2468");
        // the device's soft token and the password the user set on it, which the receipt asks for
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        NavigationButtonActivity home = Robolectric.buildActivity(NavigationButtonActivity.class, logged).setup().get();
        HomeTabs.settle();
        tap(home, home.getString(R.string.btn_movements_send));
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, menuIntent).setup().get();
        HomeTabs.settle();
        tap(menu, menu.getString(R.string.menu_send_order));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity order = Robolectric.buildActivity(PaymentOrderActivity.class, next).setup().get();
        PayFlow.idle(1);
        return order;
    }

    /** The traditional reference: agreement and reference, then continue. */
    private static void consult(FragmentActivity order, String agreement, String reference) throws InterruptedException {
        ((RadioButton) order.findViewById(R.id.rbTraditionalPaymentOrder)).setChecked(true);
        order.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(1);
        ((EditText) order.findViewById(R.id.edt_agreement_payment_order)).setText(agreement);
        ((EditText) order.findViewById(R.id.edt_reference_text_payment_order)).setText(reference);
        order.findViewById(R.id.btn_continue_payment_order).performClick();
        PayFlow.idle(2);
    }

    private static void tap(Activity activity, String label) {
        View view = PayFlow.withText(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " in\n" + HomeTabs.text(activity));
        }
        while (view.getId() != R.id.ll_item_button) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
