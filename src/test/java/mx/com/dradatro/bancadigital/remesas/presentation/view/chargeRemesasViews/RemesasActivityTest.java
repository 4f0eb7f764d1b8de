package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.interactor.ConfirmNipInteractor;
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
import org.robolectric.shadows.ShadowDialog;

/** Collecting a remittance: the hub, opened from the home's send-and-receive menu, looks its code up at the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RemesasActivityTest {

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
    public void theCodeStepOpensWithoutAnErrorAlert() throws Exception {
        Activity hub = hub();
        // the remittance service's status and code patterns came from the bank: no "General error service" over the step
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            assertFalse("an error alert over the code step", dialog.isShowing() && message != null
                && hub.getString(R.string.general_error_service).contentEquals(message.getText()));
        }
    }

    @Test
    public void theCodeFindsTheRemittanceWaitingForTheUser() throws Exception {
        String text = lookUp(hub(), "1234567890");
        // the confirmation step: the amount, its currency and the paying business the bank gave
        assertTrue(text, text.contains("2500.00"));
        assertTrue(text, text.contains("Pesos mexicanos"));
        assertTrue(text, text.contains("WU"));
    }

    @Test
    public void theConfirmedRemittanceIsDepositedIntoTheChosenAccount() throws Exception {
        Activity hub = hub();
        lookUp(hub, "1234567890");
        // both boxes come ticked: CONTINUAR hands the remittance on to the step that asks how to collect it
        hub.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        String text = HomeTabs.text(hub);
        assertTrue(text, text.contains("2. Número de referencia\n1234567890\nJUAN PEREZ SOLIS\nWU"));
        assertTrue(text, text.contains("3. ¿Cómo quieres recibir tu dinero?"));
        // CONTINUAR as it comes (a deposit into an account), the account, RECIBIR and the password
        depositUpToThePassword(hub);
        confirmPassword(hub);
        text = HomeTabs.text(hub);
        assertTrue(text, text.contains("Envío recibido"));
        // the account's balance: its 3,100.00 and the 2,500.00 collected
        text = HomeTabs.text(HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME));
        assertTrue(text, text.contains("5,600.00"));
    }

    @Test
    public void anUnknownCodeShowsTheBanksMessage() throws Exception {
        String text = lookUp(hub(), "9999999999");
        assertTrue(text, text.contains("No encontramos un envio con esa clave"));
    }

    @Test
    public void aShortCodeIsRefusedBeforeAsking() throws Exception {
        String text = lookUp(hub(), "1234");
        assertTrue(text, text.contains("La clave de envío es inválida, favor de verificar."));
    }

    @Test
    public void aRemittancePaidElsewhereBeforeThePasswordShowsTheBanksRefusalAndFolio() throws Exception {
        Activity hub = hub();
        lookUp(hub, "1234567890");
        hub.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        depositUpToThePassword(hub);
        // meanwhile the remittance is paid at a branch: cobrarenvio answers -5 with a folio
        server.payAtBranch("1234567890");
        confirmPassword(hub);
        String text = PayFlow.text((FragmentActivity) hub);
        assertTrue(text, text.contains("Operación no realizada"));
        assertTrue(text, text.contains("No encontramos un envio con esa clave"));
        assertTrue(text, text.matches("(?s).*\nFolio \\d+\n.*"));
        assertTrue(text, text.contains("CERRAR"));
    }

    @Test
    public void theRemittanceCollectedAtABranchShowsItsQrCode() throws Exception {
        Activity hub = hub();
        lookUp(hub, "1234567890");
        hub.findViewById(R.id.btnContinue).performClick();
        HomeTabs.settle();
        // both ways to collect are listed; the branch with a QR code is the second
        RecyclerView ways = hub.findViewById(R.id.rv_cash_out_options);
        String text = HomeTabs.text(hub);
        assertTrue(text, text.contains("Depósito a cuenta\n") && text.contains("Cobrar en ventanilla con QR\n"));
        PayFlow.touch(ways, "Cobrar en ventanilla con QR");
        PayFlow.idle(2);
        HomeTabs.settle();
        softTokenAndPassword();
        hub.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        // the account it goes into, how much to take at the window (1,000.00 of it), the summary, RECIBIR and the password
        ListView accounts = hub.findViewById(R.id.lvAccountsOrigin);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        HomeTabs.settle();
        text = HomeTabs.text(hub);
        assertTrue(text, text.contains("5. ¿Cuanto deseas recibir en ventanilla?"));
        ((EditText) hub.findViewById(R.id.txtAmountSend)).setText("1000.00");
        hub.findViewById(R.id.btnContinue).performClick();
        PayFlow.idle(2);
        HomeTabs.settle();
        hub.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        confirmPassword(hub);
        // the code for the window: MTCN, the account, the retention folio, the customer's number and the amount, 1,000.00
        PayFlow.idle(2);
        text = HomeTabs.text(hub);
        assertTrue(text, text.contains("Retiro en ventanilla"));
        String code = (((TextView) hub.findViewById(R.id.window_code_1)).getText() + "" + ((TextView) hub.findViewById(R.id.window_code_2)).getText()).replace(" ", "");
        assertTrue(code, code.matches("MTCN00000000000021\\d{9}100002000000000100000"));
        // the 2,500.00 went into the account, 1,000.00 of them held for the window: 3,100.00 + 1,500.00
        text = HomeTabs.text(HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME));
        assertTrue(text, text.contains("***0021\n$4,600.00"));
        // CANCELAR RETIRO releases the hold: the 1,000.00 are in the account again
        hub.findViewById(R.id.btn_cancel).performClick();
        HomeTabs.settle();
        text = HomeTabs.text(HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME));
        assertTrue(text, text.contains("***0021\n$5,600.00"));
    }

    /** The device's soft token and luis.perez's password, which the password step checks. */
    private static void softTokenAndPassword() throws Exception {
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Luis.1357");
    }

    /** From the step that asks how to collect: the deposit as it comes, the first account, RECIBIR. */
    private static void depositUpToThePassword(Activity hub) throws Exception {
        softTokenAndPassword();
        hub.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
        ListView accounts = hub.findViewById(R.id.lvAccountsOrigin);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        HomeTabs.settle();
        hub.findViewById(R.id.btn_continue).performClick();
        HomeTabs.settle();
    }

    private static void confirmPassword(Activity hub) throws Exception {
        View dialog = ((DialogFragment) ((FragmentActivity) hub).getSupportFragmentManager()
            .findFragmentByTag(AuthenticateDialogFragment.class.getSimpleName())).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Luis.1357");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
    }

    private static Activity hub() throws Exception {
        NavigationButtonActivity home = HomeTabs.open("luis.perez", "Luis.1357", NavigationButtonActivity.TAB_HOME);
        tapButton(home, home.getString(R.string.btn_movements_send));
        Activity menu = Robolectric.buildActivity(OptionsMenuItemsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTabs.settle();
        tapButton(menu, menu.getString(R.string.menu_received_remittance_text_a));
        Intent next = AppHost.awaitStarted(menu);
        assertEquals(RemesasActivity.class.getName(), next.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(RemesasActivity.class, next).setup().get();
        HomeTabs.settle();
        return hub;
    }

    private static String lookUp(Activity hub, String code) throws Exception {
        ((EditText) hub.findViewById(R.id.edtTxtAccountSof)).setText(code);
        hub.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeTabs.settle();
        return HomeTabs.text(hub);
    }

    private static void tapButton(Activity activity, String label) {
        View button = withText(activity.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no " + label + " in\n" + HomeTabs.text(activity));
        }
        while (button.getId() != R.id.ll_item_button) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    private static View withText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
