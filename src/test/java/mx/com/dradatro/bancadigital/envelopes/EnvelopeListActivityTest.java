package mx.com.dradatro.bancadigital.envelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.navigationbutton.HomeTabs;
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment;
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

/** The envelopes of an account, opened with the extras the movements screen gives (StartEnvelopeListAction). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EnvelopeListActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheEnvelopesTheBankHolds() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000013", 800.00);
        String list = HomeTabs.text(envelopes);
        assertTrue(list, list.contains("Vacaciones") && list.contains("$300.00"));
    }

    @Test
    public void deletedEnvelopeLeavesTheAccount() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000013", 800.00);
        operation(envelopes, "Vacaciones", R.string.cancel_envelope);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        done(envelopes, "Message cancel envelope success");
        EnvelopeListActivity again = open("00000000000013", 800.00);
        assertFalse(HomeTabs.text(again), HomeTabs.text(again).contains("Vacaciones"));
    }

    @Test
    public void renamedEnvelopeKeepsItsNewName() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000013", 800.00);
        operation(envelopes, "Vacaciones", R.string.edit_money_envelope);
        waitFor(() -> envelopes.findViewById(R.id.edtName) != null);
        ((EditText) envelopes.findViewById(R.id.edtName)).setText("Viaje");
        envelopes.findViewById(R.id.btnContinueColor).performClick();
        done(envelopes, "Message edit envelope success");
        EnvelopeListActivity again = open("00000000000013", 800.00);
        String list = HomeTabs.text(again);
        assertTrue(list, list.contains("Viaje") && list.contains("$300.00") && !list.contains("Vacaciones"));
    }

    @Test
    public void aWithdrawalBeyondTheEnvelopeIsRefused() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000013", 800.00);
        operation(envelopes, "Vacaciones", R.string.cashout_envelope);
        waitFor(() -> envelopes.findViewById(R.id.txt_amount_send) != null);
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText("50000"); // 500.00
        envelopes.findViewById(R.id.btn_continue).performClick();
        idle();
        assertTrue(HomeTabs.text(envelopes),
            HomeTabs.text(envelopes).contains("No puedes retirar una cantidad mayor al monto que contiene tu sobre."));
    }

    @Test
    public void aDepositAfterLeavingANewEnvelopesSummaryGoesIntoTheChosenEnvelope() throws Exception {
        // the device's soft token (its seed from the bank, for this session) and the password the user set on it
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
        EnvelopeListActivity envelopes = open("00000000000013", 800.00);
        // a new envelope up to its summary, then back to the list
        toAmountStep(envelopes, "Viaje");
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText("10000"); // 100.00
        envelopes.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> envelopes.findViewById(R.id.btn_resume) != null);
        for (int i = 0; i < 3; i++) {
            envelopes.onBackPressed();
            idle();
        }
        // then 100.00 deposited into Vacaciones, with the password
        operation(envelopes, "Vacaciones", R.string.pay_money_envelope);
        waitFor(() -> envelopes.findViewById(R.id.txt_amount_send) != null);
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText("10000");
        envelopes.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> envelopes.findViewById(R.id.btn_resume) != null);
        envelopes.findViewById(R.id.btn_resume).performClick();
        waitFor(() -> auth(envelopes) != null);
        View dialog = auth(envelopes).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> envelopes.getSupportFragmentManager().findFragmentByTag(TicketFragment.TAG) != null);
        idle();
        String list = HomeTabs.text(open("00000000000013", 800.00));
        assertTrue(list, list.contains("$400.00") && !list.contains("Viaje"));
    }

    private static DialogFragment auth(EnvelopeListActivity envelopes) {
        for (Fragment f : envelopes.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The result dialog says [title]; its button ends the screen with RESULT_OK. */
    private static void done(EnvelopeListActivity envelopes, String title) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.tv_title_error)).getText().toString();
        assertTrue(shown, shown.startsWith(title));
        dialog.findViewById(R.id.btn_retry).performClick();
        idle();
        assertTrue(envelopes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(envelopes).getResultCode());
    }

    /** Taps the envelope [name] of the list, then the operation labelled [label]. */
    private static void operation(EnvelopeListActivity envelopes, String name, int label) throws Exception {
        tap(envelopes.findViewById(R.id.root_layout), name);
        idle();
        tap(envelopes.findViewById(R.id.root_layout), envelopes.getString(label));
        idle();
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anAmountBeyondTheBalanceIsRefused() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000011", 800.00);
        toAmountStep(envelopes, "Viaje");
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText("100000"); // 1,000.00
        envelopes.findViewById(R.id.btn_continue).performClick();
        idle();
        assertTrue(HomeTabs.text(envelopes), HomeTabs.text(envelopes).contains("No hay suficiente saldo en esta cuenta."));
    }

    @Test
    public void anEnvelopeNeedsAName() throws Exception {
        EnvelopeListActivity envelopes = open("00000000000011", 800.00);
        envelopes.findViewById(R.id.btnAddEnvelope).performClick();
        waitFor(() -> envelopes.findViewById(R.id.btnContinueColor) != null);
        envelopes.findViewById(R.id.btnContinueColor).performClick();
        idle();
        assertTrue(HomeTabs.text(envelopes), HomeTabs.text(envelopes).contains("Es necesario capturar un nombre"));
    }

    private static void toAmountStep(EnvelopeListActivity envelopes, String name) throws Exception {
        envelopes.findViewById(R.id.btnAddEnvelope).performClick();
        waitFor(() -> envelopes.findViewById(R.id.edtName) != null);
        ((EditText) envelopes.findViewById(R.id.edtName)).setText(name);
        envelopes.findViewById(R.id.btnContinueColor).performClick();
        waitFor(() -> envelopes.findViewById(R.id.txt_amount_send) != null);
    }

    static EnvelopeListActivity open(String account, double balance) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvelopeListActivity.class);
        intent.putExtra("ACCOUNT_BALANCE_M", balance);
        intent.putExtra("ACCOUNT_NUMBER", account);
        intent.putExtra("ACCOUNT_DESC", "Cuenta Digital");
        EnvelopeListActivity activity = Robolectric.buildActivity(EnvelopeListActivity.class, intent).setup().get();
        HomeTabs.settle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
