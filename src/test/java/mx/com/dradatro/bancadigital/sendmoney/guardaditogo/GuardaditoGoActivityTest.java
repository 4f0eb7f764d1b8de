package mx.com.dradatro.bancadigital.sendmoney.guardaditogo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Guardadito Go: dollars bought for the Guardadito Go dollar account from a peso account, and sold back, at the
 * app's rates.
 * Nothing in the code opens the screen yet; the test starts it with the account extras the access buttons pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GuardaditoGoActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        HomeTabs.freshProcess();
        server = HomeTabs.startServer();
        AppHost.logIn("elena.ruiz", "Elena.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Elena.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buysDollarsAtTheAppRateIntoTheDollarAccount() throws Exception {
        FragmentActivity go = amountStep("100", false);
        confirm(go);
        PayFlow.waitFor(() -> PayFlow.text(go).contains("Compra realizada"));
        assertTrue(PayFlow.text(go), PayFlow.text(go).contains("Compra realizada"));
        // 100 USD at the app's sale rate (18.40): 10,000.00 - 1,840.00 pesos; the dollar account 150 + 100
        NavigationButtonActivity home = HomeTabs.open("elena.ruiz", "Elena.2468", NavigationButtonActivity.TAB_HOME);
        String text = HomeTabs.text(home);
        assertTrue(text, text.contains("8,160.00"));
        assertTrue(text, text.contains("250.00"));
    }

    @Test
    public void sellsDollarsAtTheAppRateIntoThePesoAccount() throws Exception {
        FragmentActivity go = amountStep("100", true);
        confirm(go);
        PayFlow.waitFor(() -> PayFlow.text(go).contains("Venta realizada"));
        assertTrue(PayFlow.text(go), PayFlow.text(go).contains("Venta realizada"));
        // 100 USD at the app's purchase rate (17.10): 10,000.00 + 1,710.00 pesos; the dollar account 150 - 100
        String text = HomeTabs.text(HomeTabs.open("elena.ruiz", "Elena.2468", NavigationButtonActivity.TAB_HOME));
        assertTrue(text, text.contains("11,710.00"));
        assertTrue(text, text.contains("50.00"));
    }

    @Test
    public void aZeroAmountIsRefusedWithTheScreensMessage() throws Exception {
        FragmentActivity go = amountStep("0", false);
        assertTrue(PayFlow.text(go), PayFlow.text(go).contains("El monto debe ser mayor a 0 dólares"));
    }

    /** The dollar account's screen (buy or [sell] mode), the first peso account, the rate, and [dollars] typed. */
    private static FragmentActivity amountStep(String dollars, boolean sell) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardaditoGoActivity.class)
            .putExtra("NAME_ACCOUNT", "Guardadito Go")
            .putExtra("NUM_ACCOUNT", "00000000000122")
            .putExtra("AMOUNT", 150.0)
            .putExtra("CARD_NUMBER", "0000000000001222")
            .putExtra("PRODUCT", "97")
            .putExtra("SUB_PRODUCT", "0097")
            .putExtra("isVenta", sell);
        FragmentActivity go = Robolectric.buildActivity(GuardaditoGoActivity.class, intent).setup().get();
        HomeTabs.settle();
        PayFlow.firstOrigin(go);
        PayFlow.waitFor(() -> go.findViewById(R.id.txtCommissionV2) != null
            && ((TextView) go.findViewById(R.id.txtCommissionV2)).getText().toString().contains("18"));
        ((EditText) go.findViewById(R.id.txtAmountSend)).setText(dollars);
        go.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        return go;
    }

    /** The summary's button, then Elena's password. */
    private static void confirm(FragmentActivity go) {
        go.findViewById(R.id.btn_resume).performClick();
        PayFlow.idle(2);
        View dialog = passwordDialog(go);
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Elena.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
    }

    private static View passwordDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no password dialog: " + PayFlow.text(activity));
    }
}
