package mx.com.dradatro.bancadigital.tor.nip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.interactor.ConfirmNipInteractor;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import local.bankserver.BankServer;
import mx.com.dradatro.bancadigital.AppHost;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bazdigitalmovil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** "Ver NIP" of a card, opened as the card configuration opens it: CVV, password, the NIP the bank gives. */
@RunWith(RobolectricTestRunner.class)
public class ShowNipActivityTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = new BankServer().start();
        Context app = RuntimeEnvironment.getApplication();
        AppHost.start(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("base_url", server.url()).commit();
        AppHost.logIn("ana.garcia", "Ana.2468");
        new ConfirmNipInteractor(new AccountIdProviderImpl()).storeSeed(
            new AccountsPresenter(new SessionDataRepositoryImpl(), null, null).requestToken().toBlocking().first().getSeedToken());
        new AnalyticsHelperImpl().savePassword("Ana.2468");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The extras CardConfigurationFragment2 puts for "consultar NIP" of Ana's debit card. */
    private static ActivityController<ShowNipActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNipActivity.class)
            .putExtra("ACCOUNT_NAME", "Cuenta Digital")
            .putExtra("NUM_ACCOUNT", "00000000000011")
            .putExtra("NUM_CARD", AesBase64Cipher.encryptSafeUrl("0000000000000111"))
            .putExtra("TAZ_CONTRACT_NUMBER", "")
            .putExtra("EXPIRATE_DATE", "11/30")
            .putExtra("ORIGIN", "TDC")
            .putExtra("CAPTACION_CONTRACT_NUMBER", "");
        return Robolectric.buildActivity(ShowNipActivity.class, intent).setup();
    }

    private static FragmentActivity open() {
        return start().get();
    }

    @Test
    public void theCardsCvvAndPasswordShowItsNip() throws Exception {
        FragmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.edt_cvv)).setText("381");
        activity.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> auth(activity) != null);
        View dialog = auth(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> activity.findViewById(R.id.txv_cvv_1) != null
            && ((TextView) activity.findViewById(R.id.txv_cvv_1)).length() > 0);
        assertEquals(" 4 7 2 6 ", ((TextView) activity.findViewById(R.id.txv_cvv_1)).getText().toString());
    }

    @Test
    public void anEmptyCvvIsRefusedWithTheScreensMessage() throws Exception {
        FragmentActivity activity = open();
        activity.findViewById(R.id.btnContinue).performClick();
        idle();
        assertEquals(activity.getString(R.string.addres_error_cvv),
            String.valueOf(((TextInputLayout) activity.findViewById(R.id.cvv_textinput)).getError()));
        assertTrue(auth(activity) == null);
    }

    @Test
    public void leavingTheScreenInTheNipsLastSecondDoesNotCrashTheApp() throws Exception {
        ActivityController<ShowNipActivity> controller = start();
        FragmentActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edt_cvv)).setText("381");
        activity.findViewById(R.id.btnContinue).performClick();
        waitFor(() -> auth(activity) != null);
        View dialog = auth(activity).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_pass)).setText("Ana.2468");
        dialog.findViewById(R.id.button_dialog_pass_accept).performClick();
        waitFor(() -> activity.findViewById(R.id.txv_cvv_1) != null
            && ((TextView) activity.findViewById(R.id.txv_cvv_1)).length() > 0);
        assertEquals(" 4 7 2 6 ", ((TextView) activity.findViewById(R.id.txv_cvv_1)).getText().toString());
        // the NIP shows for ten seconds and 0 for one more; the user leaves the screen in that last second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        controller.pause().stop().destroy();
        // the countdown's last tick still comes after the screen is gone
        idle();
        assertTrue(activity.isDestroyed());
    }

    private static AuthenticateDialogFragment auth(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof AuthenticateDialogFragment) return (AuthenticateDialogFragment) c;
            }
            if (f instanceof AuthenticateDialogFragment) return (AuthenticateDialogFragment) f;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
