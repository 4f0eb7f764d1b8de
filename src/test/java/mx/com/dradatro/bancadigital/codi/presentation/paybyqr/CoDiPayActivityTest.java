package mx.com.dradatro.bancadigital.codi.presentation.paybyqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.codi.CoDiDevice;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity.ShadowPushToken;
import mx.com.dradatro.bancadigital.deeplinks.DeepLinkActivity;
import mx.com.dradatro.bancadigital.payments.PayFlow;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paying a CoDi charge from its notification: the charge Banxico pushes to the registered device opens
 * the deep-link screen (CODI_DATA), which asks for the password and opens CoDiPayActivity on the charge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = ShadowPushToken.class, instrumentedPackages = "com.google.firebase.messaging")
public class CoDiPayActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        // ana.garcia's device: her session, soft token and password
        server = PayFlow.loggedIn();
        CoDiDevice.register(server, "0000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNotifiedChargeIsPaidFromTheChosenAccount() throws Exception {
        FragmentActivity pay = openNotice(server.codiCharge("ana.garcia", "luis.perez", 150.0, "Tacos"));
        assertTrue(PayFlow.text(pay), PayFlow.text(pay).contains("Pagas a LUIS PEREZ") && PayFlow.text(pay).contains("Concepto: Tacos"));
        String ticket = payFromFirstAccount(pay, "LISTO");
        assertTrue(ticket, ticket.contains("Pago realizado") && ticket.contains("$150.00") && ticket.contains("***0011"));
    }

    @Test
    public void aChargeAlreadyPaidIsRefusedByTheBank() throws Exception {
        String notice = server.codiCharge("ana.garcia", "luis.perez", 150.0, "Tacos");
        payFromFirstAccount(openNotice(notice), "LISTO");
        // the same notification again: the account shows the payment taken, the bank refuses to pay twice
        FragmentActivity again = openNotice(notice);
        toAccounts(again);
        assertTrue(PayFlow.text(again), PayFlow.text(again).contains("27883.75"));
        String refused = payFromFirstAccount(again, "Operación no realizada");
        assertTrue(refused, refused.contains("El cobro no existe o ya fue pagado"));
    }

    @Test
    public void aChargeAboveEveryBalanceShowsTheInsufficientBalance() throws Exception {
        FragmentActivity pay = openNotice(server.codiCharge("ana.garcia", "luis.perez", 900000.0, "Auto"));
        toAccounts(pay);
        assertTrue(PayFlow.text(pay), PayFlow.text(pay).contains("Saldo insuficiente en tus cuentas."));
    }

    /** "Continuar" on the charge: its amount goes on to the accounts that can pay it. */
    private static void toAccounts(FragmentActivity pay) {
        pay.findViewById(R.id.btn_continue).performClick();
        PayFlow.idle(2);
    }

    /** Pays (PAGAR) from the first account the origin step offers; the screen once it shows [end]. */
    public static String payFromFirstAccount(FragmentActivity pay, String end) throws Exception {
        if (pay.findViewById(R.id.lv_accounts_origint) == null) {
            toAccounts(pay);
        }
        PayFlow.firstOrigin(pay);
        PayFlow.waitFor(() -> pay.findViewById(R.id.btn_resume) != null);
        pay.findViewById(R.id.btn_resume).performClick();
        PayFlow.waitFor(() -> PayFlow.text(pay).contains(end));
        return PayFlow.text(pay);
    }

    /** The charge's notification opens the deep-link screen; with the password, it opens the payment. */
    public static FragmentActivity openNotice(String notice) throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity.class).putExtra("CODI_DATA", notice);
        FragmentActivity link = Robolectric.buildActivity(DeepLinkActivity.class, push).setup().get();
        PayFlow.waitFor(() -> auth(link) != null && auth(link).getView() != null);
        View dialog = auth(link).requireView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        Intent next = AppHost.awaitStarted(link);
        assertEquals(CoDiPayActivity.class.getName(), next.getComponent().getClassName());
        // the soft-token seed of the device for the session the link opened (a session opened for the payment sends it)
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        FragmentActivity pay = Robolectric.buildActivity(CoDiPayActivity.class, next).setup().get();
        PayFlow.waitFor(() -> PayFlow.text(pay).contains("Concepto:"));
        return pay;
    }

    private static Fragment auth(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                return f;
            }
        }
        return null;
    }
}
