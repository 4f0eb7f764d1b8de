package mx.com.dradatro.bancadigital.envelopes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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

/** The envelopes of an account, opened with the extras the movements screen gives (StartEnvelopeListAction). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp", shadows = NoLastLocation.class,
    instrumentedPackages = "mx.com.dradatro.bancadigital.location.observables")
public class EnvelopeListActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTabs.startServer();
        AppHost.logIn("ana.garcia", "Ana.2468");
        // the device's soft token (its seed from the bank) and the password the user set on it
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createdEnvelopeHoldsItsAmountOnTheAccount() throws Exception {
        EnvelopeListActivity envelopes = open(28033.75);
        assertTrue(HomeTabs.text(envelopes), HomeTabs.text(envelopes).contains("Puedes agregar hasta 10 sobres."));
        toAmountStep(envelopes, "Renta");
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText("150050"); // 1,500.50
        envelopes.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> envelopes.findViewById(R.id.btn_resume) != null);
        envelopes.findViewById(R.id.btn_resume).performClick();
        idle();
        authorize(envelopes);
        waitFor(() -> HomeTabs.text(envelopes).contains("Sobre creado"));
        assertTrue(HomeTabs.text(envelopes), HomeTabs.text(envelopes).contains("Sobre creado"));
        // the list, opened again, shows the envelope with the amount the bank set aside
        EnvelopeListActivity again = open(28033.75);
        waitFor(() -> HomeTabs.text(again).contains("Renta"));
        String list = HomeTabs.text(again);
        assertTrue(list, list.contains("Renta") && list.contains("1500.50"));
    }

    @Test
    public void anAmountBeyondTheBalanceIsRefused() throws Exception {
        EnvelopeListActivity envelopes = open(800.00);
        toAmountStep(envelopes, "Viaje");
        ((EditText) envelopes.findViewById(R.id.txt_amount_send)).setText("100000"); // 1,000.00
        envelopes.findViewById(R.id.btn_continue).performClick();
        idle();
        assertTrue(HomeTabs.text(envelopes), HomeTabs.text(envelopes).contains("No hay suficiente saldo en esta cuenta."));
    }

    @Test
    public void anEnvelopeNeedsAName() throws Exception {
        EnvelopeListActivity envelopes = open(800.00);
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

    private static void authorize(EnvelopeListActivity activity) throws Exception {
        waitFor(() -> auth(activity) != null);
        View dialog = auth(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        idle();
    }

    private static DialogFragment auth(EnvelopeListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthenticateDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    static EnvelopeListActivity open(double balance) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvelopeListActivity.class);
        intent.putExtra("ACCOUNT_BALANCE_M", balance);
        intent.putExtra("ACCOUNT_NUMBER", "00000000000011");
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
