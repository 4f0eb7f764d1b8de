package mx.com.dradatro.bancadigital.movements.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus;
import mx.com.dradatro.bancadigital.movements.fragment.MovementsFragmentV2;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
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
import org.robolectric.shadows.ShadowDialog;

/** Cash from a credit card into an account, opened from the card's movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CashProvisionTDCTAZActivityTest {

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
    public void theCardsCashProvisionButtonTakesCashIntoAnAccount() throws Exception {
        assertNotNull(AppHost.logIn("tomas.rios", "Tomas.2468"));
        new AccessButtonMenus().saveSections();
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Tomas.2468");
        // his credit card (product 16/0042) as the accounts tab lists a credit product
        AccountSummary card = new AccountSummary(14200.0, "Tarjeta de credito", AesBase64Cipher.encryptClean("14200.00"), "",
            AesBase64Cipher.encryptClean("00000000000149"), AesBase64Cipher.encryptClean("4401330100001499"), TypeAccount.ACCOUNTS_CREDITO.getValue(),
            false, "", "16", "0042", false, false, false, "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovementsActivity.class).putExtra("accountSummary", card);
        FragmentActivity movements = Robolectric.buildActivity(MovementsActivity.class, intent).setup().get();
        PayFlow.idle(3);
        // the card's cash-provision button, as its row among the operations hands it on
        ((MovementsFragmentV2) movements.getSupportFragmentManager().findFragmentById(R.id.root_layout)).onButtonSelected("btn_cash_provision_card_credit");
        Intent next = AppHost.awaitStarted(movements);
        assertEquals(CashProvisionTDCTAZActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity provision = Robolectric.buildActivity(CashProvisionTDCTAZActivity.class, next).setup().get();
        PayFlow.idle(3);
        // the card gives, the account picked receives
        assertTrue(PayFlow.text(provision), PayFlow.text(provision).contains("Tarjeta de credito ***0149"));
        PayFlow.touch(provision.findViewById(R.id.rvDestinationAccounts), " ***0141");
        PayFlow.idle(3);
        ((EditText) provision.findViewById(R.id.txt_amount_send)).setText("100000"); // $1,000.00
        provision.findViewById(R.id.btn_continue).performClick();
        // the card's commission of 6%
        PayFlow.waitFor(() -> PayFlow.text(provision).contains("Pagarías una comisión de $60.00"));
        provision.findViewById(R.id.btn_continue).performClick();
        PayFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog summary = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = ((TextView) summary.findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.startsWith("Monto: $1,000.00") && shown.contains("$60.00"));
        summary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlow.idle(2);
        View password = null;
        for (Fragment f : provision.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment) {
                password = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        ((EditText) password.findViewById(R.id.edit_text_dialog_pass)).setText("Tomas.2468");
        password.findViewById(R.id.button_dialog_pass_accept).performClick();
        PayFlow.waitFor(() -> ShadowDialog.getLatestDialog() != summary && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        String answer = ((TextView) done.findViewById(android.R.id.message)).getText().toString();
        assertTrue(answer, answer.startsWith("Folio: "));
    }
}
